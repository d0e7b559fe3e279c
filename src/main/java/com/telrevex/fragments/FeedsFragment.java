/*
 * Hosts a three-tab feeds screen, with a tab strip bound to a view pager, and keeps each tab's
 * list loaded. When a tab is selected, it either fetches that feed from the network on a
 * background thread or, when offline, fills the shared in-memory master list for that feed from
 * the local database. Network results come back on the UI thread through checkResponseStatus,
 * which updates flags in the SharedInstance singleton and asks the pager's child fragments to
 * redraw through updateTabsFragment. The singleton holds the state shared with other screens:
 * selected tab position, per-tab selection and render flags, relaunch flags and the master lists.
 */
package com.telrevex.fragments;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.FNSActivity;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.adapters.FNSFeedsPagerAdapter;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.FeedEvents;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.models.FNSFeeds;
import com.telrevex.models.FavoritesFeeds;
import com.telrevex.models.FavoritesPost;
import com.telrevex.models.MyFeeds;
import com.telrevex.models.MyPost;
import com.telrevex.models.Post;
import com.telrevex.services.FeedsBackgroundCall;
import com.telrevex.ui.NonSwipeableViewPager;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;
import com.telrevex.utils.Utilities;
import com.squareup.leakcanary.RefWatcher;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_feeds)

public class FeedsFragment extends Fragment {


    /**
     * Feed type keys passed to retrieveDataFromLocalStorage, callFeedsNetworkOperation and
     * checkResponseStatus; the switch in retrieveDataFromLocalStorage matches them exactly, while
     * checkResponseStatus compares them ignoring case.
     */
    private static final String FAVFEEDS = "FavFeeds";
    private static final String MYFEEDS = "MyFeeds";
    private static final String FNSFEEDS = "FNSFeeds";
    /**
     * Host activity captured in onAttach; it is the context for connectivity checks, dialogs and
     * fonts, and setUpViewPager casts it to FNSActivity_ to read from_notification.
     */
    FragmentActivity _activity;
    FNSActivity activity;
    /**
     * Injected database manager; the offline retrieve methods read every stored post of one feed
     * type from it.
     */
    public @Bean OrmLiteDBManager dbManager;

    @ViewById(R.id.fns_feeds_tabs)
    TabLayout fns_feeds_tabs;

    @ViewById(R.id.fns_feeds_viewpager)
    NonSwipeableViewPager fns_feeds_viewpager;

    /**
     * Created in setUpViewPager with the tab count, so it is null until then; updateTabsFragment
     * looks up child fragments in it by page position 0 to 2.
     */
    FNSFeedsPagerAdapter fnsFeedsPagerAdapter;
    /**
     * Injected bean handed to FeedsBackgroundCall on every network fetch.
     */
    @Bean
    FeedEvents feedEvents;

    MenuItem drawerIcon;
    int countTabCall=0;
    int position;
    @Pref
    SharedPreferenceData_ sharedPreferenceData;
    /**
     * Set in onAttach and cleared in onDetach; onAttach throws if the host does not implement the
     * interface, so it is non-null between those two calls.
     */
    private OnFragmentInteractionListener mListener;

    public FeedsFragment() {
        // Required empty public constructor
    }

    /**
     * Android calls onAttach before onCreate, so mListener is already set here and the host is
     * told about this fragment together with its saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FNSLogger.i(SharedInstance.getTag(), "feeds onCreate");
        if (mListener != null) {
            mListener.onFeedsFragmentInteraction(this, savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        // The cast check below fails fast with a RuntimeException naming the context when the host
        // activity does not implement OnFragmentInteractionListener.
        super.onAttach(context);
        this._activity = getActivity();
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Runs once the injected views are non-null, so setUpViewPager can use fns_feeds_tabs and
     * fns_feeds_viewpager.
     */
    @AfterViews
    public void afterViews() {
        FNSLogger.i("FeedsFragment-","Inside Afterviews");
        setUpViewPager();

    }

