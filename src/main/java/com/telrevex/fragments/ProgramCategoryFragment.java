/*
 * Shows program data as tabs over a view pager, and picks the tab set and pager adapter from the
 * logged-in role name. A role of OWNER or MARKETING gets one tab per cached facility; any other
 * role gets fixed My Programs and FNS Programs tabs. On first resume the fragment builds the
 * pager, and if nothing is cached it loads data from the server on a background thread, or from
 * the local database when offline. Results return on the UI thread, which posts a
 * ProgramDataFetchEvents success event or shows an alert. A flag on the host FNSActivity_ stops
 * two fetches overlapping, and the loading and tab-switch dialogs are tracked separately.
 */
package com.telrevex.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.adapters.FNSOwnerProgramViewPager;
import com.telrevex.adapters.FNSProgramViewPager;
import com.telrevex.appevents.ProgramDataFetchEvents;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.ProgramsEvents;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.FNSFacility;
import com.telrevex.ui.NonSwipeableViewPager;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSCalendarView;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;
import com.telrevex.utils.Utilities;
import com.squareup.leakcanary.RefWatcher;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.converter.HttpMessageConversionException;

/**
 *FNSPrograms category fragment
 *Extends Fragment
 */

@EFragment(R.layout.fragment_program_category)
public class ProgramCategoryFragment extends Fragment {

    /**
     * Tab strip filled by initializeViewPager; a tab's position is also the page index used by
     * publishResult.
     */
    @ViewById(R.id.program_category_tabs)
    TabLayout program_category_tabs;

    /**
     * Pager whose current page follows tab selections through publishResult; its page listener
     * moves the tab indicator back in step.
     */
    @ViewById(R.id.program_category_viewpager)
    NonSwipeableViewPager program_category_viewpager;

    /**
     * Loading label, hidden as soon as either adapter is attached.
     */
    @ViewById(R.id.loading)
    TextView tvLoading;

    /**
     * Adapter for roles other than OWNER and MARKETING. onResume treats "both adapters null" as
     * "pager not built yet".
     */
    FNSProgramViewPager fnsProgramViewPagerAdapter = null;
    /**
     * Adapter for OWNER and MARKETING roles; its page count equals the number of facility tabs.
     */
    FNSOwnerProgramViewPager fnsOwnerProgramViewPager = null;

    /**
     * Argument keys written by newInstance; nothing shown here reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Role name cached by initializeViewPager; publishResult uses it to pick the adapter, and
     * onDestroy clears it.
     */
    private String user=null;
    /**
     * progressDialog covers tab switches and mProgressDialog covers data loading. Each is created
     * lazily and set to null on dismiss, so the next show builds a new one.
     */
    private ProgressDialog progressDialog, mProgressDialog;

    /**
     * Host activity captured in onAttach. The code casts it to FNSActivity_ to read and write
     * programsOngoingServerCall, so the host must be that class.
     */
    FragmentActivity _activity;

    /**
     * Preferences passed to the session-expired dialog; setSharedPrefs can replace the injected
     * instance.
     */
    @Pref
    SharedPreferenceData_ sharedPreferenceData;

    /**
     * Injected by AndroidAnnotations; the background fetch methods fall back to SharedInstance's
     * program events when it is null.
     */
    @Bean
    ProgramsEvents programsEvents;
    /**
     * Host callback, set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this must
     * stay.
     */
    public ProgramCategoryFragment() {
        // Required empty public constructor
    }

    public static ProgramCategoryFragment newInstance(String param1, String param2) {
        FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG: ProgramCategoryFragment newInstance method called : ");

        // Instantiates the AndroidAnnotations-generated subclass, because view injection,
        // @Background and @UiThread only take effect there; a plain ProgramCategoryFragment would
        // leave the @ViewById fields null.
        ProgramCategoryFragment fragment = new ProgramCategoryFragment_();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null lets the generated subclass inflate the layout named in @EFragment and
        // then inject the views.
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity already returns the attached activity at this point, and later calls cast
        // this reference to FNSActivity_.
        _activity = getActivity();
        FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG: ProgramCategoryFragment onAttach called : ");
        // Any host that does not implement the listener fails on attach with a RuntimeException,
        // not later with a null callback.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds the pager once per instance. The non-owner branch of initializeViewPager appends
        // tabs without removing the old ones, so running it again would add a second pair.
        if ( ( fnsOwnerProgramViewPager == null ) && (fnsProgramViewPagerAdapter == null) ) {
            setUpViewPager();
        }
    }

