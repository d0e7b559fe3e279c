/*
 * Shows the user's own programs in a calendar and reloads them when the month is swiped. onAttach
 * records the host activity, marks the screen source and keeps a static reference to the attached
 * instance; afterViews hides the activity's search view and asks the calendar to draw. A
 * ProgramSwipeEvents message cancels any fetch still in flight and starts getCalendarData on a
 * background thread. That method queries one calendar month and passes the outcome to
 * loadCalendarData on the UI thread. EventBus delivery happens only between onStart and onStop,
 * and onDetach clears the shared state again.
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

@EFragment(R.layout.fragment_programs)
public class MyProgramsFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Host activity captured in onAttach; afterViews casts it to FNSActivity_, so the host must be
     * that activity.
     */
    FragmentActivity _activity;

    /**
     * Host callback, required in onAttach and cleared in onDetach; item clicks are dropped while
     * it is null.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Static, so one value is shared by all instances: the most recently attached fragment.
     * onDetach clears it only when it still points at the detaching instance, so an older fragment
     * detaching later does not wipe a newer one.
     */
    private static Fragment mFragment;

    @Bean
    ProgramsEvents programsEvents;

    @ViewById(R.id.calendarView)
    FNSCalendarView fnsCalendarView;

    public MyProgramsFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the MyProgramsFragment_ subclass rather than this class, so that bean injection and
     * view binding apply.
     */
    public static MyProgramsFragment newInstance(int param1, String param2) {
        FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG: newInstance called : ");
        MyProgramsFragment fragment = new MyProgramsFragment_();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view, so the layout named in @EFragment is inflated by the subclass instead.
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _activity = getActivity();
        SharedInstance.getInstance().setFromScreen("FROM_PROGRAMS");
        if (getArguments() != null) {
            getArguments().getInt(ARG_PARAM1);
        }
        if(_activity!=null)
        {
            mFragment = this;
        }
        FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG: onAttach called : ");
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Fails at attach time when the host cannot receive item clicks.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @AfterViews
    void afterViews()
    {
        FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG: updateCalendar of CalendarView called : ");
        if(((FNSActivity_)_activity).searchView!=null && ((FNSActivity_)_activity).searchView.getVisibility() ==View.VISIBLE ){
            ((FNSActivity_)_activity).searchView.setVisibility(View.GONE);
        }

        // The static reference is null when no instance has attached since the last detach, and
        // then the calendar is not drawn.
        if(mFragment != null)
        {
            fnsCalendarView.updateCalendar(1,mFragment,0,false);
        }

    }


    /**
     * Runs on a background thread under the id my_prog_swipe, which onSwipe uses to cancel it.
     */
    @Background(id = "my_prog_swipe")
    void getCalendarData(int relativeMonth,int facilityCount,int fragmentNumber) {

        // The calendar is reloaded after a failed fetch too; only invalid arguments skip it
        boolean loadData = true;
        // Stays null when the fetch throws, and is still handed to loadCalendarData in that case.
        Constants.ProgramsEnum myProgramsEnum = null;
        try {
            try {
                // Locale.US keeps the formatted digits ASCII whatever the device locale is.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar cldr = Calendar.getInstance();
                // Example: with relativeMonth -1 on the 31st, when the previous month has 30 days,
                // add clamps the day to the 30th. Day 1 then becomes the start and
                // getActualMaximum (30) the end, so both dates fall in the previous month,
                // formatted as yyyy-MM-dd.
                cldr.add(Calendar.MONTH,relativeMonth);
                cldr.set(Calendar.DAY_OF_MONTH, 1);
                Date firstDate = cldr.getTime();
                cldr.set(Calendar.DAY_OF_MONTH, cldr.getActualMaximum(Calendar.DAY_OF_MONTH));
                Date lastDate = cldr.getTime();
                FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG: Programs MY Data Fetch From Server: First Date: "+firstDate.toString() +"Last Date: "+lastDate.toString() + " -START : ");

                myProgramsEnum = programsEvents.getMyPrograms(df.format(firstDate) ,df.format(lastDate),"MyProgram",relativeMonth);
            } catch (NumberFormatException | HeadersNullException | DataNullException e) {
                FNSLogger.e(SharedInstance.getTag(),e.getMessage());
            } catch (NoNetConnectionException ex) {
                // Only fragment number 1 warns the user about the missing connection; other
                // callers just log it.
                if (fragmentNumber == 1) {
                    showAlertDialog();
                }
                FNSLogger.e(SharedInstance.getTag(),ex.getMessage());
            }
            catch(IllegalArgumentException iex) {
                // Any other IllegalArgumentException suppresses the UI update in finally.
                loadData = false;
            }
            finally {
                if(loadData) {
                    loadCalendarData(myProgramsEnum,facilityCount,fragmentNumber);
                }
            }
        } catch (NullPointerException npe) {
            FNSLogger.e(SharedInstance.getTag(),npe.getMessage());
        }
    }

    /**
     * Posted to the UI thread under my_prog_loadData so that a later swipe can cancel an update
     * that has not run yet.
     */
    @UiThread(id = "my_prog_loadData")
    void loadCalendarData( Constants.ProgramsEnum myProgramsEnum,int facilityCount,int fragmentNumber)
    {
        try {
            // With a null result the toString call throws and the catch below logs it, so the
            // calendar is not reinitialised; any value other than SUCCESS also leaves it
            // unchanged.
            FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG: Programs MY/FNS Data Fetch Response Received : TimeStamp: my programs response-" + myProgramsEnum.toString() );
            if (myProgramsEnum == Constants.ProgramsEnum.SUCCESS) {
                fnsCalendarView.initEvents(false,1,0,true);
            }
        }
        catch(NullPointerException npe)
        {
            FNSLogger.e(SharedInstance.getTag(),npe.getMessage());
        }
    }

    @Subscribe
    public void onSwipe(ProgramSwipeEvents programSwipeEvents)
    {
        //Cancel the tasks and do a load list. A new task should be started
        BackgroundExecutor.cancelAll("my_prog_swipe",true);
        UiThreadExecutor.cancelAll("my_prog_loadData");
        // Every swipe cancels the pending work, but only fragment number 1 starts a new fetch.
        if(programSwipeEvents.getFragmentNumber() == 1) {
            getCalendarData(programSwipeEvents.getRelativeMonth(),programSwipeEvents.getFacilityCount(),programSwipeEvents.getFragmentNumber());
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limit both subscriber methods to the
        // started state; EventBus rejects registering the same subscriber twice, so the two calls
        // must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    /**
     * REUSE runs the dialog inline when already on the UI thread and posts it otherwise, so
     * getCalendarData can call it from its background thread.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog()
    {
        Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.internet_unavailable_msg));
    }

    @Subscribe
    public void handleDataFetchResponse(ProgramDataFetchEvents programDataFetchEvents)
    {
        // Same calendar reinitialisation as loadCalendarData, triggered here by a SUCCESS status
        // carried on the event.
        if(programDataFetchEvents.getStatus().equals("SUCCESS"))
        {
            fnsCalendarView.initEvents(false,1,0,true);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        SharedInstance.getInstance().setFromScreen(null);
        FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG: onDetach called : ");
        mListener = null;
        if (mFragment == this) {
            mFragment = null;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the destroyed instance to LeakCanary, which reports it if it is still reachable
        // later; this is skipped when no watcher is available.
        RefWatcher refWatcher = FNSApplication.getRefWatcher(getContext());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    public void refreshList() {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        if (mListener != null) {
            FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG: item clicked : ");
            // Forwards the parent fragment rather than this one, together with the raw adapter
            // arguments.
            mListener.onMyProgramFragmentInteraction(getParentFragment(), adapterView, view, i, l);
        }
    }

    /**
     * The host context must implement this, which onAttach enforces.
     */
    @FunctionalInterface
    public interface OnFragmentInteractionListener {
        void onMyProgramFragmentInteraction(Fragment fragment, AdapterView<?> adapterView, View view, int i, long l);
    }
}
