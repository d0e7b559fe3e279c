/*
 * Event object pairing a feedId with a mediaId, both given at construction, each readable or
 * replaceable through its own getter and setter.
 */
package com.telrevex.appevents;

public class PostMediaThumbnailEvent {
    private String feedId;
    private String mediaId;
    public PostMediaThumbnailEvent(String feedId, String mediaId) {
        this.feedId = feedId;
        this.mediaId = mediaId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
