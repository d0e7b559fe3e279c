package com.telrevex.uilisteners;

/**
 * Told when a list has become empty.
 */
public interface HandleEmptyListEvent {

    void handleEmptyListEvent();
}