    public void setUpViewPager() {
        FNSLogger.i("FeedsFragment-","Inside setUpViewPager");
        // Tab order fixes the positions the rest of the class relies on: 0 is FNS Feeds, 1 is My
        // Feed, 2 is My Favorites.
        fns_feeds_tabs.addTab(fns_feeds_tabs.newTab().setText("FNS Feeds"));
        fns_feeds_tabs.addTab(fns_feeds_tabs.newTab().setText("My Feed"));
        fns_feeds_tabs.addTab(fns_feeds_tabs.newTab().setText("My Favorites"));
        fns_feeds_tabs.setTabGravity(TabLayout.GRAVITY_FILL);

        // With three pages and a limit of 2, every page stays within the limit of whichever page
        // is current; from page 0, pages 1 and 2 are both kept, so all three child fragments can
        // stay alive together.
        fns_feeds_viewpager.setOffscreenPageLimit(2);

        FNSLogger.i(" FlickerFeeds FeedsFragment - fnsFeedsPagerAdapter ","Inside setupviewpgaer () before new fnsFeedsPagerAdapter  "+fnsFeedsPagerAdapter);
        // The child fragment manager is used because the pages are nested inside this fragment;
        // the page count comes from the tab count, which is 3 here.
        fnsFeedsPagerAdapter = new FNSFeedsPagerAdapter (
                getChildFragmentManager(), fns_feeds_tabs.getTabCount());
        FNSLogger.i(" FlickerFeeds FeedsFragment - fnsFeedsPagerAdapter ","Inside setupviewpgaer () after new fnsFeedsPagerAdapter  "+fnsFeedsPagerAdapter);
        fns_feeds_viewpager.setAdapter(fnsFeedsPagerAdapter);
        // Keeps the tab indicator in step with page changes; the tab-to-page direction is handled
        // by the selection listener below through setCurrentItem.
        fns_feeds_viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(fns_feeds_tabs));
        fnsFeedsPagerAdapter.notifyDataSetChanged();

