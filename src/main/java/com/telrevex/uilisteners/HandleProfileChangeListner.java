package com.telrevex.uilisteners;

/**
 * Told when a profile has changed, to refresh what shows it.
 */
public interface HandleProfileChangeListner {

    void handleProfileChangeClick();
}
