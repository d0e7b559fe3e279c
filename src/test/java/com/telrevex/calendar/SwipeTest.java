package com.telrevex.calendar;

import com.telrevex.activities.FNSActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A swipe shows the next or previous month, fetching its programs when they are not loaded yet. */
public class SwipeTest extends CalendarTestCase {

    @Test
    public void swipingChangesTheMonthAndFetchesMonthsOutsideTheLoadedOnes() {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        openCalendar(main);
        waitFor("this month's programs", () -> marked(main, 3));

        swipe(main, true);
        swipe(main, true);
        assertEquals(monthTitle(2), shownMonth(main));
        waitFor("the fetched month's program", () -> marked(main, 15));

        swipe(main, false);
        swipe(main, false);
        swipe(main, false);
        assertEquals(monthTitle(-1), shownMonth(main));
        waitFor("last month's program", () -> marked(main, 12));
    }
}
