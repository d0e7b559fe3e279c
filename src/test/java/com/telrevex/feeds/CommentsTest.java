/*
 * Tests a post's comments screen. It checks that the post's author, text and thread are shown,
 * that a new comment goes to the top and updates the count, and how the input treats blank text
 * and text that is too long. The comments helper reads the thread through the adapter rather than
 * from the views on screen. It creates and binds a holder for every position, so each item is read
 * whether or not it is laid out. If no adapter is set, it returns an empty list.
 */
package com.telrevex.feeds;

import android.support.v7.widget.RecyclerView;

import com.telrevex.R;
import com.telrevex.activities.CommentsActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommentsTest extends FeedsTestCase {

    /** The comment thread as shown, newest first: "author: text". */
    static List<String> comments(CommentsActivity_ screen) {
        RecyclerView list = screen.findViewById(R.id.commentsRecyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> shown = new ArrayList<>();
        // Checking the adapter for null inside the loop condition makes an unset adapter give an
        // empty list instead of an exception.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            shown.add(text(holder.itemView, R.id.nameTV) + ": " + text(holder.itemView, R.id.commentTV));
        }
        return shown;
    }

    @Test
    public void aPostShowsItsAuthorTextAndThreadAndANewCommentJoinsIt() {
        CommentsActivity_ screen = openComments(openFeeds(), FNS, STRENGTH);
        assertEquals("Carla Diaz", text(screen, R.id.tv_rowFeedDetail_feedOwnerName));
        assertEquals(STRENGTH, text(screen, R.id.expandableTextView));
        // The seeded thread has two comments; the list runs newest first.
        assertEquals(List.of("Demo User: See you there", "Jamie Chen: Thanks for the heads up"), comments(screen));

        type(screen, R.id.commentsEdText, "Count me in");
        tap(screen, R.id.addPostTV);
        // The comment is sent to the server first, so the thread is polled until it has three
        // entries.
        waitFor("the new comment", () -> comments(screen).size() == 3);
        // The newest comment is at index 0, under the logged-in user's name.
        assertEquals("Alex Morgan: Count me in", comments(screen).get(0));
        assertEquals("3 Comments", text(screen, R.id.commentsCountTV));
    }

    @Test
    public void anEmptyCommentIsRefusedAndALongOneIsCutAt500Characters() {
        CommentsActivity_ screen = openComments(openFeeds(), FNS, STRENGTH);
        type(screen, R.id.commentsEdText, "   ");
        tap(screen, R.id.addPostTV);
        // A comment made only of spaces counts as empty.
        assertTrue("the input stays open: nothing was sent", screen.findViewById(R.id.commentsEdText).isEnabled());

        // Typing 600 characters leaves 500 in the field and shows the limit toast.
        type(screen, R.id.commentsEdText, "x".repeat(600));
        assertEquals(500, text(screen, R.id.commentsEdText).length());
        assertEquals(app.getString(R.string.text_limit_message), ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.addPostTV);
        waitFor("the new comment", () -> comments(screen).size() == 3);
        // The comment that is sent is the one cut to 500 characters, not the 600 that were typed.
        assertEquals("Alex Morgan: " + "x".repeat(500), comments(screen).get(0));
    }
}
