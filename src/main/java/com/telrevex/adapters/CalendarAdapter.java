package com.telrevex.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.utils.DataTransferInterface;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 *  This is the Adapter for the Calendar day cells that populates the MonthView fragment's
 *  grid view with the days for the appropriate month, and can also set the blocks near the date
 *  depending on the number of different events occurring on that date.
 */
public class CalendarAdapter extends ArrayAdapter<Date> {

    //The TAG for the logger.
    private static final String TAG = "CalendarAdapter";
    //This is the callback interface
    private DataTransferInterface mDtInterface;
    //These are used for adapters that are for blocks of dates, and the listener uses these values.
    private int startDatePosition;
    private int endDatePosition;
    private int mDifferentDaySelected;
    //These are the objects passed on to the listener.
    private Fragment fragment;
    private int fragmentNumber;
    private int facilityNumber;
    //Boolean indicating whether today is in the active date range or not.
    private boolean bCurrentMonth;
    //The main Background context for this Adapter and the Layout Inflater
    private Context mContext;
    private LayoutInflater mInflater;
    //The listener for passing the selected day back to the context.
    private OnAdapterFragmentInteractionListener mListener;
    //The Events Map that will be used for showing the events on the dates of the month.
    private Map<String, Map<String, Map<String, Map<String, Map<String, List<Integer>>>>>> mEventsMap;
    /*
      This is the main listener for passing the data from the Calendar Adapter
      back to the context it was created with.
     */
    @FunctionalInterface
    public interface OnAdapterFragmentInteractionListener {
        // This is the implicit Listener for the Individual day cell. This is fired when the
        // day has been clicked to launch the events for the day.
        void onCalendarAdapterFragmentInteraction(int position, long itemId, Date date, List<Integer> eventsList,
                                                  Fragment fragment, int fragmentNumber, int facilityNumber);
    }

    //Constructor for the Calendar Adapter.
    public CalendarAdapter(Context context, List<Date> daysArrayList, int startDatePosition, int endDatePosition,
                           DataTransferInterface dtinterface,
                           Fragment fragment, int fragmentNumber, int facilityNumber) {

        super(context, R.layout.calendar_view_cell, daysArrayList);

        FNSLogger.i(TAG, "PROGRAMS_LOGGER_TAG: Calendar Adapter: " + "TimeStamp: " + System.currentTimeMillis());
        this.mContext = context;
        this.mDtInterface = dtinterface;
        this.startDatePosition = startDatePosition;
        this.endDatePosition = endDatePosition;
        this.fragment = fragment;
        this.mEventsMap = SharedInstance.getInstance().getEventsMap();
        this.fragmentNumber = fragmentNumber;
        this.facilityNumber = facilityNumber;
        this.bCurrentMonth = false;
        this.mDifferentDaySelected = -1;
        this.mListener = (OnAdapterFragmentInteractionListener) mContext;
        this.mInflater = LayoutInflater.from(context);
    }

    //This is the main function for the CalendarAdapter - to set a holder with the date, and
    //the different colors of circles based on the number of events on any given date.
    //This is also the place where the date / events is highlighted if the date is selected one.
    @Override
    @NonNull
    public View getView(final int position, View view, ViewGroup parent) {

        final Date date = getItem(position);
        int day = date.getDate();
        int month = date.getMonth();
        int year = date.getYear();

        // today
        Date today = new Date();

        //These are the various Views that are shown in each row/day for a month.
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.calendar_view_cell, parent, false);
            holder = new ViewHolder();

            holder.tvDate = (TextView) view.findViewById(R.id.tvDate);
            holder.tvEvent1 = (TextView) view.findViewById(R.id.tvEvent1);
            holder.tvEvent2 = (TextView) view.findViewById(R.id.tvEvent2);
            holder.tvEvent3 = (TextView) view.findViewById(R.id.tvEvent3);
            holder.llOverFlow = (LinearLayout) view.findViewById(R.id.llOverflow);
            holder.parentLinearLayout = (PercentLinearLayout) view.findViewById(R.id.parentLinearLayout);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tvDate.setBackgroundResource(0);
        holder.tvEvent1.setVisibility(View.INVISIBLE);
        holder.tvEvent2.setVisibility(View.INVISIBLE);
        holder.tvEvent3.setVisibility(View.INVISIBLE);
        holder.llOverFlow.setVisibility(View.INVISIBLE);

        if(mEventsMap != null && !mEventsMap.isEmpty()) {
            showEventsOnDay(holder, date);
        }

