/*
 * Tests the facility feed: posts appear newest first in pages, a push message makes the app
 * refresh the feed, and a refresh after the server has dropped every session shows the
 * session-expired dialog.
 */
package com.telrevex.feeds;

import android.widget.ListView;

import com.telrevex.OtherUser;
import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

public class FacilityFeedTest extends FeedsTestCase {

    @Test
    public void postsShowNewestFirstAndTheEndOfTheListLoadsOlderOnes() throws Exception {
        // A coach posts "Lap 1" to "Lap 55" before the member logs in.
        FNSActivity_ main = openFeedsAfterCoachPosts("Lap", 55);
        List<String> firstPage = posts(main, FNS);
        // The first page holds 50 posts, from Lap 55 down to Lap 6, since 55 - 49 = 6.
        assertEquals(50, firstPage.size());
        assertEquals(List.of("Lap 55", "Lap 54"), firstPage.subList(0, 2));
        assertEquals("Lap 6", firstPage.get(49));

        ListView list = list(main, FNS);
        // Selecting the last loaded row triggers the next page. That page holds the remaining 5
        // laps plus the 3 seeded posts: 50 + 5 + 3 = 58.
        list.setSelection(49);
        waitFor("the older posts", () -> posts(main, FNS).size() == 58);
        // Indexes 54 to 57 are Lap 1 followed by the three seeded posts in their newest-first
        // order.
        assertEquals(List.of("Lap 1", ROWER, STRENGTH, WELCOME), posts(main, FNS).subList(54, 58));
    }

    @Test
    public void aNewPostOnTheServerShowsOnTopWhenTheAppRefreshes() throws Exception {
        FNSActivity_ main = openFeeds();
        OtherUser.login(COACH, COACH_PASSWORD).post("Pool closed on Monday");
        // the server announces the new post, and the app refreshes its feeds
        push(Map.of("type", "NEW_FEED"));
        waitForPosts(main, FNS, "Pool closed on Monday");
        assertEquals(List.of("Pool closed on Monday", ROWER, STRENGTH, WELCOME), posts(main, FNS));
    }

    @Test
    public void anExpiredSessionIsToldWhenTheFeedRefreshes() {
        FNSActivity_ main = openFeeds();
        StubServer.reset(); // the server forgets every session
        // Switching to the user's own feed makes a server call, and that call is answered with an
        // expired session.
        selectTab(main, MY);
        assertEquals(app.getString(R.string.error_sessionExpired), dialogMessage());
    }
}
