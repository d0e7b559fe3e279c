/*
 * Shows a month calendar of programs inside the FNSActivity_ host and reloads it when a swipe
 * event selects another month. The host's fragmentArray and searchView are shared with this
 * fragment, and the SharedInstance "from screen" value is set on attach and cleared on detach.
 * Swipe and fetch events arrive through EventBus, but only between onStart and onStop. A swipe
 * starts getCalendarData on a background thread, which asks ProgramsEvents for that month's range
 * and then hands the result to loadCalendarData on the UI thread to redraw the calendar.
 */
package com.telrevex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.appevents.ProgramDataFetchEvents;
import com.telrevex.appevents.ProgramSwipeEvents;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.ProgramsEvents;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSCalendarView;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.squareup.leakcanary.RefWatcher;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link FNSProgramsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@EFragment(R.layout.fragment_fnsprograms)
public class FNSProgramsFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "FNSProgramFragment";
    /**
     * Set in onAttach from the host context and cleared in onDetach, so onItemClick does nothing
     * after detach.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Host activity captured in onAttach; afterViews and showAlertDialog cast or use it without a
     * null check, so they rely on onAttach having run first.
     */
    FragmentActivity _activity;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FNSProgramsFragment_.
     */
    public static FNSProgramsFragment newInstance(int param1, String param2) {
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: newInstance called : ");
        // Creates the FNSProgramsFragment_ subclass rather than this class, so the annotated
        // views, beans and thread hops are wired in.
        FNSProgramsFragment fragment = new FNSProgramsFragment_();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
    public FNSProgramsFragment() {
        // Required empty public constructor
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _activity = getActivity();
        SharedInstance.getInstance().setFromScreen("FROM_PROGRAMS");
        if (getArguments() != null) {
            getArguments().getInt(ARG_PARAM1);
        }
        // The fragment joins the host's fragmentArray before the listener check below, so it is
        // already in that list if the check throws.
        if(_activity!=null){
            ((FNSActivity_)_activity).fragmentArray.add(this);
        }
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: onAttach called : ");
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @AfterViews
    void afterViews(){
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: updateCalendar of CalendarView called : ");
        // Hides the host's search view while the programs calendar is shown.
        if(((FNSActivity_)_activity).searchView!=null && ((FNSActivity_)_activity).searchView.getVisibility()== View.VISIBLE){
            ((FNSActivity_)_activity).searchView.setVisibility(View.GONE);
        }
        // Passes the first fragment in the host's list, which is not necessarily this one; the
        // check avoids get(0) on an empty list.
        if(((FNSActivity_)_activity).fragmentArray!=null && !((FNSActivity_)_activity).fragmentArray.isEmpty()) {
            fnsCalendarView.updateCalendar(2, ((FNSActivity_) _activity).fragmentArray.get(0), 0,false);
        }
    }
    @ViewById(R.id.calendarView)
    FNSCalendarView fnsCalendarView;
    @Bean
    ProgramsEvents programsEvents;
    /**
     * The "fns_prog_swipe" id lets onSwipe cancel this task when a newer swipe arrives.
     */
    @Background(id = "fns_prog_swipe")
    void getCalendarData(int relativeMonthFromCurrentMonth, int facilityCount, int fragmentNumber){
        boolean status = true;
        Constants.ProgramsEnum programsEnum = null;
        try {
            try {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar calendar = Calendar.getInstance();
                // Moves from today by the given number of months, then pins the first and last day
                // of that month. Example: today in March with -1 gives the 1st through the 28th or
                // 29th of February, formatted as yyyy-MM-dd.
                calendar.add(Calendar.MONTH, relativeMonthFromCurrentMonth);
                calendar.set(Calendar.DATE, 1);
                Date firstDate=calendar.getTime();
                calendar.set(Calendar.DATE,  calendar.getActualMaximum(Calendar.DATE));
                Date lastDate = calendar.getTime();
                FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG: Programs Owner Data Fetch From Server: First Date: "+firstDate.toString()+ "Last Date: "+lastDate.toString() +" -START : ");
                programsEnum = programsEvents.getFNSPrograms(df.format(firstDate), df.format(lastDate), "FNSProgram", relativeMonthFromCurrentMonth);
            } catch (NumberFormatException|HeadersNullException|DataNullException e) {
                FNSLogger.e(SharedInstance.getTag(),e.getMessage());
            } catch (NoNetConnectionException e) {
                // Only fragment number 2 shows the no-network dialog.
                if(fragmentNumber==2) {
                    showAlertDialog();
                }
                FNSLogger.e(SharedInstance.getTag(),e.getMessage());
            } catch(IllegalArgumentException e){
                // Only this case skips loadCalendarData. In the other caught cases programsEnum
                // stays null and the result is still handed on.
                status = false;
            } finally {
                if (status) loadCalendarData(programsEnum, facilityCount, fragmentNumber);
            }
        } catch (NullPointerException e){
            FNSLogger.e(SharedInstance.getTag(),e.getMessage());
        }
    }

    /**
     * Runs on the UI thread under the id "fns_prog_loadData", which onSwipe uses to drop pending
     * loads.
     */
    @UiThread(id = "fns_prog_loadData")
    void loadCalendarData(Constants.ProgramsEnum programsEnum, int facilityCount, int fragmentNumber){
        try {
            // With a null programsEnum, toString throws and the catch below logs it, so the
            // calendar is not redrawn.
            FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG: Programs FNS Data Fetch Response Received : TimeStamp: fns programs response-"+programsEnum.toString());
            if(programsEnum==Constants.ProgramsEnum.SUCCESS) {
                fnsCalendarView.initEvents(false, 2, 0, true);
            }
        }catch(NullPointerException e){
            FNSLogger.e(SharedInstance.getTag(),e.getMessage());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes the two @Subscribe handlers only while the fragment is started; onStop
        // removes the registration so the pair stays balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    /**
     * REUSE runs the dialog at once on the UI thread; a call from the background fetch is posted
     * to it instead.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog() {
        Utilities.showAlertDialog(_activity, "",_activity.getResources().getString(R.string.internet_unavailable_msg));
    }

    @Subscribe
    public void handleDataFetchResponse(ProgramDataFetchEvents dataFetchEvent){
        // Same redraw as loadCalendarData, but triggered by a ProgramDataFetchEvents status of
        // "SUCCESS".
        if(dataFetchEvent.getStatus().equals("SUCCESS")){
            fnsCalendarView.initEvents(false, 2, 0, true);
        }
    }
    @Subscribe
    public void onSwipe(ProgramSwipeEvents programSwipeEvents){
        // Cancels a running month fetch (interrupting it) and any queued UI load, so only the
        // latest swipe's month is drawn.
        BackgroundExecutor.cancelAll("fns_prog_swipe", true);
        UiThreadExecutor.cancelAll("fns_prog_loadData");
        if(programSwipeEvents.getFragmentNumber()== 2) {
            getCalendarData(programSwipeEvents.getRelativeMonth(), programSwipeEvents.getFacilityCount(), programSwipeEvents.getFragmentNumber());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        SharedInstance.getInstance().setFromScreen(null);
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: onDetach called : ");
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the destroyed fragment to LeakCanary, which reports it if it is not garbage
        // collected; this is skipped when no watcher is available.
        RefWatcher refWatcher = FNSApplication.getRefWatcher(getContext());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    public void refreshList() {

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    @FunctionalInterface
    public interface OnFragmentInteractionListener {
        void onFNSProgramsFragmentInteraction(Fragment fragment, AdapterView<?> parent, View view, int position, long id);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mListener != null) {
                FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: item clicked : ");
                // Reports the parent fragment, not this one, along with the clicked adapter view
                // and position.
                mListener.onFNSProgramsFragmentInteraction(getParentFragment(), parent, view, position, id);
            }
    }
}
