/*
 * Builds the rows of a list in which each row shows a time label from timeList and, beside it, up
 * to three event cells whose shape and position come from a per-row int matrix supplied by the
 * caller. The constructor stores the inputs and looks up the programs of the first facility held
 * by SharedInstance. getView then inflates or recycles a row, hides every cell, and makes visible
 * only the cells the matrix selects, filling some of them with a program's type text. The matrix,
 * timeList and program list are read on every getView call, so the matrix needs at least as many
 * rows as timeList has entries.
 */
package com.telrevex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.models.MyFacility;
import com.telrevex.models.MyProgram;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;

import java.util.Date;
import java.util.List;

/**
 * A BaseAdapter whose item count and item identity are both just the row index. All row content is
 * worked out at draw time from the time list, the view matrix and the shared program list; the
 * adapter keeps no per-row data objects of its own.
 */
public class MyEventListAdapter extends BaseAdapter {
    /**
     * Used for inflation and resource lookup. It is also cast to Activity for every
     * Utilities.setTypeface call, so getView only works when an Activity was passed in; any other
     * Context throws a ClassCastException that the NullPointerException handler does not catch.
     */
    Context context;
    /**
     * Indexed as [row][slot][field]. Slot 0, field 0 holds the column count for the row: 1, 2 or
     * 3. Slots 3 to 5 each describe one cell: field 0 is the cell kind (0 for none, 1 to 4), field
     * 1 is a number that picks a view variant, and field 2 is an index into mListPrograms. For
     * example, a row with [0][0] = 1 and [3] = {1, 50, 2} shows tv50pStartLongFull with the type
     * of program 2.
     */
    int[][][] mViewMatrixMap;

    /**
     * One entry per list row. Its size is the adapter count, and each string is shown unchanged in
     * that row's time label.
     */
    List<String> timeList;
    List<Integer> eventsMap;
    Date calendarDate;
    int fragmentNumber;
    int facilityNumber;
    /**
     * Programs of the first facility in the shared data. It stays null when that data is missing,
     * and then any cell that needs a program type throws a NullPointerException, which getView
     * catches.
     */
    private List<MyProgram> mListPrograms;
    /**
     * Looked up once in the constructor so that getView can inflate rows without asking the system
     * service each time.
     */
    private LayoutInflater inflater = null;

    /**
     * Kept from the context so that getView can resolve the bold font name for each visible cell.
     */
    Resources resources;

    /**
     * Stores the references it is given without copying them, so later changes the caller makes to
     * timeList or the matrix show up the next time rows are drawn. A size change in timeList also
     * changes the count; the matrix then has to grow with it.
     */
    public MyEventListAdapter(Context context, List<String> timeList, List<Integer> eventsMap, Date calendarDate, int fragmentNumber, int facilityNumber, int[][][] myViewMatrixMap) {
        this.context = context;
        this.timeList = timeList;
        this.eventsMap = eventsMap;
        this.calendarDate = calendarDate;
        this.fragmentNumber = fragmentNumber;
        this.facilityNumber = facilityNumber;
        this.mViewMatrixMap = myViewMatrixMap;
        // The cast is needed because getSystemService returns Object. This runs once per adapter,
        // not once per row.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resources = context.getResources();

        // Each link of the chain is checked before the next call is made. An absent singleton,
        // missing program data, a null or empty facility list, or a null first facility therefore
        // leaves mListPrograms null instead of throwing during construction.
        if (SharedInstance.getInstance() != null && SharedInstance.getInstance().getMyProgramsData() != null && SharedInstance.getInstance().getMyProgramsData().getFacility() != null && !SharedInstance.getInstance().getMyProgramsData().getFacility().isEmpty() && SharedInstance.getInstance().getMyProgramsData().getFacility().get(0) != null) {
            // Only index 0 of the facility list is read. The cast assumes that element is a
            // MyFacility; any other type throws a ClassCastException here.
            mListPrograms = ((MyFacility) SharedInstance.getInstance().getMyProgramsData().getFacility().get(0)).getPrograms();
        }
    }

    /**
     * One row per time label. An empty timeList gives an empty list, so getView is never asked for
     * a row.
     */
    @Override
    public int getCount() {
        // Tying the count to timeList is what makes timeList.get(position) in getView stay in
        // range.
        return timeList.size();
    }

    /**
     * Returns the boxed position, not a data object, because a row's content lives in the matrix
     * and the time list rather than in an item collection.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * The position doubles as the id. Ids therefore identify a row only while the row order stays
     * the same.
     */
    @Override
    public long getItemId(int position) {
        // Widened from int to long with no other mapping, so position 7 gives id 7.
        return position;
    }