        if (position >= startDatePosition && position <= endDatePosition) {
            if ((mDifferentDaySelected == -1) && (day == today.getDate()) && (month == today.getMonth()) && (year == today.getYear())) {
                holder.tvDate.setBackgroundResource(R.drawable.circle_fill);
                holder.tvDate.setTextColor(Color.WHITE);
                mDifferentDaySelected = position;
                bCurrentMonth = true;
            } else {

                holder.tvDate.setTypeface(null, Typeface.NORMAL);
                holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.WeekTitle));
            }

        } else {
            holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.notCurrentMonth));
        }

        if (mDifferentDaySelected == position) {
            holder.tvDate.setBackgroundResource(R.drawable.circle_fill);
            holder.tvDate.setTextColor(Color.WHITE);
        }

        Utilities.setTypeface((TextView) holder.tvDate, mContext.getResources().getString(R.string.Lato_Regular), (Activity) mContext);

        mDtInterface.setValue(today.getDay(), bCurrentMonth);

        holder.tvDate.setText(String.valueOf(date.getDate()));
        holder.tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            FNSLogger.i("Test", Integer.toString(position));

                if(mListener != null){
                    notifyDataSetChanged();
                    mDifferentDaySelected = position;
                    List<Integer> eventsList = getEventsOnDay(date);
                    mListener.onCalendarAdapterFragmentInteraction(position, 0,
                            date, eventsList, fragment, fragmentNumber, facilityNumber);
                }
            }
        });
        return view;
    }

    /**
     * This is the method that will be used to show the Events on the date of the Month within the
     * Calendar view. This is called to appropriately set the circles on the specific date of the month.
     * @param holder
     * @param date
     */
    private void showEventsOnDay(ViewHolder holder, Date date){

        String day = String.valueOf(date.getDate());
        String month = String.valueOf(date.getMonth() + 1);
        String year = String.valueOf(date.getYear() + 1900);
        String facility = String.valueOf(facilityNumber);
        String programType;

        if(fragmentNumber == 1)
            programType = "MyProgram";
        else
            programType = "FNSProgram";

        if(mEventsMap.containsKey(programType)
           && mEventsMap.get(programType).containsKey(facility)
           && mEventsMap.get(programType).get(facility).containsKey(year)
           && mEventsMap.get(programType).get(facility).get(year).containsKey(month)
           && mEventsMap.get(programType).get(facility).get(year).get(month).containsKey(day)) {

            switch(mEventsMap.get(programType).get(facility).get(year).get(month).get(day).size()){
                case 1:
                    holder.tvEvent1.setVisibility(View.VISIBLE);
                  break;
                case 2:
                    holder.tvEvent1.setVisibility(View.VISIBLE);
                    holder.tvEvent2.setVisibility(View.VISIBLE);
                  break;
                case 3:
                    holder.tvEvent1.setVisibility(View.VISIBLE);
                    holder.tvEvent2.setVisibility(View.VISIBLE);
                    holder.tvEvent3.setVisibility(View.VISIBLE);
                  break;
                default:
                    holder.tvEvent1.setVisibility(View.VISIBLE);
                    holder.tvEvent2.setVisibility(View.VISIBLE);
                    holder.tvEvent3.setVisibility(View.VISIBLE);
                    holder.llOverFlow.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * This is the method that will get the List of integers stored in the events map
     * for the particular day, program type and facility.
     * @param date
     * @return
     */
    private List<Integer> getEventsOnDay(Date date){

        List<Integer> eventsList = new ArrayList<>();
        String day = String.valueOf(date.getDate());
        String month = String.valueOf(date.getMonth() + 1);
        String year = String.valueOf(date.getYear() + 1900);
        String facility = String.valueOf(facilityNumber);
        String programType;

        if(fragmentNumber == 1)
            programType = "MyProgram";
        else
            programType = "FNSProgram";

        if(mEventsMap != null
           && mEventsMap.containsKey(programType)
           && mEventsMap.get(programType).containsKey(facility)
           && mEventsMap.get(programType).get(facility).containsKey(year)
           && mEventsMap.get(programType).get(facility).get(year).containsKey(month)
           && mEventsMap.get(programType).get(facility).get(year).get(month).containsKey(day)) {

            eventsList.addAll(mEventsMap.get(programType).get(facility).get(year).get(month).get(day));
        }

        return eventsList;
    }

    public void changeActiveDateRange(int startDatePosition, int endDatePosition){
        this.startDatePosition = startDatePosition;
        this.endDatePosition = endDatePosition;
        this.mDifferentDaySelected = -1;
        this.bCurrentMonth = false;
    }

    //These are the Views that are shown on each day of the month.
    private class ViewHolder {
        private PercentLinearLayout parentLinearLayout;
        private TextView tvDate;
        private TextView tvEvent1;
        private TextView tvEvent2;
        private TextView tvEvent3;
        private LinearLayout llOverFlow;
    }
}