        // On each selection it stores the position, moves the pager, then loads that tab's feed:
        // online it marks the tab as selected and starts a background fetch, offline it loads from
        // local storage or shows the no-internet dialog.
        fns_feeds_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FNSLogger.i("InsideFrag", "onTabSelected--" + tab.getPosition());
                 // Stored in the singleton so onResume and checkResponseStatus know which tab is
                 // showing.
                 SharedInstance.getInstance().setTabPosition(tab.getPosition());
                if (fns_feeds_viewpager != null) {

                    tab.getPosition();
                    fns_feeds_viewpager.setCurrentItem(tab.getPosition());
                    if (tab.getPosition() == 0) {

                        //calling api for FNS tab
                        if (Utilities.checkInternetConnection(_activity)) {

                            // These per-tab selected flags are read by checkResponseStatus; once
                            // all three are true, the other-tab-selected and relaunch states are
                            // cleared there.
                            SharedInstance.getInstance().setFnsFeedsTabSelected(true);
                            callFeedsNetworkOperation(FNSFEEDS);

                        } else {
                            retrieveDataFromLocalStorage(FNSFEEDS);
                        }

                    } else if (tab.getPosition() == 1) {

                        //calling api for my feeds tab
                        if (Utilities.checkInternetConnection(_activity)) {
                            SharedInstance.getInstance().setMyFeedsTabSelected(true);
                            callFeedsNetworkOperation(MYFEEDS);

                        } else {
                            retrieveDataFromLocalStorage(MYFEEDS);
                        }

                    } else if (tab.getPosition() == 2) {
                        if (Utilities.checkInternetConnection(_activity)) {
                            SharedInstance.getInstance().setFavFeedsTabSelected(true);
                            callFeedsNetworkOperation(FAVFEEDS);
                        } else {
                            retrieveDataFromLocalStorage(FAVFEEDS);
                        }

                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Both helpers walk the TabLayout's first child, the strip holding the tab views, so they
        // must run after the three tabs are added above.
        changeTabsFont();
        addDividerTabs();


        // When the host was opened from a notification, My Feed is loaded and the pager jumps to
        // page 1; the cast requires the host to be the generated FNSActivity_.
        if (((FNSActivity_) _activity).from_notification) {

            if (Utilities.checkInternetConnection(_activity)) {
                callFeedsNetworkOperation(MYFEEDS);

            }
            else{
                //load local data
                retrieveDataFromLocalStorage(MYFEEDS);
            }
            // Moving to page 1 also selects the My Feed tab through the page-change listener,
            // which runs the selection handler for position 1.
            fns_feeds_viewpager.setCurrentItem(1);

        }
    }

    /**
     * To decide which method to recieve local data
     * @param feedType FNS/My/Fav feeds type.
     */
    public void retrieveDataFromLocalStorage(String feedType)
    {
        // For each known type, true means the master list already had posts or was just filled
        // from the database, and then every tab is refreshed; false shows the internet-unavailable
        // dialog. An unknown type matches no case and does nothing, and a null type throws
        // NullPointerException from the string switch.
        switch(feedType)
        {
            case FNSFEEDS:

                if(retrieveFNSFeedsData())   //DATA RETRIEVED SUCCESSFULLY
                {
                    updateTabsFragment(false);
                }
                else
                {
                    showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
                }
                break;
            case MYFEEDS:

                if(retrieveMyFeedsData())   //DATA RETRIEVED SUCCESSFULLY
                {
                    updateTabsFragment(false);
                }
                else
                {
                    showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
                }
                break;

            case FAVFEEDS:
                if(retrieveFavFeedsData()) //DATA RETRIEVED SUCCESSFULLY
                {
                    updateTabsFragment(false);
                }
                else
                {
                    showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
                }
                break;
        }
    }

    /**
     * If FAv feeds master list contains null FAv feeds, execute this method.
     */
    private boolean retrieveFavFeedsData()
    {
        // Returns true without touching the database when the shared master list already has
        // posts; only a null list or one with null or empty posts triggers a read. Example: master
        // list null and the database returns 5 favorites, so a new FavoritesFeeds gets them, is
        // stored in the singleton, and true is returned; an empty result returns false and leaves
        // the singleton unchanged.
        boolean bRetValue = true;
        FavoritesFeeds favFeedsMasterList = SharedInstance.getInstance().getMasterlistFavFeeds();


        if(favFeedsMasterList == null || favFeedsMasterList.getPosts() == null || favFeedsMasterList.getPosts().isEmpty())
        {
            FNSLogger.i(SharedInstance.getTag(),"Feeds :: Fetching record from database. Start time Fav Feeds = "+Utilities.getCurrentTimeStamp());
            List<FavoritesPost> listFavoritePosts = dbManager.getAllFavoritePosts();
            FNSLogger.i(SharedInstance.getTag(),"Feeds :: Fetching record from database. Start time Fav Feeds = "+Utilities.getCurrentTimeStamp());

            if(listFavoritePosts == null || listFavoritePosts.isEmpty())
            {
                bRetValue = false;
            }
            else
            {
                // An existing master list object with null or empty posts is reused; a new one is
                // created only when none is stored.
                if(favFeedsMasterList == null)
                {
                    favFeedsMasterList = new FavoritesFeeds();
                }
                favFeedsMasterList.setPosts(listFavoritePosts);
                SharedInstance.getInstance().setMasterlistFavFeeds(favFeedsMasterList);
            }
        }

        return bRetValue;


    }

    /**
     * If My feeds master list contains null My feeds, execute this method.
     */
    private boolean retrieveMyFeedsData()
    {
        // Same rule as the favorites version: true when the shared My Feeds list already has posts
        // or the database supplies at least one; false, with the singleton unchanged, when the
        // database has none.
        boolean bRetValue = true;
        MyFeeds myFeedsMasterList = SharedInstance.getInstance().getMasterlistMyFeedsData();


        if(myFeedsMasterList == null || myFeedsMasterList.getPosts() == null || myFeedsMasterList.getPosts().isEmpty())
        {
            FNSLogger.i(SharedInstance.getTag(),"Feeds :: Fetching record from database. Start time My Feeds = "+Utilities.getCurrentTimeStamp());
            List<MyPost> listMyPosts = dbManager.getAllMyPosts();
            FNSLogger.i(SharedInstance.getTag(),"Feeds :: Fetching record from database. Start time My Feeds = "+Utilities.getCurrentTimeStamp());

            if(listMyPosts == null || listMyPosts.isEmpty())
            {
                bRetValue = false;
            }
            else
            {
                if(myFeedsMasterList == null)
                {
                    myFeedsMasterList = new MyFeeds();
                }
                myFeedsMasterList.setPosts(listMyPosts);
                SharedInstance.getInstance().setMasterlistMyFeedsData(myFeedsMasterList);

            }
        }
        return bRetValue;


    }
    /**
     *  If fns feeds master list contains null fns feeds, execute this method.
     */
    private boolean retrieveFNSFeedsData()
    {
        // Same rule for the FNS feed: cached posts are kept, otherwise all stored FNS posts are
        // loaded into a reused or new FNSFeeds and saved back to the singleton.
        boolean bRetValue = true;
        FNSFeeds fnsFeedsMasterList = SharedInstance.getInstance().getMasterlistFNSFeedsData();


        if(fnsFeedsMasterList == null || fnsFeedsMasterList.getPosts() == null || fnsFeedsMasterList.getPosts().isEmpty())
        {
            FNSLogger.i(SharedInstance.getTag(),"Feeds :: Fetching record from database. Start time Fav Feeds = "+Utilities.getCurrentTimeStamp());
            List<Post> listFavoritePosts = dbManager.getAllFNSPosts();
            FNSLogger.i(SharedInstance.getTag(),"Feeds :: Fetching record from database. Start time Fav Feeds = "+Utilities.getCurrentTimeStamp());

            if(listFavoritePosts == null || listFavoritePosts.isEmpty())
            {
                bRetValue = false;
            }
            else
            {
                if(fnsFeedsMasterList == null)
                {
                    fnsFeedsMasterList= new FNSFeeds();
                }
                fnsFeedsMasterList.setPosts(listFavoritePosts);
                SharedInstance.getInstance().setMasterlistFNSFeedsData(fnsFeedsMasterList);
            }
        }

        return bRetValue;

    }


    /*
 AlertDialog for error message.
 @param errorMsg - error message

 */


    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(String errorMsg) {

        // With REUSE propagation the call runs at once when already on the main thread and is
        // posted to it otherwise, so both background and UI code can call it; no title is passed.
        Utilities.showAlertDialog(_activity, null, errorMsg);
    }

    /**
     * Runs on a background thread, so the blocking fetch below stays off the main thread and the
     * tab listener returns at once.
     */
    @Background
    public void callFeedsNetworkOperation(String callType) {

        FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogs :: Inside callFeedsNetworkOperation");


        FeedsBackgroundCall feedsBackgroundCall = new FeedsBackgroundCall();

        // Blocks until the fetch finishes and returns a status; feedEvents is handed over with the
        // request.
        Constants.FeedsEnum feedsEnum = feedsBackgroundCall.feedsCallBackground(callType, 1, 50, 1, feedEvents);


        // Its @UiThread annotation moves the status handling back to the main thread before any
        // view is touched.
        checkResponseStatus(feedsEnum, callType);


    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void checkResponseStatus(Constants.FeedsEnum feedsEnum, String callType) {

        // SUCCESS refreshes every tab; DATANULL marks that feed's data-null flag and may refresh
        // only the current tab; the three error statuses show a dialog; any other status shows
        // nothing. getResources throws IllegalStateException when the fragment is no longer
        // attached, which the catch logs.
        try {

            String errorMsg = "";

            FNSLogger.i(SharedInstance.getTag(), "FeedsFlicker :: checkResponseStatus called");

            if (feedsEnum == Constants.FeedsEnum.SUCCESS) {

                FNSLogger.i(SharedInstance.getTag(), "FeedsFlicker :: checkResponseStatus Success");
                SharedInstance.getInstance().setDataNull(true);

                updateTabsFragment(false);

            } else if (feedsEnum == Constants.FeedsEnum.DATANULL) {


                FNSLogger.i(SharedInstance.getTag(), "FeedsFlicker :: DATA NULL");
                // FNSFEEDS and any unmatched value fall through to the general data-null flag.
                if (callType.equalsIgnoreCase(MYFEEDS)) {
                    SharedInstance.getInstance().setMyFeedsDataNull(true);
                } else if (callType.equalsIgnoreCase(FAVFEEDS)) {
                    SharedInstance.getInstance().setFavFeedsDataNull(true);
                } else {
                    SharedInstance.getInstance().setDataNull(true);
                }
                // Three exclusive paths, checked in this order: another tab selected earlier, app
                // relaunch, then a changed favorite property.
                if (SharedInstance.getInstance().isOtherTabSelectedPreviously()) {
                    FNSLogger.i(SharedInstance.getTag(), "FeedsFlicker :: isOtherTabSelectedPreviously()");
                    // Once all three tabs have been selected, the other-tab and relaunch states
                    // are cleared so later DATANULL results take the other branches.
                    if (SharedInstance.getInstance().isFnsFeedsTabSelected() && SharedInstance.getInstance().isMyFeedsTabSelected() && SharedInstance.getInstance().isFavFeedsTabSelected()) {
                        FNSLogger.i(SharedInstance.getTag(), "FeedsFlicker :: SharedInstance.getInstance().isFnsFeedsTabSelected() && SharedIns");
                        SharedInstance.getInstance().setOtherTabSelectedPreviously(false);
                        SharedInstance.getInstance().isAppReLaunch = false;
                    }
                    // For tab 0 only the render flag is set, with no refresh. Tabs 1 and 2 refresh
                    // the current page once, because the render flag blocks repeats; for example,
                    // the first DATANULL on My Feed sets the flag and refreshes, and the next one
                    // does nothing.
                    if (SharedInstance.getInstance().tabPosition == 0 && SharedInstance.getInstance().isFnsFeedsTabSelected()) {
                        if (!SharedInstance.getInstance().isFnsFeedsRender()) {
                            SharedInstance.getInstance().setFnsFeedsRender(true);
                        }

                    } else if (SharedInstance.getInstance().tabPosition == 1 && SharedInstance.getInstance().isMyFeedsTabSelected()) {
                        if (!SharedInstance.getInstance().isMyFeedsRender()) {
                            SharedInstance.getInstance().setMyFeedsRender(true);
                            updateTabsFragment(true);
                        }
                    } else if (SharedInstance.getInstance().tabPosition == 2 && SharedInstance.getInstance().isFavFeedsTabSelected()) {

                        if (!SharedInstance.getInstance().isFavFeedsRender()) {
                            SharedInstance.getInstance().setFavFeedsRender(true);
                            updateTabsFragment(true);

                        }
                    }
                }
                else if (SharedInstance.getInstance().isAppReLaunch) {

                    FNSLogger.i(SharedInstance.getTag(), "FeedsFlicker :: if (SharedInstance.getInstance().isAppReLaunch)");

                    // Tabs 1 and 2 each refresh once after a relaunch; tab 0 is not handled on
                    // this path.
                    if (SharedInstance.getInstance().tabPosition == 1) {

                        if (!SharedInstance.getInstance().myFeedsTabOnRelaunch) {
                            SharedInstance.getInstance().myFeedsTabOnRelaunch = true;
                            updateTabsFragment(true);
                        }
                    } else if (SharedInstance.getInstance().tabPosition == 2) {

                        if (!SharedInstance.getInstance().favFeedsTabOnRelaunch) {
                            SharedInstance.getInstance().favFeedsTabOnRelaunch = true;
                            updateTabsFragment(true);
                        }
                    }

                    // Relaunch mode ends only after both My Feed and My Favorites have done their
                    // one refresh.
                    if (SharedInstance.getInstance().myFeedsTabOnRelaunch && SharedInstance.getInstance().favFeedsTabOnRelaunch) {
                        SharedInstance.getInstance().isAppReLaunch = false;
                    }
                }
                /**Fav Unfav property has been changed.So do full refresh of all tabs*/
                else if (SharedInstance.getInstance().isFeedFavPropertyChanged()) {

                    // A full refresh follows, and updateTabsFragment(false) clears the
                    // favorite-changed flag, so the same change is not refreshed twice.
                    FNSLogger.i(SharedInstance.getTag(), "FeedsFlicker :: inside isFeedFavPropertyChanged");
                    if (SharedInstance.getInstance().tabPosition == 2) {


                        // When favorites is showing, its relaunch flag is set so the relaunch path
                        // will not refresh that tab again.
                        SharedInstance.getInstance().favFeedsTabOnRelaunch = true;
                    }

                    FNSLogger.v(SharedInstance.getTag(), " FAVUNFAVLOG : About to trigger updateTabFrags()");

                    updateTabsFragment(false);
                }

            } else if (feedsEnum == Constants.FeedsEnum.UNAUTHORIZED_ACCESS) {
                errorMsg = getResources().getString(R.string.error_unauthorisedAccess);
            } else if (feedsEnum == Constants.FeedsEnum.SESSION_EXPIRED) {
                errorMsg = getResources().getString(R.string.error_sessionExpired);
            } else if (feedsEnum == Constants.FeedsEnum.UNKNOWN_SERVER_ERROR) {
                errorMsg = getResources().getString(R.string.error_unknownServer);
            }

            // errorMsg starts empty, so only the three error statuses above reach this dialog,
            // here with an empty title.
            if (errorMsg != null && !errorMsg.isEmpty()) {
                Utilities.showAlertDialog(_activity, "", errorMsg);

            }
        } catch (IllegalStateException ise) {
            FNSLogger.e(SharedInstance.getTag(), ise.getMessage());
        }

    }

    /*
  Update the UI.
* @param bViaDataNull True if call is received via Data null, false otherwise.
*/
    public void updateTabsFragment(boolean bViaDataNull) {

        // True refreshes just the current page's fragment; false clears the favorite-changed flag
        // and refreshes all three pages. Both end by notifying the adapter.
        FNSLogger.i(SharedInstance.getTag(), "FeedsFlicker :: updateTabsFragment called");

        if (bViaDataNull) {

            if (fns_feeds_viewpager != null) {


                // The lookup can return null for a page not yet created; instanceof is false for
                // null, so then no refresh method is called.
                Fragment fragment = fnsFeedsPagerAdapter.getRegisteredFragment(fns_feeds_viewpager.getCurrentItem());



                // The generated class of the page decides which list refresh method runs.
                if (fragment instanceof FNSFeedsFragment_) {
                    ((FNSFeedsFragment_) fragment).updateFNSFeedsFragmentListView();
                    FNSLogger.i("FlickerFeeds FeedsFragment - FNSFeedsFragment_ ","Inside updateTabsFragment() "+fragment);
                } else if (fragment instanceof MyFeedsFragment_) {
                    ((MyFeedsFragment_) fragment).updateMyFragmentListView();
                    FNSLogger.i("FlickerFeeds FeedsFragment - MyFeedsFragment_ ","Inside updateTabsFragment() "+fragment);
                } else if (fragment instanceof MyFavoriteFragment_) {
                    ((MyFavoriteFragment_) fragment).updateFavFragmentListView();
                    FNSLogger.i("FlickerFeeds FeedsFragment - MyFavoriteFragment_ ","Inside updateTabsFragment() "+fragment);
                }

                fnsFeedsPagerAdapter.notifyDataSetChanged();

            }
        }
        //via data change
        else {

            // Clearing the flag here keeps checkResponseStatus and onResume from repeating a full
            // refresh for the same change.
            SharedInstance.getInstance().setFeedFavPropertyChanged(false);

            FNSLogger.v(SharedInstance.getTag(), " FAVUNFAVLOG : within updateTabFrags() set feedfav prop as false");

            // Each position is expected to hold one fragment type: 0 is FNSFeedsFragment_, 1 is
            // MyFeedsFragment_, 2 is MyFavoriteFragment_; null pages are skipped.
            Fragment fragment = fnsFeedsPagerAdapter.getRegisteredFragment(0);

            if ((FNSFeedsFragment_) fragment != null) {
                ((FNSFeedsFragment_) fragment).updateFNSFeedsFragmentListView();
            }
            Fragment fragment1 = fnsFeedsPagerAdapter.getRegisteredFragment(1);
            if((MyFeedsFragment_) fragment1 != null)
            {
                ((MyFeedsFragment_) fragment1).updateMyFragmentListView();
            }
            Fragment fragment2 = fnsFeedsPagerAdapter.getRegisteredFragment(2);

            if((MyFavoriteFragment_) fragment2 != null)
            {
                ((MyFavoriteFragment_) fragment2).updateFavFragmentListView();
            }
            fnsFeedsPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Restores the pager to the stored tab. On tab 0 it refreshes all tabs only if a favorite
        // changed; on tabs 1 and 2 it always refreshes all tabs; any other position does nothing.
        super.onResume();

        FNSLogger.i("FeedsFragment-","Inside onResume");

        if (SharedInstance.getInstance().tabPosition == 0) {
            fns_feeds_viewpager.setCurrentItem(SharedInstance.getInstance().getTabPosition());
            if (SharedInstance.getInstance().isFeedFavPropertyChanged()) {
                SharedInstance.getInstance().setFeedFavPropertyChanged(false);
                updateTabsFragment(false);
            }
        } else if (SharedInstance.getInstance().tabPosition == 1) {

            fns_feeds_viewpager.setCurrentItem(SharedInstance.getInstance().getTabPosition());
            updateTabsFragment(false);
        } else if (SharedInstance.getInstance().tabPosition == 2) {

            fns_feeds_viewpager.setCurrentItem(SharedInstance.getInstance().getTabPosition());
            updateTabsFragment(false);
        }
    }

    private void addDividerTabs() {
        // SHOW_DIVIDER_MIDDLE puts a divider only between tab views, not at the ends; the
        // drawable's size of 3 by 1 pixels gives a 3 pixel wide line.
        LinearLayout linearLayout = (LinearLayout) fns_feeds_tabs.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(R.color.tab_divider_color));

        drawable.setSize(3, 1); //3 is divider width


        linearLayout.setDividerDrawable(drawable);
    }
    private void changeTabsFont() {

        // The tab label is found by type: each tab view's children are scanned, and every TextView
        // found gets the Lato Regular typeface.
        ViewGroup vg = (ViewGroup) fns_feeds_tabs.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Utilities.setTypeface((TextView) tabViewChild, getResources().getString(R.string.Lato_Regular),_activity);
                }
            }
        }
    }


    public void refreshList() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener so the fragment keeps no reference to it after detaching; onAttach
        // sets it again.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        position=0;
        // LeakCanary's RefWatcher reports the fragment if it stays reachable after destruction;
        // the check is skipped when the application returns no watcher.
        RefWatcher refWatcher = FNSApplication.getRefWatcher(getContext());
        if (refWatcher != null)
            refWatcher.watch(this);
    }

    /**
     * The host activity must implement this; it is called from onCreate with the saved state
     * whenever a listener is attached.
     */
    public interface OnFragmentInteractionListener {

        void onFeedsFragmentInteraction(Fragment fragment, Bundle savedInstanceState);
    }
}