    /**
     * Gets or creates a row view, resets its cells, and then shows the cells named by
     * mViewMatrixMap[position]. The branch is chosen by the column count in slot 0. A count of 1
     * reads only slot 3 into the Full views. A count of 2 reads slots 3 and 4 into the Half1 and
     * Half2 views. A count of 3 reads slots 3, 4 and 5 into the Third1 to Third3 views. Any other
     * count leaves only the time label showing.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Filled in either branch of the recycle test below, before any cell is touched.
        Holder holder = null;

        // Only NullPointerException is caught. That covers a null mListPrograms and a view id
        // missing from the inflated layout. An out-of-range matrix row or program index, or a
        // failed Activity cast, still propagates to the list.
        try {
            // A null convertView means the list has no recycled row to offer. A new row is
            // inflated, and every cell is looked up once and kept in a holder.
            if (convertView == null) {
                // Inflated with no parent, so the row is not attached here; the list attaches the
                // view this method returns.
                convertView = inflater.inflate(R.layout.day_event_list_item, null);
                // The holder keeps the found TextViews, so a recycled row skips all the
                // findViewById calls below.
                holder = new Holder();

                // The time label is looked up first. The cells that follow come in ten shape
                // families (start-end, mid, and a start and an end family for each of 25, 50, 75
                // and 100). Each family has six cells, one per column position: Full, Half1,
                // Half2, Third1, Third2 and Third3. That gives sixty cells.
                holder.timeTv = (TextView) convertView.findViewById(R.id.eventTimeTv);
                holder.tvStartEndLongFull = (TextView) convertView.findViewById(R.id.tvStartEndLongFull);
                holder.tvStartEndLongHalf1 = (TextView) convertView.findViewById(R.id.tvStartEndLongHalf1);
                holder.tvStartEndLongHalf2 = (TextView) convertView.findViewById(R.id.tvStartEndLongHalf2);
                holder.tvStartEndLongThird1 = (TextView) convertView.findViewById(R.id.tvStartEndLongThird1);
                holder.tvStartEndLongThird2 = (TextView) convertView.findViewById(R.id.tvStartEndLongThird2);
                holder.tvStartEndLongThird3 = (TextView) convertView.findViewById(R.id.tvStartEndLongThird3);
                holder.tvMidLongFull = (TextView) convertView.findViewById(R.id.tvMidLongFull);
                holder.tvMidLongHalf1 = (TextView) convertView.findViewById(R.id.tvMidLongHalf1);
                holder.tvMidLongHalf2 = (TextView) convertView.findViewById(R.id.tvMidLongHalf2);
                holder.tvMidLongThird1 = (TextView) convertView.findViewById(R.id.tvMidLongThird1);
                holder.tvMidLongThird2 = (TextView) convertView.findViewById(R.id.tvMidLongThird2);
                holder.tvMidLongThird3 = (TextView) convertView.findViewById(R.id.tvMidLongThird3);
                holder.tv50pStartLongFull = (TextView) convertView.findViewById(R.id.tv50pStartLongFull);
                holder.tv50pStartLongHalf1 = (TextView) convertView.findViewById(R.id.tv50pStartLongHalf1);
                holder.tv50pStartLongHalf2 = (TextView) convertView.findViewById(R.id.tv50pStartLongHalf2);
                holder.tv50pStartLongThird1 = (TextView) convertView.findViewById(R.id.tv50pStartLongThird1);
                holder.tv50pStartLongThird2 = (TextView) convertView.findViewById(R.id.tv50pStartLongThird2);
                holder.tv50pStartLongThird3 = (TextView) convertView.findViewById(R.id.tv50pStartLongThird3);
                holder.tv50pEndLongFull = (TextView) convertView.findViewById(R.id.tv50pEndLongFull);
                holder.tv50pEndLongHalf1 = (TextView) convertView.findViewById(R.id.tv50pEndLongHalf1);
                holder.tv50pEndLongHalf2 = (TextView) convertView.findViewById(R.id.tv50pEndLongHalf2);
                holder.tv50pEndLongThird1 = (TextView) convertView.findViewById(R.id.tv50pEndLongThird1);
                holder.tv50pEndLongThird2 = (TextView) convertView.findViewById(R.id.tv50pEndLongThird2);
                holder.tv50pEndLongThird3 = (TextView) convertView.findViewById(R.id.tv50pEndLongThird3);
                holder.tv100pEndLongFull = (TextView) convertView.findViewById(R.id.tv100pEndLongFull);
                holder.tv100pEndLongHalf1 = (TextView) convertView.findViewById(R.id.tv100pEndLongHalf1);
                holder.tv100pEndLongHalf2 = (TextView) convertView.findViewById(R.id.tv100pEndLongHalf2);
                holder.tv100pEndLongThird1 = (TextView) convertView.findViewById(R.id.tv100pEndLongThird1);
                holder.tv100pEndLongThird2 = (TextView) convertView.findViewById(R.id.tv100pEndLongThird2);
                holder.tv100pEndLongThird3 = (TextView) convertView.findViewById(R.id.tv100pEndLongThird3);
                holder.tv100pStartLongFull = (TextView) convertView.findViewById(R.id.tv100pStartLongFull);
                holder.tv100pStartLongHalf1 = (TextView) convertView.findViewById(R.id.tv100pStartLongHalf1);
                holder.tv100pStartLongHalf2 = (TextView) convertView.findViewById(R.id.tv100pStartLongHalf2);
                holder.tv100pStartLongThird1 = (TextView) convertView.findViewById(R.id.tv100pStartLongThird1);
                holder.tv100pStartLongThird2 = (TextView) convertView.findViewById(R.id.tv100pStartLongThird2);
                holder.tv100pStartLongThird3 = (TextView) convertView.findViewById(R.id.tv100pStartLongThird3);
                holder.tv25pEndLongFull = (TextView) convertView.findViewById(R.id.tv25pEndLongFull);
                holder.tv25pEndLongHalf1 = (TextView) convertView.findViewById(R.id.tv25pEndLongHalf1);
                holder.tv25pEndLongHalf2 = (TextView) convertView.findViewById(R.id.tv25pEndLongHalf2);
                holder.tv25pEndLongThird1 = (TextView) convertView.findViewById(R.id.tv25pEndLongThird1);
                holder.tv25pEndLongThird2 = (TextView) convertView.findViewById(R.id.tv25pEndLongThird2);
                holder.tv25pEndLongThird3 = (TextView) convertView.findViewById(R.id.tv25pEndLongThird3);
                holder.tv25pStartLongFull = (TextView) convertView.findViewById(R.id.tv25pStartLongFull);
                holder.tv25pStartLongHalf1 = (TextView) convertView.findViewById(R.id.tv25pStartLongHalf1);
                holder.tv25pStartLongHalf2 = (TextView) convertView.findViewById(R.id.tv25pStartLongHalf2);
                holder.tv25pStartLongThird1 = (TextView) convertView.findViewById(R.id.tv25pStartLongThird1);
                holder.tv25pStartLongThird2 = (TextView) convertView.findViewById(R.id.tv25pStartLongThird2);
                holder.tv25pStartLongThird3 = (TextView) convertView.findViewById(R.id.tv25pStartLongThird3);
                holder.tv75pEndLongFull = (TextView) convertView.findViewById(R.id.tv75pEndLongFull);
                holder.tv75pEndLongHalf1 = (TextView) convertView.findViewById(R.id.tv75pEndLongHalf1);
                holder.tv75pEndLongHalf2 = (TextView) convertView.findViewById(R.id.tv75pEndLongHalf2);
                holder.tv75pEndLongThird1 = (TextView) convertView.findViewById(R.id.tv75pEndLongThird1);
                holder.tv75pEndLongThird2 = (TextView) convertView.findViewById(R.id.tv75pEndLongThird2);
                holder.tv75pEndLongThird3 = (TextView) convertView.findViewById(R.id.tv75pEndLongThird3);
                holder.tv75pStartLongFull = (TextView) convertView.findViewById(R.id.tv75pStartLongFull);
                holder.tv75pStartLongHalf1 = (TextView) convertView.findViewById(R.id.tv75pStartLongHalf1);
                holder.tv75pStartLongHalf2 = (TextView) convertView.findViewById(R.id.tv75pStartLongHalf2);
                holder.tv75pStartLongThird1 = (TextView) convertView.findViewById(R.id.tv75pStartLongThird1);
                holder.tv75pStartLongThird2 = (TextView) convertView.findViewById(R.id.tv75pStartLongThird2);
                holder.tv75pStartLongThird3 = (TextView) convertView.findViewById(R.id.tv75pStartLongThird3);
                // Storing the holder on the view is what lets the else branch recover it when this
                // same view comes back for another position.
                convertView.setTag(holder);
            } else {
                // A recycled row still shows whatever cells its previous position left visible.
                // The reset below clears them.
                holder = (Holder) convertView.getTag();
            }

            // Always in range, because getCount returns timeList.size().
            holder.timeTv.setText(timeList.get(position));
            // The regular font is applied on every call, for new and recycled rows alike, so the
            // label's font never depends on earlier state.
            Utilities.setTypeface(holder.timeTv, context.getResources().getString(R.string.Lato_Regular), (Activity) context);

            // Every one of the sixty cells is hidden first, so that only the cells chosen for this
            // position end up visible. Without this step, a recycled row would keep cells from the
            // row it showed before. INVISIBLE rather than GONE keeps each cell's space in the
            // layout, so the visible cells keep their places.
            holder.tvStartEndLongFull.setVisibility(View.INVISIBLE);
            holder.tvStartEndLongHalf1.setVisibility(View.INVISIBLE);
            holder.tvStartEndLongHalf2.setVisibility(View.INVISIBLE);
            holder.tvStartEndLongThird1.setVisibility(View.INVISIBLE);
            holder.tvStartEndLongThird2.setVisibility(View.INVISIBLE);
            holder.tvStartEndLongThird3.setVisibility(View.INVISIBLE);
            holder.tvMidLongFull.setVisibility(View.INVISIBLE);
            holder.tvMidLongHalf1.setVisibility(View.INVISIBLE);
            holder.tvMidLongHalf2.setVisibility(View.INVISIBLE);
            holder.tvMidLongThird1.setVisibility(View.INVISIBLE);
            holder.tvMidLongThird2.setVisibility(View.INVISIBLE);
            holder.tvMidLongThird3.setVisibility(View.INVISIBLE);
            holder.tv50pStartLongFull.setVisibility(View.INVISIBLE);
            holder.tv50pStartLongHalf1.setVisibility(View.INVISIBLE);
            holder.tv50pStartLongHalf2.setVisibility(View.INVISIBLE);
            holder.tv50pStartLongThird1.setVisibility(View.INVISIBLE);
            holder.tv50pStartLongThird2.setVisibility(View.INVISIBLE);
            holder.tv50pStartLongThird3.setVisibility(View.INVISIBLE);
            holder.tv50pEndLongFull.setVisibility(View.INVISIBLE);
            holder.tv50pEndLongHalf1.setVisibility(View.INVISIBLE);
            holder.tv50pEndLongHalf2.setVisibility(View.INVISIBLE);
            holder.tv50pEndLongThird1.setVisibility(View.INVISIBLE);
            holder.tv50pEndLongThird2.setVisibility(View.INVISIBLE);
            holder.tv50pEndLongThird3.setVisibility(View.INVISIBLE);
            holder.tv100pEndLongFull.setVisibility(View.INVISIBLE);
            holder.tv100pEndLongHalf1.setVisibility(View.INVISIBLE);
            holder.tv100pEndLongHalf2.setVisibility(View.INVISIBLE);
            holder.tv100pEndLongThird1.setVisibility(View.INVISIBLE);
            holder.tv100pEndLongThird2.setVisibility(View.INVISIBLE);
            holder.tv100pEndLongThird3.setVisibility(View.INVISIBLE);
            holder.tv100pStartLongFull.setVisibility(View.INVISIBLE);
            holder.tv100pStartLongHalf1.setVisibility(View.INVISIBLE);
            holder.tv100pStartLongHalf2.setVisibility(View.INVISIBLE);
            holder.tv100pStartLongThird1.setVisibility(View.INVISIBLE);
            holder.tv100pStartLongThird2.setVisibility(View.INVISIBLE);
            holder.tv100pStartLongThird3.setVisibility(View.INVISIBLE);
            holder.tv25pEndLongFull.setVisibility(View.INVISIBLE);
            holder.tv25pEndLongHalf1.setVisibility(View.INVISIBLE);
            holder.tv25pEndLongHalf2.setVisibility(View.INVISIBLE);
            holder.tv25pEndLongThird1.setVisibility(View.INVISIBLE);
            holder.tv25pEndLongThird2.setVisibility(View.INVISIBLE);
            holder.tv25pEndLongThird3.setVisibility(View.INVISIBLE);
            holder.tv25pStartLongFull.setVisibility(View.INVISIBLE);
            holder.tv25pStartLongHalf1.setVisibility(View.INVISIBLE);
            holder.tv25pStartLongHalf2.setVisibility(View.INVISIBLE);
            holder.tv25pStartLongThird1.setVisibility(View.INVISIBLE);
            holder.tv25pStartLongThird2.setVisibility(View.INVISIBLE);
            holder.tv25pStartLongThird3.setVisibility(View.INVISIBLE);
            holder.tv75pEndLongFull.setVisibility(View.INVISIBLE);
            holder.tv75pEndLongHalf1.setVisibility(View.INVISIBLE);
            holder.tv75pEndLongHalf2.setVisibility(View.INVISIBLE);
            holder.tv75pEndLongThird1.setVisibility(View.INVISIBLE);
            holder.tv75pEndLongThird2.setVisibility(View.INVISIBLE);
            holder.tv75pEndLongThird3.setVisibility(View.INVISIBLE);
            holder.tv75pStartLongFull.setVisibility(View.INVISIBLE);
            holder.tv75pStartLongHalf1.setVisibility(View.INVISIBLE);
            holder.tv75pStartLongHalf2.setVisibility(View.INVISIBLE);
            holder.tv75pStartLongThird1.setVisibility(View.INVISIBLE);
            holder.tv75pStartLongThird2.setVisibility(View.INVISIBLE);
            holder.tv75pStartLongThird3.setVisibility(View.INVISIBLE);

            // Slot 0, field 0 is the column count. A full-width row reads only slot 3 and never
            // looks at slots 4 and 5.
            if (mViewMatrixMap[position][0][0] == 1) {
                // Full width
                switch (mViewMatrixMap[position][3][0]) {
                    // Kind 1 uses field 1 to pick one of the start views. Value 0 maps to the 100p
                    // start view, and 25, 50 and 75 map to the view with the same number. Any
                    // other value leaves the cell hidden.
                    case 1:
                        // Unlike the end views under kind 3, the start views treat 0, not 100, as
                        // their selector for the 100p view.
                        if (mViewMatrixMap[position][3][1] == 0) {
                            holder.tv100pStartLongFull.setVisibility(View.VISIBLE);
                            // Field 2 indexes mListPrograms. A null list throws here after the
                            // cell was already made visible, and the handler at the end then skips
                            // every remaining step of getView.
                            holder.tv100pStartLongFull.setText(mListPrograms.get(mViewMatrixMap[position][3][2]).getType());
                            // An exception from the line above aborts the rest of getView, so this
                            // font and any later cells are skipped as well.
                            Utilities.setTypeface(holder.tv100pStartLongFull, resources.getString(R.string.Lato_Bold), (Activity) context);
                        } else if (mViewMatrixMap[position][3][1] == 50) {
                            // Same pattern with the 50p start view: show it, fill it with the type
                            // of the program at field 2, then apply the bold font.
                            holder.tv50pStartLongFull.setVisibility(View.VISIBLE);
                            holder.tv50pStartLongFull.setText(mListPrograms.get(mViewMatrixMap[position][3][2]).getType());
                            Utilities.setTypeface(holder.tv50pStartLongFull, resources.getString(R.string.Lato_Bold), (Activity) context);
                        } else if (mViewMatrixMap[position][3][1] == 25) {
                            holder.tv25pStartLongFull.setVisibility(View.VISIBLE);

                            Utilities.setTypeface(holder.tv25pStartLongFull, resources.getString(R.string.Lato_Bold), (Activity) context);
                        } else if (mViewMatrixMap[position][3][1] == 75) {
                            // Same pattern with the 75p start view, text taken from the program at
                            // field 2.
                            holder.tv75pStartLongFull.setVisibility(View.VISIBLE);
                            holder.tv75pStartLongFull.setText(mListPrograms.get(mViewMatrixMap[position][3][2]).getType());
                            Utilities.setTypeface(holder.tv75pStartLongFull, resources.getString(R.string.Lato_Bold), (Activity) context);
                        }
                        // Leaves the switch. Slots 4 and 5 are never read in the full-width
                        // branch, so nothing else is shown for this row.
                        break;
                    // Kind 2 has one mid view per column position, with no variant and no program
                    // text. Fields 1 and 2 are not read.
                    case 2:

                        holder.tvMidLongFull.setVisibility(View.VISIBLE);
                        Utilities.setTypeface(holder.tvMidLongFull, resources.getString(R.string.Lato_Bold), (Activity) context);
                        break;
                    // Kind 3 maps field 1 to the end views: 25, 50, 75 and 100 each select the
                    // view with the same number. There is no 0 case here, so 0 or any other value
                    // shows nothing. End views get no program text.
                    case 3:
                        if (mViewMatrixMap[position][3][1] == 100) {
                            // Only visibility and font change. The text stays whatever the layout
                            // or a previous use of this view left in it.
                            holder.tv100pEndLongFull.setVisibility(View.VISIBLE);
                            Utilities.setTypeface(holder.tv100pEndLongFull, resources.getString(R.string.Lato_Bold), (Activity) context);
                        } else if (mViewMatrixMap[position][3][1] == 50) {
                            holder.tv50pEndLongFull.setVisibility(View.VISIBLE);
                            Utilities.setTypeface(holder.tv50pEndLongFull, resources.getString(R.string.Lato_Bold), (Activity) context);
                        } else if (mViewMatrixMap[position][3][1] == 25) {
                            holder.tv25pEndLongFull.setVisibility(View.VISIBLE);
                            Utilities.setTypeface(holder.tv25pEndLongFull, resources.getString(R.string.Lato_Bold), (Activity) context);
                        } else if (mViewMatrixMap[position][3][1] == 75) {
                            holder.tv75pEndLongFull.setVisibility(View.VISIBLE);
                            Utilities.setTypeface(holder.tv75pEndLongFull, resources.getString(R.string.Lato_Bold), (Activity) context);
                        }
                        break;
                    // Kind 4 shows the start-end view whatever field 1 holds, and takes its text
                    // from the program at field 2.
                    case 4:
                        holder.tvStartEndLongFull.setVisibility(View.VISIBLE);
                        // Needs mListPrograms to be non-null and field 2 to be inside its bounds.
                        // A null list is caught at the end; a bad index is not.
                        holder.tvStartEndLongFull.setText(mListPrograms.get(mViewMatrixMap[position][3][2]).getType());
                        Utilities.setTypeface(holder.tvStartEndLongFull, resources.getString(R.string.Lato_Bold), (Activity) context);
                        break;
                }

            } else if (mViewMatrixMap[position][0][0] == 2) {
                // Half width
                for (int i = 3; i < 6; i++) {
                    // A kind of 0 marks an empty slot and is skipped. A nonzero kind outside 1 to
                    // 4 matches no case and is skipped too.
                    if (mViewMatrixMap[position][i][0] != 0) {
                        // The kind rules are the same as in the full-width branch, with i choosing
                        // the column: slot 3 goes to the Half1 views and slot 4 to the Half2
                        // views. In this two-column branch, slot 5 matches none of the i tests, so
                        // its values never reach a view. For example, slot 3 = {4, 0, 1} and slot
                        // 4 = {3, 50, 0} show tvStartEndLongHalf1 with the type of program 1 and
                        // tv50pEndLongHalf2 with no new text.
                        switch (mViewMatrixMap[position][i][0]) {
                            // Start cell in a half column. Field 1 picks the variant as before,
                            // and i picks Half1 or Half2.
                            case 1:
                                // Value 0 again selects the 100p start view.
                                if (mViewMatrixMap[position][i][1] == 0) {
                                    if (i == 3) {
                                        holder.tv100pStartLongHalf1.setVisibility(View.VISIBLE);
                                        // The text comes from this slot's own field 2, so the two
                                        // half columns can show different programs.
                                        holder.tv100pStartLongHalf1.setText(mListPrograms.get(mViewMatrixMap[position][i][2]).getType());
                                        Utilities.setTypeface(holder.tv100pStartLongHalf1, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 4) {
                                        holder.tv100pStartLongHalf2.setVisibility(View.VISIBLE);
                                        holder.tv100pStartLongHalf2.setText(mListPrograms.get(mViewMatrixMap[position][i][2]).getType());
                                        Utilities.setTypeface(holder.tv100pStartLongHalf2, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    }
                                } else if (mViewMatrixMap[position][i][1] == 50) {
                                    if (i == 3) {
                                        holder.tv50pStartLongHalf1.setVisibility(View.VISIBLE);
                                        holder.tv50pStartLongHalf1.setText(mListPrograms.get(mViewMatrixMap[position][i][2]).getType());
                                        Utilities.setTypeface(holder.tv50pStartLongHalf1, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 4) {
                                        holder.tv50pStartLongHalf2.setVisibility(View.VISIBLE);
                                        holder.tv50pStartLongHalf2.setText(mListPrograms.get(mViewMatrixMap[position][i][2]).getType());
                                        Utilities.setTypeface(holder.tv50pStartLongHalf2, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    }
                                } else if (mViewMatrixMap[position][i][1] == 25) {
                                    if (i == 3) {
                                        holder.tv25pStartLongHalf1.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv25pStartLongHalf1, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 4) {
                                        holder.tv25pStartLongHalf2.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv25pStartLongHalf2, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    }
                                } else if (mViewMatrixMap[position][i][1] == 75) {
                                    if (i == 3) {
                                        holder.tv75pStartLongHalf1.setVisibility(View.VISIBLE);
                                        holder.tv75pStartLongHalf1.setText(mListPrograms.get(mViewMatrixMap[position][i][2]).getType());
                                        Utilities.setTypeface(holder.tv75pStartLongHalf1, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 4) {
                                        holder.tv75pStartLongHalf2.setVisibility(View.VISIBLE);
                                        holder.tv75pStartLongHalf2.setText(mListPrograms.get(mViewMatrixMap[position][i][2]).getType());
                                        Utilities.setTypeface(holder.tv75pStartLongHalf2, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    }
                                }

                                // This break leaves only the switch, not the for loop, so the loop
                                // still goes on to the next slot.
                                break;

                            // Mid cell in a half column. Only the visibility and font change, and
                            // i alone decides which of the two views is used.
                            case 2:
                                // Slot 3 feeds the first half column.
                                if (i == 3) {
                                    holder.tvMidLongHalf1.setVisibility(View.VISIBLE);
                                    Utilities.setTypeface(holder.tvMidLongHalf1, resources.getString(R.string.Lato_Bold), (Activity) context);
                                } else if (i == 4) {
                                    holder.tvMidLongHalf2.setVisibility(View.VISIBLE);
                                    Utilities.setTypeface(holder.tvMidLongHalf2, resources.getString(R.string.Lato_Bold), (Activity) context);
                                }
                                break;
                            // End cell in a half column. Field 1 must be 25, 50, 75 or 100; any
                            // other value leaves both half end views hidden.
                            case 3:
                                // 100 selects the 100p end view for the column given by i.
                                if (mViewMatrixMap[position][i][1] == 100) {
                                    if (i == 3) {
                                        holder.tv100pEndLongHalf1.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv100pEndLongHalf1, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 4) {
                                        holder.tv100pEndLongHalf2.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv100pEndLongHalf2, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    }
                                } else if (mViewMatrixMap[position][i][1] == 50) {
                                    if (i == 3) {
                                        holder.tv50pEndLongHalf1.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv50pEndLongHalf1, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 4) {
                                        holder.tv50pEndLongHalf2.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv50pEndLongHalf2, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    }
                                } else if (mViewMatrixMap[position][i][1] == 25) {
                                    if (i == 3) {

                                        holder.tv25pEndLongHalf1.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv25pEndLongHalf1, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 4) {
                                        holder.tv25pEndLongHalf2.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv25pEndLongHalf2, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    }
                                } else if (mViewMatrixMap[position][i][1] == 75) {
                                    if (i == 3) {

                                        holder.tv75pEndLongHalf1.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv75pEndLongHalf1, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 4) {
                                        holder.tv75pEndLongHalf2.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv75pEndLongHalf2, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    }
                                }
                                break;
                            // Start-end cell in a half column, with its text taken from the
                            // program at this slot's field 2.
                            case 4:
                                // Slot 3 feeds the left start-end view and slot 4 the right one.
                                if (i == 3) {
                                    holder.tvStartEndLongHalf1.setVisibility(View.VISIBLE);
                                    // Reads field 2 of slot i, not of slot 3, so each column looks
                                    // up its own program.
                                    holder.tvStartEndLongHalf1.setText(mListPrograms.get(mViewMatrixMap[position][i][2]).getType());
                                    Utilities.setTypeface(holder.tvStartEndLongHalf1, resources.getString(R.string.Lato_Bold), (Activity) context);
                                } else if (i == 4) {
                                    holder.tvStartEndLongHalf2.setVisibility(View.VISIBLE);
                                    holder.tvStartEndLongHalf2.setText(mListPrograms.get(mViewMatrixMap[position][i][2]).getType());
                                    Utilities.setTypeface(holder.tvStartEndLongHalf2, resources.getString(R.string.Lato_Bold), (Activity) context);
                                }
                                break;
                        }
                    }
                }
            } else if (mViewMatrixMap[position][0][0] == 3) {
                // Third width

                for (int i = 3; i < 6; i++) {
                    // Empty slots are skipped as in the half-width branch. In this three-column
                    // branch, slots 3, 4 and 5 map to Third1, Third2 and Third3, so every slot the
                    // loop visits can show a cell. For example, slots {1, 0, 0}, {2, 0, 0} and {3,
                    // 100, 0} show tv100pStartLongThird1 with the type of program 0, then
                    // tvMidLongThird2, then tv100pEndLongThird3.
                    if (mViewMatrixMap[position][i][0] != 0) {
                        // The same four kinds as the other branches, each spread over three views
                        // instead of one or two.
                        switch (mViewMatrixMap[position][i][0]) {
                            // Start cell in a third column. Field 1 follows the same selector rule
                            // as the other widths: 0 gives the 100p view, and 25, 50 and 75 give
                            // the view with the same number.
                            case 1:
                                // 0 selects the 100p start views.
                                if (mViewMatrixMap[position][i][1] == 0) {
                                    if (i == 3) {
                                        holder.tv100pStartLongThird1.setVisibility(View.VISIBLE);
                                        holder.tv100pStartLongThird1.setText(mListPrograms.get(mViewMatrixMap[position][i][2]).getType());
                                        Utilities.setTypeface(holder.tv100pStartLongThird1, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 4) {
                                        holder.tv100pStartLongThird2.setVisibility(View.VISIBLE);
                                        holder.tv100pStartLongThird2.setText(mListPrograms.get(mViewMatrixMap[position][i][2]).getType());
                                        Utilities.setTypeface(holder.tv100pStartLongThird2, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 5) {
                                        holder.tv100pStartLongThird3.setVisibility(View.VISIBLE);
                                        holder.tv100pStartLongThird3.setText(mListPrograms.get(mViewMatrixMap[position][i][2]).getType());
                                        Utilities.setTypeface(holder.tv100pStartLongThird3, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    }
                                } else if (mViewMatrixMap[position][i][1] == 50) {
                                    if (i == 3) {
                                        holder.tv50pStartLongThird1.setVisibility(View.VISIBLE);
                                        holder.tv50pStartLongThird1.setText(mListPrograms.get(mViewMatrixMap[position][i][2]).getType());
                                        Utilities.setTypeface(holder.tv50pStartLongThird1, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 4) {
                                        holder.tv50pStartLongThird2.setVisibility(View.VISIBLE);
                                        holder.tv50pStartLongThird2.setText(mListPrograms.get(mViewMatrixMap[position][i][2]).getType());
                                        Utilities.setTypeface(holder.tv50pStartLongThird2, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 5) {
                                        holder.tv50pStartLongThird3.setVisibility(View.VISIBLE);
                                        holder.tv50pStartLongThird3.setText(mListPrograms.get(mViewMatrixMap[position][i][2]).getType());
                                        Utilities.setTypeface(holder.tv50pStartLongThird3, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    }
                                } else if (mViewMatrixMap[position][i][1] == 25) {
                                    if (i == 3) {
                                        holder.tv25pStartLongThird1.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv25pStartLongThird1, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 4) {
                                        holder.tv25pStartLongThird2.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv25pStartLongThird2, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 5) {
                                        holder.tv25pStartLongThird3.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv25pStartLongThird3, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    }
                                } else if (mViewMatrixMap[position][i][1] == 75) {
                                    if (i == 3) {
                                        holder.tv75pStartLongThird1.setVisibility(View.VISIBLE);
                                        holder.tv75pStartLongThird1.setText(mListPrograms.get(mViewMatrixMap[position][i][2]).getType());
                                        Utilities.setTypeface(holder.tv75pStartLongThird1, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 4) {
                                        holder.tv75pStartLongThird2.setVisibility(View.VISIBLE);
                                        holder.tv75pStartLongThird2.setText(mListPrograms.get(mViewMatrixMap[position][i][2]).getType());
                                        Utilities.setTypeface(holder.tv75pStartLongThird2, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 5) {
                                        holder.tv75pStartLongThird3.setVisibility(View.VISIBLE);
                                        holder.tv75pStartLongThird3.setText(mListPrograms.get(mViewMatrixMap[position][i][2]).getType());
                                        Utilities.setTypeface(holder.tv75pStartLongThird3, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    }
                                }
                                // Ends this slot only. The loop then moves on to slot i + 1 until
                                // i reaches 6.
                                break;
                            // Mid cell in a third column. No field other than the kind is read.
                            case 2:
                                if (i == 3) {
                                    holder.tvMidLongThird1.setVisibility(View.VISIBLE);
                                    Utilities.setTypeface(holder.tvMidLongThird1, resources.getString(R.string.Lato_Bold), (Activity) context);
                                } else if (i == 4) {
                                    holder.tvMidLongThird2.setVisibility(View.VISIBLE);
                                    Utilities.setTypeface(holder.tvMidLongThird2, resources.getString(R.string.Lato_Bold), (Activity) context);
                                } else if (i == 5) {
                                    holder.tvMidLongThird3.setVisibility(View.VISIBLE);
                                    Utilities.setTypeface(holder.tvMidLongThird3, resources.getString(R.string.Lato_Bold), (Activity) context);
                                }
                                break;
                            // End cell in a third column. It uses the same 25, 50, 75 and 100
                            // selectors as the other widths and sets no text.
                            case 3:
                                // 100 picks the 100p end views; there is no 0 case for end cells.
                                if (mViewMatrixMap[position][i][1] == 100) {
                                    if (i == 3) {
                                        holder.tv100pEndLongThird1.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv100pEndLongThird1, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 4) {
                                        holder.tv100pEndLongThird2.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv100pEndLongThird2, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 5) {
                                        holder.tv100pEndLongThird3.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv100pEndLongThird3, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    }
                                } else if (mViewMatrixMap[position][i][1] == 50) {
                                    if (i == 3) {
                                        holder.tv50pEndLongThird1.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv50pEndLongThird1, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 4) {
                                        holder.tv50pEndLongThird2.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv50pEndLongThird2, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 5) {
                                        holder.tv50pEndLongThird3.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv50pEndLongThird3, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    }
                                } else if (mViewMatrixMap[position][i][1] == 25) {
                                    if (i == 3) {
                                        holder.tv25pEndLongThird1.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv25pEndLongThird1, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 4) {
                                        holder.tv25pEndLongThird2.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv25pEndLongThird2, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 5) {
                                        holder.tv25pEndLongThird3.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv25pEndLongThird3, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    }
                                } else if (mViewMatrixMap[position][i][1] == 75) {
                                    if (i == 3) {

                                        holder.tv75pEndLongThird1.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv75pEndLongThird1, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 4) {
                                        holder.tv75pEndLongThird2.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv75pEndLongThird2, resources.getString(R.string.Lato_Bold), (Activity) context);
                                    } else if (i == 5) {
                                        holder.tv75pEndLongThird3.setVisibility(View.VISIBLE);
                                        Utilities.setTypeface(holder.tv75pEndLongThird3, resources.getString(R.string.Lato_Bold), (Activity) context);

                                    }
                                }
                                break;
                            // Start-end cell in a third column. Field 1 is not read, and field 2
                            // gives the program whose type is shown.
                            case 4:
                                if (i == 3) {
                                    holder.tvStartEndLongThird1.setVisibility(View.VISIBLE);
                                    // Like every program lookup in this method, it depends on
                                    // mListPrograms having been set by the constructor.
                                    holder.tvStartEndLongThird1.setText(mListPrograms.get(mViewMatrixMap[position][i][2]).getType());
                                    Utilities.setTypeface(holder.tvStartEndLongThird1, resources.getString(R.string.Lato_Bold), (Activity) context);
                                } else if (i == 4) {
                                    holder.tvStartEndLongThird2.setVisibility(View.VISIBLE);
                                    holder.tvStartEndLongThird2.setText(mListPrograms.get(mViewMatrixMap[position][i][2]).getType());
                                    Utilities.setTypeface(holder.tvStartEndLongThird2, resources.getString(R.string.Lato_Bold), (Activity) context);
                                } else if (i == 5) {
                                    holder.tvStartEndLongThird3.setVisibility(View.VISIBLE);
                                    holder.tvStartEndLongThird3.setText(mListPrograms.get(mViewMatrixMap[position][i][2]).getType());
                                    Utilities.setTypeface(holder.tvStartEndLongThird3, resources.getString(R.string.Lato_Bold), (Activity) context);
                                }
                                break;
                        }
                    }
                }
            }
        } catch (NullPointerException n) {
            // Logs the message under the shared tag, then falls through to return the partly
            // filled row so the list keeps drawing. Cells set before the failure stay as they were
            // set, and the cells after it stay hidden from the reset.
            FNSLogger.e(SharedInstance.getTag(), n.getMessage());
        }
        // Returns the same view whether it was inflated or recycled, so its holder tag stays with
        // it for the next reuse. The view is returned even when the handler above ran.
        return convertView;
    }

    /**
     * A plain field holder, one per inflated row and kept in that row's tag. It has no behaviour,
     * and only getView writes or reads its fields. As a non-static inner class, each instance also
     * keeps a reference to the adapter that created it.
     */
    private class Holder {
        /**
         * The time label. It is the only view whose text comes from timeList, and it is never
         * hidden by the reset.
         */
        TextView timeTv;

