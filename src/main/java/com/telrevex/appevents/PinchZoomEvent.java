/*
 * Immutable event carrying a single public final message string.
 */
package com.telrevex.appevents;

public class PinchZoomEvent {
    public final String message;

    public PinchZoomEvent(String message) {
        this.message = message;
    }

}
