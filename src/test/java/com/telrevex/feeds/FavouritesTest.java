/*
 * Tests favouriting and unfavouriting from three places: a facility feed row, a favourites row and
 * the comments screen. Each change must show in both the facility feed and the favourites tab. The
 * seed already has the welcome post in the member's favourites, which is why it appears next to
 * the strength post. Removing the last favourite must leave an empty list with the empty
 * placeholder shown.
 */
package com.telrevex.feeds;

import android.view.View;

import com.telrevex.R;
import com.telrevex.activities.CommentsActivity_;
import com.telrevex.activities.FNSActivity_;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class FavouritesTest extends FeedsTestCase {

    @Test
    public void favouriteFromAFeedRowAndUnfavouriteFromAFavouritesRow() {
        FNSActivity_ main = openFeeds();
        // A post that is not favoured offers "Add to Favorites"; the label turns to "Remove" once
        // the change is made.
        assertEquals("Add to Favorites", text(row(main, FNS, STRENGTH), R.id.favoriteText));
        tapRow(main, FNS, STRENGTH, R.id.btnrowFeedDetailfeedFavourites);
        waitFor("the row marked", () -> text(row(main, FNS, STRENGTH), R.id.favoriteText).equals("Remove"));

        selectTab(main, FAV);
        waitForPosts(main, FAV, STRENGTH, WELCOME);
        // Favourites rows use their own button id, unlike facility feed rows.
        tapRow(main, FAV, STRENGTH, R.id.btnrowFeedDetailfavfeedFavourites);
        waitFor("the post gone from the favourites", () -> posts(main, FAV).equals(List.of(WELCOME)));

        tapRow(main, FAV, WELCOME, R.id.btnrowFeedDetailfavfeedFavourites);
        waitFor("no favourites left", () -> posts(main, FAV).isEmpty());

        selectTab(main, FNS);
        // Both rows of the facility feed must drop their mark after the post is removed from the
        // favourites tab.
        waitFor("the rows unmarked", () -> text(row(main, FNS, STRENGTH), R.id.favoriteText).equals("Add to Favorites")
                && text(row(main, FNS, WELCOME), R.id.favoriteText).equals("Add to Favorites"));
    }

    @Test
    public void favouriteAndUnfavouriteFromTheCommentsScreenAfterVisitingMyFeed() {
        FNSActivity_ main = openFeeds();
        // Visits the user's own feed first, as the test name requires, and waits for it before
        // going back.
        selectTab(main, MY);
        waitForPosts(main, MY, ROWER);
        selectTab(main, FNS);
        CommentsActivity_ screen = openComments(main, FNS, STRENGTH);
        tap(screen, R.id.heartImageView);
        waitFor("the post marked", () -> text(screen, R.id.addFevTV).equals("Remove"));
        screen.onBackPressed();
        // Returns to the main screen so that its lists are looked at again after the comments
        // screen closes.
        backTo(main);

        selectTab(main, FAV);
        waitForPosts(main, FAV, STRENGTH, WELCOME);
        CommentsActivity_ again = openComments(main, FAV, STRENGTH);
        tap(again, R.id.heartImageView);
        waitFor("the post unmarked", () -> text(again, R.id.addFevTV).equals("Add to Favorites"));
        again.onBackPressed();
        backTo(main);
        // A removal made on the comments screen must show in the favourites list after returning.
        waitFor("the post gone from the favourites", () -> posts(main, FAV).equals(List.of(WELCOME)));
    }

    @Test
    public void unfavouritingTheLastFavouriteFromAFeedRowEmptiesTheFavouritesTab() {
        FNSActivity_ main = openFeeds();
        selectTab(main, FAV);
        waitForPosts(main, FAV, WELCOME);
        selectTab(main, FNS);
        // The welcome post is the member's only seeded favourite, so this unmark empties the
        // favourites.
        tapRow(main, FNS, WELCOME, R.id.btnrowFeedDetailfeedFavourites);
        waitFor("the row unmarked", () -> text(row(main, FNS, WELCOME), R.id.favoriteText).equals("Add to Favorites"));

        selectTab(main, FAV);
        // The empty placeholder is found two parents above the favourites list, not inside it.
        View empty = ((View) list(main, FAV).getParent().getParent()).findViewById(R.id.empty);
        // Requires both that the list is empty and that the placeholder is shown.
        waitFor("the favourites empty", () -> posts(main, FAV).isEmpty() && empty.getVisibility() == View.VISIBLE);
    }
}
