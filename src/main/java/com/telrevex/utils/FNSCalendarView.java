/*
 * Shows a month as a 42-cell grid of dates beginning on a Monday, with a header for the month, and
 * moves back or forward one month when the grid is swiped right or left. updateCalendar does the
 * core work. It rebuilds the date list from currentDate, finds where the shown month starts and
 * ends in the grid, and hands those positions to CalendarAdapter. It then registers the owning
 * fragment in a list shared by all instances and passes that list to the hosting context. After a
 * swipe, a ProgramSwipeEvents is posted on EventBus only when the shared events cache lacks the
 * new month.
 */
package com.telrevex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.adapters.CalendarAdapter;
import com.telrevex.appevents.ProgramSwipeEvents;
import com.telrevex.uilisteners.SwipeTouchListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Customised Android Calendar Control with swipe actions to change months.
 *
 */
public class FNSCalendarView extends LinearLayout implements DataTransferInterface {

    private static final String DATE_FORMAT = "MMM yyyy";
    private static final String CONSTRUCTORTAG = ": Constructor called : ";
    /**
     * Static, so every instance writes to and reads the same list; slots are chosen in initEvents
     * and may hold null gaps.
     */
    public static List<Fragment> fragmentsStaticList = new ArrayList<>();
    SimpleDateFormat fullSdfDate = new SimpleDateFormat("EEE MMM d hh:mm:ss z yyyy", Locale.US);
    /**
     * Formatting and then parsing with this date-only pattern drops the time of day, so each grid
     * Date falls at midnight.
     */
    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
    ArrayList<Date> dateArrayList = new ArrayList<>();
    /**
     * Six rows of seven days, enough to hold any month whatever weekday its first day falls on.
     */
    private static final int DAYS_COUNT = 42;
    Context mContext;

    CalendarAdapter mAdapter;
    private String dateFormat;
    /**
     * The month on display; swipes move it by one month and updateCalendar reads it each time.
     */
    private Calendar currentDate = Calendar.getInstance(Locale.US);
    private Calendar calendar1 = Calendar.getInstance();
    private Calendar tempCalendar = Calendar.getInstance();
    /**
     * Grid index of the displayed month's first day, or -1 until updateCalendar finds it.
     */
    int startDatePosition;
    /**
     * Grid index of the displayed month's last day, or -1 until updateCalendar finds it.
     */
    int endDatePosition;
    private GridView gridView;
    private TextView tvDate;
    private TextView tvSunday;
    private TextView tvSaturday;
    private TextView tvMonday;
    private TextView tvTuesday;
    private TextView tvWednesday;
    private TextView tvThursday;
    private TextView tvFriday;
    private FNSCalendarViewDataInterface dataInterface;
    /**
     * Months moved from the starting month: minus one per right swipe, plus one per left swipe, so
     * two left swipes give 2.
     */
    private int mRelativeMonthFromCurrentMonth = 0 ;
    /**
     * These three are kept from the last updateCalendar call so a swipe can redraw with the same
     * fragment, screen number and facility.
     */
    private Fragment mFragment;
    private int mFragmentNumber;
    private int mFacilityNumber;


