/*
 * Tests for the calendar's day view. Each test logs in, opens the calendar, waits until a day
 * shows as marked, taps it and reads the hour rows of the list that opens. The helpers at the
 * bottom work on one row's view tree: row scrolls the list to an hour and returns the child at
 * that position, and blocks collects that row's visible text views other than its time label.
 * eventsAt keeps only blocks with text, while blocksAt counts every block. So an hour inside a
 * long event but not at its start still counts as filled, even if it shows no name.
 */
package com.telrevex.calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Tapping a day lists that day's events in their hours. */
public class DayViewTest extends CalendarTestCase {

    @Test
    public void aTappedDayListsItsEventsInTheirHours() {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        openCalendar(main);
        // The mark appears only once the month's programs have loaded, so tapping before this
        // could find no event and open nothing.
        waitFor("this month's programs", () -> marked(main, 3));

        tapDay(main, 3);

        ListView hours = waitForDayView(main);
        // The day view's heading shows the tapped day's number.
        assertEquals("3", ((TextView) shownPage(main).findViewById(R.id.dateTV)).getText().toString());
        assertEquals(List.of("Strength Training"), eventsAt(hours, 7));
        // An hour without events still has a row, and it yields an empty list rather than failing.
        assertEquals(List.of(), eventsAt(hours, 9));

        main.onBackPressed();
        // Lets 100 ms pass so that the back navigation has taken effect before the list is looked
        // up.
        passTime(Duration.ofMillis(100));
        assertNull("the day view closed", shownPage(main).findViewById(R.id.eventsLV));
    }

    @Test
    public void aDayWithoutEventsOpensNothing() {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        openCalendar(main);
        waitFor("this month's programs", () -> marked(main, 3));

        // Day 4 carries no mark in the member's programs.
        tapDay(main, 4);
        // Without this pause, a view that would open a little late could be missed, and the null
        // check below would pass too early.
        passTime(Duration.ofMillis(100));

        assertNull(shownPage(main).findViewById(R.id.eventsLV));
    }

    @Test
    public void aLongCorporateEventFillsEachHourItLasts() {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        openCalendar(main);
        tapTab(main, 1);
        waitFor("the corporate programs", () -> marked(main, 14));

        tapDay(main, 14);

        // Club Open Day, 10:00 to 16:00
        ListView hours = waitForDayView(main);
        assertEquals(List.of("Club Open Day"), eventsAt(hours, 10));
        // The event runs from 10:00 to 16:00, so the rows for hours 11 to 15 each hold one block;
        // 16 is excluded because the event ends on that hour.
        for (int hour = 11; hour < 16; hour++) {
            assertEquals("blocks at " + hour, 1, blocksAt(hours, hour));
        }
        // The hour before the start, the end hour and the hour after it must hold no block.
        assertEquals(0, blocksAt(hours, 9));
        assertEquals(0, blocksAt(hours, 16));
        assertEquals(0, blocksAt(hours, 17));
    }

    @Test
    public void anOwnersSecondFacilityTabShowsThatFacilitysDay() {
        FNSActivity_ main = loginAs("owner@club.example", "owner123");
        openCalendar(main);
        // An owner's tab names depend on loaded facilities, so both tabs are awaited before the
        // second is tapped.
        waitFor("the facility tabs", () -> tabs(main).size() == 2);
        tapTab(main, 1);
        waitFor("Riverside Studio's programs", () -> marked(main, 25));

        tapDay(main, 25);

        assertEquals(List.of("Nutrition Talk"), eventsAt(waitForDayView(main), 19));
    }

    @Test
    public void aMarketingUsersSecondFacilityTabShowsThatFacilitysDay() {
        // Takes the same path as the owner's test, for the marketing role.
        FNSActivity_ main = loginAs("marketing@club.example", "marketing123");
        openCalendar(main);
        waitFor("the facility tabs", () -> tabs(main).size() == 2);
        tapTab(main, 1);
        waitFor("Riverside Studio's programs", () -> marked(main, 25));

        tapDay(main, 25);

        assertEquals(List.of("Nutrition Talk"), eventsAt(waitForDayView(main), 19));
    }

    static ListView waitForDayView(FNSActivity_ main) {
        // Waits for the list to have child rows, not just to exist: an attached but empty list
        // would make row() return null.
        waitFor("the day view", () -> shownPage(main).findViewById(R.id.eventsLV) != null
                && ((ListView) shownPage(main).findViewById(R.id.eventsLV)).getChildCount() > 0);
        return shownPage(main).findViewById(R.id.eventsLV);
    }

    /** The names of the events shown in the row of an hour (0 = 12 a.m.). */
    static List<String> eventsAt(ListView hours, int hour) {
        List<String> names = new ArrayList<>();
        for (TextView block : blocks(row(hours, hour), new ArrayList<>())) {
            if (block.length() > 0) {
                names.add(block.getText().toString());
            }
        }
        return names;
    }

    /** How many event blocks the row of an hour shows. */
    static int blocksAt(ListView hours, int hour) {
        return blocks(row(hours, hour), new ArrayList<>()).size();
    }

    /** The row of an hour, scrolled into view. */
    private static View row(ListView hours, int hour) {
        // Adapter positions match hours, with 0 = 12 a.m. setSelection scrolls that position
        // towards the top. The child index is then the hour minus the first visible position: if
        // hour 19 is asked for and the list can only scroll so far that position 14 is first, the
        // row is child 5.
        hours.setSelection(hour);
        passTime(Duration.ofMillis(100));
        return hours.getChildAt(hour - hours.getFirstVisiblePosition());
    }

    /**
     * Skips an invisible view together with its whole subtree. The same list is passed down the
     * recursion and returned, so found views accumulate in tree order.
     */
    private static List<TextView> blocks(View view, List<TextView> found) {
        if (view.getVisibility() == View.VISIBLE) {
            // Leaves out the row's time label, so an hour's own label never counts as an event
            // block.
            if (view instanceof TextView && view.getId() != R.id.eventTimeTv) {
                found.add((TextView) view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    blocks(((ViewGroup) view).getChildAt(i), found);
                }
            }
        }
        return found;
    }
}
