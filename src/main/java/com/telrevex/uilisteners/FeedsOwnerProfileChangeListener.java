package com.telrevex.uilisteners;

/**
 * Told when the logged-in user's (the feeds owner's) profile image changes, to redraw it.
 */
public interface FeedsOwnerProfileChangeListener {

    void handleOwnerImageChange();
}
