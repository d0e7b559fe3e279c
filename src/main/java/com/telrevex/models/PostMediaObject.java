/*
 * Holds one media item being prepared for a post: its content path, thumbnail bitmap, media type,
 * size, and a Datum. The constructor fills all five fields, and each field has a plain getter and
 * setter.
 */
package com.telrevex.models;

import android.graphics.Bitmap;

public class PostMediaObject
{
    private String contentPath;
    private Bitmap thumbnailBitmap;
    private MEDIATYPE mediaType;
    /**
     * A float value, not converted on set or get.
     */
    private float mediaSize;
    private Datum datum;

    public PostMediaObject(String contentPath,Bitmap thumbnailBitmap,MEDIATYPE mediaType,float mediaSize,Datum datum)
    {
        this.contentPath = contentPath;
        this.thumbnailBitmap = thumbnailBitmap;
        this.mediaType = mediaType;
        this.mediaSize = mediaSize;
        this.datum = datum;
    }

    /**
     * Three kinds of media: a still image, a video, and a Vimeo video.
     */
    public enum MEDIATYPE
    {
        IMAGE,
        VIDEO,
        VIMEOVIDEO
    }

    public String getContentPath() {
        return contentPath;
    }

    public void setContentPath(String contentPath) {
        this.contentPath = contentPath;
    }

    public Bitmap getThumbnailBitmap() {
        return thumbnailBitmap;
    }

    public void setThumbnailBitmap(Bitmap thumbnailBitmap) {
        this.thumbnailBitmap = thumbnailBitmap;
    }

    public MEDIATYPE getMediaType() {
        return mediaType;
    }

    public void setMediaType(MEDIATYPE mediaType) {
        this.mediaType = mediaType;
    }

    public float getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(float mediaSize) {
        this.mediaSize = mediaSize;
    }

    public Datum getDatum() {
        return datum;
    }

    public void setDatum(Datum datum) {
        this.datum = datum;
    }
}
