package com.telrevex.uilisteners;

/**
 * Told when the favourite mark of a post is clicked.
 */
public interface HandleFavClickListner {

    void handleFavChangeClick(int postId, boolean isFavourite);
}