    public void setUpViewPager(){
        // When another fetch is already in flight, the dialog is not shown, because that fetch's
        // publish step will do the dismissing.
        if ( !((FNSActivity_)_activity).programsOngoingServerCall){
            showProgressDialog();
        }
        
        
        // Nothing is cached only when both FNS and My programs data are null. In that case the
        // pager is built without dismissing the dialog, and the dialog stays open until the fetch
        // publishes. If either data set is cached, the dialog closes once tabs exist and no fetch
        // starts.
        if ((SharedInstance.getInstance()!=null && SharedInstance.getInstance().getFNSProgramsData()==null) && (SharedInstance.getInstance().getMyProgramsData() == null)){
            // No cached data yet, keep the progress dialog open
            this.initializeViewPager(false);
        }else{
            this.initializeViewPager(true);
        }
        
        
        //Fetch the data from the server
        if ((SharedInstance.getInstance()!=null && SharedInstance.getInstance().getFNSProgramsData()==null) && (SharedInstance.getInstance().getMyProgramsData() == null)){
            // Repeats the cache test so a fetch runs only when nothing is cached.
            FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAGFetch Data From Server");
            // Skips the fetch while programsOngoingServerCall shows one already running.
            if ( !((FNSActivity_)_activity).programsOngoingServerCall){
                getProgramsData(_activity);
            }
        }
    }

