/*
 * Makes Universal-Image-Loader send extra HTTP headers with each image: the connection is built as
 * usual, then, when the display options supplied a Map as the downloader extra, each entry is
 * copied onto it as a request property.
 */
package com.telrevex.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Universal-Image-Loader downloader that sends the header map given as the display options'
 * extraForDownloader (appKey, sessionId) with each image request.
 */
public class CustomImageDownaloder extends BaseImageDownloader {

    public CustomImageDownaloder(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection connection = super.createConnection(url, extra);
        if (extra instanceof Map) {
            for (Map.Entry<?, ?> header : ((Map<?, ?>) extra).entrySet()) {
                // Entries with a null key or value are skipped, and the rest are sent through
                // toString.
                if (header.getKey() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey().toString(), header.getValue().toString());
                }
            }
        }
        return connection;
    }
}
