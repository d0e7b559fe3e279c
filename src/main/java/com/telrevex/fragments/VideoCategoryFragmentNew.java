/*
 * Shows first-level video tags as tabs over a non-swipeable pager. Selecting a tab only switches
 * pages; nothing is fetched and no progress dialog appears. afterViews calls setUpViewPager, which
 * sorts the shared tag list, adds one tab per tag and sizes the adapter to the tab count. While
 * the fragment is attached, the from-screen value in SharedInstance is FROM_VIDEOS, and it is
 * cleared on detach. The fragment joins the options menu only when its host is an FNSActivity, and
 * the host must implement OnFragmentInteractionListener.
 */
package com.telrevex.fragments;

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
import com.telrevex.activities.FNSActivity;
import com.telrevex.adapters.FNSViewPagerAdapter;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.VideosEvents;
import com.telrevex.models.FirstLevelTag;
import com.telrevex.ui.NonSwipeableViewPager;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.squareup.leakcanary.RefWatcher;

import java.util.Collections;
import java.util.Comparator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link VideoCategoryFragmentNew.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
@EFragment(R.layout.fragment_video_category)
public class VideoCategoryFragmentNew extends Fragment {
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
    FragmentActivity _activity;
    FNSViewPagerAdapter fnsViewPagerAdapter;

    MenuItem drawerIcon;

    @Bean
    VideosEvents videosEvents;
    public VideoCategoryFragmentNew() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment VideoCategoryFragmentNew.
     */
    public static VideoCategoryFragmentNew newInstance(String param1, String param2) {
        VideoCategoryFragmentNew fragment = new VideoCategoryFragmentNew();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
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

    public void onButtonPressed(Uri uri) {

        // After onDetach clears the listener, this call does nothing.
        if (mListener != null) {
            mListener.onVideoCategoryFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _activity = getActivity();
        // Marks videos as the current source screen in shared state; onDetach sets it back to
        // null.
        SharedInstance.getInstance().setFromScreen("FROM_VIDEOS");
        // Only an FNSActivity host turns on options-menu callbacks, so only then does
        // onPrepareOptionsMenu hide the profile item.
        if (_activity instanceof FNSActivity){
            setHasOptionsMenu(true);
        }
        // A host without the listener fails during attach with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @AfterViews
    public void afterViews() {
        setUpViewPager();
    }

    public void setUpViewPager() {
        if (SharedInstance.getInstance().getVideoTagNew() != null) {
            if (SharedInstance.getInstance().getVideoTagNew().getTags() != null) {
                // Sorts the shared list in place by ascending display order: 5, 1, 3 becomes 1, 3,
                // 5, so tab n shows element n of that list.
                Collections.sort(SharedInstance.getInstance().getVideoTagNew().getTags(), new Comparator<FirstLevelTag>() {
                    @Override
                    public int compare(FirstLevelTag t1, FirstLevelTag t2) {
                        return t1.getDispOrder() > t2.getDispOrder() ? 1 : (t1.getDispOrder() < t2.getDispOrder() ? -1 : 0);
                    }
                });

                // If the wrapper or the list is null, no tabs are added and the adapter below gets
                // a page count of 0.
                for (FirstLevelTag videoTag : SharedInstance.getInstance().getVideoTagNew().getTags()) {
                    video_search_tabs.addTab(video_search_tabs.newTab().setText(videoTag.getTag()));
                }
            }
        }

        video_search_tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        // The page count is fixed to the number of tabs present at this moment.
        fnsViewPagerAdapter = new FNSViewPagerAdapter(getFragmentManager(), video_search_tabs.getTabCount());

        video_search_viewpager.setAdapter(fnsViewPagerAdapter);
        // Moves the tab indicator whenever the pager changes page.
        video_search_viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(video_search_tabs));
        video_search_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FNSLogger.i("InsideFrag", "onTabSelected--" + tab.getPosition());
                 // Selecting a tab only moves the pager. The null check skips this when the pager
                 // reference is null.
                 if (video_search_viewpager != null)
                    video_search_viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Font styling only affects tab views that already exist, so it must run after the addTab
        // loop.
        changeTabsFont();
        addDividerTabs();
    }


    private void addDividerTabs() {
        // Child 0 of the TabLayout is treated as the LinearLayout strip, and a 3 by 1 pixel
        // divider in tab_divider_color is drawn between tabs.
        LinearLayout linearLayout = (LinearLayout) video_search_tabs.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(R.color.tab_divider_color));
        drawable.setSize(3, 1);
        linearLayout.setDividerDrawable(drawable);
    }

    private void changeTabsFont() {
        // Sets the Lato_Regular typeface on every TextView inside each tab view in the strip.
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
        // Undoes the FROM_VIDEOS mark set in onAttach.
        SharedInstance.getInstance().setFromScreen(null);
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's resetVariable runs before the reference is dropped. The null check covers
        // a destroy that happens before setUpViewPager has created the adapter.
        if (fnsViewPagerAdapter != null)
            fnsViewPagerAdapter.resetVariable();
        fnsViewPagerAdapter = null;
        // The destroyed fragment is passed to the LeakCanary watcher, if the application supplies
        // one, so an instance that is still retained gets reported.
        RefWatcher refWatcher = FNSApplication.getRefWatcher(getContext());
        if (refWatcher != null) {
            refWatcher.watch(this);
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
        // Hides the profile action. This is only reached for FNSActivity hosts, since only they
        // turn on the options menu.
        drawerIcon = menu.findItem(R.id.action_profile);
        drawerIcon.setVisible(false);


    }
}
