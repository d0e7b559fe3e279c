package com.telrevex.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.adapters.CalendarAdapter;
import com.telrevex.adapters.CustomFilterListAdapter;
import com.telrevex.adapters.DrawerListAdapter;
import com.telrevex.adapters.FeedsListViewAdapter;
import com.telrevex.appevents.AvatarUpdateEvent;
import com.telrevex.appevents.ExceptionHandlerEvent;
import com.telrevex.appevents.UserStatusChangeEvent;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.FeedEvents;
import com.telrevex.businessevents.MessageEvents;
import com.telrevex.businessevents.MyProfileEvents;
import com.telrevex.businessevents.ProfileEvents;
import com.telrevex.businessevents.ProgramsEvents;
import com.telrevex.businessevents.VideosEvents;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.fragments.BackHandledFragment;
import com.telrevex.fragments.CalendarFragment;
import com.telrevex.fragments.CalendarFragment_;
import com.telrevex.fragments.DayViewFragment;
import com.telrevex.fragments.FNSFacilityProgramsFragment;
import com.telrevex.fragments.FNSFeedsFragment;
import com.telrevex.fragments.FNSProgramsFragment;
import com.telrevex.fragments.FeedFragment;
import com.telrevex.fragments.FeedsFragment;
import com.telrevex.fragments.FeedsFragment_;
import com.telrevex.fragments.MealsFragment;
import com.telrevex.fragments.MessageListFragment;
import com.telrevex.fragments.MessageListFragment_;
import com.telrevex.fragments.MotivationFragment;
import com.telrevex.fragments.MovementFragment;
import com.telrevex.fragments.MyFavoriteFragment;
import com.telrevex.fragments.MyFeedsFragment;
import com.telrevex.fragments.MyProgramsFragment;
import com.telrevex.fragments.ProgramCategoryFragment;
import com.telrevex.fragments.ProgramCategoryFragment_;
import com.telrevex.fragments.SettingsFragment;
import com.telrevex.fragments.SettingsFragment_;
import com.telrevex.fragments.VideoCategoryFragment;
import com.telrevex.fragments.VideoCategoryFragmentNew;
import com.telrevex.fragments.VideoCategoryFragmentNew_;
import com.telrevex.fragments.VideoFragment;
import com.telrevex.fragments.VideoFragment_;
import com.telrevex.fragments.VideoSubCategoryFragment;
import com.telrevex.models.FNSFeeds;
import com.telrevex.models.FavoritesFeeds;
import com.telrevex.models.FeedsUser;
import com.telrevex.models.FirstLevelTag;
import com.telrevex.models.MyFeeds;
import com.telrevex.models.Role;
import com.telrevex.models.Roles;
import com.telrevex.models.SecondLevelTag;
import com.telrevex.models.ThirdLevelTag;
import com.telrevex.models.VideoTag;
import com.telrevex.networkutils.CheckNetwork;
import com.telrevex.services.FNSDataSource;
import com.telrevex.ui.V2BottomNavigationView;
import com.telrevex.uilisteners.FeedsPendingListener;
import com.telrevex.uilisteners.HandleProfileChangeListner;
import com.telrevex.utils.BottomNavigationViewHelper;
import com.telrevex.utils.Constants;
import com.telrevex.utils.CustomImageDownaloder;
import com.telrevex.utils.FNSCalendarView;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.LogoutUtil;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;
import com.telrevex.utils.Utilities;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.leakcanary.RefWatcher;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.springframework.http.converter.HttpMessageConversionException;
import org.springframework.http.converter.HttpMessageNotReadableException;

