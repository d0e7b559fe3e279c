/*
 * Shows one facility's program calendar inside a set of fragments held by the hosting
 * FNSActivity_. Here counter, read from the arguments, is both this fragment's slot in the
 * activity's fragmentArray and the facility count that events must match. On attach the fragment
 * inserts itself into that list and records the screen source; once views are bound it hides the
 * activity's search view and draws the calendar. Swipe events, received only between onStart and
 * onStop, start a background fetch of the swiped month, whose result is passed to the UI thread to
 * reload calendar events.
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
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_fnsfacility_programs)
public class FNSFacilityProgramsFragment extends Fragment implements AdapterView.OnItemClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Position of this fragment among the facility fragments, taken from ARG_PARAM1; it is the
     * insert index in fragmentArray and the value that incoming events' facility count must equal.
     */
    int counter = 0;


    @ViewById(R.id.calendarView)
    FNSCalendarView fnsCalendarView;

    /**
     * Host activity cast in onAttach and cleared in onDetach, so item clicks after detach are
     * dropped.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Cached in onAttach and cast to FNSActivity_ everywhere, so every method that uses it assumes
     * that host type.
     */
    FragmentActivity _activity;
    @Bean
    ProgramsEvents programsEvents;

    public FNSFacilityProgramsFragment() {
        // Required empty public constructor
    }

    public static FNSFacilityProgramsFragment newInstance(int param1, String param2) {
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG:___________ newInstance called : ");
        // Instantiates the FNSFacilityProgramsFragment_ subclass, so the @ViewById and @Bean
        // fields are filled and the layout is inflated; a plain instance of this class would leave
        // fnsCalendarView and programsEvents null.
        FNSFacilityProgramsFragment fragment = new FNSFacilityProgramsFragment_();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning null leaves view creation to the @EFragment handling, which inflates the
        // layout named in the annotation when no view is supplied; counter is re-read here because
        // onAttach may run on a recreated instance.
        if (getArguments() != null) {
            counter = getArguments().getInt(ARG_PARAM1);
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _activity = getActivity();
        SharedInstance.getInstance().setFromScreen("FROM_PROGRAMS");
        if (getArguments() != null) {
            counter = getArguments().getInt(ARG_PARAM1);
        }
        // Math.min keeps the insert index within bounds: with counter 5 and a list of size 2, the
        // fragment is added at index 2, the end, so List.add does not throw
        // IndexOutOfBoundsException.
        if (_activity != null) ((FNSActivity_) _activity).fragmentArray.add(Math.min(counter, ((FNSActivity_) _activity).fragmentArray.size()), this);
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: onAttach called : ");

        // The host type is enforced at attach time, so a wrong host fails immediately rather than
        // on the first item click.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @AfterViews
    void afterViews() {
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: updateCalendar of CalendarView called : ");
        if (((FNSActivity_) _activity).searchView != null && ((FNSActivity_) _activity).searchView.getVisibility() == View.VISIBLE) {
            ((FNSActivity_) _activity).searchView.setVisibility(View.GONE);
        }

        if(((FNSActivity_) _activity).fragmentArray != null && ! ((FNSActivity_) _activity).fragmentArray.isEmpty()){
            // Reads fragmentArray at index counter; the literal 3 is the same value that onSwipe
            // requires as the event's fragment number.
            fnsCalendarView.updateCalendar(3, ((FNSActivity_) _activity).fragmentArray.get(counter), counter, false);
        }

    }

    /**
     * Runs off the UI thread under the id fns_facility_prog_swipe. The inner try handles the fetch
     * failures, and its finally always forwards the result, which is null after any of those
     * exceptions. The outer catch covers a NullPointerException from either step.
     */
    @Background(id = "fns_facility_prog_swipe")
    void getCalendarData(int relativeMonthFromCurrentMonth, int facilityCount, int fragmentNumber) {
        Constants.ProgramsEnum ownerFnsProgramsEnum = null;
        try {
            try {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar current = Calendar.getInstance();
                Date firstDate;

                // The month is shifted before the day is set to 1, so getActualMaximum then reads
                // the target month. For example, an offset of 1 from a 31-day month into a 30-day
                // month gives the range day 1 to day 30 of that next month, both formatted as
                // yyyy-MM-dd.
                current.add(Calendar.MONTH, relativeMonthFromCurrentMonth);
                current.set(Calendar.DATE, 1);
                firstDate = current.getTime();
                current.set(Calendar.DATE, current.getActualMaximum(Calendar.DATE));
                Date lastDate = current.getTime();
                FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: Programs Owner Data Fetch From Server: First Date: " + firstDate.toString() + "Last Date: " + lastDate.toString() + " -START : ");
                ownerFnsProgramsEnum = programsEvents.getFNSPrograms(df.format(firstDate), df.format(lastDate), "FNSProgram", relativeMonthFromCurrentMonth);
            } catch (NumberFormatException | HeadersNullException | DataNullException ex) {
                FNSLogger.e(SharedInstance.getTag(), ex.getMessage());
            } catch (NoNetConnectionException ex) {
                // The dialog is shown only for the instance the swipe was meant for, using the
                // same test as onSwipe, so other facility fragments stay silent.
                if (fragmentNumber == 3 && facilityCount == counter) {
                    showAlertDialog();
                }
                FNSLogger.e(SharedInstance.getTag(), ex.getMessage());
            } finally {
                loadCalendarData(ownerFnsProgramsEnum, facilityCount, fragmentNumber);
            }
        } catch (NullPointerException ex) {
            FNSLogger.e(SharedInstance.getTag(), ex.getMessage());
        }
    }

    /**
     * Runs on the UI thread because it touches the calendar view. A null enum makes toString
     * throw, which the catch logs, so the calendar is reloaded only on SUCCESS.
     */
    @UiThread(id = "fns_facility_prog_loadData")
    void loadCalendarData(Constants.ProgramsEnum ownerFnsProgramsEnum, int facilityCount, int fragmentNumber) {
        try {
            FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: Programs Owner Data Fetch Response Received : " + ownerFnsProgramsEnum.toString());
            if (ownerFnsProgramsEnum == Constants.ProgramsEnum.SUCCESS) {
                fnsCalendarView.initEvents(false, 3, counter, true);
            }
        } catch (NullPointerException ex) {
            FNSLogger.e(SharedInstance.getTag(), ex.getMessage());
        }
    }

    @Subscribe
    public void onSwipe(ProgramSwipeEvents programSwipeEvents) {
        // Every registered facility fragment receives each swipe; only the one whose counter
        // equals the event's facility count, on fragment number 3, fetches data.
        if (programSwipeEvents.getFragmentNumber() == 3 && programSwipeEvents.getFacilityCount() == counter) {
            getCalendarData(programSwipeEvents.getRelativeMonth(), programSwipeEvents.getFacilityCount(), programSwipeEvents.getFragmentNumber());
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so the bus is never asked to register
        // this subscriber twice, which EventBus rejects.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void refreshList() {
    }

    /**
     * REUSE runs the dialog immediately when already on the UI thread and posts it otherwise, as
     * happens when it is called from getCalendarData.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog() {
        Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.internet_unavailable_msg));
    }

    @Subscribe
    public void handleDataFetchResponse(ProgramDataFetchEvents programDataFetchEvents) {
        // Reloads the calendar events only for the exact status string SUCCESS.
        if (programDataFetchEvents.getStatus().equals("SUCCESS")) {
            fnsCalendarView.initEvents(false, 3, counter, true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the marker that onAttach set to FROM_PROGRAMS.
        SharedInstance.getInstance().setFromScreen(null);
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: onDetach called : ");
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LeakCanary then checks that this destroyed fragment is garbage collected; the watcher
        // may be null, in which case the check is skipped.
        RefWatcher refWatcher = FNSApplication.getRefWatcher(getContext());
        if (refWatcher != null) refWatcher.watch(this);
    }




    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (mListener != null) {
            FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: item clicked : ");
            // Passes getParentFragment rather than this, so the host receives the containing
            // fragment, or null when this fragment sits directly in the activity.
            mListener.onFNSFacilityProgramsFragmentInteraction(getParentFragment(), parent, view, position, id);
        }

    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    @FunctionalInterface
    public interface OnFragmentInteractionListener {
        void onFNSFacilityProgramsFragmentInteraction(Fragment fragment, AdapterView<?> parent, View view, int position, long id);
    }
}
