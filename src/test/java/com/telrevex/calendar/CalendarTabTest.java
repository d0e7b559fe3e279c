/*
 * Checks that the calendar tab shows the current month and marks the days that have programs. It
 * checks this online, and again after a restart with no network, when the marks must come from
 * saved data. openCalendar and marked come from CalendarTestCase.
 */
package com.telrevex.calendar;

import android.content.Context;
import android.net.ConnectivityManager;

import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The calendar tab loads the programs of the current three months and marks their days. */
public class CalendarTabTest extends CalendarTestCase {

    @Test
    public void theMonthShowsAMarkOnEachDayWithPrograms() {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        openCalendar(main);

        assertEquals(monthTitle(0), shownMonth(main));
        waitFor("this month's programs", () -> marked(main, 3) && marked(main, 10));
        // Day 4 has no program, so a mark on every day would fail here.
        assertFalse(marked(main, 4));
    }

    @Test
    public void withoutANetworkTheSavedProgramsShow() {
        FNSActivity_ online = loginAs(MEMBER, PASSWORD);
        openCalendar(online);
        waitFor("this month's programs", () -> marked(online, 3));

        // the app starts again, still logged in, without a network
        restartApp();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network set to null the app sees no connection, so the marks must come
        // from what the first run saved.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        passTime(Duration.ofSeconds(3));
        FNSActivity_ offline = next(FNSActivity_.class);
        openCalendar(offline);

        waitFor("the saved programs", () -> marked(offline, 3) && marked(offline, 10));
    }
}