        /**
         * The remaining fields share one naming pattern: the shape family first, then Full, Half1
         * to Half2 or Third1 to Third3 for the column. getView picks the field by shape from the
         * slot's kind and field 1, and by column from the row's column count and the slot index.
         */
        TextView tvStartEndLongFull;
        TextView tvStartEndLongHalf1;
        TextView tvStartEndLongHalf2;
        TextView tvStartEndLongThird1;
        TextView tvStartEndLongThird2;
        TextView tvStartEndLongThird3;
        TextView tvMidLongFull;
        TextView tvMidLongHalf1;
        TextView tvMidLongHalf2;
        TextView tvMidLongThird1;
        TextView tvMidLongThird2;
        TextView tvMidLongThird3;
        /**
         * The 50p start family. Field 1 value 50 under kind 1 selects these views, and they get
         * program text.
         */
        TextView tv50pStartLongFull;
        TextView tv50pStartLongHalf1;
        TextView tv50pStartLongHalf2;
        TextView tv50pStartLongThird1;
        TextView tv50pStartLongThird2;
        TextView tv50pStartLongThird3;
        TextView tv50pEndLongFull;
        TextView tv50pEndLongHalf1;
        TextView tv50pEndLongHalf2;
        TextView tv50pEndLongThird1;
        TextView tv50pEndLongThird2;
        TextView tv50pEndLongThird3;
        TextView tv100pEndLongFull;
        TextView tv100pEndLongHalf1;
        TextView tv100pEndLongHalf2;
        TextView tv100pEndLongThird1;
        TextView tv100pEndLongThird2;
        TextView tv100pEndLongThird3;
        /**
         * The 100p start family. Under kind 1 it is selected by field 1 value 0, not 100.
         */
        TextView tv100pStartLongFull;
        TextView tv100pStartLongHalf1;
        TextView tv100pStartLongHalf2;
        TextView tv100pStartLongThird1;
        TextView tv100pStartLongThird2;
        TextView tv100pStartLongThird3;
        TextView tv25pEndLongFull;
        TextView tv25pEndLongHalf1;
        TextView tv25pEndLongHalf2;
        TextView tv25pEndLongThird1;
        TextView tv25pEndLongThird2;
        TextView tv25pEndLongThird3;
        TextView tv25pStartLongFull;
        TextView tv25pStartLongHalf1;
        TextView tv25pStartLongHalf2;
        TextView tv25pStartLongThird1;
        TextView tv25pStartLongThird2;
        TextView tv25pStartLongThird3;
        TextView tv75pEndLongFull;
        TextView tv75pEndLongHalf1;
        TextView tv75pEndLongHalf2;
        TextView tv75pEndLongThird1;
        TextView tv75pEndLongThird2;
        TextView tv75pEndLongThird3;
        TextView tv75pStartLongFull;
        TextView tv75pStartLongHalf1;
        TextView tv75pStartLongHalf2;
        TextView tv75pStartLongThird1;
        TextView tv75pStartLongThird2;
        TextView tv75pStartLongThird3;
    }
}
