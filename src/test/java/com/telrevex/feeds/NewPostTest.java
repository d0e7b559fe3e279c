/*
 * Tests publishing from the new-post screen. Text, an optional photo and a facility choice go to
 * the server, and the post then shows in the facility feed and the user's own feed. postAndLogLine
 * briefly sends standard output to a buffer, so the test can read the stub server's log line for
 * the request. That line shows which facilities the post was sent to. chooseFacility drives the
 * facility picker, then passes the picker's result back to the post screen by hand. The last test
 * drops every session and expects the session dialog, followed by the login screen.
 */
package com.telrevex.feeds;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.LoginActivity_;
import com.telrevex.activities.PostNewFeedActivity_;
import com.telrevex.activities.ShareWithActivity_;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NewPostTest extends FeedsTestCase {

    /** Taps "write a post" on the facility feed. */
    PostNewFeedActivity_ writePost(FNSActivity_ main, String text) {
        tap(main, R.id.tv_postEnterText);
        PostNewFeedActivity_ screen = nextOver(main, PostNewFeedActivity_.class);
        type(screen, R.id.postFeedEditText, text);
        return screen;
    }

    /** Taps the post action; the screen closes once the server has the post. */
    static void post(PostNewFeedActivity_ screen) {
        shadowOf(screen).clickMenuItem(R.id.action_post);
        // The screen finishing is the sign that the server accepted the post.
        waitFor("the post screen closing", screen::isFinishing);
    }

    /** Taps the post action, as post() does, and returns the server's log line for the new post. */
    static String postAndLogLine(PostNewFeedActivity_ screen) {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The buffer's stream flushes automatically, so the server's line is readable while the
        // wait below polls it.
        System.setOut(new PrintStream(log, true));
        try {
            post(screen);
            waitFor("the server's log line", () -> log.toString().contains("[stub] POST /api/feeds -> "));
        } finally {
            System.setOut(out);
        }
        // Replays the captured output to the real stream so it is not lost from the test log.
        out.print(log);
        // The wait above guarantees a matching line exists, so get() always finds one here.
        return log.toString().lines().filter(line -> line.startsWith("[stub] POST /api/feeds -> ")).findFirst().get();
    }

    /** Picks a file in the picker that a media button opens, as Android hands it back. */
    static void pick(Activity screen, int button, File file) {
        tap(screen, button);
        // Answers the request the screen started for a result with RESULT_OK and the file's Uri,
        // as a picker would.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Opens the post's facility choice, taps Riverside Studio when asked, waits until it shows as
     * chosen and hands the choice back to the post.
     */
    private void chooseFacility(PostNewFeedActivity_ screen, boolean tapRiverside) {
        tap(screen, R.id.postShareWithLayout);
        ShareWithActivity_ facilities = next(ShareWithActivity_.class);
        ListView rows = facilities.findViewById(R.id.lv_postRecipients);
        // The picker lists three rows, and the second facility is at index 2.
        waitFor("the facilities", () -> rows.getAdapter().getCount() == 3);
        if (tapRiverside) {
            rows.getAdapter().getView(2, null, rows).findViewById(R.id.parentLinearLayout).performClick();
        }
        // On a second call with tapRiverside false, this wait passes only if the earlier choice
        // was kept.
        waitFor("the choice", () -> text(facilities, R.id.tv_listRecipients).equals("Riverside Studio"));
        facilities.onBackPressed();
        // The result code and intent that the picker set when it closed are delivered to the post
        // screen as that screen's pending result.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                shadowOf(facilities).getResultCode(), shadowOf(facilities).getResultIntent());
    }

    @Test
    public void aTextPostToAChosenFacilityShowsInMyFeedAndTheFacilityFeed() {
        FNSActivity_ main = openFeeds();
        PostNewFeedActivity_ screen = writePost(main, "Anyone up for a 10k on Sunday?");
        chooseFacility(screen, true);
        assertEquals("Riverside Studio", text(screen, R.id.postShareWithTextView));

        // The log line shows that only the chosen facility, id 2, was sent.
        assertEquals("[stub] POST /api/feeds -> 200 status=500 facilities=[2]", postAndLogLine(screen));
        backTo(main);
        waitForPosts(main, FNS, "Anyone up for a 10k on Sunday?");
        assertEquals("Anyone up for a 10k on Sunday?", posts(main, FNS).get(0));
        selectTab(main, MY);
        waitForPosts(main, MY, "Anyone up for a 10k on Sunday?", ROWER);
    }

    @Test
    public void reopeningTheFacilityChoiceKeepsIt() {
        PostNewFeedActivity_ screen = writePost(openFeeds(), "Spin class moves to 7pm");
        chooseFacility(screen, true);
        chooseFacility(screen, false);
        assertEquals("Riverside Studio", text(screen, R.id.postShareWithTextView));
        assertEquals("[stub] POST /api/feeds -> 200 status=500 facilities=[2]", postAndLogLine(screen));
    }

    @Test
    public void aPhotoPostToAllShowsWithItsPhoto() throws Exception {
        FNSActivity_ main = openFeeds();
        PostNewFeedActivity_ screen = writePost(main, "Morning view from the pool");
        pick(screen, R.id.postAddPhotoImageView, smallImage());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.postMediaRecyclerView)).getAdapter().getItemCount());
        // With no facility chosen, the post shows "All" and goes to both facilities, as the log
        // line below confirms.
        assertEquals("All", text(screen, R.id.postShareWithTextView));

        assertEquals("[stub] POST /api/feeds -> 200 status=500 facilities=[1, 2]", postAndLogLine(screen));
        backTo(main);
        waitForPosts(main, FNS, "Morning view from the pool");
        RecyclerView collage = row(main, FNS, "Morning view from the pool").findViewById(R.id.collageView);
        // The row's collage adapter holds the single photo picked.
        assertEquals(1, collage.getAdapter().getItemCount());
        selectTab(main, MY);
        waitForPosts(main, MY, "Morning view from the pool");
    }

    @Test
    public void aPostAfterTheSessionExpiredLeadsBackToLogin() {
        PostNewFeedActivity_ screen = writePost(openFeeds(), "Lost my keys in the gym");
        StubServer.reset(); // the server forgets every session
        // Clicks the menu item directly instead of calling post(), because the screen does not
        // close when the session has expired.
        shadowOf(screen).clickMenuItem(R.id.action_post);
        String expired = app.getString(R.string.error_sessionExpired);
        waitFor("the session dialog", () -> dialogMessage().equals(expired));
        // Confirming the session dialog must lead to the login screen.
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        next(LoginActivity_.class);
    }
}
