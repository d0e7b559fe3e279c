/*
 * Shows video tags as tabs over a pager and, when a tab is picked, loads that tag's data off the
 * main thread while a progress dialog blocks the screen. afterViews calls setUpViewPager, which
 * sorts the shared tag list, adds one tab per tag and sizes the pager adapter to the tab count.
 * Selecting a tab runs showProgressDialog, which starts getVideoTagsById in the background; its
 * finally block passes the result to publishResult and closes the dialog. Tab positions index into
 * the tag list held in SharedInstance, so that list must keep the order the tabs were built from.
 * The host activity must implement OnFragmentInteractionListener.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.adapters.FNSViewPagerAdapter;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.VideosEvents;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.VideoTag;
import com.telrevex.ui.NonSwipeableViewPager;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.squareup.leakcanary.RefWatcher;

import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.http.converter.HttpMessageConversionException;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link VideoCategoryFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
@EFragment(R.layout.fragment_video_category)
public class VideoCategoryFragment extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @ViewById(R.id.video_search_tabs)
    TabLayout video_search_tabs;
    @ViewById(R.id.video_search_viewpager)
    NonSwipeableViewPager video_search_viewpager;

    private OnFragmentInteractionListener mListener;
    /**
     * Created on first use by showProgressDialog and set back to null by dismisProgressDialog.
     * While it is showing, a new tab selection starts no fetch.
     */
    private ProgressDialog progressDialog;
    /**
     * Stored in onAttach and used as the context for dialogs and typefaces.
     */
    FragmentActivity _activity;
    FNSViewPagerAdapter fnsViewPagerAdapter;
    MenuItem drawerIcon;

    @Bean
    VideosEvents videosEvents;
    public VideoCategoryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment VideoCategoryFragment.
     */
    public static VideoCategoryFragment newInstance(String param1, String param2) {
        VideoCategoryFragment fragment = new VideoCategoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The argument bundle stays with the fragment when it is recreated, and onCreate reads the
        // values back from it.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was created without newInstance, so both fields
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated by the generated subclass
        return null;
    }

    /**
     * Sends a URI to the host activity. After onDetach clears the listener, this does nothing.
     */
    public void onButtonPressed(Uri uri) {

        if (mListener != null) {
            mListener.onVideoCategoryFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        _activity = getActivity();
        // Without this call, onPrepareOptionsMenu would not run and the profile item would stay
        // visible.
        setHasOptionsMenu(true);
        // A host that does not implement the listener fails here with a RuntimeException while the
        // fragment is being attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Runs once the views are bound, so video_search_tabs and video_search_viewpager are set when
     * setUpViewPager uses them.
     */
    @AfterViews
    public void afterViews() {
        setUpViewPager();
    }

    public void setUpViewPager() {
        if (SharedInstance.getInstance().getVideoTags() != null) {
            if (SharedInstance.getInstance().getVideoTags().getVideoTags() != null) {
                // Sorts the shared list in place by ascending display order: orders 2, 0, 1 become
                // 0, 1, 2, and equal orders compare as 0. Because the same list is sorted, tab n
                // later maps to element n of it in onTabSelected.
                Collections.sort(SharedInstance.getInstance().getVideoTags().getVideoTags(), new Comparator<VideoTag>() {
                    @Override
                    public int compare(VideoTag t1, VideoTag t2) {
                        return t1.getDispOrder() > t2.getDispOrder() ? 1 : (t1.getDispOrder() < t2.getDispOrder() ? -1 : 0);
                    }
                });

                // Adds one tab per tag, labelled with its tag text. If the wrapper or the list is
                // null, no tabs are added and the adapter below gets a count of 0.
                for (VideoTag videoTag : SharedInstance.getInstance().getVideoTags().getVideoTags()) {
                    video_search_tabs.addTab(video_search_tabs.newTab().setText(videoTag.getTag()));
                }
            }
        }

        video_search_tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        // The adapter's page count is fixed to the number of tabs present at this moment.
        fnsViewPagerAdapter = new FNSViewPagerAdapter(getFragmentManager(), video_search_tabs.getTabCount());

        video_search_viewpager.setAdapter(fnsViewPagerAdapter);
        // Moves the tab indicator whenever the pager changes page.
        video_search_viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(video_search_tabs));
        video_search_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FNSLogger.i("InsideFrag", "onTabSelected--" + tab.getPosition());
                // Clears any next-level tag data left over from an earlier selection.
                SharedInstance.getInstance().setVideoTagsNextLevel(null);
                // The tab position indexes the sorted shared list to find the tag id passed to the
                // fetch.
                showProgressDialog(tab,SharedInstance.getInstance().getVideoTags().getVideoTags().get(tab.getPosition()).getId().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // changeTabsFont only styles tab views that already exist, so it must run after the addTab
        // loop.
        changeTabsFont();
        addDividerTabs();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void showProgressDialog(TabLayout.Tab tab,String tagId) {
        // The same dialog is reused across selections until dismisProgressDialog clears the field.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(_activity);
        }
        // The dialog cannot be cancelled, so it stays up until the fetch path dismisses it.
        progressDialog.setCancelable(false);
        // A fetch starts only when no dialog is showing, so tabs selected while a fetch is running
        // load nothing.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            getVideoTagsById(tab,tagId);
        }
    }


    /**
     * Runs off the main thread through the subclass override. When one of the caught exceptions
     * occurs, videoTagsEnum stays null; publishResult then matches no branch and shows nothing, so
     * only the no-network and conversion failures produce an alert.
     */
    @Background
    void getVideoTagsById(TabLayout.Tab tab,String tagId) {
        Constants.VideosTagsEnum videoTagsEnum = null;
        try {
            videoTagsEnum = videosEvents.getVideoTagsById(tagId, null);
            FNSLogger.i("DataTag", videoTagsEnum.name() + "----");
        }
        catch (NoNetConnectionException e) {
            // showAlertDialog is posted to the UI thread, and it also closes the progress dialog.
            showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (HttpMessageConversionException e) {
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs whether the fetch succeeds or throws, so a result, possibly null, is always
            // published and the dialog dismissal is attempted.
            publishResult(tab,videoTagsEnum);
            dismisProgressDialog();
        }
    }

    /**
     * Shows the message with an empty title and then closes the progress dialog. When already on
     * the main thread, it runs directly.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(String errorMsg) {
        Utilities.showAlertDialog(_activity, "", errorMsg);
        dismisProgressDialog();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void publishResult(TabLayout.Tab tab,Constants.VideosTagsEnum videoTagsEnum) {

        // If the dialog is still showing, it is dismissed 500 ms later by a Timer. The dialog is
        // kept in a local variable, so a later change to the field does not change which dialog
        // gets closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            Timer timer = new Timer();
            final ProgressDialog dialog = progressDialog;
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            };
            timer.schedule(task, 500);
        }
        String errorMsg = "";
        // On SUCCESS the pager moves to the selected tab, and the adapter's fragment for that
        // position is marked as visible to the user.
        if (videoTagsEnum == Constants.VideosTagsEnum.SUCCESS) {
            for (VideoTag videoTag : SharedInstance.getInstance().getVideoTags().getVideoTags()){
                FNSLogger.i("DataTag", videoTag.getTag()+"----");
            }
            video_search_viewpager.setCurrentItem(tab.getPosition());
            fnsViewPagerAdapter.getItem(tab.getPosition()).setUserVisibleHint(true);
        }
        else if (videoTagsEnum == Constants.VideosTagsEnum.DATANULL) {
            // No message is shown when no data is returned
        }
        else if (videoTagsEnum == Constants.VideosTagsEnum.UNAUTHORIZED_ACCESS) {
            // Each error branch builds its text only when login details exist. The text is the
            // string resource, a numeric code, the session id and the videos API path. Without
            // login details, errorMsg stays empty and no alert appears.
            if (SharedInstance.getInstance().getLoginDetails() != null) {
                errorMsg = getResources().getString(R.string.error_unauthorisedAccess) + "901\nSessionId :"
                        + SharedInstance.getInstance().getLoginDetails().getSessionId()
                        + "\nVideoAPI :" + "/api/videos?pgNo={pagenumber}&pgSize={pagesize}";
            }
        } else if (videoTagsEnum == Constants.VideosTagsEnum.SESSION_EXPIRED) {
            if (SharedInstance.getInstance().getLoginDetails() != null) {
                errorMsg = getResources().getString(R.string.error_sessionExpired) + "902\nSessionId :"
                        + SharedInstance.getInstance().getLoginDetails().getSessionId()
                        + "\nVideoAPI :" + "/api/videos?pgNo={pagenumber}&pgSize={pagesize}";
            }
        } else if (videoTagsEnum == Constants.VideosTagsEnum.NO_TAGS) {
            if (SharedInstance.getInstance().getLoginDetails() != null) {
                errorMsg = getResources().getString(R.string.no_tags) + "\nSessionId :"
                        + SharedInstance.getInstance().getLoginDetails().getSessionId()
                        + "\nVideoAPI :" + "/api/videos?pgNo={pagenumber}&pgSize={pagesize}";
            }
        } else if (videoTagsEnum == Constants.VideosTagsEnum.UNKNOWN_SERVER_ERROR) {
            if (SharedInstance.getInstance().getLoginDetails() != null) {
                errorMsg = getResources().getString(R.string.error_unknownServer) + "999\nSessionId :"
                        + SharedInstance.getInstance().getLoginDetails().getSessionId()
                        + "\nVideoAPI :" + "/api/videos?pgNo={pagenumber}&pgSize={pagesize}";
            }
        } else if (videoTagsEnum == Constants.VideosTagsEnum.REQUEST_TIMEOUT) {
            if (SharedInstance.getInstance().getLoginDetails() != null) {
                errorMsg = getResources().getString(R.string.error_timeout) + "999\nSessionId :"
                        + SharedInstance.getInstance().getLoginDetails().getSessionId()
                        + "\nVideoAPI :" + "/api/videos?pgNo={pagenumber}&pgSize={pagesize}";
            }
        }

        // An empty message shows no alert. This covers DATANULL, SUCCESS, a null result and
        // missing login details.
        if (errorMsg != null && (!errorMsg.isEmpty())) {
            Utilities.showAlertDialog(_activity, "", errorMsg);
        }
    }


    /**
     * Child 0 of the TabLayout is cast to LinearLayout as the strip that holds the tab views. A 3
     * by 1 pixel solid drawable in tab_divider_color is drawn between tabs, but not at either end.
     */
    private void addDividerTabs() {
        LinearLayout linearLayout = (LinearLayout) video_search_tabs.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(R.color.tab_divider_color));
        drawable.setSize(3, 1);
        linearLayout.setDividerDrawable(drawable);
    }

    /**
     * Goes through every tab view in the strip and sets the Lato_Regular typeface on each TextView
     * child. Other child views are left unchanged.
     */
    private void changeTabsFont() {
        ViewGroup vg = (ViewGroup) video_search_tabs.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Utilities.setTypeface((TextView) tabViewChild, getResources().getString(R.string.Lato_Regular), _activity);
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener releases the host activity, and onButtonPressed then does nothing.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the fragment is destroyed, it is passed to the LeakCanary watcher if the
        // application supplies one, so an instance that is still retained gets reported.
        RefWatcher refWatcher = FNSApplication.getRefWatcher(getContext());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    /**
     * Setting the field to null makes the next showProgressDialog create a new dialog. A dialog
     * that is not showing is left untouched.
     */
    void dismisProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onVideoCategoryFragmentInteraction(Uri uri);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the profile action while this fragment contributes to the options menu.
        drawerIcon = menu.findItem(R.id.action_profile);
        drawerIcon.setVisible(false);


    }
}