@EActivity(R.layout.fns_drawer_layout)
public class FNSActivity extends BaseActivity implements
        BackHandledFragment.BackHandlerInterface, HandleProfileChangeListner,
        VideoFragment.OnFragmentInteractionListener,
        FeedsFragment.OnFragmentInteractionListener,
        CalendarFragment.OnFragmentInteractionListener,
        SettingsFragment.OnFragmentInteractionListener,
        MessageListFragment.OnFragmentInteractionListener,
        VideoCategoryFragment.OnFragmentInteractionListener,
        MealsFragment.OnFragmentInteractionListener,
        MotivationFragment.OnFragmentInteractionListener,
        MovementFragment.OnFragmentInteractionListener,
        VideoSubCategoryFragment.OnFragmentInteractionListener,
        SearchView.OnQueryTextListener,
        ProgramCategoryFragment.OnFragmentInteractionListener,
        MyProgramsFragment.OnFragmentInteractionListener,
        FNSProgramsFragment.OnFragmentInteractionListener,
        DayViewFragment.OnFragmentInteractionListener,
        CalendarAdapter.OnAdapterFragmentInteractionListener,
        FNSFacilityProgramsFragment.OnFragmentInteractionListener,
        VideoCategoryFragmentNew.OnFragmentInteractionListener,
        FNSCalendarView.FNSCalendarViewDataInterface,
        FeedFragment.OnFragmentInteractionListener,
        FNSFeedsFragment.OnFragmentInteractionListener,
        MyFeedsFragment.OnFragmentInteractionListener,
        MyFavoriteFragment.OnFragmentInteractionListener,FeedsPendingListener {

    // Log tag used when a NullPointerException or a calendar callback error is caught and logged
    // instead of propagated.
    private static final String TAG = "FNSActivity";

    // Saved scroll state of the drawer list. It is static, so it outlives this instance. It is
    // captured just before a profile screen is opened and restored each time the drawer adapter is
    // rebound, so the user returns to the same row. onDrawerClosed resets it to null so the next
    // open starts at the top.
    private static Parcelable mHamburgerListViewScrollPosition = null;

    // Posted to the handler once in onCreate and removed again in onDestroy; its run body is
    // empty, so posting it has no visible effect.
    private final Runnable sendData = new Runnable() {
        @Override
        public void run() {
        }
    };

    // Static list handed over through setFragmentArray; because it is static it is shared by every
    // instance of this activity.
    public static List<Fragment> fragmentList;

    // Fragment that gets the first chance to consume a back press; BackHandledFragment subclasses
    // register themselves through setSelectedFragment, and onBackPressed falls through to its own
    // handling only when this is null or returns false.
    private BackHandledFragment selectedFragment;

    // Toolbar menu items found in onCreateOptionsMenu. They stay null until the menu is created,
    // which is why most toolbar helpers null-check them before changing visibility.
    public SearchView searchView;
    public MenuItem msgCompose;
    // Current drawer role filter. "ALL" shows every user, a role name such as "COACH" picks the
    // matching per-role list, and "empty" is stored when setRoleBasedDrawerListAdapter meets a
    // role name it does not know.
    public String selectedUserRole = "ALL";
    MenuItem drawerIcon;
    MenuItem createGroupMenuItem;

    // Cleared on every tab switch and in setSettingFrgamentRender.
    public List<Fragment> fragmentArray = new ArrayList<Fragment>();
    // Which programs sub-screen is showing, as reported by onProgramCategoryFragmentInteraction.
    // It is static and read by onCalendarAdapterFragmentInteraction to pick the container for a
    // day view: 0 uses fragment_my_programs and 1 uses fragment_fns_programs.
    public static int mProgramsFragmentNo = 0;

    ActionBarDrawerToggle mDrawerToggle;

    // Per-role user lists, rebuilt from scratch by getDrawerList each time the users load. They
    // stay null until the first successful load, so any code that reads them assumes the drawer
    // has loaded at least once.
    List<FeedsUser> emptyList;
    List<FeedsUser> athletList;
    List<FeedsUser> ownerList;
    List<FeedsUser> coachList;

    List<FeedsUser> headCoachList;
    List<FeedsUser> leadCoachList;
    List<FeedsUser> opMangrList;
    List<FeedsUser> supportCoachList;
    List<FeedsUser> marketingList;

    // Public flag with no reads or writes in this class.
    public boolean programsOngoingServerCall = false;
    // Set when the drawer was opened without a connection; while true, publishFilterListResult
    // does not show a second no-internet alert for a DATANULL roles result.
    boolean isNointernet = false;
    // Drawer search text as read in onResume; beforeTextChanged only rebinds the role list when
    // this is non-empty.
    String searchText = "";
    Bitmap photo = null;
    // Index of the visible tab: 0 feeds, 1 calendar/programs, 2 video library, 3 messages, 4
    // settings. Publish methods compare against it so a result that arrives after the user
    // switched tabs does not replace the new tab's fragment.
    int currentFragment = 0;
    // Rows the drawer currently shows after name filtering; showProfile and onResume use it to map
    // a tapped position back to a user.
    List<FeedsUser> searchedUserList;
    PopupWindow popupWindow;
    ListView listView;
    // Every user returned for the drawer except the logged-in user, who getDrawerList removes; the
    // per-role lists are subsets of it.
    List<FeedsUser> drawerUsers = null;
    // Recomputed on each calendar tap from the logged-in role; true only for "OWNER", which routes
    // day views to the facility programs container.
    boolean mIsOwner = false;
    // Used as the "not selected" value when role selection flags are reset; the chosen role
    // receives its negation.
    boolean selectedUser = false;
    String searchToolbarTitle;

    public static Activity fetchFeeds;
    private CalendarFragment calenderFragment;

    // Intent extra that makes startup open the messages tab; onCreateOptionsMenu sets it back to
    // false after it has set up the message toolbar.
    @Extra("FROM_MESSAGE_SCREEN")
    boolean mIsFromMessageScreen;

    @Extra("from_notification")
    public boolean from_notification;

    @Extra("feed_id_notification")
    public int feed_id_notification;

    // Generated SharedPreferences wrapper holding the persisted login fields and the feed
    // timestamps written by the timestamp helpers below.
    @Pref
    SharedPreferenceData_ sharedPreferenceData;
    // Role name to drawable id, filled by addImage and handed to the filter popup adapter; a role
    // with no entry simply has no icon.
    Map<String, Bitmap> profileImgBitmap;
    Map<String, Integer> roleImageIdList;
    // Filter popup roles: a synthetic "ALL" entry plus a copy of each server role, sorted by name
    // in getFilterList.
    ArrayList<Role> roleList;
    private Role selectedRole;
    // Created once in drawerSearch and then added to or removed from the drawer search field as
    // role lists become empty or non-empty.
    TextWatcher textWatcher;
    Handler handler = new Handler();

    private SettingsFragment settingsFragment;

    // Feed service bean; onCreate also publishes it through SharedInstance so other screens share
    // the same instance.
    @Bean
    FeedEvents feedsEvents;

    // Handed to SharedInstance in onCreate and used for recipient lookups and message posting;
    // getMessages uses the separately injected msgEvents.
    @Bean
    MessageEvents messageEvents;

    @Bean
    ProfileEvents profileEvents;

    @Bean
    MessageEvents msgEvents;

    // Public because other classes reach the database through this activity; onCreate's afterViews
    // also hands it to the application's sync manager.
    @Bean
    public OrmLiteDBManager dbManager;

    // Connectivity check used before fetching the user avatar.
    @Bean
    CheckNetwork checkNetworkBean;

    @Bean
    VideosEvents videosEvents;

    @Bean
    MyProfileEvents myProfileEvents;

    @ViewById(R.id.headerProfileImage)
    ImageView headerProfileImage;

    @ViewById(R.id.headerTextView)
    TextView headerTextView;

    @ViewById(R.id.drawerListView)
    ListView drawerListView;

    @ViewById(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @ViewById(R.id.drawerSearchEditText)
    EditText drawerSearchEditText;

    @ViewById(R.id.filterImageView)
    ImageView drawerFilterImageView;

    @ViewById(R.id.drawerCrossImageView)
    ImageView drawerCrossImageView;

    @ViewById(R.id.drawerLoadTextView)
    TextView drawerLoadTextView;

    @ViewById(R.id.loading)
    TextView loading;

    // Toolbar that setupToolbar installs as the support action bar; its title and navigation icon
    // change with every tab.
    @ViewById(R.id.app_bar)
    public Toolbar toolbar;

    // Bottom bar whose menu items are addressed by index throughout: 0 feeds, 1 calendar, 2 video,
    // 3 messages, 4 settings.
    @ViewById(R.id.bottomNavigationView)
    V2BottomNavigationView bottomNavigationView;

    // Spacer above the bottom bar, hidden together with the bar while a message search is open.
    @ViewById(R.id.viewAboveBottomNavigation)
    View viewAboveBottomNavigation;

    // Text shown in place of the drawer list when a role has no users or a search finds nothing.
    @ViewById(android.R.id.empty)
    TextView emptyListTextView;

    // Main fragment container that every tab replaces; the video tab hides it until the tags have
    // loaded.
    @ViewById(R.id.frag_main)
    public PercentFrameLayout frag_main;

    @Bean
    DrawerListAdapter drawerListAdapter;

    @Bean
    FeedsListViewAdapter adapter;

    @Bean
    ProgramsEvents programEvents;

    @Bean
    ProgramsEvents programsEvents;

    @Bean
    FNSDataSource dataSource;

    @Bean
    LogoutUtil logoutUtil;

    // Cleared when the message search view is closed.
    public boolean isSearchOpen = false;

    // Feeds and video fragments are rebuilt on every show, while the message fragment is created
    // once and reused, so its search state and progress bar survive tab switches.
    private FeedsFragment feedsFragment;
    private VideoFragment videoFragment;
    private MessageListFragment messageListFragment;

    // Image loader and options built in afterViews when a session exists; otherwise
    // invalidateUserImage builds them lazily the first time an avatar event arrives.
    private ImageLoader imageLoader;
    private DisplayImageOptions options = null;
    // Two-phase guard for invalidateImageCache: a call while this is false only arms it, and a
    // call while it is true clears the caches.
    private boolean isCacheClear = false;
    // Set when a feed search result screen is launched; onRestart uses it once to restore the
    // toolbar navigation icon and then clears it.
    private boolean isBackEnabled = false;
    private boolean isDrawerOpen = false;
    // Becomes true only after the drawer users load successfully; the filter icon ignores taps
    // until then.
    private boolean isUserListLoaded = false;
    private boolean bDisplayDataSyncPopAlertDialog = false;


    // Completion hook for data binding; whatever the outcome, it only removes the progress dialog.
    @Override
    public void databindingFinish(boolean isCompleted) {
        FNSLogger.i(SharedInstance.getTag(), "Inside FNS Activity :: databindingFinish called");
        dismissProgressDialog();
    }

    // Order matters here: SharedInstance receives this activity as its context before
    // setLoginDetails and the feed prefetch, so code that reads the shared context during those
    // calls sees this screen.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedInstance.getInstance().setContext(this);
        setLoginDetails();
        FNSLogger.i(SharedInstance.getTag(), "Inside FNS Activity :: onCreate called " + currentFragment);
        SharedInstance.getInstance().setOtherTabSelectedPreviously(false);
        // Only a cold start, with neither a recorded foreground screen nor a from-screen marker,
        // prefetches facility feeds: page 1, 50 items, no query, direction 1, and the launch-time
        // flag set. Returning from settings, messages, programs or videos skips this fetch.
        if ((SharedInstance.getInstance().getforegroundScreenName() == null || SharedInstance.getInstance().getforegroundScreenName().equals("")) &&
                (SharedInstance.getInstance().getFromScreen() == null || SharedInstance.getInstance().getFromScreen().equals(""))) {
            FNSLogger.i(SharedInstance.getTag(), "Inside FNS Activity :: Facility feeds called");
            getFaciltyFeeds(1, 50, "", 1, false, true, false, false);
        }
        // Publishes this activity's event beans so screens started later share the same instances.
        SharedInstance.getInstance().setFeedEvents(feedsEvents);
        SharedInstance.getInstance().setMessageEvents(messageEvents);
        handler.post(sendData);

        // Create global configuration and initialize ImageLoader with this
        // configuration
        ImageLoader.getInstance().init(
                ImageLoaderConfiguration.createDefault(getBaseContext()));

        // Reset the auto-scroll requests for the three feed lists so the first feeds screen opens
        // without jumping.
        SharedInstance.getInstance().setFacilityFeedsToBeScrolled(false);
        SharedInstance.getInstance().setMyFeedsToBeScrolled(false);
        SharedInstance.getInstance().setFavFeedsToBeScrolled(false);

    }

    // Runs after the injected views exist, so every @ViewById field used below is bound. A
    // NullPointerException anywhere inside the try block is logged, and everything after the
    // failing statement, including the listener and drawer setup, is skipped.
    @AfterViews
    void afterViews() {

        // Image options are built only when a session id exists, because every download carries
        // the app key and session id headers through extraForDownloader. Without a session,
        // options and imageLoader stay null here.
        if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("appKey", "YOUR_APP_KEY");
            headers.put("sessionId", SharedInstance.getInstance()
                    .getLoginDetails().getSessionId());

            // Uses the app's own downloader, which receives the header map passed as the
            // downloader extra, with a pool of 10 download threads.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    this)
                    .imageDownloader(
                            new CustomImageDownaloder(this))
                    .threadPoolSize(10).build();

            // Shows the 50px default image while loading and on failure, caches in both memory and
            // disk, and scales to the exact view size honouring EXIF orientation.
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
                    .showImageOnFail(R.drawable.default_image_50)
                    .showImageOnLoading(R.drawable.default_image_50)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
                    .extraForDownloader(headers).build();

            imageLoader = ImageLoader.getInstance();
            imageLoader.destroy();
            imageLoader.init(config);
        }
        try {
            BottomNavigationViewHelper.addShiftMode(bottomNavigationView);
            FNSLogger.i(SharedInstance.getTag(), "Inside FNS Activity :: afterViews called");
            setupToolbar(false);
            FNSApplication.getInstance().getSyncManager().setOrmLiteDBManager(dbManager);
            // Chooses the starting tab from SharedInstance markers in priority order: settings,
            // then messages (intent extra or recorded screen), then a programs or videos marker,
            // and otherwise the feeds default.
            if ("SettingsFragment".equals(SharedInstance.getInstance().getforegroundScreenName())) {
                // Moves the check from feeds to settings; shift mode is removed and re-added
                // around the invalidate of the bar's first child so the bar redraws with the new
                // item checked. The settings fragment itself is shown later by
                // onCreateOptionsMenu.
                bottomNavigationView.getMenu().getItem(0).setChecked(false);
                bottomNavigationView.getMenu().getItem(4).setChecked(true);
                bottomNavigationView.getMenu().getItem(4).setVisible(true);
                BottomNavigationViewHelper.removeShiftMode(bottomNavigationView);
                currentFragment = 4;
                bottomNavigationView.getChildAt(0).invalidate();
                BottomNavigationViewHelper.addShiftMode(bottomNavigationView);
            } else if (mIsFromMessageScreen || "MessageListFragment".equals(SharedInstance.getInstance().getforegroundScreenName())) {
                currentFragment = 3;
                bottomNavigationView.getMenu().getItem(0).setChecked(false);
                bottomNavigationView.getMenu().getItem(3).setChecked(true);
                bottomNavigationView.getMenu().getItem(3).setVisible(true);
                BottomNavigationViewHelper.removeShiftMode(bottomNavigationView);
                currentFragment = 3;
                bottomNavigationView.getChildAt(0).invalidate();
                BottomNavigationViewHelper.addShiftMode(bottomNavigationView);
                toolbar.setTitle(getResources().getString(R.string.FNS_Messages));
                // Clears pending video tags and the compose video list so a message composed from
                // this tab starts without attachments, then clears the foreground name so a later
                // restart does not reopen messages.
                SharedInstance.getInstance().setVideoTagsNextLevel(
                        null);
                ComposeNewMessageActivity.setVideoList(null);
                setMessageFragment();
                SharedInstance.getInstance().setFromFNSVideoLibrary(false);
                SharedInstance.getInstance().setMessagingScheduled(true);
                SharedInstance.getInstance().setForegroundScreenName(null);
                frag_main.setVisibility(View.VISIBLE);
            } else if (SharedInstance.getInstance().getFromScreen() != null) {
                // "FROM_PROGRAMS" opens the calendar tab. setupTitleBar sets currentFragment to 1
                // before the fragment is committed, and onCreateOptionsMenu later consumes the
                // marker.
                if (SharedInstance.getInstance().getFromScreen().equals("FROM_PROGRAMS")) {
                    bottomNavigationView.getMenu().getItem(0).setChecked(false);
                    bottomNavigationView.getMenu().getItem(1).setChecked(true);
                    bottomNavigationView.getMenu().getItem(1).setVisible(true);
                    BottomNavigationViewHelper.removeShiftMode(bottomNavigationView);
                    bottomNavigationView.getChildAt(0).invalidate();
                    BottomNavigationViewHelper.addShiftMode(bottomNavigationView);
                    FNSLogger.i(SharedInstance.getTag(), "Tab Position bottom 1");
                    FNSLogger.v("FNSActivity", "PROGRAMS_LOGGER_TAG: Click on bottom navigation-calendar item : TimeStamp: " + System.currentTimeMillis());
                    frag_main.setVisibility(View.VISIBLE);
                    setupTitleBar();
                    // isDestroyed guards the fragment commit, because a transaction on a destroyed
                    // activity throws.
                    if (!isDestroyed()) {
                        setCalendarFragment();
                    }
                    bottomNavigationView.getMenu().getItem(3).setChecked(false);
                } else if (SharedInstance.getInstance().getFromScreen().equals("FROM_VIDEOS")) {
                    bottomNavigationView.getMenu().getItem(0).setChecked(false);
                    bottomNavigationView.getMenu().getItem(2).setChecked(true);
                    bottomNavigationView.getMenu().getItem(2).setVisible(true);
                    BottomNavigationViewHelper.removeShiftMode(bottomNavigationView);
                    bottomNavigationView.getChildAt(0).invalidate();
                    BottomNavigationViewHelper.addShiftMode(bottomNavigationView);
                    FNSLogger.i(SharedInstance.getTag(), "Tab Position bottom 2");
                    currentFragment = 2;
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    }
                    setUpToolbarForVideoScreen();
                    // These flags tell the video and compose screens that they were reached from
                    // the library rather than from a message draft, so any half-built draft text
                    // and media are dropped.
                    SharedInstance.getInstance().setFromFNSVideoLibrary(true);
                    SharedInstance.getInstance().setFromMessageFragment(false);
                    SharedInstance.getInstance().setFromMessageActivity(false);
                    SharedInstance.getInstance().setComposeMessageString(null);
                    SharedInstance.getInstance().setNewMessageMediaList(null);
                    fetchDataFromServer(null, 2);
                    bottomNavigationView.getMenu().getItem(3).setChecked(false);
                    fragmentArray.clear();
                } else {
                    // An unrecognised marker falls back to the feeds default; with no login
                    // details at all, the stored user details are wiped.
                    FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogs :: logindetails" + SharedInstance.getInstance().getLoginDetails());
                    if (SharedInstance.getInstance().getLoginDetails() == null) {
                        FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogs :: clearUserDetails" + SharedInstance.getInstance().getLoginDetails());
                        SharedInstance.getInstance().clearUserDetails(this, sharedPreferenceData);
                    }
                }
            } else {
                FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogs :: logindetails" + SharedInstance.getInstance().getLoginDetails());
                if (SharedInstance.getInstance().getLoginDetails() == null) {
                    FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogs :: clearUserDetails" + SharedInstance.getInstance().getLoginDetails());
                    SharedInstance.getInstance().clearUserDetails(this, sharedPreferenceData);
                }
            }

            // Runs after the startup branch, so the session is persisted whichever tab was chosen.
            saveLoginDetails();

            // Fetches the avatar in the background only when online, logged in and no bitmap is
            // cached yet; handleProfileImageEnumResult puts it on the drawer header.
            if (checkNetworkBean.checkInternetConnection() && SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getUserImage() == null) {
                getUserImage(SharedInstance.getInstance().getLoginDetails().getUserId());
            }
            setupBottomNavigationViewListeners();

            setupDrawerHeader();

            // Disable drawer open
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            // Hamburger icon
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.alert_message, R.string.breakfast) {
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    isDrawerOpen = true;
                    if (Utilities.checkInternetConnection(FNSActivity.this)) {
                        drawerLoadTextView.setVisibility(View.VISIBLE);
                        getActiveRoles();
                        // The first call after startup only arms the cache flag; later opens clear
                        // the image caches so drawer avatars are reloaded.
                        invalidateImageCache();
                        if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getUserImage() != null) {
                            headerProfileImage.setImageBitmap(SharedInstance.getInstance().getLoginDetails().getUserImage());
                        } else {
                            headerProfileImage.setImageDrawable(getResources().getDrawable(R.drawable.default_image_50));
                        }

                        // The filter icon shows "on" for any real role. An empty role string is
                        // normalised back to "ALL" so the next load binds the full list.
                        if (!selectedUserRole.equalsIgnoreCase("ALL") && !selectedUserRole.equalsIgnoreCase("")) {
                            drawerFilterImageView.setImageResource(R.drawable.filter_on);
                        } else {
                            selectedUserRole = "ALL";
                            drawerFilterImageView.setImageResource(R.drawable.filter_off);
                        }
                    } else {
                        // Offline: an alert is shown inside the drawer and isNointernet is set so
                        // publishFilterListResult does not repeat it.
                        Utilities.showAlertDialogDrawer(FNSActivity.this, "", getResources().getString(R.string.internet_unavailable_msg), mDrawerLayout);
                        isNointernet = true;
                    }
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    mHamburgerListViewScrollPosition = null;
                    isDrawerOpen = false;
                    isUserListLoaded = false;
                    drawerListView.setAdapter(null);
                    emptyListTextView.setVisibility(View.GONE);
                    Utilities.hideKeyboard(FNSActivity.this);
                    drawerSearchEditText.setText("");
                }
            };
            mDrawerLayout.addDrawerListener(mDrawerToggle);
            mDrawerToggle.setDrawerIndicatorEnabled(false);

            // Hide the keyboard while the drawer list is scrolled
            drawerListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    // Scroll state 0 is SCROLL_STATE_IDLE, so the keyboard is hidden as soon as
                    // the user starts dragging or flinging the list.
                    if (scrollState != 0 && getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                }
            });

        } catch (NullPointerException ne) {
            FNSLogger.e(TAG, ne.getMessage());
        }
    }

    // Puts the toolbar into video library mode: search visible and collapsed, the compose, drawer
    // and group items hidden, no navigation icon, and the "Resources" title. Every member is
    // null-checked because startup can call this before onCreateOptionsMenu has created the menu
    // items.
    void setUpToolbarForVideoScreen() {
        if (searchView != null) {
            searchView.setVisibility(View.VISIBLE);
            if (!searchView.isIconified()) {
                searchView.onActionViewCollapsed();
            }
        }
        if (msgCompose != null) {
            msgCompose.setVisible(false);
        }
        if (drawerIcon != null)
            if (drawerIcon.isVisible()) {
                drawerIcon.setVisible(false);
            }
        if (createGroupMenuItem != null) {
            createGroupMenuItem.setVisible(false);
        }
        if (toolbar != null) {
            toolbar.setNavigationIcon(null);
            toolbar.setTitle(getResources().getString(
                    R.string.FNS_Resources));
        }
        if ((null != frag_main)) {
            // The main container stays hidden until the video tags load and the video fragment
            // replaces its content.
            frag_main.setVisibility(View.INVISIBLE);
        }
    }

    // Persists the session so a later launch can restore the login without the in-memory login
    // details. It writes nothing unless the login details report a logged-in user, and it requires
    // a non-null role, whose id and name are stored.
    private void saveLoginDetails() {
        if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().isLoggedIn()) {
            sharedPreferenceData.isLoggedIn().put(true);
            sharedPreferenceData.sessionId().put(SharedInstance.getInstance().getLoginDetails().getSessionId());
            sharedPreferenceData.firstName().put(SharedInstance.getInstance().getLoginDetails().getFirstName());
            sharedPreferenceData.userId().put(SharedInstance.getInstance().getLoginDetails().getUserId());
            sharedPreferenceData.lastName().put(SharedInstance.getInstance().getLoginDetails().getLastName());
            sharedPreferenceData.userRoleId().put(SharedInstance.getInstance().getLoginDetails().getRole().getId());
            sharedPreferenceData.userRoleName().put(SharedInstance.getInstance().getLoginDetails().getRole().getName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, so it does not reappear
        // over another activity.
        Utilities.hideKeybord(this);
    }

    @Override
    protected void onResume() {
        FNSLogger.i(" crash FNSActivity On resume", " hello");
        FNSLogger.i(SharedInstance.getTag(), "FNS :: currentFragment " + currentFragment);
        super.onResume();
        Utilities.hideKeyboard(FNSActivity.this);
        if (currentFragment == 3) {
            if (SharedInstance.getInstance().isItemLongClick()) {
                if (searchView != null && !searchView.isIconified()) {
                    searchView.onActionViewCollapsed();
                }
                bottomNavigationView.setVisibility(View.VISIBLE);
                SharedInstance.getInstance().setItemLongClick(false);
            }
            setMessageFragment();
        } else if (currentFragment == 2) {
            if (searchView != null && !searchView.isIconified()) {
                searchView.onActionViewCollapsed();
            }

        } else if (currentFragment == 4){
            setSettingsFragment();
        }
        headerProfileImage.setEnabled(true);
        headerTextView.setEnabled(true);
        // When the drawer was showing a filtered list, the list is rebuilt from the current role
        // list and filtered again by the current text. For example, with role "COACH" and text "b
        // c", coachList shrinks to users whose trimmed "first last" contains "b c", ignoring case.
        if (searchedUserList != null) {
            searchText = drawerSearchEditText.getText()
                    .toString();
            FNSLogger.i("FNSActivity", "onResume() searchText =" + searchText);
            searchedUserList = getRoleBasedUserList(selectedUserRole);
            if (searchText != null && searchText.length() > 0) {
                searchedUserList = retainSearchedList(searchText, searchedUserList);
            }
            setDrawerListAdapter(searchedUserList);
        }
        // Registers for profile-image clicks from CoachProfileActivity; the change comes back
        // through handleProfileChangeClick.
        CoachProfileActivity.setImageClickListner(FNSActivity.this);
        // If no avatar is cached and the device is online, the fetch starts in the background. The
        // bitmap set right away is still the cached value, which is null at this point, and the
        // fetched image is applied later by handleProfileImageEnumResult.
        if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance
                .getInstance().getLoginDetails().getUserImage() == null) {

            if (headerProfileImage != null && SharedInstance.getInstance()
                    .getLoginDetails() != null) {

                if (checkNetworkBean.checkInternetConnection()) {
                    if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getUserImage() == null) {
                        getUserImage(SharedInstance.getInstance().getLoginDetails().getUserId());
                    }
                    headerProfileImage.setImageBitmap(SharedInstance
                            .getInstance().getLoginDetails().getUserImage());
                }
            }
        } else {
            if (headerProfileImage != null && SharedInstance.getInstance()
                    .getLoginDetails() != null) {
                headerProfileImage.setImageBitmap(SharedInstance
                        .getInstance().getLoginDetails().getUserImage());
            }
        }
        // A post completed on another screen: the new-post flag is raised and fresh first pages of
        // the facility and personal feeds are queued on the sync manager. The flag is then cleared
        // so the next resume does not queue them again.
        if (SharedInstance.getInstance().isSuccessfulPost()) {
            updateLatestPost();
            SharedInstance.getInstance().setSuccessfulPost(false);
        }
        // Until the message fragment exists, every resume prefetches the message recipient list
        // with an empty query and role.
        if (messageListFragment == null)
            getMesssagesUser();
    }

    // Hops to the UI thread (REUSE runs it inline when already there) before starting the
    // background recipient fetch.
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void getMesssagesUser() {
        getRecipients("", "");
    }

    // Runs on a background thread. The login check accepts either the persisted flag or the
    // in-memory login details; the persisted flag is read first, so a restored session qualifies
    // even when nothing is held in memory. A missing connection and an illegal argument are
    // ignored, and data, header and unreadable-response errors are only logged.
    @Background
    void getRecipients(String query, String roleId) {

        if (sharedPreferenceData.isLoggedIn().get() || (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().isLoggedIn())) {

            try {
                messageEvents.getMessageUser(query, roleId);
            } catch (NoNetConnectionException e) {
            } catch (DataNullException | HeadersNullException | HttpMessageNotReadableException e) {
                FNSLogger.e("DATA_TAG", e.getMessage());
            } catch (IllegalArgumentException e) {
            }
        }
    }

    @Override
    protected void onRestart() {
        if (isBackEnabled) {
            if (currentFragment == 0) {
                toolbar.setNavigationIcon(null);
                if (searchView != null && !searchView.isIconified()) {
                    searchView.onActionViewCollapsed();
                }
            } else {
                toolbar.setNavigationIcon(R.drawable.arrow_back);
            }
        }
        isBackEnabled = false;
        FNSLogger.i("onRestart", "=====");

        super.onRestart();
    }

    // Maps a role filter to its prepared list; "ALL" and any unknown role both fall back to
    // drawerUsers. Every result is null until getDrawerList has run, so callers can receive null
    // before the first load.
    private List<FeedsUser> getRoleBasedUserList(
            String selectedUserRole) {
        List<FeedsUser> drawerList;
        switch (selectedUserRole) {
            case "ALL":
                drawerList = drawerUsers;
                break;
            case "OWNER":
                drawerList = ownerList;
                break;
            case "COACH":
                drawerList = coachList;
                break;
            case "ATHLETE":
                drawerList = athletList;
                break;
            case "MARKETING":
                drawerList = marketingList;
                break;
            case "HEAD COACH":
                drawerList = headCoachList;
                break;
            case "LEAD COACH":
                drawerList = leadCoachList;
                break;
            case "OPERATION MANAGER":
                drawerList = opMangrList;
                break;
            case "SUPPORT COACH":
                drawerList = supportCoachList;
                break;
            default:
                drawerList = drawerUsers;
                break;

        }
        return drawerList;
    }

    // Case-insensitive substring match against each user's trimmed "first last" name. For example,
    // the text "b c" keeps a user named "Ab Cd", because "ab cd" contains "b c". A null or empty
    // input list yields a new empty list, never null, and users keep their input order.
    private ArrayList<FeedsUser> retainSearchedList(String searchText, List<FeedsUser> selectedList) {
        ArrayList<FeedsUser> containsList = new ArrayList<FeedsUser>();

        if (selectedList != null && selectedList.size() > 0) {
            String searchKey = searchText.toLowerCase();
            for (FeedsUser nickName : selectedList) {
                String userName = nickName.getFirstName().trim() + " " + nickName.getLastName().trim();
                if (userName.toLowerCase(Locale.getDefault()).indexOf(searchKey) > -1) {
                    FNSLogger.i("job list nickname ", "" + nickName.getFirstName());
                    containsList.add(nickName);
                }
            }
        }
        return containsList;
    }

    // Maps a tapped row back to a user. The adapter can be showing the name-filtered rows, one
    // role's list or every user, so the position is looked up in the matching list. Nothing
    // happens unless the position is inside drawerUsers. The profile is not opened while
    // session-expiry handling is running.
    @ItemClick(R.id.drawerListView)
    void showProfile(int position) {
        // Saved before leaving so setDrawerListAdapter can restore the same scroll offset on
        // return.
        mHamburgerListViewScrollPosition = drawerListView.onSaveInstanceState();
        if (drawerUsers != null && drawerUsers.size() > position) {
            String role = drawerUsers.get(position).getRole().getName();
            String userID = drawerUsers.get(position).getId().toString();
            // With search text present, the adapter's filtered rows are what the user sees; if the
            // position falls outside them, the drawerUsers defaults chosen above are kept.
            if (drawerSearchEditText.getText().length() > 0) {
                searchedUserList = drawerListAdapter.getModifyList();
                if (searchedUserList.size() > position) {
                    role = searchedUserList.get(position).getRole().getName();
                    userID = searchedUserList.get(position).getId().toString();
                }

            } else {
                // Without search text, the rows come from the active role list; a role name
                // outside these cases keeps the drawerUsers entry at the same position.
                switch (selectedUserRole) {
                    case "ALL":
                        if (drawerUsers.size() > position) {
                            role = drawerUsers.get(position).getRole().getName();
                            userID = drawerUsers.get(position).getId().toString();
                        }
                        break;
                    case "OWNER":
                        if (ownerList.size() > position) {
                            role = ownerList.get(position).getRole().getName();
                            userID = ownerList.get(position).getId().toString();
                        }
                        break;
                    case "COACH":
                        if (coachList.size() > position) {
                            role = coachList.get(position).getRole().getName();
                            userID = coachList.get(position).getId().toString();
                        }
                        break;
                    case "ATHLETE":
                        if (athletList.size() > position) {
                            role = athletList.get(position).getRole().getName();
                            userID = athletList.get(position).getId().toString();
                        }
                        break;
                    case "MARKETING":
                        if (marketingList.size() > position) {
                            role = marketingList.get(position).getRole().getName();
                            userID = marketingList.get(position).getId().toString();
                        }
                        break;
                    case "HEAD COACH":
                        if (headCoachList.size() > position) {
                            role = headCoachList.get(position).getRole().getName();
                            userID = headCoachList.get(position).getId().toString();
                        }
                        break;
                    case "LEAD COACH":
                        if (leadCoachList.size() > position) {
                            role = leadCoachList.get(position).getRole().getName();
                            userID = leadCoachList.get(position).getId().toString();
                        }
                        break;
                    case "OPERATION MANAGER":
                        if (opMangrList.size() > position) {
                            role = opMangrList.get(position).getRole().getName();
                            userID = opMangrList.get(position).getId().toString();
                        }
                        break;
                    case "SUPPORT COACH":
                        if (supportCoachList.size() > position) {
                            role = supportCoachList.get(position).getRole().getName();
                            userID = supportCoachList.get(position).getId().toString();
                        }
                        break;
                }
            }
            if (!SharedInstance.getInstance().isSessionExpiredTriggered()) {
                Intent intentAthelete = new Intent(this, CoachProfileActivity_.class);
                intentAthelete.putExtra("USER_ID", userID);
                intentAthelete.putExtra("USER_ROLE", role);
                startActivity(intentAthelete);
            }
        }
    }

    // Creates the shared progress dialog once, non-cancelable, and reshows it if it exists but is
    // hidden, so repeated calls never stack dialogs.
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void createProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    // Nulls the field after dismissing so the next createProgressDialog builds a fresh dialog; a
    // dialog that is not showing is left as it is.
    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // Raising the new-post flag makes getFaciltyFeeds and getMyFeeds refetch page 1 once when a
    // DATANULL result comes back; publishFeedsResult also clears the flag. Two sync jobs are
    // queued: the next facility feeds and the next personal feeds, each first page of 50 with no
    // query.
    private void updateLatestPost() {
        SharedInstance.getInstance().setNewPostUpdated(true);
        FNSLogger.i(SharedInstance.getTag(), "after sleep ::");
        FNSApplication.getInstance().getSyncManager().queueGetNewFeeds(1, 50, "", Constants.ScheduleFeedsEnum.NEXT_FNS_FEEDS, false, false, false, true,false);
        FNSApplication.getInstance().getSyncManager().queueGetNewFeeds(1, 50, "", Constants.ScheduleFeedsEnum.NEXT_MY_FEEDS, false, false, false, true,false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
    }

    // Installs the toolbar as the action bar with the feeds title and the bold Lato font.
    // Home-as-up is enabled, but the navigation icon is removed at the end, so no arrow shows
    // until a later step sets one. Only afterViews calls this, and it passes false, so the
    // background keeps its theme colour.
    void setupToolbar(boolean isTransparent) {
        toolbar.setTitle(getResources().getString(R.string.FNS_Feeds));
        // Sets the Toolbar to act as the ActionBar for this Activity window.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utilities.applyFontForToolbarTitle(this, toolbar, getResources().getString(R.string.Lato_Bold));
        if (isTransparent) {
            toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        toolbar.setNavigationIcon(null);
    }

    // Installs the bottom bar listener that performs every tab switch. Each case updates the
    // toolbar, the SharedInstance flags, currentFragment and the checked items, then commits or
    // fetches that tab's fragment.
    private void setupBottomNavigationViewListeners() {
        FNSLogger.i("setSettingFrgamentRender setupBottomNavigationViewListeners ", "hello");
        try {
            bottomNavigationView.getMenu();
            bottomNavigationView.setOnNavigationItemSelectedListener(
                    selectedMenuItem -> {
                        // Any open search is collapsed first so its query does not carry over into
                        // the next tab.
                        if (searchView != null && !searchView.isIconified()) {
                            searchView.setIconified(true);
                        }


                        switch (selectedMenuItem.getItemId()) {
                            // Feeds tab. When none of the three feed master lists is cached, the
                            // first page is fetched and publishFeedsResult shows the fragment;
                            // otherwise the fragment is rebuilt at once from the cached lists.
                            case R.id.bottomNavigationViewFeeds:
                                FNSLogger.i(SharedInstance.getTag(), "Tab Position bottom 0");
                                currentFragment = 0;
                                frag_main.setVisibility(View.VISIBLE);
                                toolbar.setNavigationIcon(null);
                                searchView.setVisibility(View.VISIBLE);
                                if (msgCompose != null)
                                    msgCompose.setVisible(false);
                                SharedInstance.getInstance().setVideoTagsNextLevel(
                                        null);
                                if (!searchView.isIconified()) {
                                    searchView.onActionViewCollapsed();
                                }
                                if (!drawerIcon.isVisible()) {
                                    drawerIcon.setVisible(true);
                                }
                                if (createGroupMenuItem.isVisible()) {
                                    createGroupMenuItem.setVisible(false);
                                }
                                if (SharedInstance.getInstance().getMasterlistFNSFeedsData() == null && SharedInstance.getInstance().getMasterlistMyFeedsData() == null && SharedInstance.getInstance().getMasterlistFavFeeds() == null) {
                                    fetchDataFromServer(null, 0);
                                } else if (!isDestroyed()) {
                                    setFeedsFragment();
                                }
                                toolbar.setTitle(getResources().getString(R.string.FNS_Feeds));
                                bottomNavigationView.getMenu().getItem(0).setChecked(true);
                                bottomNavigationView.getMenu().getItem(1).setChecked(false);
                                bottomNavigationView.getMenu().getItem(2).setChecked(false);
                                bottomNavigationView.getMenu().getItem(3).setChecked(false);
                                bottomNavigationView.getMenu().getItem(4).setChecked(false);
                                // Restores the feed sub-tab last used (0 facility feeds, 1 my
                                // feeds, 2 favourites) so the rebuilt FeedsFragment reopens on it.
                                int lastSelectedTabPos = SharedInstance.getInstance().tabPosition;
                                switch (lastSelectedTabPos) {
                                    case 0:
                                        SharedInstance.getInstance().setFnsFeedsTabSelected(true);
                                        break;
                                    case 1:
                                        SharedInstance.getInstance().setMyFeedsTabSelected(true);
                                        break;
                                    case 2:
                                        SharedInstance.getInstance().setFavFeedsTabSelected(true);
                                        break;
                                }
                                // Setting the flag to true makes invalidateImageCache clear both
                                // image caches immediately; resetting it to false means the next
                                // call (for example a drawer open) only re-arms instead of
                                // clearing again.
                                isCacheClear = true;
                                invalidateImageCache();
                                isCacheClear = false;

                                fragmentArray.clear();
                                break;

                            // Calendar tab. The rebuild runs only when the calendar is not already
                            // showing, so tapping it again only closes the drawer and resets the
                            // feed flags. setupTitleBar sets currentFragment to 1, and the static
                            // calendar fragment list is emptied so the calendar starts fresh.
                            case R.id.bottomNavigationViewCalendar:
                                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                                FNSLogger.i(SharedInstance.getTag(), "Tab Position bottom 1");
                                SharedInstance.getInstance().setOtherTabSelectedPreviously(true);
                                SharedInstance.getInstance().setFnsFeedsTabSelected(false);
                                SharedInstance.getInstance().setMyFeedsTabSelected(false);
                                SharedInstance.getInstance().setFavFeedsTabSelected(false);
                                FNSLogger.v("FNSActivity", "PROGRAMS_LOGGER_TAG: Click on bottom navigation-calendar item : TimeStamp: " + System.currentTimeMillis());
                                frag_main.setVisibility(View.VISIBLE);
                            if (currentFragment != 1) {
                                setupTitleBar();
                                if (FNSCalendarView.fragmentsStaticList != null) {
                                    FNSCalendarView.fragmentsStaticList.clear();
                                }
                                if (!isDestroyed()) {
                                    setCalendarFragment();
                                }
                                bottomNavigationView.getMenu().getItem(0).setChecked(false);
                                bottomNavigationView.getMenu().getItem(2).setChecked(false);
                                bottomNavigationView.getMenu().getItem(3).setChecked(false);
                                bottomNavigationView.getMenu().getItem(4).setChecked(false);
                                // Turning off the three feed render flags tells the feed screens
                                // not to redraw while another tab is showing.
                                SharedInstance.getInstance().setFnsFeedsRender(false);
                                SharedInstance.getInstance().setMyFeedsRender(false);
                                SharedInstance.getInstance().setFavFeedsRender(false);
                            }
                            break;
                        // Video tab. The foreground name is blanked so a restart does not reopen
                        // settings or messages. The main container is hidden and
                        // fetchDataFromServer(null, 2) shows the dialog and loads the tags;
                        // publishResultVideoNew commits the video fragment only if this tab is
                        // still current.
                        case R.id.bottomNavigationViewVideo:
                            mDrawerLayout.closeDrawer(Gravity.RIGHT);
                            SharedInstance.getInstance().setForegroundScreenName("");
                            SharedInstance.getInstance().setOtherTabSelectedPreviously(true);
                            SharedInstance.getInstance().setFnsFeedsTabSelected(false);
                            SharedInstance.getInstance().setMyFeedsTabSelected(false);
                            SharedInstance.getInstance().setFavFeedsTabSelected(false);
                            FNSLogger.i(SharedInstance.getTag(), "Tab Position bottom 2");
                            currentFragment = 2;
                            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                            searchView.setVisibility(View.VISIBLE);

                            msgCompose.setVisible(false);
                            if (drawerIcon.isVisible()) {
                                drawerIcon.setVisible(false);
                            }

                            if (createGroupMenuItem != null) {
                                createGroupMenuItem.setVisible(false);
                            }
                            toolbar.setNavigationIcon(null);

                            toolbar.setTitle(getResources().getString(
                                    R.string.FNS_Resources));
                            frag_main.setVisibility(View.INVISIBLE);
                            if (!searchView.isIconified()) {
                                searchView.onActionViewCollapsed();
                            }
                            SharedInstance.getInstance().setFromFNSVideoLibrary(true);
                            SharedInstance.getInstance().setFromMessageFragment(false);
                            SharedInstance.getInstance().setFromMessageActivity(false);
                            SharedInstance.getInstance().setComposeMessageString(null);
                            SharedInstance.getInstance().setNewMessageMediaList(null);
                            fetchDataFromServer(null, 2);
                            bottomNavigationView.getMenu().getItem(0).setChecked(false);
                            bottomNavigationView.getMenu().getItem(1).setChecked(false);
                            bottomNavigationView.getMenu().getItem(3).setChecked(false);
                            bottomNavigationView.getMenu().getItem(4).setChecked(false);
                            fragmentArray.clear();
                            SharedInstance.getInstance().setFnsFeedsRender(false);
                            SharedInstance.getInstance().setMyFeedsRender(false);
                            SharedInstance.getInstance().setFavFeedsRender(false);
                            break;

                        // Messages tab. The compose item is shown, and the create-group item only
                        // for MARKETING, OWNER or COACH, compared exactly. Pending video
                        // attachments are dropped and the reused message fragment is committed.
                        case R.id.bottomNavigationViewMessage:
                            mDrawerLayout.closeDrawer(Gravity.RIGHT);
                            SharedInstance.getInstance().setMessagingScheduled(true);
                            SharedInstance.getInstance().setOtherTabSelectedPreviously(true);
                            SharedInstance.getInstance().setFnsFeedsTabSelected(false);
                            SharedInstance.getInstance().setMyFeedsTabSelected(false);
                            SharedInstance.getInstance().setFavFeedsTabSelected(false);
                            currentFragment = 3;
                            frag_main.setVisibility(View.VISIBLE);
                            toolbar.setTitle(getResources().getString(R.string.FNS_Messages));
                            if (!searchView.isIconified()) {
                                searchView.onActionViewCollapsed();
                            }
                            if (drawerIcon != null && drawerIcon.isVisible()) {
                                drawerIcon.setVisible(false);
                            }
                            searchView.setVisibility(View.GONE);
                            toolbar.setNavigationIcon(null);
                            searchView.setVisibility(View.VISIBLE);
                            msgCompose.setVisible(true);
                            if ((SharedInstance.getInstance()!=null)&&(SharedInstance.getInstance().getLoginDetails()!=null)
                             &&(SharedInstance.getInstance().getLoginDetails().getRole()!=null)
                             &&(SharedInstance.getInstance().getLoginDetails().getRole().getName()!=null))
                            {
                                if(Objects.equals(SharedInstance.getInstance().getLoginDetails().getRole().getName(), "MARKETING")||
                                        Objects.equals(SharedInstance.getInstance().getLoginDetails().getRole().getName(), "OWNER")||
                                        Objects.equals(SharedInstance.getInstance().getLoginDetails().getRole().getName(), "COACH"))
                                {
                                    createGroupMenuItem.setVisible(true);
                                }
                                else
                                {
                                    createGroupMenuItem.setVisible(false);
                                }
                            }
                            SharedInstance.getInstance().setVideoTagsNextLevel(
                                    null);
                            ComposeNewMessageActivity.setVideoList(null);
                            setMessageFragment();
                            SharedInstance.getInstance().setNewMessageMediaList(null);
                            bottomNavigationView.getMenu().getItem(0).setChecked(false);
                            bottomNavigationView.getMenu().getItem(1).setChecked(false);
                            bottomNavigationView.getMenu().getItem(2).setChecked(false);
                            bottomNavigationView.getMenu().getItem(4).setChecked(false);
                            fragmentArray.clear();
                            SharedInstance.getInstance().setFnsFeedsRender(false);
                            SharedInstance.getInstance().setMyFeedsRender(false);
                            SharedInstance.getInstance().setFavFeedsRender(false);
                            SharedInstance.getInstance().setFromFNSVideoLibrary(false);
                            break;

                        // Settings tab; setSettingFrgamentRender does the toolbar, check-mark and
                        // fragment work that is shared with the startup path in
                        // onCreateOptionsMenu.
                        case R.id.bottomNavigationViewSetting:
                            mDrawerLayout.closeDrawer(Gravity.RIGHT);
                            FNSLogger.i(SharedInstance.getTag(), "Tab Position bottom 4");
                            SharedInstance.getInstance().setOtherTabSelectedPreviously(true);
                            SharedInstance.getInstance().setFnsFeedsTabSelected(false);
                            SharedInstance.getInstance().setMyFeedsTabSelected(false);
                            SharedInstance.getInstance().setFavFeedsTabSelected(false);
                            SharedInstance.getInstance().setFnsFeedsRender(false);
                            SharedInstance.getInstance().setMyFeedsRender(false);
                            SharedInstance.getInstance().setFavFeedsRender(false);
                            setSettingFrgamentRender();
                            break;
                    }
                    // Returning true lets the bar mark the tapped item as selected; the explicit
                    // setChecked(false) calls above clear the other items.
                    return true;
                });
        } catch (NullPointerException ne) {
            FNSLogger.e(TAG, ne.getMessage());
        }

    }

    // Shared by the settings tab and the startup path. It sets currentFragment to 4, hides every
    // toolbar action and the search view, unchecks items 0 to 3 and clears the pending video tags
    // before committing the reused settings fragment.
    private void setSettingFrgamentRender() {
        FNSLogger.i("setSettingFrgamentRender ", " Hello");
        currentFragment = 4;
        if (msgCompose != null)
            msgCompose.setVisible(false);
        if(toolbar!=null) {
            toolbar.setTitle(getResources().getString(R.string.FNS_Settings));
        }
        if (drawerIcon != null)
            if (drawerIcon.isVisible()) {
                drawerIcon.setVisible(false);
            }
        if (createGroupMenuItem != null) {
            if (createGroupMenuItem.isVisible()) {
                createGroupMenuItem.setVisible(false);
            }
        }
        if (null!=searchView)
        searchView.setVisibility(View.GONE);
        if(toolbar!=null) {
            toolbar.setNavigationIcon(null);
        }
        bottomNavigationView.getMenu().getItem(0).setChecked(false);
        bottomNavigationView.getMenu().getItem(1).setChecked(false);
        bottomNavigationView.getMenu().getItem(2).setChecked(false);
        bottomNavigationView.getMenu().getItem(3).setChecked(false);
        fragmentArray.clear();
        SharedInstance.getInstance().setVideoTagsNextLevel(null);
        if (!isDestroyed()) {
            setSettingsFragment();
        }
    }

    // Dispatches a load by tab type. Type 0 fetches facility feeds only when no master list is
    // cached, and otherwise shows the feeds fragment at once. Type 2 always reloads the video tags
    // behind the progress dialog. Any other type does nothing.
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void fetchDataFromServer(String tagId, int type) {
        switch (type) {
            case 0: // FNS Feeds
                if (SharedInstance.getInstance().getMasterlistFNSFeedsData() == null) {
                    createProgressDialog();
                    getFaciltyFeeds(1, 50, "", 1, false, false, false, false);
                    break;
                } else {
                    if (!isDestroyed()) {
                        setFeedsFragment();
                    }
                }
                break;

            case 2: // Video Library
                createProgressDialog();
                getVideoTagsNew();
                break;
        }
    }

    // Runs on a background thread and returns nothing; the outcome reaches the UI only through the
    // publish methods or alert dialogs. The finally block dismisses the progress dialog on every
    // path, including thrown exceptions.
    @Background
    public void getFaciltyFeeds(int pageNo, int pageSize, String query, int direction, boolean isFav,
                                boolean launchTimeFeeds, boolean bSelfPost, boolean bNewPost) {
        try {

            FNSLogger.i(SharedInstance.getTag(), "Refactor :: Feeds :: FNSACtivity :: Enter getFaciltyFeeds");
            Constants.FeedsEnum feedsEnum = feedsEvents.getFacilityFeeds(pageNo, pageSize, query, direction, isFav,
                    launchTimeFeeds, bSelfPost,bNewPost);

            // SUCCESS and DATANULL both count as a completed load. A DATANULL while the new-post
            // flag is set lowers the flag and retries page 1 once with the same flags instead of
            // publishing, so the screen waits for the new post to appear.
            if (feedsEnum == Constants.FeedsEnum.SUCCESS || feedsEnum == Constants.FeedsEnum.DATANULL) {
                if (feedsEnum == Constants.FeedsEnum.DATANULL && SharedInstance.getInstance().isNewPostUpdated()) {
                    SharedInstance.getInstance().setNewPostUpdated(false);
                    getFaciltyFeeds(1, 50, "", 1, false, launchTimeFeeds, bSelfPost,bNewPost);
                } else {
                    // Every completed load resets the shared page counter to 1, so later paging
                    // restarts from the first page.
                    SharedInstance.getInstance().setCurrentPageNo(1);
                    if (isFav) {
                        publishFavFeedsResult(feedsEnum);
                    } else {
                        publishFeedsResult(feedsEnum);
                    }
                }
            } else {
                // Errors are reported directly from here; showAlertDialog is a @UiThread method,
                // so the call is posted to the UI thread. A timeout also dismisses the progress
                // dialog first.
                if (feedsEnum == Constants.FeedsEnum.UNAUTHORIZED_ACCESS) {
                    showAlertDialog(getResources().getString(R.string.error_unauthorisedAccess));
                } else if (feedsEnum == Constants.FeedsEnum.SESSION_EXPIRED) {
                    showAlertDialogSessionExpired(getResources().getString(R.string.error_sessionExpired));
                } else if (feedsEnum == Constants.FeedsEnum.UNKNOWN_SERVER_ERROR) {
                    showAlertDialog(getResources().getString(R.string.error_unknownServer));
                } else if (feedsEnum == Constants.FeedsEnum.REQUEST_TIMEOUT) {
                    dismissProgressDialog();
                    showAlertDialog(getResources().getString(R.string.error_timeout));
                }
            }
        } catch (DataNullException e) {
            showAlertDialog(getResources().getString(R.string.data_null));
            e.printStackTrace();
        } catch (HeadersNullException e) {
            showAlertDialog(getResources().getString(R.string.data_null));
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
            e.printStackTrace();
        } catch (HttpMessageConversionException e) {
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        } finally {
            dismissProgressDialog();
        }
    }

    // Applies a facility feed result on the UI thread. DATANULL raises the shared data-null flag,
    // and the new-post flag is cleared once any result lands. The fragment is replaced only while
    // the feeds tab is current, so a late result cannot cover another tab. Error values map to
    // resource messages shown in an alert.
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void publishFeedsResult(Constants.FeedsEnum feedsEnum) {

        String errorMsg = "";
        if (feedsEnum == Constants.FeedsEnum.SUCCESS || feedsEnum == Constants.FeedsEnum.DATANULL) {
            if (feedsEnum == Constants.FeedsEnum.DATANULL) {
                SharedInstance.getInstance().setDataNull(true);
            }
            if (SharedInstance.getInstance().isNewPostUpdated()) {
                SharedInstance.getInstance().setNewPostUpdated(false);
            }
            FNSLogger.i(SharedInstance.getTag(), "Inside publishFeedsResult - currentFragment" + currentFragment);
            if (!isDestroyed() && currentFragment == 0) {
                FNSLogger.i(SharedInstance.getTag(), "Inside publishFeedsResult - Before setFeedsFragment");
                setFeedsFragment();
            }
        } else {
            if (feedsEnum == Constants.FeedsEnum.UNAUTHORIZED_ACCESS) {
                errorMsg = getResources().getString(R.string.error_unauthorisedAccess);
            } else if (feedsEnum == Constants.FeedsEnum.SESSION_EXPIRED) {
                errorMsg = getResources().getString(R.string.error_sessionExpired);
                showAlertDialogSessionExpired(errorMsg);
                errorMsg = "";
            } else if (feedsEnum == Constants.FeedsEnum.UNKNOWN_SERVER_ERROR) {
                errorMsg = getResources().getString(R.string.error_unknownServer);
            } else if (feedsEnum == Constants.FeedsEnum.REQUEST_TIMEOUT) {
                errorMsg = getResources().getString(R.string.error_timeout);
            }
        }
        if (errorMsg != null && !errorMsg.isEmpty()) {
            Utilities.showAlertDialog(this, "", errorMsg);
        }
    }

    // Background load of the personal feed. A DATANULL while the new-post flag is set retries with
    // fixed arguments: page 1, 50 items, direction 1, launch-time off, self-post and new-post on.
    // Other result values are not reported, and no progress dialog is dismissed here.
    @Background
    public void getMyFeeds(int pageNo, int pageSize, int direction, boolean launchTimeFeeds, boolean bSelfPost,boolean bNewPost) {
        try {

            Constants.FeedsEnum feedsEnum = feedsEvents.getMyFeeds(pageNo, pageSize, direction, launchTimeFeeds, bSelfPost,bNewPost);
            if (feedsEnum == Constants.FeedsEnum.SUCCESS || feedsEnum == Constants.FeedsEnum.DATANULL) {
                if (feedsEnum == Constants.FeedsEnum.DATANULL && SharedInstance.getInstance().isNewPostUpdated()) {
                    getMyFeeds(1, 50, 1, false, true,true);
                } else {
                    SharedInstance.getInstance().setCurrentPageNo(1);
                    publishMyFeedsResult(feedsEnum);
                }
            }
        } catch (DataNullException e) {
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            e.printStackTrace();
        } catch (HttpMessageConversionException e) {
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        }
    }

    // Personal-feed counterpart of publishFeedsResult; it raises the data-null flag on DATANULL
    // but leaves the new-post flag alone.
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void publishMyFeedsResult(Constants.FeedsEnum feedsEnum) {

        String errorMsg = "";
        if (feedsEnum == Constants.FeedsEnum.SUCCESS || feedsEnum == Constants.FeedsEnum.DATANULL) {
            if (feedsEnum == Constants.FeedsEnum.DATANULL) {
                SharedInstance.getInstance().setDataNull(true);
            }
            if (!isDestroyed() && currentFragment == 0) {
                setFeedsFragment();
            }
        } else {
            if (feedsEnum == Constants.FeedsEnum.UNAUTHORIZED_ACCESS) {
                errorMsg = getResources().getString(R.string.error_unauthorisedAccess);
            } else if (feedsEnum == Constants.FeedsEnum.SESSION_EXPIRED) {
                errorMsg = getResources().getString(R.string.error_sessionExpired);
                showAlertDialogSessionExpired(errorMsg);
                errorMsg = "";
            } else if (feedsEnum == Constants.FeedsEnum.UNKNOWN_SERVER_ERROR) {
                errorMsg = getResources().getString(R.string.error_unknownServer);
            } else if (feedsEnum == Constants.FeedsEnum.REQUEST_TIMEOUT) {
                errorMsg = getResources().getString(R.string.error_timeout);
            }
        }
        if (errorMsg != null && !errorMsg.isEmpty()) {
            Utilities.showAlertDialog(this, "", errorMsg);
        }
    }

    // Favourites counterpart: success rebuilds the feeds fragment if that tab is current. A
    // session expiry shows only the session dialog, because the message goes into a separate local
    // and errorMsg stays empty.
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void publishFavFeedsResult(Constants.FeedsEnum feedsEnum) {

        String errorMsg = "";
        if (feedsEnum == Constants.FeedsEnum.SUCCESS || feedsEnum == Constants.FeedsEnum.DATANULL) {

            FNSLogger.i(SharedInstance.getTag(), "Inside publishFeedsResult - currentFragment" + currentFragment);
            if (!isDestroyed() && currentFragment == 0) {
                FNSLogger.i(SharedInstance.getTag(), "Inside publishFavFeedsResult - Before setFeedsFragment");
                setFeedsFragment();
            }
        } else {
            if (feedsEnum == Constants.FeedsEnum.UNAUTHORIZED_ACCESS) {
                errorMsg = getResources().getString(R.string.error_unauthorisedAccess);
            } else if (feedsEnum == Constants.FeedsEnum.SESSION_EXPIRED) {
                String sessionExpiredMsg = getResources().getString(R.string.error_sessionExpired);
                showAlertDialogSessionExpired(sessionExpiredMsg);
            } else if (feedsEnum == Constants.FeedsEnum.UNKNOWN_SERVER_ERROR) {
                errorMsg = getResources().getString(R.string.error_unknownServer);
            } else if (feedsEnum == Constants.FeedsEnum.REQUEST_TIMEOUT) {
                errorMsg = getResources().getString(R.string.error_timeout);
            }
        }
        if (errorMsg != null && !errorMsg.isEmpty()) {
            Utilities.showAlertDialog(this, "", errorMsg);
        }
    }

    // Background load of the top-level video tags. The finally block always publishes, so the UI
    // hears about every outcome. An IllegalArgumentException is treated as a session expiry, and a
    // NumberFormatException leaves the result null, which publishResultVideoNew handles as "no
    // message".
    @Background
    void getVideoTagsNew() {
        Constants.VideosTagsEnum videoTagsEnum = null;
        try {
            videoTagsEnum = videosEvents.getVideoTagscallNew();
            FNSLogger.i("DataTag", videoTagsEnum.name() + "----");
        } catch (NoNetConnectionException e) {
            showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            videoTagsEnum = Constants.VideosTagsEnum.SESSION_EXPIRED;
        } finally {
            publishResultVideoNew(videoTagsEnum);
        }
    }

    // SESSION_EXPIRED only logs here; the expiry dialog is expected from elsewhere. For every
    // other result the progress dialog is dismissed 500 ms later from a Timer thread, which the
    // @UiThread annotation on dismissProgressDialog moves back to the UI thread. The short delay
    // keeps the dialog up until the fragment commit that follows.
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void publishResultVideoNew(Constants.VideosTagsEnum videoTagsEnum) {
        String errorMsg = "";
        if (videoTagsEnum == Constants.VideosTagsEnum.SESSION_EXPIRED) {
            FNSLogger.i(SharedInstance.getTag(), "SessionExpired--publishResultVideoNew()");
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        timer.cancel();
                    }
                };
                timer.schedule(task, 500);

            }
            // Success commits the video fragment only while the video tab is still current. Most
            // failure messages need login details, so no alert appears after a logout, while
            // NO_TAGS is always reported.
            if (videoTagsEnum == Constants.VideosTagsEnum.SUCCESS) {
                for (FirstLevelTag videoTag : SharedInstance.getInstance().getVideoTagNew().getTags()) {
                    FNSLogger.i("DataTag", videoTag.getTag() + "----");
                }

                if (!isDestroyed() && currentFragment == 2) {
                    setVideoFragment();
                }
            } else if (videoTagsEnum == Constants.VideosTagsEnum.DATANULL) {
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    errorMsg = getResources().getString(R.string.data_null);
                }
            } else if (videoTagsEnum == Constants.VideosTagsEnum.UNAUTHORIZED_ACCESS) {
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    errorMsg = getResources().getString(R.string.error_unauthorisedAccess);
                }
            } else if (videoTagsEnum == Constants.VideosTagsEnum.NO_TAGS) {
                errorMsg = getResources().getString(R.string.no_tags);
            } else if (videoTagsEnum == Constants.VideosTagsEnum.UNKNOWN_SERVER_ERROR) {
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    errorMsg = getResources().getString(R.string.error_unknownServer);
                }
            } else if (videoTagsEnum == Constants.VideosTagsEnum.REQUEST_TIMEOUT) {
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    errorMsg = getResources().getString(R.string.error_timeout);
                }
            }
            if (errorMsg != null && !errorMsg.isEmpty()) {
                Utilities.showAlertDialog(this, "", errorMsg);
            }
        }
    }

    // Background load of one tag level. On SUCCESS with no next level stored, it recurses with the
    // id of the first second-level tag, descending into that tag. Every call, the recursive one
    // included, dismisses the dialog and publishes in finally, so the innermost level publishes
    // first and the outer level publishes after it.
    @Background
    void getVideoTagsById(String tagId) {
        Constants.VideosTagsEnum videoTagsEnum = null;
        try {
            videoTagsEnum = videosEvents.getVideoTagsById(tagId, null);

            if (videoTagsEnum == Constants.VideosTagsEnum.SUCCESS) {
                if (SharedInstance.getInstance().getVideoTagsNextLevel() == null) {

                    if (SharedInstance.getInstance().getVideoTags() != null && SharedInstance.getInstance().getVideoTags().getVideoTags() != null) {
                        FNSLogger.i("DataTag", SharedInstance.getInstance().getVideoTags().getVideoTags().get(0).getId().toString() + "--getVideoTagsById---TagId");
                        getVideoTagsById(SharedInstance.getInstance().getVideoTags().getVideoTags().get(0).getId().toString());
                    }
                }
            }

            FNSLogger.i("DataTag", videoTagsEnum.name() + "----");
        } catch (NoNetConnectionException e) {
            showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            dismissProgressDialog();
            publishResult(videoTagsEnum);
        }
    }

    // Dismisses any progress dialog first so the alert is not left behind a modal spinner; the
    // @UiThread annotation lets background methods call it directly.
    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(String errorMsg) {
        dismissProgressDialog();
        Utilities.showAlertDialog(
                FNSActivity.this, "",
                errorMsg);
    }

    // Session-expiry variant: passes the code "902" and the preferences to the shared utility
    // along with the message.
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialogSessionExpired(String errorMsg) {
        dismissProgressDialog();
        Utilities.showAlertDialogSession(FNSActivity.this, "", errorMsg, "902", sharedPreferenceData);
    }

    // Publishes a second-level tag result. As in publishResultVideoNew, the dialog is dismissed
    // after 500 ms and success commits the video fragment only on tab 2. Unlike there,
    // SESSION_EXPIRED opens the session dialog, even with an empty message when no one is logged
    // in.
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void publishResult(Constants.VideosTagsEnum videoTagsEnum) {
        if (progressDialog != null && progressDialog.isShowing()) {
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            };
            timer.schedule(task, 500);

        }
        String errorMsg = "";
        if (videoTagsEnum == Constants.VideosTagsEnum.SUCCESS) {
            for (VideoTag videoTag : SharedInstance.getInstance().getVideoTags().getVideoTags()) {
                FNSLogger.i("DataTag", videoTag.getTag() + "----");
            }

            if (!isDestroyed() && currentFragment == 2) {
                setVideoFragment();
            }
        } else if (videoTagsEnum == Constants.VideosTagsEnum.DATANULL) {
            if (SharedInstance.getInstance().getLoginDetails() != null) {
                errorMsg = getResources().getString(R.string.data_null);
            }
        } else if (videoTagsEnum == Constants.VideosTagsEnum.UNAUTHORIZED_ACCESS) {
            if (SharedInstance.getInstance().getLoginDetails() != null) {
                errorMsg = getResources().getString(R.string.error_unauthorisedAccess);
            }
        } else if (videoTagsEnum == Constants.VideosTagsEnum.SESSION_EXPIRED) {
            if (SharedInstance.getInstance().getLoginDetails() != null) {
                errorMsg = getResources().getString(R.string.error_sessionExpired);
            }
            showAlertDialogSessionExpired(errorMsg);
            errorMsg = "";
        } else if (videoTagsEnum == Constants.VideosTagsEnum.NO_TAGS) {
            errorMsg = getResources().getString(R.string.no_tags);
        } else if (videoTagsEnum == Constants.VideosTagsEnum.UNKNOWN_SERVER_ERROR) {
            if (SharedInstance.getInstance().getLoginDetails() != null) {
                errorMsg = getResources().getString(R.string.error_unknownServer);
            }
        } else if (videoTagsEnum == Constants.VideosTagsEnum.REQUEST_TIMEOUT) {
            if (SharedInstance.getInstance().getLoginDetails() != null) {
                errorMsg = getResources().getString(R.string.error_timeout);
            }
        }
        if (errorMsg != null && !errorMsg.isEmpty()) {
            Utilities.showAlertDialog(this, "", errorMsg);
        }

    }

    // Puts the toolbar into programs mode. currentFragment becomes 1 here, before the calendar
    // fragment is committed, so callbacks from the new fragment already see the calendar tab. It
    // also clears pending video tags so a later compose starts without them.
    private void setupTitleBar() {
        currentFragment = 1;
        if (drawerIcon != null)
            if (drawerIcon.isVisible()) {
                drawerIcon.setVisible(false);
            }
        if (msgCompose != null)
            msgCompose.setVisible(false);
        if (createGroupMenuItem != null) {
            if (createGroupMenuItem.isVisible())
                createGroupMenuItem.setVisible(false);
        }
        if (searchView != null) {
            searchView.setVisibility(View.GONE);
        }
        toolbar.setNavigationIcon(null);
        SharedInstance.getInstance().setVideoTagsNextLevel(
                null);
        toolbar.setTitle(getResources().getString(R.string.FNS_Programs));
    }

    @Override
    public void onBackPressed() {
        if (currentFragment == 3) {
            if (selectedFragment == null || !selectedFragment.onBackPressed()) {
                if (searchView.isIconified()) {
                    moveTaskToBack(true);
                } else {
                    searchView.setIconified(true);
                    bottomNavigationView.setVisibility(View.VISIBLE);
                    SharedInstance.getInstance().setSearching(false);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    viewAboveBottomNavigation.setVisibility(View.VISIBLE);
                }
            }
        } else if (!mDrawerLayout
                .isDrawerOpen(Gravity.RIGHT)) {
            if (selectedFragment == null || !selectedFragment.onBackPressed()) {
                moveTaskToBack(true);
            }
        } else {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        this.selectedFragment = selectedFragment;
    }

    @Override
    public void onVideoCategoryFragmentInteraction(Uri uri) {

    }

    @Override
    public void onProgramCategoryFragmentInteraction(Uri uri, int fragment_no) {
        mProgramsFragmentNo = fragment_no;
    }


    @Override
    public void onVideoFragmentInteraction(Fragment fragment, Bundle savedInstanceState) {

        fragment.getChildFragmentManager().beginTransaction()
                .add(R.id.frag_main_video, new VideoCategoryFragmentNew_()).commitAllowingStateLoss();

    }

    @Override
    public void onCalendarFragmentInteraction(Fragment fragment, Bundle savedInstanceState) {
        try {
            FNSLogger.v("FNSActivity", "PROGRAMS_LOGGER_TAG: child-calendar fragment added : TimeStamp: " + System.currentTimeMillis());
            fragment.getChildFragmentManager().beginTransaction()
                    .add(R.id.frag_main_calendar, new ProgramCategoryFragment_()).commitAllowingStateLoss();
        } catch (NullPointerException ne) {
            FNSLogger.e(TAG, ne.getMessage());
        }
    }

    @Override
    public void onFeedFragmentInteraction(Fragment fragment, Bundle savedInstanceState) {

        fragment.getChildFragmentManager().beginTransaction().add(R.id.frag_main_feeds, new FeedsFragment_()).commitAllowingStateLoss();

    }

    @Override
    public void onMessageFragmentInteraction(Fragment fragment, Bundle savedInstanceState) {

    }

    @Override
    public void onSettingsFragmentInteraction(Fragment fragment, Bundle savedInstanceState) {
    }

    @Override
    public void onMealsFragmentInteraction(
            Fragment fragment, AdapterView<?> adapterView, View view, int pos, long id) {
        SecondLevelTag listItem = (SecondLevelTag) adapterView.getItemAtPosition(pos);
        Utilities.hideKeyboard(this);
        FragmentTransaction fragmentTransaction = fragment.getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frag_main_video, VideoSubCategoryFragment.newInstance(pos, listItem));
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onMotivationFragmentInteraction(final Fragment fragment, final AdapterView<?> adapterView, final View view, final int pos, final long id) {
        SecondLevelTag listItem = (SecondLevelTag) adapterView.getItemAtPosition(pos);
        Utilities.hideKeyboard(this);
        FragmentTransaction fragmentTransaction = fragment.getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frag_main_video, VideoSubCategoryFragment.newInstance(pos, listItem));
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onMovementFragmentInteraction(final Fragment fragment, final AdapterView<?> adapterView, final View view, final int pos, final long id) {
        SecondLevelTag listItem = (SecondLevelTag) adapterView.getItemAtPosition(pos);
        Utilities.hideKeyboard(this);
        FragmentTransaction fragmentTransaction = fragment.getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frag_main_video, VideoSubCategoryFragment.newInstance(pos, listItem));
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    public void onVideoSubCategoryFragmentInteraction(final Fragment fragment, final AdapterView<?> adapterView, final View view, final int pos, final long id) {
        ThirdLevelTag listItem = (ThirdLevelTag) adapterView.getItemAtPosition(pos);

        Intent intent = new Intent(this, VideoSubSubCategoryActivity_.class);
        intent.putExtra("TAG_ID", listItem.getId().toString());
        intent.putExtra("UNIQUE_KEY", "FNSActivity_CATEGORY");
        intent.putExtra("VIDEO_ACTIVITY_TITLE", listItem.getTag());
        startActivity(intent);
    }

    // A new video fragment is committed every time, so it always reads the freshly stored tags;
    // the loading label is hidden afterwards.
    private void setVideoFragment() {
        videoFragment = new VideoFragment_();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frag_main, videoFragment).commitAllowingStateLoss();
        loading.setVisibility(View.GONE);
    }

    // Always builds a new feeds fragment so it redraws from the current master lists instead of
    // keeping an older instance's state.
    private void setFeedsFragment() {
        FNSLogger.i(" FlickerFeeds FeedsFragment - FNSFeedsFragment_ ", "Inside setFeedsFragment() before new FeedFragment  " + feedsFragment);
        feedsFragment = new FeedsFragment_();
        FNSLogger.i(" FlickerFeeds FeedsFragment - FNSFeedsFragment_ ", "Inside setFeedsFragment() after new FeedFragment  " + feedsFragment);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frag_main, feedsFragment).commitAllowingStateLoss();
        loading.setVisibility(View.GONE);
    }

    // Commits a new CalendarFragment_ on each call; the field keeps the first instance it created.
    private void setCalendarFragment() {
        try {
            if (calenderFragment == null) {
                calenderFragment = new CalendarFragment_();
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frag_main, new CalendarFragment_())
                    .commitAllowingStateLoss();
            loading.setVisibility(View.GONE);
            FNSLogger.v("FNSActivity", "PROGRAMS_LOGGER_TAG: setCalendarFragment called : TimeStamp: " + System.currentTimeMillis());
        } catch (NullPointerException ne) {
            FNSLogger.e(TAG, ne.getMessage());
        }
    }

    // The message fragment is created once and reused. onQueryTextSubmit, onQueryTextChange and
    // the search close listener call into it whenever currentFragment is 3, so it must exist by
    // then.
    private void setMessageFragment() {
        if (messageListFragment == null) {
            messageListFragment = new MessageListFragment_();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frag_main, messageListFragment).commitAllowingStateLoss();
        loading.setVisibility(View.GONE);

    }

    // The settings fragment is created once and recommitted on each visit or resume.
    private void setSettingsFragment() {
        if (settingsFragment == null) {
            settingsFragment = new SettingsFragment_();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frag_main, settingsFragment).commitAllowingStateLoss();
        loading.setVisibility(View.GONE);
    }

    // Disables the drawer search box because there is nothing to filter, then registers the empty
    // view so the list shows the "no data" text while it has no adapter rows.
    private void setMessageNoDataAvailable() {
        emptyListTextView.setVisibility(View.VISIBLE);
        if (drawerSearchEditText != null) {
            drawerSearchEditText.setEnabled(false);
            drawerSearchEditText.setCursorVisible(false);
        }
        emptyListTextView.setText(R.string.no_data_found);
        Utilities.setTypeface(emptyListTextView, getResources().getString(R.string.Lato_Regular), this);
        drawerListView.setEmptyView(findViewById(android.R.id.empty));
    }

    // Same as setMessageNoDataAvailable with the "no result" text, but it leaves the search box
    // enabled so the user can keep typing.
    private void setMessageNoResultFound() {
        emptyListTextView.setVisibility(View.VISIBLE);
        emptyListTextView.setText(R.string.no_result_found);
        Utilities.setTypeface(emptyListTextView, getResources().getString(R.string.Lato_Regular), this);
        drawerListView.setEmptyView(findViewById(android.R.id.empty));
    }

    // Wires the drawer header: tapping the avatar or the name opens the user's own profile. The
    // tapped view is disabled until onResume re-enables it, which blocks a double launch. Both
    // handlers register this activity for profile-image changes and save the list scroll first.
    // The search box is then set up through drawerSearch.
    public void setupDrawerHeader() {

        drawerListView.setHeaderDividersEnabled(false);

        headerProfileImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                headerProfileImage.setEnabled(false);
                headerProfileImage.setEnabled(false);
                MyProfileActivity.setImageClickListner(FNSActivity.this);
                Intent intent = new Intent(FNSActivity.this, MyProfileActivity_.class);
                // Unlike the name handler, this one reads the login details without a null check.
                intent.putExtra("USERID", SharedInstance.getInstance().getLoginDetails().getUserId());
                // CLEAR_TOP reuses a profile screen already in the back stack instead of stacking
                // another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                if (SharedInstance.getInstance().getLoginDetails().getUserImage() != null) {
                    headerProfileImage.setImageBitmap(SharedInstance.getInstance().getLoginDetails().getUserImage());
                }

                mHamburgerListViewScrollPosition = drawerListView.onSaveInstanceState();
                startActivity(intent);
            }
        });

        headerTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                headerTextView.setEnabled(false);
                Intent intent = new Intent(FNSActivity.this, MyProfileActivity_.class);
                MyProfileActivity.setImageClickListner(FNSActivity.this);

                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    intent.putExtra("USERID", SharedInstance.getInstance().getLoginDetails().getUserId());
                }

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                if (SharedInstance.getInstance().getLoginDetails() != null
                        && SharedInstance.getInstance().getLoginDetails().getUserImage() != null) {
                    headerProfileImage.setImageBitmap(SharedInstance.getInstance().getLoginDetails().getUserImage());
                }

                mHamburgerListViewScrollPosition = drawerListView.onSaveInstanceState();
                startActivity(intent);
            }
        });

        if (SharedInstance.getInstance().getLoginDetails() != null) {
            headerTextView.setText(SharedInstance.getInstance().getLoginDetails().getFirstName() + " " + SharedInstance.getInstance().getLoginDetails().getLastName());
        }
        Utilities.setTypeface(drawerSearchEditText, getResources().getString(R.string.Lato_Regular), this);
        Utilities.setTypeface(headerTextView, getResources().getString(R.string.Lato_Bold), this);
        drawerSearch();

    }

    // Builds the role filter popup from roleList and roleImageIdList, so getFilterList must have
    // filled both first. It is rebuilt on every successful roles load. The role whose name matches
    // selectedUserRole, ignoring case, is marked as selected before the popup is shown.
    public void createPopupWindow() {
        View header = getLayoutInflater().inflate(
                R.layout.filter_popup_list_back, null);
        listView = (ListView) header.findViewById(R.id.filterpopupListview);
        CustomFilterListAdapter customAdapter = new CustomFilterListAdapter(this,
                roleList, roleImageIdList);
        listView.setAdapter(customAdapter);
        popupWindow = new PopupWindow(this);
        listView.setHeaderDividersEnabled(false);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_transparent));
        popupWindow.setContentView(header);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < roleList.size(); i++) {
            if (roleList.get(i).getName().equalsIgnoreCase(selectedUserRole)) {
                roleList.get(i).setSelectedUserRole(!selectedUser);
            }
        }

        // Picking a role clears the selection on every other role, applies the role to the drawer
        // list and empties the search box before the popup closes.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                Role role = (Role) parent
                        .getItemAtPosition(position);
                for (int i = 0; i < roleList.size(); i++) {
                    if (!role.getId().equalsIgnoreCase(roleList.get(i).getId())) {
                        roleList.get(i).setSelectedUserRole(selectedUser);
                    }
                }
                setRoleBasedDrawerListAdapter(role, role.getName());
                drawerSearchEditText.setText("");
                FNSLogger.i("FNSActivity", "createPopupWindow" + role.getName());
                popupWindow.dismiss();
            }

        });
    }

    // Binds the drawer list for a chosen role. With no users at all, only the "no data" view shows
    // and the filter icon reflects the role. Otherwise each role case binds its list and
    // re-attaches the search watcher, or, when the list is empty, detaches the adapter and removes
    // the watcher before clearing the text, so clearing does not trigger a search.
    private void setRoleBasedDrawerListAdapter(Role selectedRole, String userSelectedRole) {
        resetUIVisibility();
        this.selectedRole = selectedRole;
        if (drawerUsers != null && drawerUsers.isEmpty()) {
            drawerListView.setAdapter(null);
            setMessageNoDataAvailable();
            if (userSelectedRole.equalsIgnoreCase("ALL")) {
                drawerFilterImageView.setImageResource(R.drawable.filter_off);
            } else {
                drawerFilterImageView
                        .setImageResource(R.drawable.filter_on);
            }
        } else {
            switch (userSelectedRole) {
                // "ALL" binds drawerUsers directly, without restoring the saved scroll position,
                // and re-enables the search box.
                case "ALL":
                    drawerSearchEditText.setText("");
                    drawerListAdapter.setDrawerListData(R.layout.drawer_list_cell, drawerUsers);
                    drawerListView.setAdapter(drawerListAdapter);
                    drawerFilterImageView.setImageResource(R.drawable.filter_off);
                    selectedUserRole = "ALL";
                    drawerSearchEditText.addTextChangedListener(textWatcher);
                    drawerSearchEditText.setEnabled(true);
                    drawerLoadTextView.setVisibility(View.INVISIBLE);
                    break;
                case "OWNER":
                    selectedUserRole = "OWNER";
                    drawerLoadTextView.setVisibility(View.INVISIBLE);
                    if (ownerList.isEmpty()) {
                        drawerListView.setAdapter(null);
                        drawerSearchEditText.removeTextChangedListener(textWatcher);
                        drawerSearchEditText.setText("");
                        setMessageNoDataAvailable();
                    } else {

                        setDrawerListAdapter(ownerList);
                        drawerSearchEditText.addTextChangedListener(textWatcher);
                        drawerSearchEditText.setEnabled(true);
                    }
                    drawerFilterImageView.setImageResource(R.drawable.filter_on);
                    break;
                case "COACH":
                    selectedUserRole = "COACH";
                    drawerLoadTextView.setVisibility(View.INVISIBLE);
                    if (coachList.isEmpty()) {
                        drawerSearchEditText.removeTextChangedListener(textWatcher);
                        drawerSearchEditText.setText("");
                        drawerListView.setAdapter(null);
                        setMessageNoDataAvailable();
                    } else {
                        setDrawerListAdapter(coachList);
                        drawerSearchEditText.addTextChangedListener(textWatcher);
                        drawerSearchEditText.setEnabled(true);
                    }
                    drawerFilterImageView.setImageResource(R.drawable.filter_on);
                    break;
                case "ATHLETE":
                    selectedUserRole = "ATHLETE";
                    drawerLoadTextView.setVisibility(View.INVISIBLE);
                    if (athletList.isEmpty()) {
                        drawerListView.setAdapter(null);
                        drawerSearchEditText.removeTextChangedListener(textWatcher);
                        drawerSearchEditText.setText("");
                        setMessageNoDataAvailable();

                    } else {
                        setDrawerListAdapter(athletList);
                        drawerSearchEditText.addTextChangedListener(textWatcher);
                        drawerSearchEditText.setEnabled(true);
                    }
                    drawerFilterImageView.setImageResource(R.drawable.filter_on);
                    break;
                case "MARKETING":
                    selectedUserRole = "MARKETING";
                    drawerLoadTextView.setVisibility(View.INVISIBLE);
                    if (marketingList.isEmpty()) {
                        drawerListView.setAdapter(null);
                        drawerSearchEditText.removeTextChangedListener(textWatcher);
                        drawerSearchEditText.setText("");
                        setMessageNoDataAvailable();

                    } else {
                        setDrawerListAdapter(marketingList);
                        drawerSearchEditText.addTextChangedListener(textWatcher);
                        drawerSearchEditText.setEnabled(true);
                    }
                    drawerFilterImageView.setImageResource(R.drawable.filter_on);

                    break;
                case "HEAD COACH":
                    selectedUserRole = "HEAD COACH";
                    drawerLoadTextView.setVisibility(View.INVISIBLE);
                    if (headCoachList.isEmpty()) {
                        drawerListView.setAdapter(null);
                        drawerSearchEditText.removeTextChangedListener(textWatcher);
                        drawerSearchEditText.setText("");
                        setMessageNoDataAvailable();
                    } else {
                        setDrawerListAdapter(headCoachList);
                        drawerSearchEditText.addTextChangedListener(textWatcher);
                        drawerSearchEditText.setEnabled(true);
                    }
                    drawerFilterImageView.setImageResource(R.drawable.filter_on);
                    break;
                case "LEAD COACH":
                    selectedUserRole = "LEAD COACH";
                    drawerLoadTextView.setVisibility(View.INVISIBLE);
                    if (leadCoachList.isEmpty()) {
                        setMessageNoDataAvailable();
                        drawerListView.setAdapter(null);
                        drawerSearchEditText.removeTextChangedListener(textWatcher);
                        drawerSearchEditText.setText("");
                    } else {
                        setDrawerListAdapter(leadCoachList);
                        drawerSearchEditText.addTextChangedListener(textWatcher);
                        drawerSearchEditText.setEnabled(true);

                    }
                    drawerFilterImageView.setImageResource(R.drawable.filter_on);
                    break;
                case "OPERATION MANAGER":
                    selectedUserRole = "OPERATION MANAGER";
                    drawerLoadTextView.setVisibility(View.INVISIBLE);
                    if (opMangrList.isEmpty()) {
                        drawerSearchEditText.removeTextChangedListener(textWatcher);
                        drawerSearchEditText.setText("");
                        drawerListView.setAdapter(null);
                        setMessageNoDataAvailable();

                    } else {
                        setDrawerListAdapter(opMangrList);
                        drawerSearchEditText.addTextChangedListener(textWatcher);
                        drawerSearchEditText.setEnabled(true);

                    }
                    drawerFilterImageView.setImageResource(R.drawable.filter_on);
                    break;
                case "SUPPORT COACH":
                    selectedUserRole = "SUPPORT COACH";
                    drawerLoadTextView.setVisibility(View.INVISIBLE);
                    if (supportCoachList.isEmpty()) {
                        drawerListView.setAdapter(null);
                        drawerSearchEditText.removeTextChangedListener(textWatcher);
                        drawerSearchEditText.setText("");
                        setMessageNoDataAvailable();
                    } else {
                        setDrawerListAdapter(supportCoachList);
                        drawerSearchEditText.addTextChangedListener(textWatcher);
                        drawerSearchEditText.setEnabled(true);
                    }
                    drawerFilterImageView.setImageResource(R.drawable.filter_on);
                    break;
                // An unknown role binds emptyList and records "empty", which getRoleBasedUserList
                // maps back to drawerUsers.
                default:
                    drawerLoadTextView.setVisibility(View.INVISIBLE);
                    setDrawerListAdapter(emptyList);
                    drawerFilterImageView.setImageResource(R.drawable.filter_off);
                    selectedUserRole = "empty";
                    break;
            }
            // The chosen role is marked selected, the negation of selectedUser, so the popup
            // highlights it next time.
            if (this.selectedRole != null) {
                selectedRole.setSelectedUserRole(selectedUser ? false : true);
            }

        }
    }

    // Shows the list, binds the given users and restores the saved scroll offset; if the list is
    // shorter than before, the restored position is limited by the list itself.
    private void setDrawerListAdapter(List<FeedsUser> roleBasedUserList) {
        resetUIVisibility();
        drawerListAdapter.setDrawerListData(R.layout.drawer_list_cell, roleBasedUserList);
        FNSLogger.i("FNSActivity", "selected Role" + selectedUserRole);
        drawerListView.setAdapter(drawerListAdapter);
        if (mHamburgerListViewScrollPosition != null) {
            drawerListView.onRestoreInstanceState(mHamburgerListViewScrollPosition);
        }
    }

    // Sets up drawer searching. The cross icon clears non-empty text, and the text watcher and
    // filter-icon listener are created only once, guarded by textWatcher being null.
    void drawerSearch() {
        drawerCrossImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!drawerSearchEditText.getText().toString().isEmpty()) {
                    drawerSearchEditText.setText("");
                }
            }
        });
        if (textWatcher == null) {
            textWatcher = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence cs, int start, int before,
                                          int count) {
                    // Filters through the adapter's Filter and copies its modified list into
                    // searchedUserList, which showProfile and onResume read when mapping
                    // positions.
                    if (drawerListAdapter != null) {
                        drawerListAdapter.getFilter().filter(cs.toString());
                        searchedUserList = drawerListAdapter.getModifyList();
                        if (searchedUserList != null && !searchedUserList.isEmpty() && drawerListView.getAdapter() != null) {
                            setMessageNoResultFound();
                            drawerListAdapter.notifyDataSetChanged();
                        }
                    }
                    // The clear button is shown only while the box holds text.
                    if (!drawerSearchEditText.getText().toString().isEmpty()) {
                        drawerCrossImageView.setVisibility(View.VISIBLE);
                    } else {
                        drawerCrossImageView.setVisibility(View.GONE);
                    }
                    if (drawerListAdapter == null) {
                        drawerListView.setVisibility(View.GONE);
                        emptyListTextView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                    // When a search was active at the last resume, the role's full list is rebound
                    // before the text changes, so filtering starts from the whole role list rather
                    // than from earlier results.
                    if (selectedUserRole != null && selectedUserRole.length() > 0 && searchText.length() > 0) {
                        List<FeedsUser> roleBasedUserList = getRoleBasedUserList(selectedUserRole);
                        setDrawerListAdapter(roleBasedUserList);
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };

            drawerFilterImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps do nothing until the users have loaded. With an empty role list a
                    // progress dialog is shown; otherwise the popup drops down under the icon.
                    if (isUserListLoaded) {
                        Utilities.hideKeyboard(FNSActivity.this);
                        if (drawerSearchEditText != null) {
                            drawerSearchEditText.setCursorVisible(true);
                        }
                        if (roleList != null && roleList.size() == 0) {
                            createProgressDialog();
                        } else {
                            dismissProgressDialog();
                            if (popupWindow != null) {
                                popupWindow.showAsDropDown(drawerFilterImageView);
                            }
                        }
                    }
                }
            });
        }


    }

    // Creates the toolbar menu and keeps the item handles. The SearchView's internal icon, close
    // button and text field are found through framework ids and restyled. The method then finishes
    // startup work that needs the menu: message-tab setup, consuming the from-screen marker, and
    // opening settings.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        FNSLogger.i("setSettingFrgamentRender onCreateOptionsMenu ", "hello");


        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchViewMenuItem = menu.findItem(R.id.action_search);
        createGroupMenuItem = menu.findItem(R.id.action_create_group);
        msgCompose = menu.findItem(R.id.composemsg);
        drawerIcon = menu.findItem(R.id.action_profile);
        searchView = (SearchView) searchViewMenuItem.getActionView();
        if (msgCompose != null)
            msgCompose.setVisible(false);
        if (createGroupMenuItem != null) {
            createGroupMenuItem.setVisible(false);
        }
        // getIdentifier resolves the framework's own SearchView child ids, so the icon and text
        // can be restyled without a custom layout.
        int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
        int searchCross = getResources().getIdentifier("android:id/search_close_btn", null, null);
        int searchSrcText = getResources().getIdentifier("android:id/search_src_text", null, null);

        ImageView searchIcon = (ImageView) searchView.findViewById(searchImgId);
        EditText searchEditText = (EditText) searchView.findViewById(searchSrcText);
        ImageView searchCrossBtn = (ImageView) searchView.findViewById(searchCross);
        searchIcon.setImageResource(R.drawable.search);
        searchCrossBtn.setImageResource(R.drawable.close_36_px);
        searchEditText.setHint("Search");
        searchEditText.setHintTextColor(getResources().getColor(R.color.search_plate));

        Utilities.setTypeface(searchEditText, getResources().getString(R.string.Lato_Regular), this);

        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // A maximum width of Integer.MAX_VALUE lets the expanded search fill the whole toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.clearFocus();
        // Closing search on the messages tab brings back the bottom bar and spacer and the pan
        // input mode. If the initial message load is still running, the message fragment's
        // progress bar is shown again.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                if (currentFragment == 3) {
                    isSearchOpen = false;
                    bottomNavigationView.setVisibility(View.VISIBLE);
                    SharedInstance.getInstance().setSearching(false);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    viewAboveBottomNavigation.setVisibility(View.VISIBLE);
                    FNSLogger.i(SharedInstance.getTag(), "Initial message changes onClose2");
                    if (SharedInstance.getInstance().isStartupMsgLoadingProcess()) {
                        FNSLogger.i(SharedInstance.getTag(), "FNSACt::onclose ");
                        messageListFragment.showProgressBar();
                    }
                }
                // Returning false lets the SearchView carry out its normal collapse.
                return false;
            }
        });
        // Opening search on the messages tab hides the bottom bar and asks for a visible keyboard
        // with resize, so the result list sits above the keyboard.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentFragment == 3) {
                    bottomNavigationView.setVisibility(View.GONE);
                    viewAboveBottomNavigation.setVisibility(View.INVISIBLE);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }
        });
        // When startup is not heading to messages, a from-screen marker adjusts the toolbar for
        // programs or videos and is then set to null so it applies once.
        if (!mIsFromMessageScreen && !"MessageListFragment".equals(SharedInstance.getInstance().getforegroundScreenName())) {

            if (SharedInstance.getInstance().getFromScreen() != null) {
                if (SharedInstance.getInstance().getFromScreen().equals("FROM_PROGRAMS")) {
                    setupTitleBar();
                    if (searchView != null) {
                        searchView.setVisibility(View.INVISIBLE);
                    }
                    SharedInstance.getInstance().setFromScreen(null);
                } else if (SharedInstance.getInstance().getFromScreen().equals("FROM_VIDEOS")) {
                    setUpToolbarForVideoScreen();
                    SharedInstance.getInstance().setFromScreen(null);
                }
            }
        }
        else {

            // Messages startup: shows the compose item, and the create-group item only for
            // MARKETING, OWNER or COACH, then clears the intent flag so a menu recreation does not
            // repeat this.
            if (drawerIcon != null)
                if (drawerIcon.isVisible()) {
                    drawerIcon.setVisible(false);
                }
            searchView.setVisibility(View.GONE);
            toolbar.setNavigationIcon(null);

            searchView.setVisibility(View.VISIBLE);
            msgCompose.setVisible(true);
            if ((SharedInstance.getInstance()!=null)&&(SharedInstance.getInstance().getLoginDetails()!=null)
                    &&(SharedInstance.getInstance().getLoginDetails().getRole()!=null)
                    &&(SharedInstance.getInstance().getLoginDetails().getRole().getName()!=null))
            {
                if(Objects.equals(SharedInstance.getInstance().getLoginDetails().getRole().getName(),
                        "MARKETING")||Objects.equals(SharedInstance.getInstance().getLoginDetails().
                        getRole().getName(),"OWNER")||Objects.equals(SharedInstance.getInstance().getLoginDetails().
                        getRole().getName(),"COACH"))
                {
                    createGroupMenuItem.setVisible(true);
                }
                else
                {
                    createGroupMenuItem.setVisible(false);
                }
            }

            mIsFromMessageScreen = false;
        }

        // Settings startup: the fragment is committed here, after the menu exists, and the
        // foreground name is cleared so it runs once.
        if ((SharedInstance.getInstance().getforegroundScreenName() != null && !SharedInstance.getInstance().getforegroundScreenName().equals("")) &&
                "SettingsFragment".equals(SharedInstance.getInstance().getforegroundScreenName())) {
            FNSLogger.i("setSettingFrgamentRender SettingsFragment ", "hello");
            FNSLogger.i("setSettingFrgamentRender ", " SettingsFragment");
            setSettingFrgamentRender();
            if (drawerIcon != null)
                if (drawerIcon.isVisible()) {
                    drawerIcon.setVisible(false);
                }
            if (searchView != null) {
                searchView.setVisibility(View.GONE);
            }
            if(toolbar!=null) {
                toolbar.setNavigationIcon(null);
            }
            if (msgCompose != null)
                msgCompose.setVisible(true);
            if (createGroupMenuItem != null) {
                createGroupMenuItem.setVisible(false);
            }
            frag_main.setVisibility(View.VISIBLE);
            bottomNavigationView.getMenu().getItem(0).setChecked(false);
            SharedInstance.getInstance().setForegroundScreenName(null);


        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    // Handles toolbar items and always falls through to super. The profile item toggles the
    // right-hand drawer and re-enables the search box first, because setMessageNoDataAvailable may
    // have disabled it.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_search:
                toolbar.setNavigationIcon(R.drawable.arrow_back);
                break;

            case R.id.action_profile:
                if (drawerSearchEditText != null) {
                    drawerSearchEditText.setEnabled(true);
                    drawerSearchEditText.setCursorVisible(true);
                }
                if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                    // When the users already loaded as an empty list, the "no data" view is shown
                    // at once instead of waiting for the reload.
                    if (drawerUsers != null && drawerUsers.isEmpty()) {
                        setMessageNoDataAvailable();
                    }
                    Log.w("FNSActivity", "selected role on openDrawer" + selectedUserRole);
                }
                break;

            case R.id.action_create_group:
                SharedInstance.getInstance().setFromFNSVideoLibrary(false);
                SharedInstance.getInstance().setFromMessageFragment(false);
                // The role check is repeated here, so only MARKETING, OWNER or COACH can open
                // group creation even if the item is visible.
                if((SharedInstance.getInstance() != null) && (SharedInstance.getInstance().getLoginDetails() != null)
                        && (SharedInstance.getInstance().getLoginDetails().getRole() != null)
                        && (SharedInstance.getInstance().getLoginDetails().getRole().getName() != null)
                        && (Objects.equals(SharedInstance.getInstance().getLoginDetails().getRole().getName(),"MARKETING")
                        || Objects.equals(SharedInstance.getInstance().getLoginDetails().getRole().getName(),"OWNER")
                        || Objects.equals(SharedInstance.getInstance().getLoginDetails().getRole().getName(),"COACH"))) {
                    Intent intent1 = new Intent(this, AddRecipientsActivity_.class);
                    intent1.putExtra(getResources().getString(R.string.intent_string), getResources().getString(R.string.create_group));
                    startActivity(intent1);
                }
                break;

            // Compose resets every shared draft field, including the selected image, the text, the
            // media, the recipient chips and the video list, so a new message never inherits an
            // earlier draft.
            case R.id.composemsg:
                Intent intent = new Intent(this, ComposeNewMessageActivity_.class);
                SharedInstance.getInstance().setFromMessageFragment(true);
                SharedInstance.getInstance().setFromFNSVideoLibrary(false);
                SharedInstance.getInstance().setFromMessageActivity(false);
                SharedInstance.getInstance().setSelectedBitmapForNewMessage(null);
                SharedInstance.getInstance().setComposeMessageString(null);
                SharedInstance.getInstance().setNewMessageMediaList(null);
                Utilities.getMessagesUsersChipList().clear();
                if (ComposeNewMessageActivity.videoList != null && !ComposeNewMessageActivity.videoList.isEmpty()) {
                    ComposeNewMessageActivity.setVideoList(null);
                }
                intent.putExtra(getResources().getString(R.string.intent_string), getResources().getString(R.string.compose_message));
                startActivity(intent);
                break;

            default:
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    // Search submit depends on the tab. Videos and feeds need a connection and more than two
    // characters: "ab" shows the length alert, while "abc" opens the result screen. Feeds also
    // sets isBackEnabled so onRestart fixes the toolbar. Messages filter inside the reused message
    // fragment and hide the keyboard.
    @Override
    public boolean onQueryTextSubmit(String query) {

        if (!"".equalsIgnoreCase(query) && currentFragment == 2) {
            if (Utilities.checkInternetConnection(this)) {
                if (query.length() > 2) {
                    Intent intent = new Intent(this, VideoSubSubCategoryActivity_.class);
                    intent.putExtra("SEARCH_TEXT", query);
                    intent.putExtra("UNIQUE_KEY", "FNSActivity_SEARCH");
                    searchToolbarTitle = toolbar.getTitle().toString();
                    intent.putExtra("VIDEO_ACTIVITY_TITLE", searchToolbarTitle);
                    startActivity(intent);
                } else {
                    showAlertDialog(getResources().getString(R.string.video_search_text_length_validation_msg));
                }
            } else {
                Utilities.showAlertDialog(
                        FNSActivity.this, "",
                        getResources().getString(R.string.internet_unavailable_msg));
            }
        }

        if (!"".equalsIgnoreCase(query) && currentFragment == 0) {
            if (Utilities.checkInternetConnection(this)) {
                if (query.length() > 2) {
                    isBackEnabled = true;
                    Intent intent = new Intent(this, FeedsSearchResultActivity_.class);
                    intent.putExtra("SEARCH_TEXT", query);
                    startActivity(intent);
                } else {
                    showAlertDialog(getResources().getString(R.string.video_search_text_length_validation_msg));
                }
            } else {
                Utilities.showAlertDialog(
                        FNSActivity.this, "",
                        getResources().getString(R.string.internet_unavailable_msg));
            }
        }

        if (currentFragment == 3) {  // in case of Message search
            messageListFragment.dismissProgressBar();
            messageListFragment.beginSearch(query);
            Utilities.hideKeyboard(this);
        }

        // Returning true marks the query as handled, so the SearchView does not launch its default
        // search intent.
        return true;
    }

    // Only the messages tab searches as the user types; other tabs wait for submit.
    @Override
    public boolean onQueryTextChange(String newText) {
        if (currentFragment == 3) {  // in case of Message search
            messageListFragment.dismissProgressBar();
            messageListFragment.beginSearch(newText);
        }
        return true;
    }


    // Background profile fetch whose result is only logged; if an exception is caught, the logged
    // value is DATANULL.
    @Background
    void getProfile(String userId) {
        Constants.ProfileEnum profileEnum = Constants.ProfileEnum.DATANULL;

        try {
            profileEnum = profileEvents.getProfile(userId);
        } catch (DataNullException e) {
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (HttpMessageConversionException e) {
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        } finally {
            dismissProgressDialog();
        }
        FNSLogger.i("MainActivity", profileEnum.toString());

    }

    // Background avatar fetch. Caught exceptions leave the default DATANULL, and the result is
    // always handed to the UI-thread handler.
    @Background
    void getUserImage(String userId) {
        Constants.ProfileImageEnum profileImageEnum = Constants.ProfileImageEnum.DATANULL;

        try {
            profileImageEnum = profileEvents.getProfileImage(userId);   // Call Service
        } catch (DataNullException e) {
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (HttpMessageNotReadableException e) {
            e.printStackTrace();
        }
        handleProfileImageEnumResult(profileImageEnum);
    }

    // On SUCCESS, the drawer header shows whatever bitmap the login details now hold; any other
    // result leaves the header unchanged.
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void handleProfileImageEnumResult(Constants.ProfileImageEnum profileImageEnum) {
        if (profileImageEnum != null) {
            if (profileImageEnum == Constants.ProfileImageEnum.SUCCESS) {
                FNSLogger.i("ProfileImageEnum", "success");
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    headerProfileImage.setImageBitmap(SharedInstance.getInstance().getLoginDetails().getUserImage());
                }
            }
        }

    }


    @Override
    public void onMyProgramFragmentInteraction(Fragment fragment, AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public void onFNSProgramsFragmentInteraction(Fragment fragment, AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public void onDayViewFragmentInteraction(Fragment fragment, AdapterView<?> adapterView, View view, int position, long id) {
    }

    // Background user load for the drawer. drawerUsers is reset to an empty list first, so a
    // failed load shows no users rather than stale ones. The result is published from finally, but
    // nothing runs unless a user is logged in.
    @Background
    void getRolesData(String query, String roleId) {
        Constants.RolesEnum rolesEnum = null;
        drawerUsers = new ArrayList<>();
        if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().isLoggedIn()) {

            try {
                rolesEnum = myProfileEvents.getRolesUser(query, roleId);
            } catch (NoNetConnectionException e) {
            } catch (DataNullException | HeadersNullException | HttpMessageNotReadableException e) {
                FNSLogger.e("DATA_TAG", e.getMessage());
            } finally {
                publishDrawerListResult(rolesEnum);
            }
        }
    }

    // Background role load that begins the drawer chain. An IllegalArgumentException is treated as
    // session expiry, and whatever the outcome, the result is published from finally.
    @Background
    void getActiveRoles() {
        Constants.RolesEnum rolesEnum = null;
        if (sharedPreferenceData.isLoggedIn().get() || (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().isLoggedIn())) {

            try {
                rolesEnum = myProfileEvents.getActiveRoles();
                FNSLogger.i("roles", String.valueOf(rolesEnum));
            } catch (NoNetConnectionException e) {
            } catch (DataNullException | HeadersNullException | HttpMessageNotReadableException e) {
                FNSLogger.e("DATA_TAG", e.getMessage());
            } catch (IllegalArgumentException e) {
                rolesEnum = Constants.RolesEnum.SESSION_EXPIRED;
            } finally {
                publishFilterListResult(rolesEnum);
            }
        }
    }

    // SUCCESS continues the chain: getFilterList builds the popup, then getRolesData fetches the
    // users. Failures show alerts inside the drawer, and some also close it. A null result means
    // the call threw, and any exception while handling the result detaches the drawer adapter.
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void publishFilterListResult(Constants.RolesEnum rolesEnumResponse) {
        try {
            if (rolesEnumResponse != null) {
                switch (rolesEnumResponse) {
                    case SUCCESS:
                        getFilterList();
                        getRolesData("", "");
                        break;
                    case DATANULL:
                        if (!isNointernet && SharedInstance.getInstance().getLoginDetails() != null) {
                            Utilities.showAlertDialogDrawer(this, "", getResources().getString(R.string.internet_unavailable_msg), mDrawerLayout);
                        }
                        break;
                    case SESSION_EXPIRED:
                        break;
                    case UNKNOWN_SERVER_ERROR:
                        if (SharedInstance.getInstance().getLoginDetails() != null) {
                            mDrawerLayout.closeDrawer(Gravity.RIGHT);
                        }
                        Utilities.showAlertDialogDrawer(this, "", getResources().getString(R.string.error_unknownServer), mDrawerLayout);
                        break;
                    case UNAUTHORIZED_ACCESS:
                        if (SharedInstance.getInstance().getLoginDetails() != null) {
                            mDrawerLayout.closeDrawer(Gravity.RIGHT);
                        }
                        Utilities.showAlertDialogDrawer(this, "", getResources().getString(R.string.error_unauthorisedAccess), mDrawerLayout);
                        break;
                    case NO_ROLES:
                        if (SharedInstance.getInstance().getLoginDetails() != null) {
                            Utilities.showAlertDialogDrawer(this, "", getResources().getString(R.string.no_result_found), mDrawerLayout);
                        }
                        break;
                    case REQUEST_TIMEOUT:
                        if (SharedInstance.getInstance().getLoginDetails() != null) {
                            Utilities.showAlertDialogDrawer(this, "", getResources().getString(R.string.error_timeout), mDrawerLayout);
                        }
                        break;
                    default:
                        if (SharedInstance.getInstance().getLoginDetails() != null) {
                            Utilities.showAlertDialogDrawer(this, "", getResources().getString(R.string.data_null), mDrawerLayout);
                        }
                        break;
                }
            } else {
                Utilities.showAlertDialogDrawer(this, "", getResources().getString(R.string.data_null), mDrawerLayout);

            }
        } catch (Exception e) {
            drawerListView.setAdapter(null);
            e.printStackTrace();
            if (SharedInstance.getInstance().getLoginDetails() != null) {
                Utilities.showAlertDialogDrawer(this, "", getResources().getString(R.string.data_null), mDrawerLayout);
            }
        }
    }


    // Builds the filter roles: a synthetic "ALL" with id "0", then a copy of each server role with
    // its icon recorded. The copies keep the server roles' own selection flags untouched. The list
    // is then sorted by name, case-sensitively: server roles COACH, ATHLETE, OWNER come out as
    // ALL, ATHLETE, COACH, OWNER, since "ALL" sorts before "ATHLETE".
    private void getFilterList() {

        Roles roles = SharedInstance.getInstance().getRoles();
        roleList = new ArrayList<Role>();
        roleImageIdList = new HashMap<>();
        Role roleAll = new Role();
        roleAll.setName("ALL");
        roleAll.setId("0");
        roleList.add(0, roleAll);

        for (int i = 0; i < roles.getRoles().size(); i++) {
            Role role = new Role();
            role.setId(roles.getRoles().get(i).getId());
            role.setName(roles.getRoles().get(i).getName());
            roleList.add(i + 1, role);
            addImage(roles.getRoles().get(i).getName());
        }
        Collections.sort(roleList, new Comparator<Role>() {
            @Override
            public int compare(Role r1, Role r2) {
                FNSLogger.i("=", "filterTypeArrayList-->" + r1.getName().toString() + " " + r2.getName().toString());
                return r1.getName().compareTo(r2.getName());
            }
        });
        createPopupWindow();

    }

    // Records the icon for a known role name; an unknown name gets no entry, and "ALL" maps to
    // null, so the popup shows no icon for either.
    private void addImage(String name) {
        switch (name) {
            case "ALL":
                roleImageIdList.put("ALL", null);
                break;
            case "OWNER":
                roleImageIdList.put("OWNER", R.drawable.owner);
                break;
            case "COACH":
                roleImageIdList.put("COACH", R.drawable.grey_coach);
                break;
            case "ATHLETE":
                roleImageIdList.put("ATHLETE", R.drawable.athlete_logo);
                break;
            case "MARKETING":
                roleImageIdList.put("MARKETING", R.drawable.briefcase_69);
                break;
            case "HEAD COACH":
                roleImageIdList.put("HEAD COACH", R.drawable.head_coach_69);
                break;
            case "LEAD COACH":
                roleImageIdList.put("LEAD COACH", R.drawable.lead_coach_69);
                break;
            case "OPERATION MANAGER":
                roleImageIdList.put("OPERATION MANAGER", R.drawable.operation_manager_69);
                break;
            case "SUPPORT COACH":
                roleImageIdList.put("SUPPORT COACH", R.drawable.grey_support_coach);
                break;
        }
    }

    // On SUCCESS the drawer is marked loaded, which enables the filter icon, and the users are
    // split into lists. Other results show an alert inside the drawer. A null result, raised when
    // getRolesData caught an exception, shows the data-null alert.
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void publishDrawerListResult(Constants.RolesEnum rolesEnumResponse) {
        try {
            if (rolesEnumResponse != null) {
                switch (rolesEnumResponse) {
                    case SUCCESS:
                        isUserListLoaded = true;
                        getDrawerList();
                        break;
                    case DATANULL:
                        Utilities.showAlertDialogDrawer(this, "", getResources().getString(R.string.data_null), mDrawerLayout);
                        FNSLogger.i(SharedInstance.getTag(), "Test");
                        break;
                    case UNKNOWN_SERVER_ERROR:
                        if (SharedInstance.getInstance().getLoginDetails() != null) {
                            Utilities.showAlertDialogDrawer(this, "", getResources().getString(R.string.error_unknownServer), mDrawerLayout);
                        }
                        break;
                    case UNAUTHORIZED_ACCESS:
                        if (SharedInstance.getInstance().getLoginDetails() != null) {
                            Utilities.showAlertDialogDrawer(this, "", getResources().getString(R.string.error_unauthorisedAccess), mDrawerLayout);
                        }
                        break;
                    case SESSION_EXPIRED:
                        if (SharedInstance.getInstance().getLoginDetails() != null) {
                            String errorMsg = getResources().getString(R.string.error_sessionExpired);
                            showAlertDialogSessionExpired(errorMsg);
                        }
                        break;
                    case NO_ROLES:
                        Utilities.showAlertDialogDrawer(this, "", getResources().getString(R.string.no_result_found), mDrawerLayout);
                        break;
                    case REQUEST_TIMEOUT:
                        Utilities.showAlertDialogDrawer(this, "", getResources().getString(R.string.error_timeout), mDrawerLayout);
                        break;
                }
            } else {
                Utilities.showAlertDialogDrawer(this, "", getResources().getString(R.string.data_null), mDrawerLayout);
            }
        } catch (Exception e) {
            drawerListView.setAdapter(null);
            e.printStackTrace();
        }
    }

    // Brings back the list and hides the empty text before any rebind, undoing
    // setMessageNoDataAvailable and setMessageNoResultFound.
    private void resetUIVisibility() {
        drawerListView.setVisibility(View.VISIBLE);
        emptyListTextView.setVisibility(View.GONE);
    }

    // Splits the loaded users into new per-role lists; the previous lists are discarded, so each
    // load replaces the old data rather than adding to it.
    private void getDrawerList() {

        drawerUsers = SharedInstance.getInstance().getRolesUser().getUsers();
        profileImgBitmap = new HashMap<>();
        athletList = new ArrayList<FeedsUser>();
        ownerList = new ArrayList<FeedsUser>();
        coachList = new ArrayList<FeedsUser>();
        emptyList = new ArrayList<FeedsUser>();
        marketingList = new ArrayList<FeedsUser>();
        headCoachList = new ArrayList<FeedsUser>();
        leadCoachList = new ArrayList<FeedsUser>();
        opMangrList = new ArrayList<FeedsUser>();
        supportCoachList = new ArrayList<FeedsUser>();

        // Remove the logged in user from the list
        for (int i = 0; i < drawerUsers.size(); i++) {
            if (drawerUsers.get(i).getId() == Integer.parseInt(SharedInstance.getInstance().getLoginDetails().getUserId())) {
                drawerUsers.remove(i);
                break;
            }
        }

        for (int i = 0; i < drawerUsers.size(); i++) {

            // The avatar id is the path with the fixed prefix and suffix stripped:
            // "/feeds/users/42/avatar" becomes "42".
            String avatarId = drawerUsers.get(i).getAvatar().replace("/feeds/users/", "").replace("/avatar", "");
            drawerUsers.get(i).setAvatarId(avatarId);
            // Users with no role, or with a role outside these cases, are kept only in drawerUsers
            // and so appear only under "ALL".
            if (drawerUsers.get(i).getRole() != null) {
                String role = drawerUsers.get(i).getRole().getName();
                FNSLogger.i("FNSActivity", drawerUsers.get(i).getFirstName() + "Search List");
                FNSLogger.i("FNSActivity", "Role :" + role);
                switch (role) {
                    case "ATHLETE":
                        athletList.add(drawerUsers.get(i));
                        break;
                    case "COACH":
                        coachList.add(drawerUsers.get(i));
                        break;
                    case "OWNER":
                        ownerList.add(drawerUsers.get(i));
                        break;
                    case "MARKETING":
                        marketingList.add(drawerUsers.get(i));
                        break;
                    case "HEAD COACH":
                        headCoachList.add(drawerUsers.get(i));
                        break;
                    case "LEAD COACH":
                        leadCoachList.add(drawerUsers.get(i));
                        break;
                    case "OPERATION MANAGER":
                        opMangrList.add(drawerUsers.get(i));
                        break;
                    case "SUPPORT COACH":
                        supportCoachList.add(drawerUsers.get(i));
                        break;
                }
            }
        }

        // A null role filter binds the default list with the filter icon off; otherwise the
        // current role and its list are re-applied, so a reload keeps the user's chosen filter.
        if (selectedUserRole == null) {
            drawerFilterImageView.setImageResource(R.drawable.filter_off);
            List<FeedsUser> roleBasedUserList = getRoleBasedUserList(selectedUserRole);
            setDrawerListAdapter(roleBasedUserList);

        } else {
            setRoleBasedDrawerListAdapter(selectedRole, selectedUserRole);
        }

    }


    // Applies the same avatar-id derivation as getDrawerList to any list; the users are changed in
    // place.
    private void getUserProfileImages(List<FeedsUser> usersList) {
        for (int i = 0; i < usersList.size(); i++) {

            String avatarId = usersList.get(i).getAvatar().replace("/feeds/users/", "").replace("/avatar", "");
            usersList.get(i).setAvatarId(avatarId);
        }

    }

    // Opens a day view only when the tapped date has events. Owners get the facility programs
    // container with instance (2, "2"). Other users get (0, "0") in fragment_my_programs or (1,
    // "1") in fragment_fns_programs, depending on mProgramsFragmentNo, and any other value adds
    // nothing. The bundle carries the date, the event ids, the fragment number and the facility
    // number, and each day view goes on the child back stack.
    @Override
    public void onCalendarAdapterFragmentInteraction(int position, long id,
                                                     Date date, List<Integer> eventsList, Fragment fragment, int
                                                             fragmentNumber, int facultyFragment) {
        try {
            FNSLogger.i(SharedInstance.getTag(), "Calender:: FNSActivity: onCalendarAdapterFragmentInteraction");
            if (eventsList != null && eventsList.size() > 0) {

                if (Objects.equals(SharedInstance.getInstance().getLoginDetails().getRole().getName(), "OWNER")) {
                    mIsOwner = true;
                } else {
                    mIsOwner = false;
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("CALENDAR_DATE", date);
                bundle.putSerializable("CALENDAR_EVENTS", (Serializable) eventsList);
                bundle.putInt("CALENDAR_FRAGMENT_NUMBER", fragmentNumber);
                bundle.putInt("CALENDAR_FACILITY_NUMBER", facultyFragment);

                if (!mIsOwner) {  // not fns facility programs
                    if (mProgramsFragmentNo == 0) {

                        FNSLogger.i(SharedInstance.getTag(), "Calender:: FNSActivity: onCalendarAdapterFragmentInteraction mProgramsFragmentNo == 0");
                        DayViewFragment dayViewFragment;
                        dayViewFragment = DayViewFragment.newInstance(0, "0");
                        dayViewFragment.setArguments(bundle);
                        fragment.getChildFragmentManager().beginTransaction().
                                add(R.id.fragment_my_programs, dayViewFragment).addToBackStack(null).commitAllowingStateLoss();
                    } else if (mProgramsFragmentNo == 1) {
                        FNSLogger.i(SharedInstance.getTag(), "Calender:: FNSActivity: onCalendarAdapterFragmentInteraction mProgramsFragmentNo == 1");
                        DayViewFragment dayViewFragment;
                        dayViewFragment = DayViewFragment.newInstance(1, "1");
                        dayViewFragment.setArguments(bundle);
                        fragment.getChildFragmentManager().beginTransaction().
                                add(R.id.fragment_fns_programs, dayViewFragment).addToBackStack(null).commitAllowingStateLoss();
                    }
                } else {  // owner
                    DayViewFragment dayViewFragment;
                    dayViewFragment = DayViewFragment.newInstance(2, "2");
                    dayViewFragment.setArguments(bundle);
                    fragment.getChildFragmentManager().beginTransaction().
                            add(R.id.fragment_fnsfacility_programs, dayViewFragment).addToBackStack(null).commitAllowingStateLoss();
                }
            }
        } catch (IllegalStateException ise) {
            FNSLogger.e(TAG, ise.getMessage());
        } catch (Exception e) {
            FNSLogger.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onFNSFacilityProgramsFragmentInteraction(Fragment fragment, AdapterView<?> adapterView, View view, int position, long id) {

    }

    // Stores the list in the static field, so it is shared with every instance of this activity.
    @Override
    public void setFragmentArray(List<Fragment> fragmentList) {
        FNSActivity.fragmentList = fragmentList;
    }

    // After a profile change, the drawer is rebound to the full user list, not the role-filtered
    // one, with the saved scroll restored, and the header shows the current avatar.
    @Override
    public void handleProfileChangeClick() {
        if (drawerUsers != null && !drawerUsers.isEmpty()) {
            drawerListAdapter.setDrawerListData(R.layout.drawer_list_cell, drawerUsers);
            drawerListView.setAdapter(drawerListAdapter);
            if (mHamburgerListViewScrollPosition != null) {
                drawerListView.onRestoreInstanceState(mHamburgerListViewScrollPosition);
            }
        }
        if (headerProfileImage != null && SharedInstance.getInstance().getLoginDetails() != null) {
            headerProfileImage.setImageBitmap(SharedInstance.getInstance().getLoginDetails().getUserImage());
        }
    }

    @Override
    public void onFeedsFragmentInteraction(Fragment fragment, Bundle savedInstanceState) {

    }

    @Override
    public void onFNSFeedsFragmentInteraction(Fragment fragment, Bundle savedInstanceState) {

    }

    @Override
    public void onMyFavoriteFragmentInteraction(Fragment fragment, Bundle savedInstanceState) {

    }

    @Override
    public void onMyFeedsFragmentInteraction(Fragment fragment, Bundle savedInstanceState) {

    }

    // Image caches are handled before super.onDestroy. Afterwards the pending runnable is removed,
    // the activity is handed to LeakCanary's watcher when one exists, and the drawer view tree is
    // stripped of drawables and children so its bitmaps can be collected; System.gc is only a hint
    // to the VM.
    @Override
    protected void onDestroy() {
        invalidateImageCache();
        super.onDestroy();
        handler.removeCallbacks(sendData);
        RefWatcher refWatcher = FNSApplication.getRefWatcher(this);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
        unbindDrawables(mDrawerLayout);
        System.gc();
    }

    // Clears in two phases. The first call with the flag false only arms it, and every later call
    // clears the memory and disk caches. For example, the first drawer open after startup arms it
    // and the second open clears; the feeds tab forces an immediate clear by setting the flag
    // around its own call.
    public void invalidateImageCache() {
        if (isCacheClear) {
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
        } else {
            isCacheClear = true;
        }

    }

    // EventBus delivers the avatar and user-status events only between onStart and onStop.
    // Registration must pair with the unregister in onStop, because registering the same object
    // twice throws.
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // Always creates a new non-cancelable "Loading..." dialog and stores it in the shared field,
    // replacing the previous reference.
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void showProgressDialogLogout() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

    }

    // Lets other classes reach the persisted login and feed-timestamp preferences owned by this
    // activity.
    public SharedPreferenceData_ getSharedPreferenceData() {
        return sharedPreferenceData;
    }

    // Background post through messageEvents with fixed text; only a conversion failure is shown to
    // the user, and other failures are printed.
    @Background
    void postMessage(String userId, String msgText) {
        try {
            messageEvents.postMessageData(userId, "MyFirstPost........!!!", null, null, null);
        } catch (DataNullException e) {
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            e.printStackTrace();
        } catch (HttpMessageConversionException e) {
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        }
    }

    // Called by EventBus while the activity is started; the UI work is moved to the main thread by
    // the @UiThread target.
    @Subscribe
    public void receiveAvatarUpdateEvent(AvatarUpdateEvent avatarUpdateEvent) {
        invalidateUserImage(avatarUpdateEvent);
    }

    // Acts only when the event names the logged-in user, compared ignoring case, and its status is
    // "INACTIVE", also ignoring case. It then posts an ExceptionHandlerEvent with code "440" for a
    // subscriber to handle; every other event is ignored.
    @Subscribe
    public void userStatusChangeEvent(UserStatusChangeEvent userStatusChangeEvent) {

        if (SharedInstance.getInstance().getLoginDetails() != null
                && SharedInstance.getInstance().getLoginDetails().getUserId() != null
                && userStatusChangeEvent.getUser_id() != null && !userStatusChangeEvent.getUser_id().isEmpty()
                && userStatusChangeEvent.getStatus() != null && !userStatusChangeEvent.getStatus().isEmpty()
                && SharedInstance.getInstance().getLoginDetails().getUserId().equalsIgnoreCase(
                userStatusChangeEvent.getUser_id()) && userStatusChangeEvent.getStatus().equalsIgnoreCase("INACTIVE")) {
            FNSLogger.i(SharedInstance.getTag(), "Inactive User :: userStatusChangeEvent");
            EventBus.getDefault().post(new ExceptionHandlerEvent("440"));
        }
    }

    // Builds the options and loader lazily if afterViews did not, which requires login details
    // because the headers read the session id. An avatar change for the logged-in user clears both
    // caches and reloads the header avatar from the users endpoint. The loaded bitmap is stored in
    // the login details so later screens reuse it. Any valid event also clears the drawer
    // adapter's image cache and redraws its rows.
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void invalidateUserImage(AvatarUpdateEvent avatarUpdateEvent) {

        if (imageLoader == null) {
            options = initImageLoaderOptions();
            imageLoader = Utilities.initImageLoader(this);
        }

        if (!imageLoader.isInited()) {
            imageLoader = Utilities.initImageLoader(this);
        }

        if (avatarUpdateEvent.getUser_id() != null && !avatarUpdateEvent.getUser_id().isEmpty() && SharedInstance.getInstance().getLoginDetails() != null
                && SharedInstance.getInstance().getLoginDetails().getUserId() != null && !SharedInstance.getInstance().getLoginDetails().getUserId().isEmpty()) {
            if (SharedInstance.getInstance().getLoginDetails().getUserId().equalsIgnoreCase(avatarUpdateEvent.getUser_id())) {
                if (imageLoader != null) {
                    imageLoader.clearDiskCache();
                    imageLoader.clearMemoryCache();
                    imageLoader.displayImage("https://fitness-api.example/api/users/" + SharedInstance.getInstance().getLoginDetails().getUserId() + "/avatar", headerProfileImage, options, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                            headerProfileImage.setImageResource(R.drawable.default_image_50);
                            Log.d("onLoadingStarted", "success--" + imageUri);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            super.onLoadingCancelled(imageUri, view);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);

                            if (loadedImage != null) {
                                headerProfileImage.setImageBitmap(loadedImage);
                                SharedInstance.getInstance().getLoginDetails().setUserImage(loadedImage);
                            }
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                        }
                    });
                }
            }
            if (drawerListAdapter != null) {
                drawerListAdapter.clearImageLoaderCache();
                notifyDrawerAdapter();
            }
        }
    }

    // Redraws the drawer rows so they request their avatars again after a cache clear.
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void notifyDrawerAdapter() {
        if (drawerListAdapter != null)
            drawerListAdapter.notifyDataSetChanged();
    }

    // Same header-carrying options as afterViews. It reads the session id from the login details,
    // so it must only run while a user is logged in.
    private DisplayImageOptions initImageLoaderOptions() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("appKey", "YOUR_APP_KEY");
        headers.put("sessionId", SharedInstance.getInstance()
                .getLoginDetails().getSessionId());

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
                .showImageOnFail(R.drawable.default_image_50)
                .showImageOnLoading(R.drawable.default_image_50)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
                .extraForDownloader(headers).build();

        return options;
    }

    // Reads the oldest stored message timestamp, falling back to the current UTC time when none is
    // stored, and logs it. It then fetches 50 messages in the given direction for the
    // conversation. The method has no @Background annotation, so it runs on its caller's thread.
    private void getMessages(int direction, String conversationId) {

        Constants.MessageEnum me = Constants.MessageEnum.DATANULL;
        try {
            if (dbManager != null) {
                String startFrom = dbManager.getFirstTimeStamp();
                if (startFrom == null || startFrom.equalsIgnoreCase("")) {
                    startFrom = Utilities.getUTCDateTime();
                }
                FNSLogger.i(SharedInstance.getTag(), "Message Job  MessagesJob getMessages every 20 seconds start time::  " + startFrom);
                if (msgEvents != null) {
                    msgEvents.getMessages(50, direction, conversationId, false, true);
                }
            }
        } catch (DataNullException e) {
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // Only type 2, the personal feed, is handled. With posts present, the newest post's modifiedOn
    // is stored and returned with the ISO "T" separator replaced by a space. With no posts, the
    // current time is stored and "" is returned. Any other type returns "" and writes nothing.
    public String checkForLatestTimeStamp(int loggedinPostType) {

        String currentDateTime = Utilities.getCurrentTimeStampYYYYMMDD();
        String timeStamp = "";
        switch (loggedinPostType) {


            case 2:
                MyFeeds myFeedsMasterList = SharedInstance.getInstance().getMasterlistMyFeedsData();
                if (myFeedsMasterList != null && myFeedsMasterList.getPosts().size() > 0) {
                    timeStamp = sharedPreferenceData.latestMyFeedTime().get();
                    if (myFeedsMasterList.getPosts() != null && myFeedsMasterList.getPosts().size() > 0) {
                        timeStamp = myFeedsMasterList.getPosts().get(0).getModifiedOn().replace("T", " ");
                    }
                    sharedPreferenceData.latestMyFeedTime().put(timeStamp);
                } else {
                    sharedPreferenceData.latestMyFeedTime().put(currentDateTime);
                }
                break;
        }
        return timeStamp;
    }

    // Walks the view tree depth first: each background drawable's callback is detached, each
    // ImageView's bitmap is cleared, and each group's children are processed before the group is
    // emptied. AdapterView is skipped when emptying because its removeAllViews throws
    // UnsupportedOperationException.
    private void unbindDrawables(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                imageView.setImageBitmap(null);
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    unbindDrawables(viewGroup.getChildAt(i));
                }
                if(!(view instanceof  AdapterView)){
                    viewGroup.removeAllViews();
                }
            }
        }
    }

    // Stores the newest and oldest post times for a feed: 1 facility, 2 personal, 3 favourites.
    // The list is ordered newest first, so with three posts index 0 is the latest and index 2 the
    // oldest, each with "T" replaced by a space. An empty list writes nothing, and a missing list
    // writes the current time into both keys.
    public void updateFeedsTimestampInSharedPreference(int tabSelectedPosition) {
        switch (tabSelectedPosition) {
            case 1:
                FNSFeeds fnsFeedsMasterList = SharedInstance.getInstance().getMasterlistFNSFeedsData();
                if ((fnsFeedsMasterList != null) && (fnsFeedsMasterList.getPosts() != null)) {
                    int listSize = fnsFeedsMasterList.getPosts().size();
                    if (listSize > 0) {
                        String timeStamp = fnsFeedsMasterList.getPosts().get(0).getModifiedOn().replace("T", " ");
                        sharedPreferenceData.latestFNSFeedTime().put(timeStamp);
                        timeStamp = fnsFeedsMasterList.getPosts().get(listSize - 1).getModifiedOn().replace("T", " ");
                        sharedPreferenceData.oldestFNSFeedTime().put(timeStamp);
                    }
                } else {
                    String currentDateTime = Utilities.getCurrentTimeStampYYYYMMDD();
                    sharedPreferenceData.latestFNSFeedTime().put(currentDateTime);
                    sharedPreferenceData.oldestFNSFeedTime().put(currentDateTime);
                }
                break;
            case 2:

                MyFeeds myFeedsMasterList = SharedInstance.getInstance().getMasterlistMyFeedsData();
                if (myFeedsMasterList != null && myFeedsMasterList.getPosts() != null) {
                    int listSize = myFeedsMasterList.getPosts().size();
                    if (listSize > 0) {
                        String timeStamp = myFeedsMasterList.getPosts().get(0).getModifiedOn().replace("T", " ");
                        sharedPreferenceData.latestMyFeedTime().put(timeStamp);
                        timeStamp = myFeedsMasterList.getPosts().get(listSize - 1).getModifiedOn().replace("T", " ");
                        sharedPreferenceData.oldestMyFeedTime().put(timeStamp);
                    }
                } else {

                    String currentDateTime = Utilities.getCurrentTimeStampYYYYMMDD();
                    sharedPreferenceData.latestMyFeedTime().put(currentDateTime);
                    sharedPreferenceData.oldestMyFeedTime().put(currentDateTime);
                }
                break;


            case 3:
                FavoritesFeeds favFnsFeedsMasterList = SharedInstance.getInstance().getMasterlistFavFeeds();
                if ((favFnsFeedsMasterList != null) && (favFnsFeedsMasterList.getPosts() != null)) {
                    int listSize = favFnsFeedsMasterList.getPosts().size();
                    if (listSize > 0) {
                        String timeStamp = favFnsFeedsMasterList.getPosts().get(0).getModifiedOn().replace("T", " ");
                        sharedPreferenceData.latestFavFeedTime().put(timeStamp);
                        timeStamp = favFnsFeedsMasterList.getPosts().get(listSize - 1).getModifiedOn().replace("T", " ");
                        sharedPreferenceData.oldestFavFeedTime().put(timeStamp);
                    }
                } else {
                    String currentDateTime = Utilities.getCurrentTimeStampYYYYMMDD();
                    sharedPreferenceData.latestFavFeedTime().put(currentDateTime);
                    sharedPreferenceData.oldestFavFeedTime().put(currentDateTime);
                }
                break;

        }

    }


}
