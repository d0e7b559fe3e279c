/*
 * Turns a picked image or video Uri into a file path according to its form. File Uris and Uris
 * without a scheme yield their own path. Document Uris from the external storage, downloads and
 * media providers are mapped to a storage location or to a MediaStore row. Any other content Uri
 * is queried directly. getDataColumn reads the path from the _data column of the row found, and a
 * case that cannot be resolved yields null.
 */
package com.telrevex.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a content (or file) Uri of a picked image or video into a file path.
 */
public class ImageFilePath {

    /**
     * @return the file path behind the uri, or null when it has none
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri with no scheme is handled like a file Uri, so a bare path passes through
        // unchanged.
        if (uri.getScheme() == null || "file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (context != null && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // External storage ids have the form "primary:DCIM/a.jpg". Only the primary volume
                // is mapped, to the external storage directory plus "/DCIM/a.jpg"; any other
                // volume yields null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // An id starting with "raw:" already holds the path after those four characters.
                // Any other id must be numeric and is appended to the public downloads content
                // Uri; a non-numeric id yields null.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String[] split = docId.split(":");
                Uri contentUri = null;
                // Media ids have the form "image:42": the part before the colon selects the
                // MediaStore table, and the part after it is matched against that table's _id
                // column. An unknown type or a missing id part yields null.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null || split.length < 2) {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For this Photos authority the last path segment is returned as the path, with no
            // query.
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                return uri.getLastPathSegment();
            }
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /** Reads the _data column (the file path) of the row the uri points at. */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Without a context no query is possible. An empty cursor, a missing column, or a query
        // that throws a RuntimeException (which is logged) all give null, and the cursor is closed
        // on every path.
        if (context == null) {
            return null;
        }
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            FNSLogger.e(SharedInstance.getTag(), "ImageFilePath: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
