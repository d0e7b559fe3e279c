/*
 * Holds a feed id paired with a flag for whether that feed's properties changed; both are set by
 * the constructor and only read afterwards.
 */
package com.telrevex.utils;

public class FeedPropertyChanged {

    private int feedId;
    private boolean IsFeedPropertyChanged;

    public FeedPropertyChanged(int feedId, boolean IsFeedPropertyChanged) {

        this.feedId = feedId;
        this.IsFeedPropertyChanged = IsFeedPropertyChanged;

    }

    public int getFeedId() {
        return feedId;
    }

    public boolean isFeedPropertyChanged() {
        return IsFeedPropertyChanged;
    }
}