    public FNSCalendarView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initControl(context, attrs);
        // The context must implement FNSCalendarViewDataInterface or this cast throws
        // ClassCastException; initControl has already cast it to Activity in assignTypeface.
        dataInterface = (FNSCalendarViewDataInterface) context;
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG" + CONSTRUCTORTAG);
    }

    public FNSCalendarView(Context context) {
        super(context);
        mContext = context;
        initControl(context, null);
        dataInterface = (FNSCalendarViewDataInterface) context;
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG" + CONSTRUCTORTAG);
    }

    public FNSCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initControl(context, attrs);
        dataInterface = (FNSCalendarViewDataInterface) context;
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG" + CONSTRUCTORTAG);
    }

    /**
     * Load control XML layout
     */
    private void initControl(Context context, AttributeSet attrs) {
        // The layout goes into this view first, because assignUIElements looks up its children.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.calendar_view, this);
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: initControl : ");
        loadDateFormat(attrs);
        assignUIElements();
        assignTypeface();
        assignClickHandlers();
    }

    private void loadDateFormat(AttributeSet attrs) {
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: loadDateFormat : ");
        // When attrs is null, as in the one-argument constructor, getString gives null and
        // DATE_FORMAT is used.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CalendarView);

        try {
            // try to load provided date format, and fallback to default otherwise
            dateFormat = ta.getString(R.styleable.CalendarView_dateFormat);
            if (dateFormat == null)
                dateFormat = DATE_FORMAT;
        } finally {
            // Recycled in finally so the TypedArray is released even if reading the attribute
            // throws.
            ta.recycle();
        }
    }





    private void assignUIElements() {
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: assignUIElements : ");
        // layout is inflated, assign local variables to components
        tvDate = (TextView) findViewById(R.id.tvCalendar_date_display);
        gridView = (GridView) findViewById(R.id.gvCalendar);

        tvSunday = (TextView)findViewById(R.id.tvSunday);
        tvSaturday = (TextView)findViewById(R.id.tvSaturday);
        tvMonday = (TextView)findViewById(R.id.tvMonday);
        tvTuesday = (TextView)findViewById(R.id.tvTuesday);
        tvWednesday = (TextView)findViewById(R.id.tvWednesday);
        tvThursday = (TextView)findViewById(R.id.tvThursday);
        tvFriday = (TextView)findViewById(R.id.tvFriday);

    }

    private void assignTypeface() {
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: assignTypeface : ");
        // The weekday titles get the regular face and the month header tvDate the medium one;
        // mContext must be an Activity for these casts.
        Utilities.setTypeface(tvSunday, getResources().getString(R.string.Lato_Regular), (Activity) mContext);
        Utilities.setTypeface(tvSaturday, getResources().getString(R.string.Lato_Regular), (Activity) mContext);
        Utilities.setTypeface(tvMonday, getResources().getString(R.string.Lato_Regular), (Activity) mContext);
        Utilities.setTypeface(tvTuesday, getResources().getString(R.string.Lato_Regular), (Activity) mContext);
        Utilities.setTypeface(tvWednesday, getResources().getString(R.string.Lato_Regular), (Activity) mContext);
        Utilities.setTypeface(tvThursday, getResources().getString(R.string.Lato_Regular), (Activity) mContext);
        Utilities.setTypeface(tvFriday, getResources().getString(R.string.Lato_Regular), (Activity) mContext);
        Utilities.setTypeface(tvDate, getResources().getString(R.string.Roboto_Medium), (Activity) mContext);

    }

    private void assignClickHandlers() {
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: assignClickHandler : ");
        // swiping the grid changes the month
        gridView.setOnTouchListener(new SwipeTouchListener(mContext) {
            @Override
            public void onSwipeRight() {
                FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: Swiped Right : ");
                // currentDate moves before the redraw, so both the grid and the cache check below
                // see the new month.
                currentDate.add(Calendar.MONTH, -1);
                updateCalendar(mFragmentNumber, mFragment, mFacilityNumber, true);
                 mRelativeMonthFromCurrentMonth = mRelativeMonthFromCurrentMonth - 1  ;
                //check if the events are present
                if (!isRelativeIndexPresentInCache()) {
                    EventBus.getDefault().post(new ProgramSwipeEvents(mFragmentNumber, mFacilityNumber, "SWIPE_RIGHT", mRelativeMonthFromCurrentMonth));
                }
            }
            @Override
            public void onSwipeLeft() {
                FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: SwipedLeft : ");

                currentDate.add(Calendar.MONTH, 1);
                updateCalendar(mFragmentNumber, mFragment, mFacilityNumber, true);
                mRelativeMonthFromCurrentMonth = mRelativeMonthFromCurrentMonth + 1;

                if (!isRelativeIndexPresentInCache()) {
                    EventBus.getDefault().post(new ProgramSwipeEvents(mFragmentNumber, mFacilityNumber, "SWIPE_LEFT", mRelativeMonthFromCurrentMonth));
                }
            }
        });

    }

    /**
     * Walks the shared events map by program type, facility, year and month; true only when all
     * four keys are present.
     */
    boolean isRelativeIndexPresentInCache() {
        boolean isPresent = false;
        try {
            SharedInstance sharedInstance = SharedInstance.getInstance();
            String facility = String.valueOf(mFacilityNumber);
            String currentYear = String.valueOf(currentDate.get(Calendar.YEAR));
            // Calendar.MONTH counts from 0, so adding 1 turns March (2) into the key "3".
            String currentMonth = String.valueOf(currentDate.get(Calendar.MONTH) + 1);
            String programType;
            // Screen number 1 reads the "MyProgram" branch; every other number reads "FNSProgram".
            if (mFragmentNumber == 1)
                programType = "MyProgram";
            else
                programType = "FNSProgram";
            if (sharedInstance != null && sharedInstance.getEventsMap() != null
                    && sharedInstance.getEventsMap().containsKey(programType)
                    && sharedInstance.getEventsMap().get(programType).containsKey(facility)
                    && sharedInstance.getEventsMap().get(programType).get(facility).containsKey(currentYear)
                    && sharedInstance.getEventsMap().get(programType).get(facility).get(currentYear).containsKey(currentMonth)
                    ) {
                isPresent = true;
            }
        } catch (NullPointerException | IndexOutOfBoundsException nullPointerException) {
            FNSLogger.e(SharedInstance.getTag(), nullPointerException.getMessage());
        }
        return isPresent;
    }


    /**
     * Display dates correctly in grid
     */
    public void updateCalendar(int fragmentNumber, Fragment fragment, int facilityNumber, boolean isSwiped) {
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: in updateCalendar : ");
        mFragment = fragment;
        mFragmentNumber = fragmentNumber;
        mFacilityNumber = facilityNumber;
        // Reset so the scan below searches afresh for this month's edges.
        startDatePosition = -1;
        endDatePosition = -1;
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);

        // 42 days calendar is set
        Calendar calendar = (Calendar) currentDate.clone();
        // Moves to the first of the month so its weekday can be read.
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        int monthBeginningCell;
        // Turns the weekday of the 1st into a column of a Monday-first row: Monday (2) gives 0,
        // Wednesday (4) gives 2, and Sunday gives 6.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                monthBeginningCell = 6;
                break;
            default:
                monthBeginningCell = calendar.get(Calendar.DAY_OF_WEEK) - 2;
                break;
        }

        // Steps back to the Monday on or before the 1st, so cell 0 is that Monday; a month
        // starting on a Wednesday opens the grid two days earlier.
        calendar.add(Calendar.DAY_OF_MONTH, -monthBeginningCell);
        tempCalendar.setTime(calendar.getTime());
        calendar1.setTime(calendar.getTime());

        // The same list object passed to CalendarAdapter is cleared and refilled, not replaced.
        if (dateArrayList != null)
            dateArrayList.clear();

        try {
            // If parsing fails, the loop stops early and the list may hold fewer than 42 dates;
            // the scan below uses whatever size results.
            while (dateArrayList.size() < DAYS_COUNT) {
                dateArrayList.add(sdfDate.parse(sdfDate.format(calendar.getTime())));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (ParseException | NullPointerException ex) {
            FNSLogger.e(SharedInstance.getTag(), ex.getMessage());
        }
        FNSLogger.i(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: Start -  to get date array list month start- end positions: ");
        int dateArrayListSize = dateArrayList.size();
        for (int k = 1; k < dateArrayListSize; k++) {
            // The day number is read from formatted text where "EEE " and "MMM " take eight
            // characters, so substring(8, 10) gives "15", or "1 " trimmed to "1".
            String day1 = String.valueOf(fullSdfDate.format(dateArrayList.get(k)).substring(8, 10)).trim();
            String day2 = String.valueOf(fullSdfDate.format(dateArrayList.get(k - 1)).substring(8, 10)).trim();
            // The start is the cell where the day number drops as the previous month wraps to 1,
            // or cell 0 when the grid opens on day 1. With a 30-day previous month, cells 0 to 2
            // hold 29, 30 and 1, so at k = 2 start becomes 2.
            if (startDatePosition == -1) {
                if (Integer.valueOf(day1) < Integer.valueOf(day2)) {
                    startDatePosition = k;
                } else if (Integer.valueOf(day2) == 1) {
                    startDatePosition = (k - 1);
                }
            } else if (endDatePosition == -1) {
                if (Integer.valueOf(day1) < Integer.valueOf(day2)) {
                    endDatePosition = k - 1;
                } else if (k == dateArrayListSize - 1) {
                    endDatePosition = k;
                }
            }
        }
        FNSLogger.i(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: End -  got date array list month start- end positions: ");

        // The first call builds the adapter with this view as its callback; later calls pass only
        // the new range, reset the weekday titles and refresh.
        if (mAdapter == null) {
            mAdapter = new CalendarAdapter(getContext(), dateArrayList, startDatePosition, endDatePosition, this, mFragment, mFragmentNumber, mFacilityNumber);
            gridView.setAdapter(mAdapter);
        } else {
            mAdapter.changeActiveDateRange(startDatePosition, endDatePosition);
            restoreWeekTitleColorToDefault(true);
            mAdapter.notifyDataSetChanged();
        }
     FNSLogger.i(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: initEvents called: " );
        // Runs only after the adapter exists, because initEvents refreshes it.
        initEvents(true, mFragmentNumber, mFacilityNumber, isSwiped);
         // The header uses the XML dateFormat attribute or "MMM yyyy".
         tvDate.setText(sdf.format(currentDate.getTime()));
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: ending updateCalendar : ");
    }


    /***
     * function used to initialize the fragmentNoArray and other related stuff
     * @param fromWithinClass: variable to check if initEvents was called from within the Class if yes then  event is set and the mentioned in calendarView screen fragment is added to the fragmentsStaticList
     *
     */
    public void initEvents(boolean fromWithinClass, int fragmentNumber,int facilityNumber, boolean isSwiped) {
        FNSLogger.i(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: In initEvents: " );
        // fragments are only registered when called from within the class and not on a swipe
        if (fromWithinClass) {
            if (!isSwiped) {
                // Screens 1 and 2 take slots 0 and 1, screen 3 takes the facility number as its
                // slot, and other numbers register nothing.
                switch (mFragmentNumber) {
                    case 1:
                        registerFragment(fragmentNumber - 1, mFragment);
                        break;
                    case 2:
                        registerFragment(fragmentNumber - 1, mFragment);
                        break;
                    case 3:
                        registerFragment(facilityNumber, mFragment);
                        break;
                    default:
                }
            }
        }
        // The whole shared list goes to the host on every call, swiped or not; mAdapter must
        // already exist, which updateCalendar ensures.
        dataInterface.setFragmentArray(fragmentsStaticList);
        mAdapter.notifyDataSetChanged();
    }

    private static void registerFragment(int index, Fragment fragment) {
        // Pads with nulls so set() has a slot; index 3 on an empty list adds four nulls and fills
        // slot 3, and a repeated index overwrites the earlier fragment.
        while (fragmentsStaticList.size() <= index) {
            fragmentsStaticList.add(null);
        }
        fragmentsStaticList.set(index, fragment);
    }


    /***
     * Change the color of Week day title , selects current date so , prev , next month week day title come in black and current month in blue at init
     * @param today: current selected day
     *@param bCurrentMonth: current month is calendar is to be set
     *
     */
    private void changeWeekTitleColor(int today, boolean bCurrentMonth) {
        restoreWeekTitleColorToDefault(true);

        int highlightColor = getResources().getColor(R.color.blue);

        // today counts Sunday as 0 through Saturday as 6; any other value highlights nothing.
        switch (today) {
            case 0:
                tvSunday.setTextColor(highlightColor);
                break;

            case 1:
                tvMonday.setTextColor(highlightColor);
                break;
            case 2:
                tvTuesday.setTextColor(highlightColor);
                break;
            case 3:
                tvWednesday.setTextColor(highlightColor);
                break;
            case 4:
                tvThursday.setTextColor(highlightColor);
                break;
            case 5:
                tvFriday.setTextColor(highlightColor);
                break;
            case 6:
                tvSaturday.setTextColor(highlightColor);
                break;
        }

        // When bCurrentMonth is false, the titles are reset again, undoing the highlight; only the
        // current month keeps a blue title.
        restoreWeekTitleColorToDefault(bCurrentMonth ? false : true);
    }


    /***
     * function called to set default color of tile of week days
     * @param bCurrentMonth: if true the default color is set, otherwise the colors are left unchanged
     */
    private void restoreWeekTitleColorToDefault(boolean bCurrentMonth) {

        if (bCurrentMonth) {
            int defaultColor = getResources().getColor(R.color.WeekTitle);
            tvSunday.setTextColor(defaultColor);
            tvMonday.setTextColor(defaultColor);
            tvTuesday.setTextColor(defaultColor);
            tvWednesday.setTextColor(defaultColor);
            tvThursday.setTextColor(defaultColor);
            tvFriday.setTextColor(defaultColor);
            tvSaturday.setTextColor(defaultColor);
        }
    }

    /***
     * Function used to send the information to fragments to change color of Tile of days in next / previous month
     *@param index: current selected day
     *@param booleanValue: if the value is needed
     */
    @Override
    public void setValue(int index, boolean booleanValue) {
        // index uses the Sunday-0 numbering of changeWeekTitleColor, and true keeps the highlight.
        changeWeekTitleColor(index, booleanValue);
    }


    /***
     * This is interface of MainCalendar screen implemented
     */
    @FunctionalInterface
    public interface FNSCalendarViewDataInterface {
        /***
         * @param goalsFragment: fragments to be added to fragmentsStaticList
         */
        void setFragmentArray(List<Fragment> goalsFragment);
    }
}