    @UiThread
    void initializeViewPager(boolean dismissProgressBar){
        FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG: ProgramCategoryFragment newInstance method called : ");
        if(SharedInstance.getInstance()!=null && SharedInstance.getInstance().getLoginDetails()!=null && SharedInstance.getInstance().getLoginDetails().getRole()!= null && SharedInstance.getInstance().getLoginDetails().getRole().getName()!= null) {
            user = SharedInstance.getInstance().getLoginDetails().getRole().getName();
            // Objects.equals handles a null role. Every role other than OWNER and MARKETING gets
            // the fixed two-tab layout.
            if(!Objects.equals(user, "OWNER") && !Objects.equals(user, "MARKETING") ){
                if (FNSCalendarView.fragmentsStaticList != null)
                    FNSCalendarView.fragmentsStaticList.clear();
                if (program_category_tabs !=null) {
                    program_category_tabs.addTab(program_category_tabs.newTab().setText(getResources().getString(R.string.my_program)));
                    FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG: ProgramCategoryFragment tab added - My Programs: ");
                    program_category_tabs.addTab(program_category_tabs .newTab().setText(getResources().getString(R.string.fns_program)));
                    FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG: ProgramCategoryFragment tab added - FNS Programs: ");
                }
            }else{
                // The owner branch removes all tabs first, so a rebuild after a successful owner
                // fetch replaces the facility tabs instead of appending to them.
                if(SharedInstance.getInstance()!=null && SharedInstance.getInstance().getFNSProgramsData()!=null && SharedInstance.getInstance().getFNSProgramsData().getFacility()!=null) {
                    if (program_category_tabs !=null) {
                        program_category_tabs.removeAllTabs();
                    }
                    if (FNSCalendarView.fragmentsStaticList != null)
                        FNSCalendarView.fragmentsStaticList.clear();
                    for (FNSFacility s : SharedInstance.getInstance().getFNSProgramsData().getFacility()) {
                        // Logs the facility count once per loop pass.
                        FNSLogger.i(SharedInstance.getTag(), "MyFacility Size ----" + SharedInstance.getInstance().getFNSProgramsData().getFacility().size());
                        if (program_category_tabs != null)
                            program_category_tabs.addTab(program_category_tabs.newTab().setText(s.getName()));
                        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: ProgramCategoryFragment tab added " + s.getName());
                    }
                } else{
                    // With no cached facility list, a single placeholder tab keeps the pager at
                    // one page.
                    if (program_category_tabs !=null)
                        program_category_tabs.addTab(program_category_tabs .newTab().setText("MyFacility"));
                    FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: ProgramCategoryFragment tab added MyFacility");
                }
            }
            
            if (program_category_tabs !=null)
                program_category_tabs.setTabGravity(TabLayout.GRAVITY_FILL);
            
            if (program_category_tabs !=null) {
                // More than four tabs makes the strip scrollable. For example, five facilities
                // scroll, while the non-owner layout always has two tabs and keeps the default
                // mode.
                if (program_category_tabs.getTabCount() > 4) {
                    program_category_tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
                    FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: ProgramCategoryFragment tabs scrollable: ");
                }
            }
            if(!Objects.equals(user, "OWNER") && !Objects.equals(user, "MARKETING") ) {
                if (program_category_tabs != null) {
                    // The adapter gets the current tab count, so pages match tabs one to one; it
                    // must be created after all tabs are added.
                    fnsProgramViewPagerAdapter = new FNSProgramViewPager(getFragmentManager(), program_category_tabs.getTabCount(),getContext());
                }
                FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: ProgramCategoryFragment setting viewpager adapter: ");
                // Set up Visibility for Loading Text
                if ( tvLoading != null )
                    tvLoading.setVisibility(View.GONE);
                if (program_category_viewpager != null)
                    program_category_viewpager.setAdapter(fnsProgramViewPagerAdapter);
            }else{
                if (program_category_tabs != null) {
                    // Same as above for the owner adapter; with one placeholder tab it gets a
                    // single page.
                    fnsOwnerProgramViewPager = new FNSOwnerProgramViewPager(getFragmentManager(), program_category_tabs.getTabCount(),getContext());
                }
                FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: ProgramCategoryFragment setting viewpager adapter: ");
                // Set up Visibility for Loading Text
                if ( tvLoading != null )
                    tvLoading.setVisibility(View.GONE);
                if (program_category_viewpager != null)
                    program_category_viewpager.setAdapter(fnsOwnerProgramViewPager);
            }
            
            // Swiping the pager moves the tab indicator. Selecting a tab does not change the page
            // directly; it goes through the dialog and background hop below.
            if (program_category_tabs !=null){
                if (program_category_viewpager != null)
                    program_category_viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(program_category_tabs));
                program_category_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                            FNSLogger.i(SharedInstance.getTag(), "InsideFragonTabSelected--" + tab.getPosition());
                            // Chain: showProgressDialog shows the tab dialog, getListProgramsData
                            // hops to a background thread, and publishResult returns to the UI
                            // thread to dismiss the dialog and set the page.
                            showProgressDialog(tab, null);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                
                // Both helpers walk the tab strip's child views, so they must run after the tabs
                // have been added.
                changeTabsFont();
                addDividerTabs();
            }

            // Tells the host the initial page is 0 once setup is done.
            if (mListener != null) {
                mListener.onProgramCategoryFragmentInteraction(null, 0);
            }
            
            // With false, the loading dialog stays up and a publish method or the offline path
            // closes it later.
            if ( dismissProgressBar ) {
                // Close the Progress Window
                dismissProgressDialog();
            }
        }
    }

    /**
     * REUSE runs inline when already on the UI thread, as in the tab listener, and posts
     * otherwise. The dialog cannot be cancelled by the user.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void showProgressDialog(final TabLayout.Tab tab, String tagId) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(_activity);
        }
        progressDialog.setCancelable(false);

        // The page switch starts only when the dialog is not already showing, so a tab selected
        // while a switch is pending does not trigger another switch.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG: Show tab switch progress dialog: ");
            getListProgramsData(tab, tagId);

        }
    }

    /**
     * Loading dialog kept apart from the tab dialog, so closing one never closes the other.
     */
    void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(_activity);
        }
        mProgressDialog.setCancelable(false);
        if (!mProgressDialog.isShowing()) {

            mProgressDialog.setMessage("Please Wait...");
            mProgressDialog.show();
            FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG: Show progress dialog: ");
        }
    }

    void dismissProgressDialog() {

            // Does nothing when there is no dialog or it is hidden. Setting the field to null
            // after dismissing makes the next show create a fresh dialog.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
                FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG: Dismiss progress dialog: ");
            }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes only the loading dialog on pause; the tab-switch dialog is left to publishResult.
        dismissProgressDialog();
    }

    @Background
    void getListProgramsData(final TabLayout.Tab tab, String tagId) {
        // The background method only forwards the tab, so publishResult runs in a later UI-thread
        // pass than the dialog's show() call.
        publishResult(tab);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void publishResult(TabLayout.Tab tab) {
        // Closes the tab-switch dialog before changing the page.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
            FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG: Dismiss tab switch progress dialog: ");
        }
        
        if (program_category_viewpager != null) {
            // Example: tapping the second tab sets page 1, marks adapter item 1 visible and
            // reports position 1 to the host. This needs user already set by initializeViewPager,
            // the matching adapter built and the listener attached.
            program_category_viewpager.setCurrentItem(tab.getPosition());
            if(!Objects.equals(user, "OWNER") && !Objects.equals(user, "MARKETING") ){
                fnsProgramViewPagerAdapter.getItem(tab.getPosition()).setUserVisibleHint(true);
                FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG: ProgramCategoryFragment tab "+tab.getPosition()+" set : ");
                mListener.onProgramCategoryFragmentInteraction(null, tab.getPosition());
            }else{
                // The owner path does the same against the facility adapter.
                fnsOwnerProgramViewPager.getItem(tab.getPosition()).setUserVisibleHint(true);
                FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG: ProgramCategoryFragment tab "+tab.getPosition()+" set : ");
                mListener.onProgramCategoryFragmentInteraction(null, tab.getPosition());
            }
        }

    }

    private void changeTabsFont() {
        // Assumes TabLayout's first child is the ViewGroup that holds the tab views, and that each
        // tab view is a ViewGroup with TextView children.
        ViewGroup vg = (ViewGroup) program_category_tabs.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    // Applies the Lato Regular typeface to each tab label; tabs added after this
                    // call are not restyled.
                    Utilities.setTypeface((TextView) tabViewChild, getResources().getString(R.string.Lato_Regular),_activity);
                }
            }
        }
    }

    private void addDividerTabs(){
        // Same first-child assumption as changeTabsFont, cast here to LinearLayout so dividers can
        // be set.
        LinearLayout linearLayout = (LinearLayout)program_category_tabs.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(R.color.tab_divider_color));
        // A 3-by-1 intrinsic size; in a horizontal LinearLayout the width is the divider
        // thickness, so each gap between adjacent tabs gets a 3-pixel bar.
        drawable.setSize(3, 1);

        linearLayout.setDividerDrawable(drawable);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG: ProgramCategoryFragment onDetach called : ");
        // Dropping the host reference stops callbacks to a detached activity; publishResult calls
        // the listener directly, so it relies on this being set.
        mListener = null;
    }

    //getProgramsData

    public void getProgramsData(FragmentActivity fragmentActivity){
        // Chooses between the online path, which hands work to a background method by role, and
        // the offline path, which reads the database on the calling thread. A NullPointerException
        // from missing singleton or login details is caught below and logged.
        FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogsPrograms :: Programs :: Inside getProgramsData()");
        try {
            // Fall back to the passed activity when the fragment has none;
            // bNormalProgramsFlow tells whether the fragment's own activity was used
            boolean bNormalProgramsFlow = false;
            if ( _activity == null ) {
                FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG activity var is null");
                _activity = fragmentActivity;
            }else{
                bNormalProgramsFlow = true;
            }

            // Network availability alone decides between server fetch and database read.
            if (Utilities.checkInternetConnection(_activity)) { //Internet available, commence data fetch from server
                FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG Internet available : Commence data fetch from the server");
                // Same role split as initializeViewPager; with no login details this chain throws,
                // and the outer catch handles it.
                if (!Objects.equals(SharedInstance.getInstance().getLoginDetails().getRole().getName(), "OWNER") && !Objects.equals(SharedInstance.getInstance().getLoginDetails().getRole().getName(), "MARKETING")) {
                    FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: User type: " + SharedInstance.getInstance().getLoginDetails().getRole().getName());
                    getListProgramsDataByName(bNormalProgramsFlow);
                } else {
                    FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: User type: " + SharedInstance.getInstance().getLoginDetails().getRole().getName());
                    getOwnerListProgramsDataByName(bNormalProgramsFlow);
                }

            } else{ //Internet not available, commence data fetch from db
                FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG No Internet available : Commence data fetch from the db");
                try {
                    if (!Objects.equals(SharedInstance.getInstance().getLoginDetails().getRole().getName(), "OWNER") && !Objects.equals(SharedInstance.getInstance().getLoginDetails().getRole().getName(), "MARKETING")){
                        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: User type: " + SharedInstance.getInstance().getLoginDetails().getRole().getName());
                        // My programs are read into a variable first because || short-circuits. If
                        // both reads sat in the condition and the FNS read returned true, the My
                        // programs read would be skipped.
                        boolean isMyProgFetchFromDb = programsEvents.fetchMyProgramsFromDb("MyProgram", 0);
                        if (programsEvents.fetchFNSProgramsFromDb("FNSProgram", 0) || isMyProgFetchFromDb) {
                            // Success when either table loaded; the event carries the string
                            // SUCCESS.
                            EventBus.getDefault().post(new ProgramDataFetchEvents("SUCCESS" ));
                            dismissProgressDialog();
                        }
                    } else{
                        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: User type: " + SharedInstance.getInstance().getLoginDetails().getRole().getName());
                        // The owner path reads only FNS program data and rebuilds the tabs
                        // immediately, with the dialog closed.
                        if (programsEvents.fetchFNSProgramsFromDb("FNSProgram", 0)) {
                            initializeViewPager(true);
                        }
                    }
                }catch (SQLException | android.database.SQLException e){
                    // Catches both the java.sql and the Android database SQLException; the failure
                    // is only logged.
                    FNSLogger.e(SharedInstance.getTag(), e.getMessage());
                } finally {
                    // Closes the loading dialog on every offline outcome, including when no data
                    // was found.
                    dismissProgressDialog();
                }
            }
       } catch (NullPointerException e) {
            // Logged only; any online background call has not started when this is hit.
            FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogsPrograms :: Programs :: NULL Pointer()");
            FNSLogger.e(SharedInstance.getTag(),e.getMessage());
        }
    }

    @Background
    void getListProgramsDataByName(boolean bNormalProgramsFlow) {
        FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogsPrograms :: Inside getListProgramsDataByName()");
        Constants.ProgramsEnum myProgramsEnum = null;
        Constants.ProgramsEnum fnsProgramsEnum = null;
        Constants.DataSyncUpEnum dsue = Constants.DataSyncUpEnum.DATA_SYNC_UP_ENUM;
        try {
            // The flag is raised only when sync-up has completed, and publishMyProgramsResult
            // clears it.
            if (SharedInstance.getInstance().isProgramsSyncUpComplete()) {
                // This flag will set to avoid two parallel api
                // calls having the same purpose
                ((FNSActivity_)_activity).programsOngoingServerCall = true;
            }
            // A local SimpleDateFormat per call, because that class is not thread-safe and this
            // runs on a background thread.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            //First Date of Previous Month
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -1);
            // Example: on day 20 of month 5, add(MONTH,-1) gives day 20 of month 4, then DATE=1
            // gives day 1 of month 4. From month 1, Calendar rolls back into month 12 of the
            // previous year.
            calendar.set(Calendar.DATE, 1);
            Date firstDate = calendar.getTime();

            //Last Date of Next Month
            calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 1);
            // The maximum is taken after moving forward a month, so it is the next month's length
            // (28 to 31). Starting on day 31 before a 30-day month, add clamps to day 30 and the
            // set keeps 30.
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
            Date lastDate = calendar.getTime();
            FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: Programs MY/FNS Data Fetch From Server: First date : " + firstDate.toString() + " Last date : " + lastDate.toString() + "-START : ");
            // Fallback when injection left the bean null.
            if (programsEvents == null) {
                programsEvents = SharedInstance.getInstance().getProgramEvents();
            }
            FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogsPrograms :: Other :: myProgramsEnum Enum before API call :: "  + myProgramsEnum  + "fnsProgram Enum" + fnsProgramsEnum);
            // The two calls run one after the other on this thread. If the first throws, the
            // second is never made and its result stays null.
            myProgramsEnum = programsEvents.getMyPrograms(df.format(firstDate), df.format(lastDate), "MyProgram", 0);
            fnsProgramsEnum = programsEvents.getFNSPrograms(df.format(firstDate), df.format(lastDate), "FNSProgram", 0);
            FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogsPrograms :: Other :: myProgramsEnum Enum After API call :: "  + myProgramsEnum  + "fnsProgram Enum" + fnsProgramsEnum);

        }catch (NoNetConnectionException e){
            // showAlertDialog is @UiThread, so calling it from this background thread posts to the
            // UI thread.
            showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
            FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogsPrograms :: Exception :: NoNetConnectionException");
        }catch (NumberFormatException | HeadersNullException | DataNullException | NullPointerException e){
            // Only logged; each result keeps whatever it held before the throw, possibly null, and
            // publishing still follows.
            FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogsPrograms :: Exception :: NumberFormatException | HeadersNullException | DataNullException | NullPointerException");
        } catch (HttpMessageConversionException e) {
            FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogsPrograms :: Exception :: HttpMessageConversionException");
            // The exception text is appended to the localized message.
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
        } catch (IllegalArgumentException e) {
            FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogsPrograms :: Exception :: IllegalArgumentException");
            // Both results become SESSION_EXPIRED2, which matches no branch in
            // publishMyProgramsResult, so only the dialog is closed.
            myProgramsEnum = Constants.ProgramsEnum.SESSION_EXPIRED2;
            fnsProgramsEnum = Constants.ProgramsEnum.SESSION_EXPIRED2;
        } finally {
            FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogsPrograms :: Programs other :: finally else section");
            // Always runs, so the in-flight flag is cleared and the dialog closed even after an
            // exception.
            publishMyProgramsResult(myProgramsEnum, fnsProgramsEnum);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void publishMyProgramsResult(Constants.ProgramsEnum programsEnum, Constants.ProgramsEnum fnsProgramsEnum) {
        try {
            ((FNSActivity_)_activity).programsOngoingServerCall = false;
            String errorMsg = "";
            FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: Programs MY/FNS Data Fetch Response Received : my programs response-" + programsEnum + "fns programs response-" + fnsProgramsEnum);
            // Session expiry wins over everything, including a success from the other call.
            if (programsEnum == Constants.ProgramsEnum.SESSION_EXPIRED || fnsProgramsEnum == Constants.ProgramsEnum.SESSION_EXPIRED) {
                FNSLogger.i(SharedInstance.getTag(), "SessionExpired--publishMyProgramsResult()");
                showAlertDialogSessionExpired(getResources().getString(R.string.error_sessionExpired));
            } else if (programsEnum == Constants.ProgramsEnum.SUCCESS || fnsProgramsEnum == Constants.ProgramsEnum.SUCCESS) {
                // Only posts the event; unlike the owner path, this does not rebuild the pager
                // here.
                EventBus.getDefault().post(new ProgramDataFetchEvents("SUCCESS" ));
            } else if (programsEnum == Constants.ProgramsEnum.DATANULL || fnsProgramsEnum == Constants.ProgramsEnum.DATANULL) {
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    errorMsg = getResources().getString(R.string.data_null);
                }
            } else if (programsEnum == Constants.ProgramsEnum.UNAUTHORIZED_ACCESS || fnsProgramsEnum == Constants.ProgramsEnum.UNAUTHORIZED_ACCESS) {
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    errorMsg = getResources().getString(R.string.error_unauthorisedAccess);
                }
            } else if (programsEnum == Constants.ProgramsEnum.NO_PROGRAMS || fnsProgramsEnum == Constants.ProgramsEnum.NO_PROGRAMS){
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    errorMsg = getResources().getString(R.string.no_programs);
                }
            } else if (programsEnum == Constants.ProgramsEnum.UNKNOWN_SERVER_ERROR || (fnsProgramsEnum==Constants.ProgramsEnum.UNKNOWN_SERVER_ERROR && SharedInstance.getInstance().getLoginDetails() != null)){
                errorMsg = getResources().getString(R.string.error_unknownServer);
            } else if (programsEnum == Constants.ProgramsEnum.REQUEST_TIMEOUT || fnsProgramsEnum==Constants.ProgramsEnum.REQUEST_TIMEOUT && SharedInstance.getInstance().getLoginDetails() != null){
                errorMsg = getResources().getString(R.string.error_timeout);
            }
            // errorMsg starts empty, so an alert appears only when a branch filled it.
            if (errorMsg != null && !errorMsg.isEmpty()){
                Utilities.showAlertDialog(_activity,"",errorMsg);
            }
        } catch (NullPointerException e) {
            // Returning from catch still runs finally, so the loading dialog is closed.
            return;
        } finally {
            dismissProgressDialog();
        }
    }

    //===================== OWNER MARKETING  SPECIFIC CODE BELOW THIS ========================================================

    @Background
    void getOwnerListProgramsDataByName(boolean bNormalProgramsFlow) {
        // Owner variant: fetches only FNS program data over the same date window, then always
        // publishes in finally.
        FNSLogger.i(SharedInstance.getTag(),"FNSSyncUpLogsPrograms :: Inside getOwnerListProgramsDataByName()");
        Constants.ProgramsEnum ownerFnsProgramsEnum = null;
        Constants.DataSyncUpEnum dsue = Constants.DataSyncUpEnum.DATA_SYNC_UP_ENUM;
        try{
            // Same in-flight flag as the non-owner fetch; publishOwnerProgramsResult clears it.
            if (SharedInstance.getInstance().isProgramsSyncUpComplete()) {
                // This flag will set to avoid two parallel api
                // calls having the same purpose
                ((FNSActivity_)_activity).programsOngoingServerCall = true;
            }

            // Local formatter for the same thread-safety reason as above.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            //First Date of Previous Month
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -1);
            calendar.set(Calendar.DATE, 1);
            // First day of the previous month, the same as the non-owner fetch.
            Date firstDate = calendar.getTime();

            //Last Date of Next Month
            calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 1);
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
            // Last day of the next month, the same as the non-owner fetch.
            Date lastDate = calendar.getTime();
            // Fallback when injection left the bean null.
            if (programsEvents == null)
                programsEvents=SharedInstance.getInstance().getProgramEvents();
            FNSLogger.i(SharedInstance.getTag(),"FNSSyncUpLogsPrograms :: Owner :: FNSProgram Enum Before API call :: "+ ownerFnsProgramsEnum);
            // The single result decides everything in publishOwnerProgramsResult.
            ownerFnsProgramsEnum = programsEvents.getFNSPrograms(df.format(firstDate), df.format(lastDate), "FNSProgram", 0);
            FNSLogger.i(SharedInstance.getTag(),"FNSSyncUpLogsPrograms :: Owner :: FNSProgram Enum After API call :: "+ ownerFnsProgramsEnum);
        }catch (NumberFormatException | HeadersNullException | DataNullException | NullPointerException e){
            // Result stays null. The publish step then throws on toString, and its catch logs that
            // after the flag is cleared, while its finally closes the dialog.
            FNSLogger.i(SharedInstance.getTag(),"FNSSyncUpLogsPrograms :: Exception :: NumberFormatException | HeadersNullException | DataNullException | NullPointerException");
        } catch (NoNetConnectionException e) {
            FNSLogger.i(SharedInstance.getTag(),"FNSSyncUpLogsPrograms :: Exception :: NoNetConnectionException");
            showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
        } catch (IllegalArgumentException e) {
            FNSLogger.i(SharedInstance.getTag(),"FNSSyncUpLogsPrograms :: Exception :: IllegalArgumentException");
            // Mapped to SESSION_EXPIRED2, which the owner publish handles with an empty branch, so
            // no alert appears.
            ownerFnsProgramsEnum = Constants.ProgramsEnum.SESSION_EXPIRED2;
        }finally {
            FNSLogger.i(SharedInstance.getTag(),"FNSSyncUpLogsPrograms :: Programs owner :: finally else section");
            // Always publishes, so the flag and dialog are handled on every path.
            publishOwnerProgramsResult(ownerFnsProgramsEnum);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void publishOwnerProgramsResult(Constants.ProgramsEnum ownerFnsProgramsEnum) {
        try {
            ((FNSActivity_)_activity).programsOngoingServerCall = false;
            String errorMsg = "";
            FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG: Programs Owner Data Fetch Response Received : " + ownerFnsProgramsEnum.toString());

            if (ownerFnsProgramsEnum == Constants.ProgramsEnum.SUCCESS) {
                // Enqueued on the UI thread, so the finally's dismiss runs before the rebuild.
                initializeViewPager(true);
            }else if (ownerFnsProgramsEnum == Constants.ProgramsEnum.DATANULL) {
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    errorMsg = getResources().getString(R.string.data_null);
                }
            } else if (ownerFnsProgramsEnum == Constants.ProgramsEnum.UNAUTHORIZED_ACCESS) {
                if (SharedInstance.getInstance().getLoginDetails() != null){
                    errorMsg = getResources().getString(R.string.error_unauthorisedAccess);
                }
            } else if (ownerFnsProgramsEnum == Constants.ProgramsEnum.SESSION_EXPIRED) {
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    errorMsg = getResources().getString(R.string.error_sessionExpired);
                }
                // The session dialog shows the message, possibly empty when no login details
                // exist. Resetting errorMsg below stops a second, generic alert.
                showAlertDialogSessionExpired(errorMsg);
                errorMsg = "";
            } else if (ownerFnsProgramsEnum == Constants.ProgramsEnum.SESSION_EXPIRED2){
                // No message for this case
            }else if (ownerFnsProgramsEnum == Constants.ProgramsEnum.NO_PROGRAMS) {
                if (SharedInstance.getInstance().getLoginDetails() != null){
                    errorMsg = getResources().getString(R.string.no_programs);
                }
            } else if (ownerFnsProgramsEnum == Constants.ProgramsEnum.UNKNOWN_SERVER_ERROR) {
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    errorMsg = getResources().getString(R.string.error_unknownServer);
                }
            } else if (ownerFnsProgramsEnum == Constants.ProgramsEnum.REQUEST_TIMEOUT) {
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    errorMsg = getResources().getString(R.string.error_timeout);
                }
            }
            if (errorMsg != null && !errorMsg.isEmpty()) {
                Utilities.showAlertDialog(_activity, "", errorMsg);
            }
        } catch (NullPointerException e) {
            // Logged only; finally still closes the dialog.
            if (e!=null)
                FNSLogger.e(SharedInstance.getTag(),e.getMessage());
        }finally {
            dismissProgressDialog();

        }
    }


    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialogSessionExpired(String errorMsg) {
        // Closes the loading dialog before showing the session alert. The fixed code and the
        // preferences are passed through unchanged.
        dismissProgressDialog();
        Utilities.showAlertDialogSession(_activity,"",errorMsg, "902",sharedPreferenceData);

    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(String errorMsg){
        // Callable from any thread: REUSE runs inline on the UI thread and posts otherwise.
        dismissProgressDialog();
        Utilities.showAlertDialog(_activity,"",errorMsg);
    }

    public void setSharedPrefs(SharedPreferenceData_ sharedPrefs) {
        // Replaces the preferences later handed to the session-expired dialog.
        sharedPreferenceData = sharedPrefs;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    @FunctionalInterface
    public interface OnFragmentInteractionListener {
        /**
         * In the shown calls uri is always null and currentItem is the page: 0 after setup, or the
         * tab position after a switch.
         */
        void onProgramCategoryFragmentInteraction(Uri uri, int currentItem);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops dialog references and the cached role so none outlives the fragment.
        progressDialog = null;
        mProgressDialog = null;
        user = null;

        // Watch this fragment for leaks
        RefWatcher refWatcher = FNSApplication.getRefWatcher(getContext());
        if (refWatcher != null) {
            // LeakCanary's watcher reports this fragment if it is still reachable after
            // destruction; it is skipped when no watcher exists.
            refWatcher.watch(this);
        }
    }


}
