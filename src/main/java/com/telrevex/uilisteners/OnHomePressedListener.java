package com.telrevex.uilisteners;

/**
 * Told when the user presses or long-presses the Home key, so that a screen can act on leaving
 * and coming back (VideoFullscreenActivity resumes the video at its saved position).
 */
public interface OnHomePressedListener {

    void onHomePressed();

    void onHomeLongPressed();
}
