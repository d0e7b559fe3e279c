package com.telrevex.calendar;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.telrevex.AppTestCase;
import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertNotNull;

/** What the calendar tests share: opening the tab, reading the month grid, tapping and swiping it. */
public abstract class CalendarTestCase extends AppTestCase {

    /** The month title of a calendar that is the given number of months from now, e.g. "Dec 2026". */
    static String monthTitle(int monthsFromNow) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, monthsFromNow);
        return String.format(Locale.US, "%tb %<tY", c);
    }

    /** Taps the bottom bar's calendar item and waits until the shown page has its month drawn. */
    static void openCalendar(FNSActivity_ main) {
        tap(main, R.id.bottomNavigationViewCalendar);
        waitFor("the calendar", () -> shownPage(main) != null && grid(main).getChildCount() > 0);
    }

    /**
     * The view of the program page that the pager shows: the page fragment it marks visible to the
     * user (Robolectric draws no frames, so the pager's own scrolling stays behind).
     */
    static View shownPage(FNSActivity_ main) {
        for (Fragment host : main.getSupportFragmentManager().getFragments()) {
            if (host.isAdded()) {
                for (Fragment page : host.getChildFragmentManager().getFragments()) {
                    if (page != null && page.getUserVisibleHint() && page.getView() != null
                            && page.getView().findViewById(R.id.calendarView) != null
                            && page.getView().findViewById(R.id.program_category_viewpager) == null) {
                        return page.getView();
                    }
                }
            }
        }
        return null;
    }

    static GridView grid(FNSActivity_ main) {
        return shownPage(main).findViewById(R.id.gvCalendar);
    }

    static String shownMonth(FNSActivity_ main) {
        return ((TextView) shownPage(main).findViewById(R.id.tvCalendar_date_display)).getText().toString();
    }

    static List<String> tabs(FNSActivity_ main) {
        return tabTexts(main.findViewById(R.id.program_category_tabs));
    }

    /** Taps a program tab as a user would, and waits until its page is the one on screen. */
    static void tapTab(FNSActivity_ main, int index) {
        TabLayout tabs = main.findViewById(R.id.program_category_tabs);
        View tab = ((ViewGroup) tabs.getChildAt(0)).getChildAt(index);
        tab.performClick();
        waitFor("tab " + index, () -> {
            ViewPager pager = main.findViewById(R.id.program_category_viewpager);
            return pager.getCurrentItem() == index && shownPage(main) != null;
        });
    }

    /** The grid cell of a day of the shown month. */
    static View day(FNSActivity_ main, int dayOfMonth) {
        GridView grid = grid(main);
        // the cell in the middle of the 42 always belongs to the shown month
        Date middle = (Date) grid.getAdapter().getItem(15);
        for (int pos = 0; pos < grid.getAdapter().getCount(); pos++) {
            Date date = (Date) grid.getAdapter().getItem(pos);
            if (date.getDate() == dayOfMonth && date.getMonth() == middle.getMonth()) {
                View cell = grid.getChildAt(pos - grid.getFirstVisiblePosition());
                assertNotNull("cell of day " + dayOfMonth, cell);
                return cell;
            }
        }
        throw new AssertionError("no day " + dayOfMonth);
    }

    /** Whether the day's cell shows an event mark. */
    static boolean marked(FNSActivity_ main, int dayOfMonth) {
        return day(main, dayOfMonth).findViewById(R.id.tvEvent1).getVisibility() == View.VISIBLE;
    }

    /** Taps the date number of a day of the shown month. */
    static void tapDay(FNSActivity_ main, int dayOfMonth) {
        day(main, dayOfMonth).findViewById(R.id.tvDate).performClick();
    }

    /** Swipes across the month grid (to the left: the next month; to the right: the previous one). */
    static void swipe(FNSActivity_ main, boolean toTheLeft) {
        GridView grid = grid(main);
        // start in a cell's corner, outside its date number
        float y = grid.getHeight() / 2f;
        float from = toTheLeft ? grid.getWidth() - 2 : 2;
        float to = toTheLeft ? 2 : grid.getWidth() - 2;
        long down = SystemClock.uptimeMillis();
        send(grid, down, down, MotionEvent.ACTION_DOWN, from, y);
        for (int i = 1; i <= 5; i++) {
            send(grid, down, down + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y);
        }
        send(grid, down, down + 50, MotionEvent.ACTION_UP, to, y);
    }

    private static void send(View view, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
