/*
 * Tests that the user's own feed lists only the user's post and that the favourites tab lists only
 * the seeded favourite.
 */
package com.telrevex.feeds;

import com.telrevex.activities.FNSActivity_;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class MyFeedAndFavouritesTabsTest extends FeedsTestCase {

    @Test
    public void myFeedShowsOnlyTheUsersOwnPosts() {
        FNSActivity_ main = openFeeds();
        selectTab(main, MY);
        waitForPosts(main, MY, ROWER);
        // Compares the whole list, so any extra post from another author would fail the test.
        assertEquals(List.of(ROWER), posts(main, MY));
    }

    @Test
    public void myFavouritesShowOnlyTheFavouritedPosts() {
        FNSActivity_ main = openFeeds();
        selectTab(main, FAV);
        waitForPosts(main, FAV, WELCOME);
        assertEquals(List.of(WELCOME), posts(main, FAV));
    }
}
