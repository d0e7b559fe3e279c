package com.telrevex.appevents;

/**
 * Posted when a new comment was made on a feed (push notification).
 */
public class PostCommentEvent {
    private String feedId;
    private String commentId;
    public PostCommentEvent(String feedId, String commentId) {
        this.feedId = feedId;
        this.commentId = commentId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
