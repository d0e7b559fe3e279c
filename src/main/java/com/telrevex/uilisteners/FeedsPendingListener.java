package com.telrevex.uilisteners;

/**
 * Told when the feeds data binding has finished.
 */
public interface FeedsPendingListener {

    void databindingFinish(boolean isCompleted);
}
