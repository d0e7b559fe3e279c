package com.telrevex.feeds;

import android.content.Intent;
import android.widget.ListView;

import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.services.FNSFirebaseMessagingService_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

public class FacilityFeedTest extends FeedsTestCase {

    @Test
    public void postsShowNewestFirstAndTheEndOfTheListLoadsOlderOnes() throws Exception {
        OtherMember coach = OtherMember.login("coach@club.example", "coach123");
        for (int i = 1; i <= 55; i++) {
            coach.post("Lap " + i);
        }
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        waitForPosts(main, FNS, "Lap 55");
        List<String> firstPage = posts(main, FNS);
        assertEquals(50, firstPage.size());
        assertEquals(List.of("Lap 55", "Lap 54"), firstPage.subList(0, 2));
        assertEquals("Lap 6", firstPage.get(49));

        ListView list = list(main, FNS);
        list.setSelection(49);
        waitFor("the older posts", () -> posts(main, FNS).size() == 58);
        assertEquals(List.of("Lap 1", ROWER, STRENGTH, WELCOME), posts(main, FNS).subList(54, 58));
    }

    @Test
    public void aNewPostOnTheServerShowsOnTopWhenTheAppRefreshes() throws Exception {
        FNSActivity_ main = openFeeds();
        OtherMember.login("coach@club.example", "coach123").post("Pool closed on Monday");
        // the server announces the new post, and the app refreshes its feeds
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("type", "NEW_FEED");
        Robolectric.buildService(FNSFirebaseMessagingService_.class, message).create().startCommand(0, 1);
        waitForPosts(main, FNS, "Pool closed on Monday");
        assertEquals(List.of("Pool closed on Monday", ROWER, STRENGTH, WELCOME), posts(main, FNS));
    }

    @Test
    public void anExpiredSessionIsToldWhenTheFeedRefreshes() {
        FNSActivity_ main = openFeeds();
        StubServer.reset(); // the server forgets every session
        selectTab(main, MY);
        assertEquals(app.getString(R.string.error_sessionExpired), dialogMessage());
    }
}
