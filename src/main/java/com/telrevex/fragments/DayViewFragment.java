/*
 * Lays out one calendar day as 24 hourly list rows and shows which programs fall in each hour.
 * onCreateView reads the event indices, the date and two selector numbers from the fragment
 * arguments. After the views are injected, afterViews builds the hour labels, computes a per-hour
 * layout matrix and hands both to one of two list adapters. renderViewMatrix builds the matrix: it
 * visits every hour and event, decides whether the event starts, continues, ends or fits within
 * that hour, and lets helper methods place it in one of three columns while keeping per-row
 * overlap counts; a bottom-up reorder pass then adjusts those counts. The program lists come from
 * the SharedInstance singleton, chosen by fragmentNumber, and tapping a row shows a toast of the
 * programs placed in it.
 */
package com.telrevex.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrevex.R;
import com.telrevex.activities.FNSActivity;
import com.telrevex.adapters.FNSEventListAdapter;
import com.telrevex.adapters.MyEventListAdapter;
import com.telrevex.application.FNSApplication;
import com.telrevex.models.FNSFacility;
import com.telrevex.models.FNSProgram;
import com.telrevex.models.MyFacility;
import com.telrevex.models.MyProgram;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.squareup.leakcanary.RefWatcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_day_view)
public class DayViewFragment extends BackHandledFragment implements AdapterView.OnItemClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "DayViewFragment";

    /**
     * One row per hour of the day; its adapter receives the hour labels and the layout matrix.
     */
    @ViewById(R.id.eventsLV)
    ListView eventsLV;
    @ViewById(R.id.dateTV)
    TextView dateTV;
    @ViewById(R.id.dayTV)
    TextView dayTV;

    /**
     * Indices into the selected program list (MyProgram or FNSProgram) for the events on this day,
     * read from the CALENDAR_EVENTS argument; each value is also what the matrix stores as an
     * event index.
     */
    List<Integer> eventsMap;
    /**
     * Twenty-four hour labels, where position k is the label for hour k (0 is "12 a.m.", 13 is "1
     * p.m.").
     */
    List<String> eventsTime;
    private OnFragmentInteractionListener mListener;
    Date calendar_date;
    Calendar c;
    FragmentActivity _activity;
    /**
     * Event indices already closed out during one rendering, either ended in endLogic or fitted
     * into one hour by startEndLogic, so later rows skip them.
     */
    private List<Integer> indexExcludeList = new ArrayList<>();
    /**
     * 1 selects MyProgram data and MyEventListAdapter; any other value uses FNSProgram data, where
     * 2 reads the first facility and 3 reads the facility at facilityNumber.
     */
    int fragmentNumber;
    int facilityNumber;

    public DayViewFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the generated DayViewFragment_ subclass so annotation injection happens, storing the
     * two values under ARG_PARAM1 and ARG_PARAM2; onCreateView reads its data from the CALENDAR_*
     * argument keys instead.
     */
    public static DayViewFragment newInstance(int param1, String param2) {
        DayViewFragment fragment = new DayViewFragment_();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs after the layout is inflated and the views injected, so eventsMap, calendar_date and
     * the two numbers set in onCreateView are already in place; calendar_date must be non-null
     * because its day is read at the end.
     */
    @AfterViews
    void afterViews() {
        eventsTime = new ArrayList<>();
        // j counts the clock hour and restarts at 1 after 12, while am flips once i passes 12: i=1
        // gives "12 a.m.", i=2 "1 a.m.", i=13 "12 p.m.", i=14 "1 p.m." and i=24 "11 p.m.".
        int j = 12;
        boolean am = true;
        String s;

        for (int i = 1; i <= 24; i++) {
            if (j > 12) {
                j = 1;
            }
            if (i > 12) {
                am = false;
            }

            s = am ? " a.m." : " p.m.";

            eventsTime.add(j + s);
            j++;
        }
        // Index 16 holds the label for hour 16, "4 p.m.".
        FNSLogger.i("TIMEPOS", eventsTime.get(16));

        Utilities.setTypeface(dateTV, getResources().getString(R.string.Lato_Bold), getActivity());
        Utilities.setTypeface(dayTV, getResources().getString(R.string.Lato_Regular), getActivity());

        // Layout matrix indexed [hour][slot][field]: slot 0 field 0 is how many views share that
        // row, slot 1 holds three per-column flags, and slots 3 to 5 are the three columns, each
        // with field 0 the kind (1 start, 2 continuing, 3 end, 4 starts and ends in the hour),
        // field 1 a percentage offset within the hour and field 2 the event index; it stays all
        // zero when there are no events.
        int[][][] viewMatrixMap = new int[24][6][3];
        if(eventsMap!= null && !eventsMap.isEmpty())
        viewMatrixMap = renderViewMatrix();
        // Dumps every slot of every row to the verbose log so the computed layout can be
        // inspected.
        for (int i = 0; i < 24; i++) {
            FNSLogger.v(TAG, "-------- Row " + i + " --------");
            for (int j2 = 0; j2 < 6; j2++) {
                FNSLogger.v(TAG, viewMatrixMap[i][j2][0] + " " + viewMatrixMap[i][j2][1] + " " + viewMatrixMap[i][j2][2]);
            }
        }
        // Both adapters receive the same labels, indices, date, selectors and matrix; only the
        // adapter class depends on fragmentNumber.
        if (eventsLV != null) {
            if (fragmentNumber == 1)
                eventsLV.setAdapter(new MyEventListAdapter(getActivity(), eventsTime, eventsMap, calendar_date,
                        fragmentNumber, facilityNumber, viewMatrixMap));
            else
                eventsLV.setAdapter(new FNSEventListAdapter(getActivity(), eventsTime, eventsMap, calendar_date,
                        fragmentNumber, facilityNumber, viewMatrixMap));
        }
        // The program lists are fetched again here so the click handler can turn the matrix's
        // event indices back into programs.
        if (eventsLV != null) {
            final int[][][] finalViewMatrixMap = viewMatrixMap;
            final List<MyProgram> myProgramList = new ArrayList<>();
            final List<FNSProgram> fnsProgramList = new ArrayList<>();
            if (fragmentNumber == 1)
                myProgramList.addAll(getMyProgramsList());
            else
                fnsProgramList.addAll(getFNSProgramsList());
            // position is the tapped row and therefore the hour used as the matrix's first index.
            eventsLV.setOnItemClickListener((view, arg1, position, id) -> {
                String temp;
                String toastText = "";
                // Walks the three column slots; each occupied cell (kind non-zero) adds one entry,
                // using the MyProgram list when it has items and the FNSProgram list otherwise.
                for (int i3 = 3; i3 < 6; i3++) {
                    if (myProgramList != null && !myProgramList.isEmpty()) {
                        if (finalViewMatrixMap[position][i3][0] != 0) {
                            MyProgram myProgram =
                                    myProgramList.get(finalViewMatrixMap[position][i3][2]);
                            // Characters 11 to 15 of the date strings are the "HH:mm" part, the
                            // same positions renderViewMatrix parses.
                            temp = myProgram.getType() + " \nFrom: " + myProgram.getFromDate().substring(11,16)
                                    + " To: " + myProgram.getToDate().substring(11,16) + "\n";
                            toastText += temp;
                        }
                    } else {
                        if (fnsProgramList != null && !fnsProgramList.isEmpty()) {
                            if (finalViewMatrixMap[position][i3][0] != 0) {
                                FNSProgram fnsProgram =
                                        fnsProgramList.get(finalViewMatrixMap[position][i3][2]);
                                temp = fnsProgram.getType() + " \nFrom: " + fnsProgram.getFromDate().substring(11,16)
                                        + " To: " + fnsProgram.getToDate().substring(11,16) + "\n";
                                toastText += temp;
                            }
                        }
                    }
                }
                // toastText stays empty when the row has no placed cells, so no toast appears.
                if (toastText.length() > 1) {
                    Toast.makeText(getContext(), toastText, Toast.LENGTH_LONG).show();
                }
            });
        }

        // Date.getDate() yields the day of the month.
        String date = String.valueOf(calendar_date.getDate());
        dateTV.setText(date);

        c = Calendar.getInstance();
        c.setTime(calendar_date);
        // "EE" with Locale.US gives the abbreviated English weekday name, such as "Mon", whatever
        // the device locale.
        @SuppressLint("SimpleDateFormat") String dayString =
                new SimpleDateFormat("EE", Locale.US).format((Date) calendar_date);
        dayTV.setText(String.valueOf(dayString));
    }

    /**
     * Builds the layout matrix row by row: for each hour from 0 to 23 it visits every event not
     * yet closed out, parses its start and end times and lets renderLogic place it, then runs
     * reorderMatrix on the result. A NullPointerException, NumberFormatException or
     * IndexOutOfBoundsException from any step is logged, and the matrix as filled so far is
     * returned.
     */
    private int[][][] renderViewMatrix() {
        int[][][] viewMatrixMap = new int[24][6][3];
        // The exclude list is a field, so it must be emptied here or events closed in an earlier
        // render would be skipped.
        indexExcludeList.clear();
        try {
            final List<MyProgram> myListPrograms = new ArrayList<>();
            final List<FNSProgram> fnsListPrograms = new ArrayList<>();

            // The log helpers parse every event's times before rendering, so a malformed date
            // string jumps to the catch block before any cell is written.
            if (fragmentNumber == 1) {
                myListPrograms.addAll(getMyProgramsList());
                printListOfMyProgramsInLog(myListPrograms);
            } else {
                fnsListPrograms.addAll(getFNSProgramsList());
                printListOfFNSProgramsInLog(fnsListPrograms);
            }
            //-------------------------------------------- rendering logic -----------------------------------------------
            for (int i = 0; i < 24; i++) {
                // Events are handled in eventsMap order inside each hour, which decides which of
                // them takes the first free column.
                for (int j = 0; j < eventsMap.size(); j++) {
                    // Skipping closed events stops, for example, an event from 14:00 to 15:00,
                    // placed once at hour 14, from matching the end case again at hour 15.
                    if (indexExcludeList == null || indexExcludeList.isEmpty() || !
                            indexExcludeList.contains(eventsMap.get(j))) {
                        String fromTime = null, toTime = null;
                        if (fragmentNumber == 1) {
                            fromTime = myListPrograms.get(eventsMap.get(j))
                                    .getFromDate();
                            toTime = myListPrograms.get(eventsMap.get(j))
                                    .getToDate();
                        } else {
                            fromTime = fnsListPrograms.get(eventsMap.get(j))
                                    .getFromDate();
                            toTime = fnsListPrograms.get(eventsMap.get(j))
                                    .getToDate();
                        }
                        // The time strings carry the two-digit hour at characters 11–12 and the
                        // minutes at 14–15; a shorter or non-numeric string throws and is caught
                        // below.
                        int fromTimeHour = Integer.parseInt(fromTime.substring(11, 13));
                        int fromTimeMinutes = Integer.parseInt(fromTime.substring(14, 16));
                        int toTimeHour = Integer.parseInt(toTime.substring(11, 13));
                        int toTimeMinutes = Integer.parseInt(toTime.substring(14, 16));

                        viewMatrixMap = renderLogic(viewMatrixMap, i, fromTimeHour, toTimeHour, toTimeMinutes, fromTimeMinutes, eventsMap.get(j));
                    }
                }
            }
            // reorderMatrix edits the array in place and returns the same reference.
            viewMatrixMap = reorderMatrix(viewMatrixMap);
        } catch (NullPointerException | NumberFormatException | IndexOutOfBoundsException e) {
            FNSLogger.e(TAG, e.getMessage());
        }
        return viewMatrixMap;
    }

    //--------------------------------- reordering after mid, start, end counts -----------------------------------
    private int[][][] reorderMatrix(int[][][] viewMatrixMap) throws NullPointerException, NumberFormatException,
            IndexOutOfBoundsException {
        // Bottom-up pass from hour 23 to hour 0 over rows with a non-zero view count, following
        // one column. At the first non-empty row it meets, it tracks that row's first occupied
        // column. In each later row, if that column holds a start (kind 1) or a continuing view
        // (kind 2) and the row's count differs from the last visited row's count, the row's count
        // goes up by one. After a start, the first occupied column of that row becomes the tracked
        // one.
        int i, j;
        int prevRowViewCount = 0;
        int perRowViewCount;
        int positionOfViewBeingTracked = -1;
        int eventIndexOfViewBeingTracked = -1;
        int[][][] viewMatrixMap2 = new int[24][6][3];
        int[][][] viewMatrixMap1 = viewMatrixMap2;
        // From here viewMatrixMap2 refers to the caller's array, so every change below lands in
        // that array, which is also what is returned.
        viewMatrixMap2 = viewMatrixMap;// -- shadowing copy used for reordering logic, also returned --

        for (i = 23; i >= 0; i--) {
            if (viewMatrixMap2[i][0][0] != 0) {

                perRowViewCount = viewMatrixMap2[i][0][0];

                // Nothing is tracked yet, so the first occupied column of this row is picked.
                if (positionOfViewBeingTracked == -1 && eventIndexOfViewBeingTracked == -1) {
                    for (j = 3; j < 6; j++) {
                        if (viewMatrixMap2[i][j][0] > 0) {
                            positionOfViewBeingTracked = j;
                            eventIndexOfViewBeingTracked = viewMatrixMap2[i][j][2];
                            break;
                        }
                    }
                } else {
                    // A start marks the top of the tracked event's block, so tracking moves to the
                    // first occupied column of this row for the rows above.
                    if (viewMatrixMap2[i][positionOfViewBeingTracked][0] == 1) {
                        if (prevRowViewCount != perRowViewCount) {
                            viewMatrixMap2[i][0][0]++;
                        }
                        for (j = 3; j < 6; j++) {
                            if (viewMatrixMap2[i][j][0] > 0) {
                                positionOfViewBeingTracked = j;
                                eventIndexOfViewBeingTracked = viewMatrixMap2[i][j][2];
                                break;
                            }
                        }
                    } else if (viewMatrixMap2[i][positionOfViewBeingTracked][0] == 2) {
                        if (prevRowViewCount != perRowViewCount) {
                            viewMatrixMap2[i][0][0]++;
                        }
                    }
                }

                if (viewMatrixMap2[i][0][0] == 0) {
                    positionOfViewBeingTracked = -1;
                    eventIndexOfViewBeingTracked = -1;
                }

                if (viewMatrixMap2[i][0][0] != 0) {
                    if (i == 0) {

                    }
                }

                // Stores the count after any increment, so the next non-empty row above compares
                // against the adjusted value; empty rows in between leave it unchanged.
                prevRowViewCount = viewMatrixMap2[i][0][0];
            }
        }
        return viewMatrixMap2;
    }

    //-------------------------------------------- rendering logic -----------------------------------------------
    private int[][][] renderLogic(int[][][] viewMatrixMap, int i, int fromTimeHour, int toTimeHour, int toTimeMinutes, int
            fromTimeMinutes, int eventIndex) {
        // Sorts the event against hour i: exactly one full hour (i:00 to i+1:00) or both times
        // within hour i goes to startEndLogic; starting in hour i and ending later goes to
        // startLogic; starting before and ending after hour i goes to midLogic; starting before
        // and ending in hour i goes to endLogic; anything else leaves the row alone. The full-hour
        // test comes first because 9:00–10:00 would also match the start case. Example: 9:30–11:15
        // is a start at 9, continuing at 10 and an end at 11.
        if (fromTimeHour == i && toTimeHour == (i+1) && fromTimeMinutes == 0 && toTimeMinutes ==
                0) {
            // start == end
            viewMatrixMap = startEndLogic(i, eventIndex, viewMatrixMap);
        } else if (fromTimeHour == i && toTimeHour >= (i+1) && toTimeMinutes >= 0) {
            // start
            viewMatrixMap = startLogic(i, eventIndex, viewMatrixMap, fromTimeMinutes);
        } else if (fromTimeHour < i && toTimeHour >= (i+1) && toTimeMinutes >= 0) {

            // mid
            viewMatrixMap = midLogic(i, eventIndex, viewMatrixMap);
        } else if (fromTimeHour < i && toTimeHour == i && toTimeHour < (i+1)) {
            // end
            viewMatrixMap = endLogic(i, eventIndex, viewMatrixMap, toTimeMinutes);
        } else if (fromTimeHour == i && toTimeHour == i && toTimeHour < (i+1)) {
            // start == end
            viewMatrixMap = startEndLogic(i, eventIndex, viewMatrixMap);
        }
        return viewMatrixMap;
    }

    /**
     * Places an event that both begins and ends within hour i as a kind 4 cell at offset 0 and
     * closes it out through the exclude list. It first counts the start or continuing cells in the
     * previous row, which are events still running into this hour, and lets changeThePast raise
     * the view counts. When all three columns are carried over, the event gets no cell in this
     * row.
     */
    private int[][][] startEndLogic(int i, int eventIndex, int[][][] viewMatrixMap) throws NumberFormatException,
            IndexOutOfBoundsException {
        // start == end

        int midViewPosition = 0;
        int indexAtMidViewPosition = -1;

        boolean doesPreviousMatrixRowContainMidView = false;
        int previousMatrixRowMidViewCount = 0;

        // Only kinds 1 and 2 run on into the next hour; the last such column and its event index
        // are kept for changeThePast. Row 0 has no previous row, so nothing is counted there.
        for (int l = 3; l < 6; l++) {
            if (i != 0 && (viewMatrixMap[i - 1][l][0] == 2 || viewMatrixMap[i - 1][l][0] == 1)) {
                doesPreviousMatrixRowContainMidView = true;
                midViewPosition = l;
                indexAtMidViewPosition = (viewMatrixMap[i - 1][l][2]);

                previousMatrixRowMidViewCount++;
            }
        }

        viewMatrixMap = changeThePast(i, doesPreviousMatrixRowContainMidView, midViewPosition,
                indexAtMidViewPosition, previousMatrixRowMidViewCount, viewMatrixMap);

        // ------- U C C -------
        if (previousMatrixRowMidViewCount < 3) {
            // Sets the first clear flag in slot 1, which need not be the column chosen below.
            for (int y = 0; y < 3; y++) {
                if (viewMatrixMap[i][1][y] == 0) {
                    viewMatrixMap[i][1][y] = 1;
                    break;
                }
            }

            // Takes the first empty column, trying 3, then 4, then 5.
            for (int x = 3; x < 6; x++) {
                if (viewMatrixMap[i][x][0] == 0) {
                    viewMatrixMap[i][x][0] = 4;
                    viewMatrixMap[i][x][1] = 0;
                    viewMatrixMap[i][x][2] = eventIndex;
                    indexExcludeList.add(eventIndex);
                    break;
                }
            }
        }
        return viewMatrixMap;
    }

    /**
     * Places an event that starts in hour i and runs past it as a kind 1 cell in the first empty
     * column, after the same previous-row scan and changeThePast step as startEndLogic. It is not
     * closed out, so later hours treat it as continuing or ending.
     */
    private int[][][] startLogic(int i, int eventIndex, int[][][] viewMatrixMap, int fromTimeMinutes) throws NumberFormatException,
            IndexOutOfBoundsException {
        // start

        int midViewPosition = 0;
        int indexAtMidViewPosition = -1;

        boolean doesPreviousMatrixRowContainMidView = false;
        int previousMatrixRowMidViewCount = 0;

        for (int l = 3; l < 6; l++) {
            if (i != 0 && (viewMatrixMap[i - 1][l][0] == 2 || viewMatrixMap[i - 1][l][0] == 1)) {
                doesPreviousMatrixRowContainMidView = true;
                midViewPosition = l;
                indexAtMidViewPosition = (viewMatrixMap[i - 1][l][2]);

                previousMatrixRowMidViewCount++;
            }
        }

        viewMatrixMap = changeThePast(i, doesPreviousMatrixRowContainMidView, midViewPosition,
                indexAtMidViewPosition, previousMatrixRowMidViewCount, viewMatrixMap);

        // ------- U C C -------
        if (previousMatrixRowMidViewCount < 3) {
            for (int y = 0; y < 3; y++) {
                if (viewMatrixMap[i][1][y] == 0) {
                    viewMatrixMap[i][1][y] = 1;
                    break;
                }
            }

            for (int x = 3; x < 6; x++) {
                if (viewMatrixMap[i][x][0] == 0) {
                    viewMatrixMap[i][x][0] = 1;

                    // The start minute rounds down to a quarter offset: 0–15 gives 0, 16–29 gives
                    // 25, 30–45 gives 50 and 46–59 gives 75; a 9:20 start gets 25.
                    if (fromTimeMinutes >= 0 && fromTimeMinutes <= 15) {
                        viewMatrixMap[i][x][1] = 0;
                    } else if (fromTimeMinutes > 15 && fromTimeMinutes < 30) {
                        viewMatrixMap[i][x][1] = 25;
                    } else if (fromTimeMinutes >= 30 && fromTimeMinutes <= 45) {
                        viewMatrixMap[i][x][1] = 50;
                    } else if (fromTimeMinutes > 45 && fromTimeMinutes <= 59) {
                        viewMatrixMap[i][x][1] = 75;
                    }

                    viewMatrixMap[i][x][2] = eventIndex;
                    break;
                }
            }
        }
        return viewMatrixMap;
    }

    /**
     * Continues an event that started before hour i and ends after it. The row count is copied
     * from the previous row when that row has more than one view, and otherwise incremented up to
     * a cap of 3. The method then finds the event's column in the previous row and writes a kind 2
     * cell in the same column here, so the event keeps one column from row to row; if the event
     * has no cell in the previous row, only the count changes. For a non-negative start hour,
     * fromTimeHour < i means i is at least 1, so row i-1 exists.
     */
    private int[][][] midLogic(int i, int eventIndex, int[][][] viewMatrixMap) throws NumberFormatException, IndexOutOfBoundsException {
        // mid

        // ------- R P V C T B -------
        if (viewMatrixMap[i - 1][0][0] > 1) {
            // Example: a previous count of 2 gives this row 2; a previous count of 1, with this
            // row still at 0, gives 1.
            viewMatrixMap[i][0][0] = viewMatrixMap[i - 1][0][0];
        } else {
            if (viewMatrixMap[i][0][0] != 3) {
                viewMatrixMap[i][0][0]++;

            }
        }

        for (int k = 3; k < 6; k++) {
            if (viewMatrixMap[i - 1][k][0] != 0) {
                if (viewMatrixMap[i - 1][k][2] == eventIndex) {
                    viewMatrixMap[i][1][k - 3] = 1;

                    // Another event already placed in that column this hour, such as one starting
                    // at i that came earlier in eventsMap, is copied to the first other empty
                    // column; its old cell is overwritten just below.
                    if (viewMatrixMap[i][k][0] != 0) {
                        for (int l = 3; l < 6; l++) {
                            if (k != l) {
                                if (viewMatrixMap[i][l][0] == 0) {
                                    viewMatrixMap[i][l][0] = viewMatrixMap[i][k][0];
                                    viewMatrixMap[i][l][1] = viewMatrixMap[i][k][1];
                                    viewMatrixMap[i][l][2] = viewMatrixMap[i][k][2];
                                    break;
                                }
                            }
                        }
                    }

                    viewMatrixMap[i][k][0] = 2;
                    viewMatrixMap[i][k][1] = 0;
                    viewMatrixMap[i][k][2] = eventIndex;
                    break;
                }
            }
        }
        return viewMatrixMap;
    }

    /**
     * Closes an event that started before hour i and ends within it. It copies the previous row's
     * view count when that count is non-zero, writes a kind 3 cell in the event's column from the
     * previous row and adds the event to the exclude list. When the previous row's count is zero,
     * nothing is placed and the event stays open.
     */
    private int[][][] endLogic(int i, int eventIndex, int[][][] viewMatrixMap, int toTimeMinutes) throws NumberFormatException,
            IndexOutOfBoundsException {
        // end

        // ------- R P V C T B -------
        if (viewMatrixMap[i - 1][0][0] > 0) {
            viewMatrixMap[i][0][0] = viewMatrixMap[i - 1][0][0];
        }

        if (viewMatrixMap[i - 1][0][0] > 0) {
            for (int k = 3; k < 6; k++) {
                if (viewMatrixMap[i - 1][k][0] != 0) {
                    if (viewMatrixMap[i - 1][k][2] == eventIndex) {
                        // MOVE TO ANOTHER COL
                        if (viewMatrixMap[i][k][0] != 0) {
                            // Any cell already in the event's column is moved to the first empty
                            // column and its old cell cleared; because that column is occupied,
                            // the loop can never pick it.
                            for (int l = 3; l < 6; l++) {
                                if (viewMatrixMap[i][l][0] == 0) {
                                    viewMatrixMap[i][l][0] = viewMatrixMap[i][k][0];
                                    viewMatrixMap[i][k][0] = 0;
                                    viewMatrixMap[i][l][1] = viewMatrixMap[i][k][1];
                                    viewMatrixMap[i][k][1] = 0;
                                    viewMatrixMap[i][l][2] = viewMatrixMap[i][k][2];
                                    viewMatrixMap[i][k][2] = 0;
                                    break;
                                }
                            }
                        }

                        viewMatrixMap[i][1][k - 3] = 1;

                        viewMatrixMap[i][k][0] = 3;

                        // The end minute rounds up to a quarter: 1–15 gives 25, 16–30 gives 50,
                        // 31–45 gives 75 and 46–59 gives 100, so 11:15 gives 25. A minute of 0
                        // matches no range and the cell keeps the offset it already holds.
                        if (toTimeMinutes > 0 && toTimeMinutes <= 15) {
                            viewMatrixMap[i][k][1] = 25;
                        } else if (toTimeMinutes > 15 && toTimeMinutes <= 30) {
                            viewMatrixMap[i][k][1] = 50;
                        } else if (toTimeMinutes > 30 && toTimeMinutes <= 45) {
                            viewMatrixMap[i][k][1] = 75;
                        } else if (toTimeMinutes > 45 && toTimeMinutes <= 59) {
                            viewMatrixMap[i][k][1] = 100;
                        }

                        viewMatrixMap[i][k][2] = eventIndex;
                        // Closing the event out stops later hours from handling it again.
                        indexExcludeList.add(eventIndex);
                        break;
                    }
                }
            }
        }
        return viewMatrixMap;
    }

    // ------- R P V C T B -------
    private int[][][] changeThePast(int currentrow, boolean doesPreviousMatrixRowContainMidView, int midViewPosition,
                                    int indexAtMidViewPosition, int previousMatrixRowMidViewCount, int[][][] viewMatrixMap) throws NumberFormatException,
            IndexOutOfBoundsException {
        // Raises view counts when a new event enters row currentrow, unless the row already holds
        // 3. With no event running in from the previous row, only this row's count goes up. When
        // fewer than 3 run in, it walks up from the previous row to hour 0 and increments every
        // row whose cell at midViewPosition holds indexAtMidViewPosition, stopping at the first
        // such row already at 3, then increments this row. Example: event 5 runs 9:00–12:00 in
        // column 3, and event 7 starts at 10:30 and is handled after it; row 9 (count 1) and row
        // 10 (count 1) both become 2, so the earlier rows of event 5's block take on the shared
        // width.
        if (viewMatrixMap[currentrow][0][0] != 3) {
            if (doesPreviousMatrixRowContainMidView == false) {
                viewMatrixMap[currentrow][0][0]++;
            } else {
                if (previousMatrixRowMidViewCount < 3) {
                    for (int j = (currentrow - 1); j >= 0; j--) {
                        if (indexAtMidViewPosition != -1 && midViewPosition != 0) {
                            if (viewMatrixMap[j][midViewPosition][2] == indexAtMidViewPosition) {
                                if (viewMatrixMap[j][0][0] == 3) {
                                    break;
                                }
                                viewMatrixMap[j][0][0]++;
                            }
                        }
                    }
                    viewMatrixMap[currentrow][0][0]++;
                }
            }
        }
        return viewMatrixMap;
    }


    /**
     * Logs each event's parsed start hour and minute, end hour and minute and type, one verbose
     * line per eventsMap entry; a missing or malformed entry throws to renderViewMatrix's catch.
     */
    private void printListOfMyProgramsInLog(List<MyProgram> listPrograms) throws NullPointerException {
        int fromTimeHour, toTimeHour, toTimeMinutes
                , fromTimeMinutes;
        String type;
        String fromTime, toTime;
        for (int j = 0; j < eventsMap.size(); j++) {
            fromTime = listPrograms.get(eventsMap.get(j)).getFromDate();
            toTime = listPrograms.get(eventsMap.get(j)).getToDate();
            fromTimeHour = Integer.parseInt(fromTime.substring(11, 13));
            fromTimeMinutes = Integer.parseInt(fromTime.substring(14, 16));
            toTimeHour = Integer.parseInt(toTime.substring(11, 13));
            toTimeMinutes = Integer.parseInt(toTime.substring(14, 16));
            type = listPrograms.get(eventsMap.get(j)).getType();

            FNSLogger.v(TAG, "Index: " + j + "::: FromTimeHour: " + fromTimeHour + "::: FromTimeMinutes: " + fromTimeMinutes + "::: ToTimeHour: " + toTimeHour + "::: ToTimeMinutes: " + toTimeMinutes + "::: Type: " + type);
        }
    }

    /**
     * Same per-event log as the MyProgram version, for FNSProgram entries.
     */
    private void printListOfFNSProgramsInLog(List<FNSProgram> listPrograms) throws NullPointerException {
        int fromTimeHour, toTimeHour, toTimeMinutes
                , fromTimeMinutes;
        String type;
        String fromTime, toTime;
        for (int j = 0; j < eventsMap.size(); j++) {
            fromTime = listPrograms.get(eventsMap.get(j)).getFromDate();
            toTime = listPrograms.get(eventsMap.get(j)).getToDate();
            fromTimeHour = Integer.parseInt(fromTime.substring(11, 13));
            fromTimeMinutes = Integer.parseInt(fromTime.substring(14, 16));
            toTimeHour = Integer.parseInt(toTime.substring(11, 13));
            toTimeMinutes = Integer.parseInt(toTime.substring(14, 16));
            type = listPrograms.get(eventsMap.get(j)).getType();

            FNSLogger.v(TAG, "Index: " + j + "::: FromTimeHour: " + fromTimeHour + "::: FromTimeMinutes: " + fromTimeMinutes + "::: ToTimeHour: " + toTimeHour + "::: ToTimeMinutes: " + toTimeMinutes + "::: Type: " + type);
        }
    }

    /**
     * Returns a new list with the programs of the first facility in the shared MyPrograms data, or
     * an empty list when any link of that chain is null.
     */
    private List<MyProgram> getMyProgramsList() throws NullPointerException {
        List<MyProgram> listPrograms = new ArrayList<>();

        if (SharedInstance.getInstance() != null &&
                SharedInstance.getInstance().getMyProgramsData() != null &&
                SharedInstance.getInstance().getMyProgramsData().getFacility() != null &&
                SharedInstance.getInstance().getMyProgramsData().getFacility().get(0) !=
                        null) {
            listPrograms.addAll(((MyFacility) SharedInstance.getInstance().getMyProgramsData().getFacility().get
                    (0)).getPrograms());
        }

        return listPrograms;
    }

    /**
     * Picks FNSProgram data by fragmentNumber: 2 reads facility 0, 3 reads the facility at
     * facilityNumber, and any other value returns an empty list.
     */
    private List<FNSProgram> getFNSProgramsList() throws NullPointerException {
        List<FNSProgram> listPrograms = new ArrayList<>();

        if (fragmentNumber == 2) {
            if (SharedInstance.getInstance() != null &&
                    SharedInstance.getInstance().getFNSProgramsData() != null &&
                    SharedInstance.getInstance().getFNSProgramsData().getFacility() != null &&
                    SharedInstance.getInstance().getFNSProgramsData().getFacility().get(0) !=
                            null) {
                // first facility
                listPrograms.addAll(((FNSFacility) SharedInstance.getInstance().getFNSProgramsData()
                        .getFacility().get(0)).getPrograms());
            }
        } else if (fragmentNumber == 3) {
            if (SharedInstance.getInstance() != null &&
                    SharedInstance.getInstance().getFNSProgramsData() != null &&
                    SharedInstance.getInstance().getFNSProgramsData().getFacility() != null &&
                    SharedInstance.getInstance().getFNSProgramsData().getFacility().get
                            (facilityNumber) != null) {
                listPrograms.addAll(((FNSFacility) SharedInstance.getInstance().getFNSProgramsData()
                        .getFacility().get(facilityNumber)).getPrograms());
            }
        }
        return listPrograms;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        eventsMap = (List<Integer>) getArguments().getSerializable("CALENDAR_EVENTS");
        calendar_date = (Date) getArguments().getSerializable("CALENDAR_DATE");
        fragmentNumber = (int) getArguments().get("CALENDAR_FRAGMENT_NUMBER");
        facilityNumber = (int) getArguments().get("CALENDAR_FACILITY_NUMBER");

        return null;
    }

    /**
     * The host activity must implement OnFragmentInteractionListener, or attaching throws; the
     * activity is kept for onBackPressed.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _activity = getActivity();

        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Drops the date and selector state and, when a RefWatcher is available, asks LeakCanary to
     * watch this fragment so it reports the instance if it is not garbage collected.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.calendar_date = null;
        this.c = null;
        this.fragmentNumber = 0;
        this.facilityNumber = 0;

        RefWatcher refWatcher = FNSApplication.getRefWatcher(getContext());

        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    @Override
    public String getTagText() {
        return null;
    }

    /**
     * If the programs fragment in FNSActivity.fragmentList at mProgramsFragmentNo has child
     * back-stack entries, one is popped and true is returned to consume the press. Otherwise the
     * whole task moves to the background and false is returned.
     */
    @Override
    public boolean onBackPressed() {
        if (FNSActivity.fragmentList != null &&
                FNSActivity.fragmentList.size() > 0
                && FNSActivity.fragmentList.get(FNSActivity.mProgramsFragmentNo).getChildFragmentManager().
                getBackStackEntryCount() > 0) {
            FNSActivity.fragmentList.get(FNSActivity.mProgramsFragmentNo).getChildFragmentManager().popBackStack
                    ();
            return true;
        } else {
            if (_activity != null)
                _activity.moveTaskToBack(true);
            return false;
        }
    }

    /**
     * Passes the click to the attached host together with this fragment's parent fragment; nothing
     * happens once onDetach has cleared the listener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (mListener != null) {
            mListener.onDayViewFragmentInteraction(this.getParentFragment(), parent, view, pos, id);
        }
    }

    /**
     * Callback the host activity implements to receive day-row clicks.
     */
    @FunctionalInterface
    public interface OnFragmentInteractionListener {
        void onDayViewFragmentInteraction(Fragment parent, AdapterView<?> parent1, View view, int pos, long id);
    }
}
