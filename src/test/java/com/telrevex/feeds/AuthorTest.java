/*
 * Tests where tapping a post author's avatar leads, and what happens when the role lookup behind
 * that tap fails. A coach's avatar opens the coach profile with the author's id and role as string
 * extras. The user's own avatar opens their own profile, and the comments screen's header avatar
 * behaves like the feed row's. The failure test first prepares the three places that offer an
 * author avatar: a feed row, a comment in a thread and a search result. It then drops the server's
 * sessions and expects each tap to raise the session-expired alert.
 */
package com.telrevex.feeds;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.telrevex.R;
import com.telrevex.activities.CoachProfileActivity_;
import com.telrevex.activities.CommentsActivity_;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.FeedsSearchResultActivity_;
import com.telrevex.activities.MyProfileActivity_;

import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

public class AuthorTest extends FeedsTestCase {

    @Test
    public void theAvatarOpensTheAuthorsProfileOrTheUsersOwn() {
        FNSActivity_ main = openFeeds();
        tapRow(main, FNS, STRENGTH, R.id.iv_rowFeedDetail_feedOwnerImage);
        CoachProfileActivity_ coach = next(CoachProfileActivity_.class);
        assertEquals("5", coach.getIntent().getStringExtra("USER_ID"));
        // The coach profile needs both extras: the author's id and the role "COACH".
        assertEquals("COACH", coach.getIntent().getStringExtra("USER_ROLE"));

        tapRow(main, FNS, ROWER, R.id.iv_rowFeedDetail_feedOwnerImage);
        // The own-profile screen reads its id under the key "USERID", unlike the coach profile's
        // "USER_ID".
        assertEquals("8", next(MyProfileActivity_.class).getIntent().getStringExtra("USERID"));

        CommentsActivity_ comments = openComments(main, FNS, STRENGTH);
        tap(comments, R.id.iv_rowFeedDetail_feedOwnerSelfImage);
        assertEquals("5", next(CoachProfileActivity_.class).getIntent().getStringExtra("USER_ID"));
    }

    @Test
    public void aFailedRoleLookupIsShownFromEachList() {
        FNSActivity_ main = openFeeds();
        // Submitting the query opens the search result screen.
        main.searchView.setQuery("strength", true);
        ListView results = next(FeedsSearchResultActivity_.class).findViewById(R.id.feedsSearchResultListView);
        // The query is expected to match exactly one post.
        waitFor("the result", () -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        RecyclerView thread = openComments(main, FNS, STRENGTH).findViewById(R.id.commentsRecyclerView);
        // Creating and binding the first comment's view holder through the adapter gives a comment
        // avatar that can be clicked later, after the server has been reset.
        RecyclerView.ViewHolder comment = thread.getAdapter().createViewHolder(thread, thread.getAdapter().getItemViewType(0));
        thread.getAdapter().bindViewHolder(comment, 0);
        StubServer.reset(); // the role lookups are answered "session expired"

        tapRow(main, FNS, STRENGTH, R.id.iv_rowFeedDetail_feedOwnerImage);
        // closeAlert returns the alert's message; each of the three taps must raise the same
        // session-expired text.
        assertEquals(app.getString(R.string.error_sessionExpired), closeAlert());
        comment.itemView.findViewById(R.id.commentProfImg).performClick();
        assertEquals(app.getString(R.string.error_sessionExpired), closeAlert());
        // The search result row is built fresh from the adapter, so its avatar's click listener is
        // attached by the adapter itself.
        results.getAdapter().getView(0, null, results).findViewById(R.id.ownerProfileImageView).performClick();
        assertEquals(app.getString(R.string.error_sessionExpired), closeAlert());
    }
}
