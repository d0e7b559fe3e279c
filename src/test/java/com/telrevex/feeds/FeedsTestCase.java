package com.telrevex.feeds;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.telrevex.AppTestCase;
import com.telrevex.OtherUser;
import com.telrevex.R;
import com.telrevex.activities.CommentsActivity_;
import com.telrevex.activities.FNSActivity_;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.fail;

/** What the feed tests share: the three feed tabs of the main screen and their post rows. */
abstract class FeedsTestCase extends AppTestCase {
    static final int FNS = 0, MY = 1, FAV = 2;
    private static final int[] LISTS = {R.id.feedsListView, R.id.myFeedsListView, R.id.favfeedsListView};
    /** The seed's posts, newest first: the member's own, a coach's, and the owner's that the member favours. */
    static final String ROWER = "New personal best on the rower today.";
    static final String STRENGTH = "Strength class moves to 7am from next week.";
    static final String WELCOME = "Welcome to the new club app. Post your progress here.";

    /** Logs in as the member and waits for the facility feed that the main screen opens on. */
    FNSActivity_ openFeeds() {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        waitForPosts(main, FNS, ROWER);
        return main;
    }

    /** A coach posts "TEXT 1" to "TEXT count" from their own phone; then the member logs in and sees the newest. */
    FNSActivity_ openFeedsAfterCoachPosts(String text, int count) throws IOException {
        OtherUser coach = OtherUser.login(COACH, COACH_PASSWORD);
        for (int i = 1; i <= count; i++) {
            coach.post(text + " " + i);
        }
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        waitForPosts(main, FNS, text + " " + count);
        return main;
    }

    static void selectTab(FNSActivity_ main, int tab) {
        ((TabLayout) main.findViewById(R.id.fns_feeds_tabs)).getTabAt(tab).select();
    }

    static ListView list(FNSActivity_ main, int tab) {
        return main.findViewById(LISTS[tab]);
    }

    /** The post texts of a tab's list, top to bottom. */
    static List<String> posts(FNSActivity_ main, int tab) {
        return texts(list(main, tab), R.id.expandable_text);
    }

    static void waitForPosts(FNSActivity_ main, int tab, String... shown) {
        waitFor("posts " + String.join(", ", shown), () -> posts(main, tab).containsAll(List.of(shown)));
    }

    /** The row of the post with this text, as the list shows it. */
    static View row(FNSActivity_ main, int tab, String post) {
        ListView list = list(main, tab);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (post.equals(text(row, R.id.expandable_text))) {
                return row;
            }
        }
        fail("no post " + post);
        return null;
    }

    /** Taps a view of a post's row. */
    static void tapRow(FNSActivity_ main, int tab, String post, int viewId) {
        row(main, tab, post).findViewById(viewId).performClick();
    }

    /** Taps a post's comments button (the favourites rows give that button the post's id). */
    static void tapComments(FNSActivity_ main, int tab, String post) {
        int label = tab == FNS ? R.id.feedCommentsTextView : tab == MY ? R.id.myFeedCommentsTextView : R.id.favCommentsTextView;
        ((View) row(main, tab, post).findViewById(label).getParent()).performClick();
    }

    /** Opens a post's comments from its row, once they have loaded. */
    CommentsActivity_ openComments(FNSActivity_ main, int tab, String post) {
        tapComments(main, tab, post);
        CommentsActivity_ screen = nextOver(main, CommentsActivity_.class);
        waitFor("the comments", () -> screen.findViewById(R.id.commentsEdText).isEnabled());
        return screen;
    }
}
