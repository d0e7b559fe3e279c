/*
 * Tests the calendar's error dialogs. When the server forgets every session after login, opening
 * the calendar must show the session-expired message, whether the user is an owner or a member.
 * When the device is offline, swiping to a month that has not been loaded must still change the
 * month, but show the no-network message.
 */
package com.telrevex.calendar;

import android.content.Context;
import android.net.ConnectivityManager;

import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;

import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The error paths of the program calls. */
public class ProgramErrorsTest extends CalendarTestCase {

    @Test
    public void anOwnerWhoseSessionHasEndedIsAskedToLogInAgain() {
        FNSActivity_ main = loginAs("owner@club.example", "owner123");
        settle(); // the main screen's own first calls are done before the server forgets every session
        StubServer.reset();

        tap(main, R.id.bottomNavigationViewCalendar);

        assertEquals(main.getString(R.string.error_sessionExpired), dialogMessage());
    }

    @Test
    public void aMemberWhoseSessionHasEndedIsAskedToLogInAgain() {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        // Waits for the same reason as in the owner's test, before the sessions are dropped.
        settle();
        StubServer.reset();

        tap(main, R.id.bottomNavigationViewCalendar);

        assertEquals(main.getString(R.string.error_sessionExpired), dialogMessage());
    }

    @Test
    public void swipingOfflineToAMonthNotLoadedSaysTheNetworkIsMissing() {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        openCalendar(main);
        waitFor("this month's programs", () -> marked(main, 3));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app's connectivity check sees the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Two swipes forward reach a month outside the loaded ones, so its programs would need a
        // fetch.
        swipe(main, true);
        swipe(main, true);

        // The month title still moves even though the fetch cannot run.
        assertEquals(monthTitle(2), shownMonth(main));
        assertEquals(main.getString(R.string.internet_unavailable_msg), dialogMessage());
    }
}
