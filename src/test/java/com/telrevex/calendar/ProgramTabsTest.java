/*
 * Tests which calendar tabs each role gets, and that switching tab replaces the marked days
 * instead of merging them. A member's tabs have fixed labels. An owner's tabs are named after the
 * facilities, which arrive later and so are awaited.
 */
package com.telrevex.calendar;

import com.telrevex.activities.FNSActivity_;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** "My Programs" and "FNS Programs" for most users, one tab per facility for owners and marketing. */
public class ProgramTabsTest extends CalendarTestCase {

    @Test
    public void aMemberSeesOwnAndCorporatePrograms() {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        openCalendar(main);
        assertEquals(Arrays.asList("My Programs", "FNS Programs"), tabs(main));
        waitFor("the member's programs", () -> marked(main, 3));

        tapTab(main, 1);

        waitFor("the corporate programs", () -> marked(main, 14));
        // Day 3 is marked only in the member's own programs, so its mark must be gone once the
        // corporate tab is shown.
        assertFalse(marked(main, 3));
    }

    @Test
    public void anOwnerSeesOneTabPerFacility() {
        FNSActivity_ main = loginAs("owner@club.example", "owner123");
        openCalendar(main);
        waitFor("the facility tabs", () -> tabs(main).equals(Arrays.asList("Downtown Club", "Riverside Studio")));
        waitFor("Downtown Club's programs", () -> marked(main, 14));

        tapTab(main, 1);

        waitFor("Riverside Studio's programs", () -> marked(main, 25));
        // Day 14 belongs to the first facility only, so it clears when the second facility's tab
        // is shown.
        assertFalse(marked(main, 14));
    }
}
