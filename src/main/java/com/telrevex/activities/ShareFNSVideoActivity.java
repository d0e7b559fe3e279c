/*
 * Loads the video tag hierarchy in the background when the screen opens, then shows nested
 * fragments for browsing it, and offers a toolbar search that hands off to another activity.
 * afterViews starts a chain: showProgressDialog on the UI thread, then getVideoTagsNew on a
 * background thread, then publishResultVideoNew back on the UI thread, which either installs the
 * video fragment or shows an error. Fragments report clicks through the listener callbacks. Each
 * level adds the next fragment into the frag_main_video container of the calling fragment's child
 * manager, and the last level launches VideoSubSubCategoryActivity_. The back key goes to
 * whichever BackHandledFragment last registered itself.
 */
package com.telrevex.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;

import com.telrevex.R;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.VideosEvents;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.fragments.BackHandledFragment;
import com.telrevex.fragments.MealsFragment;
import com.telrevex.fragments.MotivationFragment;
import com.telrevex.fragments.MovementFragment;
import com.telrevex.fragments.VideoCategoryFragmentNew;
import com.telrevex.fragments.VideoCategoryFragmentNew_;
import com.telrevex.fragments.VideoFragment;
import com.telrevex.fragments.VideoFragment_;
import com.telrevex.fragments.VideoSubCategoryFragment;
import com.telrevex.models.FirstLevelTag;
import com.telrevex.models.SecondLevelTag;
import com.telrevex.models.ThirdLevelTag;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;
import com.telrevex.utils.Utilities;
import com.squareup.leakcanary.RefWatcher;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_share_fnsvideo)
public class ShareFNSVideoActivity extends BaseActivity implements VideoFragment.OnFragmentInteractionListener,
        VideoCategoryFragmentNew.OnFragmentInteractionListener,
        MotivationFragment.OnFragmentInteractionListener,
        MealsFragment.OnFragmentInteractionListener,
        MovementFragment.OnFragmentInteractionListener,
        VideoSubCategoryFragment.OnFragmentInteractionListener,
        BackHandledFragment.BackHandlerInterface, SearchView.OnQueryTextListener {

    /* <ShareFNSVideoActivity> @Description:
            1) In this activity, We will make use of three different fragments.
                a) VideoFragment.java
                b) VideoCategoryFragmentNew.java
                c) VideoSubCategoryFragment.java
                They are used to bind values regarding to particular category.

            2) To call all three required fragments together in one activity.*/

    public static Activity shareFNSVideoActivity;

    /* @Bean is used to inject the VideosEvents bean */
    @Bean
    VideosEvents videosEvents;

    /* @Pref is used to initialize the Preferences */
    @Pref
    SharedPreferenceData_ sharedPreferenceData;

    /* @ViewById is used to link the views to java file. */
    @ViewById(R.id.frag_share_videos)
    public PercentFrameLayout frag_share_videos;

    /* @ViewById is used to link the views to java file
    of AppToolbar layout file. */
    @ViewById(R.id.app_bar)
    Toolbar toolbar;

    /**
     * Set only in onQueryTextSubmit from the toolbar's current title and sent as
     * VIDEO_ACTIVITY_TITLE; cleared in onDestroy.
     */
    String searchToolbarTitle;

    /* <ShareFNSVideoActivity> OnCreate method is used to initialise
     * the values at creation of an activity.*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields are not bound yet at this point, which is why toolbar setup and loading
        // wait for afterViews.
        super.onCreate(savedInstanceState);
        /* <ShareFNSVideoActivity> @Description:
             global reference to ShareFNSVideoActivity class. */
        shareFNSVideoActivity = this;
    }

    /* <ShareFNSVideoActivity>
     * @AfterViews used to initialise the Dependency Injection of the
     * previously initialised  @ViewById members after the views
     * are created.*/
    @AfterViews
    void afterViews() {
        // The toolbar is configured before loading starts; false keeps the toolbar's normal
        // background.
        setupToolbar(false);
        // Starts the load chain; the network call itself runs later on a background thread.
        showProgressDialog();
    }

    /* <ShareFNSVideoActivity> SetupToolbar Using setup toolbar to display
     * the title and setup back button using NavigationOnClickListener
     * @param isTransparent True if the toolbar should have a transparent
     * background*/
    void setupToolbar(boolean isTransparent) {
        toolbar.setTitle(getResources().getString(R.string.FNS_Resources_Share));
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns this toolbar after setSupportActionBar, so these two
        // calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (isTransparent) {
            toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        // The navigation arrow finishes directly and does not ask selectedFragment first, unlike
        // onBackPressed.
        toolbar.setNavigationOnClickListener(view -> finish());

      /* <ShareFNSVideoActivity> @Description:
             @item 1) This contains code for applying fonts to toolbar title*/

        Utilities.applyFontForToolbarTitle(this, toolbar, getResources().
                getString(R.string.Lato_Bold));
    }

    /* <ShareFNSVideoActivity> showProgressDialog is used to show progress
    dialog to user to indicate some background task is performing*/
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void showProgressDialog() {
        // A new dialog is created only when the inherited progressDialog is non-null and not
        // showing; in every other case no dialog is created here, and the load still starts.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(this,
                    "", "Please Wait...");
            progressDialog.show();
        }
        // getVideoTagsNew is @Background, so this call returns at once and the result arrives
        // later through publishResultVideoNew.
        getVideoTagsNew();
    }

    /* <ShareFNSVideoActivity> getVideoTagsNew() @Background is used to perform
    background task in a separate thread*/
    @Background
    void getVideoTagsNew() {
        /* <ShareFNSVideoActivity> @description
        @item 1) Initializing videosTagsEnum as null */

        Constants.VideosTagsEnum videosTagsEnum = null;
        // Whatever happens, the finally block hands the resulting status, possibly null, to the UI
        // thread.
        try {
            // The returned status enum alone decides the outcome; the tag data itself is read from
            // SharedInstance in publishResultVideoNew.
            videosTagsEnum = videosEvents.getVideoTagscallNew();

          /* <ShareFNSVideoActivity> @description
              @item 1) Log the returned result */

            FNSLogger.i("DataTag", videosTagsEnum.name() + "----");

        } catch (NoNetConnectionException e) {
            // showAlertDialog is @UiThread, so from this background thread it is posted to the
            // main thread, where it dismisses the progress dialog and shows the offline message.
            showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
            e.printStackTrace();
        } catch (NumberFormatException e) {
            // NumberFormatException is a subclass of IllegalArgumentException, so it must be
            // caught first; here the status becomes UNKNOWN_SERVER_ERROR instead of SESSION_EXPIRED2.
            videosTagsEnum = Constants.VideosTagsEnum.UNKNOWN_SERVER_ERROR;
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // Any other IllegalArgumentException is mapped to SESSION_EXPIRED2, which makes
            // publishResultVideoNew close the screen without a message.
            videosTagsEnum = Constants.VideosTagsEnum.SESSION_EXPIRED2;
        } finally {
            // Runs after every outcome. When the status is null, for example after a lost
            // connection, no branch in publishResultVideoNew matches and no further message
            // appears.
            publishResultVideoNew(videosTagsEnum);
        }
    }

    /* <ShareFNSVideoActivity> publishResultVideoNew() @UiThread task is
    perform on the UI thread and fetch the results.*/
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void publishResultVideoNew(Constants.VideosTagsEnum videosTagsEnum) {

          /*<ShareFNSVideoActivity> @description
        @item 1) If condition checks the progress dialog not equal to null
        and also progress dialog is displaying the loading process and
        progress dialog closes after a short delay. */
        if (progressDialog != null && progressDialog.isShowing()) {
            /*<ShareFNSVideoActivity> @description
               @item 1) Creating a new instance of timer*/
            Timer timer = new Timer();
            /*<ShareFNSVideoActivity> @description
              Anonymous class with task implementation.*/
            TimerTask task = new TimerTask() {
                // Runs on the Timer's own thread 750 ms after scheduling, so the dialog stays
                // visible briefly even when the result arrives quickly.
                @Override
                public void run() {
                      /* <ShareFNSVideoActivity> run
                    Method with object used to dismiss a progressDialog*/
                    dismissProgressDialog();
                }
            };
              /* <ShareFNSVideoActivity> @description
               @item 1) Run task with delay*/
            timer.schedule(task, 750);
        }
        // An empty message means no alert at the end. Each error branch fills it only when login
        // details exist, so without a login those statuses end silently.
        String toastMessage = "";
        /* <ShareFNSVideoActivity> @description
        @item 1) Used for success scenario of Videos list */
        if (videosTagsEnum == Constants.VideosTagsEnum.SUCCESS) {
            /* <ShareFNSVideoActivity> @description
           @item 1) Getting the data from SharedInstance*/
            for (FirstLevelTag obj : SharedInstance.getInstance().
                    getVideoTagNew().getTags()) {
                // Only logs the first-level tags held in SharedInstance; the fragments read the
                // data themselves.
                FNSLogger.i("DataTag", obj.getTag() + "----");
            }
            /* <ShareFNSVideoActivity> @description
            @item 1) if(!isDestroyed()) used to check the activity destroy or not
              @item 2) setVideoFragment() used to show the videos fragment */
            if (!isDestroyed()) {
                // The result arrives asynchronously, so the activity may already be destroyed; a
                // fragment transaction on a destroyed activity is skipped.
                setVideoFragment();

            }

        } else if (videosTagsEnum == Constants.VideosTagsEnum.DATANULL) {
            // Same rule as the other error branches: the message is chosen only when login details
            // are present.
            if (SharedInstance.getInstance().getLoginDetails() != null) {
                toastMessage = getResources().getString(R.string.data_null);
            }
            /* <ShareFNSVideoActivity> @description
                   @item 1) Logic written for displaying msg for
                    UNAUTHORIZED_ACCESS*/
        } else if (videosTagsEnum == Constants.VideosTagsEnum.UNAUTHORIZED_ACCESS) {
         /* <ShareFNSVideoActivity> @description
                 @item 1) Check whether getLoginDetails() object is not null*/
            if (SharedInstance.getInstance().getLoginDetails() != null) {
                 /*<ShareFNSVideoActivity> getting the string value to
                 Display toastMessage*/
                toastMessage = getResources().getString(R.string.error_unauthorisedAccess);
            }
        } else if (videosTagsEnum == Constants.VideosTagsEnum.SESSION_EXPIRED) {
         /* <ShareFNSVideoActivity> @description
                @item 1) Check whether getLoginDetails() object is not null*/
            if (SharedInstance.getInstance().getLoginDetails() != null) {
                    /*<ShareFNSVideoActivity> getting the string to display error_sessionExpired*/
                toastMessage = getResources().getString(R.string.error_sessionExpired);
                // This opens the session dialog at once. toastMessage is then cleared, so the
                // general alert at the end of this method does not repeat the same text.
                showAlertDialogSessionExpired(toastMessage);
                toastMessage = "";

            }

        }
        /* <ShareFNSVideoActivity> @description
        @item 1) VideosTagsEnum.SESSION_EXPIRED2 Check if service failed, mainly due to
        session expiration then close this screen*/
        else if (videosTagsEnum == Constants.VideosTagsEnum.SESSION_EXPIRED2) {
            // Reached from the IllegalArgumentException path in getVideoTagsNew; the screen closes
            // with no message.
            finish();

            /* <ShareFNSVideoActivity> @description
            @item 1) Check whether videos tags enum is No_Tags*/
        } else if (videosTagsEnum == Constants.VideosTagsEnum.NO_TAGS) {
            /* <ShareFNSVideoActivity> @description
            @item 1) Check whether getLoginDetails() object is not null*/
            if (SharedInstance.getInstance().getLoginDetails() != null) {
            /* <ShareFNSVideoActivity> @description
                 @item 1) getting the tags string from resources*/
                toastMessage = getResources().getString(R.string.no_tags);
            }
        } else if (videosTagsEnum == Constants.VideosTagsEnum.UNKNOWN_SERVER_ERROR) {
            /* <ShareFNSVideoActivity> @description
           @item 1) Check whether getLoginDetails() object is not null*/
            if (SharedInstance.getInstance().getLoginDetails() != null) {
            /* <ShareFNSVideoActivity> @description
                 @item 1) error_unknownServer parsing string from string file*/
                toastMessage = getResources().getString(R.string.error_unknownServer);
            }
            /* <ShareFNSVideoActivity> @description
               @item 1) Check whether videos tags enum is REQUEST_TIMEOUT*/
        } else if (videosTagsEnum == Constants.VideosTagsEnum.REQUEST_TIMEOUT) {
            /* <ShareFNSVideoActivity> @description
         @item 1) Check whether getLoginDetails() object is not null*/
            if (SharedInstance.getInstance().getLoginDetails() != null) {
            /* <ShareFNSVideoActivity> @description
                 @item 1) getting the time out message from string*/
                toastMessage = getResources().getString(R.string.error_timeout);
            }
        }

        /* <ShareFNSVideoActivity> @description
        @item 1) Check if toast message is not null and not empty*/
        if (toastMessage != null && !toastMessage.isEmpty()) {
              /* <ShareFNSVideoActivity> @description
               @item 1) Showing the error message in an alert dialog*/
            Utilities.showAlertDialog(this, "", toastMessage);
        }
    }

    /**
     * With REUSE, the method runs directly when already on the main thread and is posted there
     * otherwise; it first dismisses any progress dialog.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialogSessionExpired(String toastMessage) {
        dismissProgressDialog();
        // Passes the injected preferences and the fixed code string "902" through to the session
        // dialog helper unchanged.
        Utilities.showAlertDialogSession(this, "", toastMessage,
                "902", sharedPreferenceData);
    }

    /**
     * Called only on SUCCESS and only while the activity is not destroyed.
     */
    private void setVideoFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();

        // A new instance is created on every successful load; replace removes whatever
        // frag_share_videos held before.
        VideoFragment_ videoFragment_ = new VideoFragment_();
        mTransaction.replace(R.id.frag_share_videos, videoFragment_);
        // The result can arrive after onSaveInstanceState, where commit would throw; this variant
        // accepts that the change may be lost on restore. It adds no back stack entry, so back
        // never returns to an empty container.
        mTransaction.commitAllowingStateLoss();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(String message) {
        /* <ShareFNSVideoActivity> @description
        @item 1) dismissProgressDialog() dismisses progress dialog */
        dismissProgressDialog();
        /* <ShareFNSVideoActivity> @description
        @item 1) showAlertDialog() dialog to show validation msg. */
        Utilities.showAlertDialog(ShareFNSVideoActivity.this,
                "", message);
    }

    /**
     * VideoFragment calls this to get its first child. The category list goes into frag_main_video
     * inside that fragment, through its child manager rather than the activity's.
     */
    @Override
    public void onVideoFragmentInteraction(
            Fragment fragment, Bundle savedInstanceState) {
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        VideoCategoryFragmentNew_ videoCategoryFragmentNew_ = new VideoCategoryFragmentNew_();
        mTransaction.add(R.id.frag_main_video, videoCategoryFragmentNew_);
        // No back stack entry, so the category list is the base layer; back from it is left to the
        // BackHandledFragment logic.
        mTransaction.commitAllowingStateLoss();

    }

    /**
     * Left empty; category-level clicks arrive through the Motivation, Meals and Movement
     * callbacks instead.
     */
    @Override
    public void onVideoCategoryFragmentInteraction(Uri uri) {

    }

    @Override

    public void onMotivationFragmentInteraction
            (Fragment fragment, AdapterView<?> parent, View view, int position, long id) {
        // The adapter behind parent must hold SecondLevelTag items; any other item type throws
        // ClassCastException here.
        SecondLevelTag tagDetail = (SecondLevelTag) parent.
                getItemAtPosition(position);

        /*<ShareFNSVideoActivity> @description
        @item 1) Instance of FragmentManager to access its Fragments*/
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        FragmentTransaction vCategoryTransaction = fragmentManager.
                beginTransaction();
        // The clicked position is passed on together with the tag, for example position 2 with the
        // third tag in the list.
        int i = position;
        VideoSubCategoryFragment videoSubCategoryFragment = VideoSubCategoryFragment.newInstance(i, tagDetail);
        // add, not replace, keeps the category list underneath the sub-category view.
        vCategoryTransaction.add(R.id.frag_main_video, videoSubCategoryFragment);
        // The back stack entry lets a back press in the child manager pop the sub-category and
        // reveal the list again.
        vCategoryTransaction.addToBackStack(null);
        vCategoryTransaction.commitAllowingStateLoss();

    }

    /**
     * Same steps as onMotivationFragmentInteraction: the clicked SecondLevelTag opens a
     * VideoSubCategoryFragment over the list in the same child container.
     */
    @Override
    public void onMealsFragmentInteraction(Fragment fragment, AdapterView<?> parent, View view, int position, long id) {
        SecondLevelTag tagDetail = (SecondLevelTag) parent.
                getItemAtPosition(position);

        /*<ShareFNSVideoActivity> @description
        @item 1) Instance of FragmentManager to access its Fragments*/
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        FragmentTransaction vCategoryTransaction = fragmentManager.
                beginTransaction();
        int i = position;

        VideoSubCategoryFragment videoSubCategoryFragment = VideoSubCategoryFragment.newInstance(i, tagDetail);
        vCategoryTransaction.add(R.id.frag_main_video, videoSubCategoryFragment);
        // Back stack entry, as in the Motivation handler, so back returns to the Meals list.
        vCategoryTransaction.addToBackStack(null);
        vCategoryTransaction.commitAllowingStateLoss();
    }

    /**
     * Third copy of the sub-category opening logic, used for the Movement list.
     */
    @Override
    public void onMovementFragmentInteraction(Fragment fragment, AdapterView<?> parent, View view, int position, long id) {

        SecondLevelTag tagDetail = (SecondLevelTag) parent.
                getItemAtPosition(position);

        /*<ShareFNSVideoActivity> @description
        @item 1) Instance of FragmentManager to access its Fragments*/
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        FragmentTransaction vCategoryTransaction = fragmentManager.
                beginTransaction();
        int i = position;

        VideoSubCategoryFragment videoSubCategoryFragment = VideoSubCategoryFragment.newInstance(i, tagDetail);
        vCategoryTransaction.add(R.id.frag_main_video, videoSubCategoryFragment);
        // Back stack entry, so back pops this sub-category and reveals the Movement list again.
        vCategoryTransaction.addToBackStack(null);
        vCategoryTransaction.commitAllowingStateLoss();

    }

    @Override
    public void onVideoSubCategoryFragmentInteraction(Fragment fragment, AdapterView<?> parent,
                                                      View view, int position, long id) {
        // The lowest tag level leaves the fragment tree and opens a separate activity instead of
        // another fragment.
        ThirdLevelTag tagDetail = (ThirdLevelTag) parent.getItemAtPosition(position);
        Intent videoActivityIntent = new Intent(ShareFNSVideoActivity.this, VideoSubSubCategoryActivity_.class);
        // getId must be non-null, because toString is called on it; the id travels as a String
        // extra.
        videoActivityIntent.putExtra("TAG_ID", tagDetail.getId().toString());
        // Tells the target screen it was opened from category browsing here; search uses
        // "FNSActivity_SEARCH" instead.
        videoActivityIntent.putExtra("UNIQUE_KEY",
                "ShareFNSVideoActivity");
        // The tag text becomes the next screen's title.
        videoActivityIntent.putExtra("VIDEO_ACTIVITY_TITLE", tagDetail.getTag());
        startActivity(videoActivityIntent);
    }

    /*<ShareFNSVideoActivity> Setting the selectedFragment. */
    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        // Each BackHandledFragment reports itself here; only the most recent one is asked in
        // onBackPressed.
        this.selectedFragment = selectedFragment;
    }

    /*<ShareFNSVideoActivity> Back Handled Fragment*/

    private BackHandledFragment selectedFragment;

    /**
     * These menu and search widget references are filled in onCreateOptionsMenu and set to null in
     * onDestroy.
     */
    SearchView searchView;
    Menu menu;
    MenuItem selectIcon;
    ImageView searchIcon;
    ImageView searchCrossBtn;
    EditText searchEditText;

    /* <ShareFNSVideoActivity> To inflate/Display our menu item in our toolbar
     * onCreateOptionsMenu gives a reference to Menu object so we can inflate
     * our menu.
     * @param menu to display.*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu must be inflated before the action_search and action_select items can be looked
        // up.
        getMenuInflater().inflate(R.menu.video_list_menu, menu);
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final MenuItem searchViewMenuItem = menu.findItem(R.id.action_search);
        this.menu = menu;
        searchView = (SearchView) searchViewMenuItem.getActionView();
        selectIcon = menu.findItem(R.id.action_select);
        // The select action exists in the shared menu but is always hidden on this screen.
        selectIcon.setVisible(false);
        // These framework view ids are resolved by name at runtime, because SearchView's inner
        // views are not exposed through its API.
        int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
        int search_cross = getResources().getIdentifier("android:id/search_close_btn", null, null);
        int searchEditTextId = getResources().getIdentifier("android:id/search_src_text", null, null);

        searchIcon = (ImageView) searchView.findViewById(searchImgId);
        searchEditText = (EditText) searchView.findViewById(searchEditTextId);
    /*<ShareFNSVideoActivity> @description android:id/search_src_text is the resource ID provided
     * by Android to get the EditText of the SearchView*/
        int searchSrcTextId = getResources().getIdentifier("android:id/search_src_text", null, null);
        // The search icon, text field and close button are looked up from the resolved ids so they
        // can be restyled below.
        searchIcon = (ImageView) searchView.findViewById(searchImgId);
        searchEditText = (EditText) searchView.findViewById(searchSrcTextId);
        searchCrossBtn = (ImageView) searchView.findViewById(search_cross);

        // Replaces the platform icons with the app's own drawables.
        searchIcon.setImageResource(R.drawable.search);
        searchCrossBtn.setImageResource(R.drawable.close_36_px);
        searchEditText.setHint("Search");
        searchEditText.setHintTextColor(getResources().getColor(R.color.search_plate));
        Utilities.setTypeface(searchEditText, getResources().
                getString(R.string.Lato_Regular), ShareFNSVideoActivity.this);
        // The keyboard's action key shows as search and submits the query to onQueryTextSubmit.
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Removes the default width cap, so the expanded field can take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        /*<ShareFNSVideoActivity> @description Assumes current activity is the searchable activity.*/
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Routes submit and text-change events to this activity's onQueryTextSubmit and
        // onQueryTextChange.
        searchView.setOnQueryTextListener(ShareFNSVideoActivity.this);
        return super.onCreateOptionsMenu(menu);
    }

    /*<ShareFNSVideoActivity> To get the on click event for menu items, you need to implement
     * the Activity's on OptionsItemSelected() method 1) Store the returned boolean for the menu item
     * that you handle. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here; every item, including home, still passes on to
        // super.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Sends home through the same path as the back key, so a registered fragment gets
                // the first chance to handle it.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The cached widget references are cleared so nothing keeps the destroyed views reachable.
        super.onDestroy();
        searchView = null;
        menu = null;
        selectIcon = null;
        searchIcon = null;
        searchCrossBtn = null;
        searchEditText = null;
        searchToolbarTitle = null;
        if (shareFNSVideoActivity == this) {
            shareFNSVideoActivity = null;
        }

        // The LeakCanary watcher is used only when the application supplies one; it watches this
        // activity after destruction.
        RefWatcher refWatcher = FNSApplication.getRefWatcher(this);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    /*<ShareFNSVideoActivity> Called when the activity has detected the user's press of
     * the back key.*/
    @Override
    public void onBackPressed() {

        // If no fragment is registered, or the registered fragment does not consume the back
        // press, the activity leaves.
        if (selectedFragment == null || !selectedFragment.onBackPressed()) {
            // With false, the task moves back only when this activity is the root of its task;
            // finish then ends the activity.
            moveTaskToBack(false);
            finish();
        } else {
            // The fragment consumed the press; the activity stays alive and nothing more is done.
        }
    }

    /*<ShareFNSVideoActivity> Called when the user submits the query. This could be
     * due to a key press on the keyboard or due to pressing a submit button.
     * <b>Please note</b> that this method will be called only if
     * setOnQueryTextListener is set and only if the widget
     * still has focus.
     * @param query The query text that is to be submitted
     * @return true if the query has been handled by the listener, false to let the
     * SearchView perform the default action.*/
    @Override
    public boolean onQueryTextSubmit(String query) {
      /* <ShareFNSVideoActivity> @description Searched keyword must be longer than two characters*/
        if (query.length() > 2) {
           /* <ShareFNSVideoActivity> @description Opening the search results screen */
            Intent videoActivityIntent = new Intent(ShareFNSVideoActivity.this, VideoSubSubCategoryActivity_.class);
            // The raw query goes out as an extra; the search itself runs in the target activity.
            videoActivityIntent.putExtra("SEARCH_TEXT", query);
            // This marker tells the target screen to treat the launch as a search rather than as a
            // tag id.
            videoActivityIntent.putExtra("UNIQUE_KEY",
                    "FNSActivity_SEARCH");
            // Records the current toolbar title, which setupToolbar set from FNS_Resources_Share,
            // and passes it as the results title.
            searchToolbarTitle = toolbar.getTitle().toString();
            videoActivityIntent.putExtra("VIDEO_ACTIVITY_TITLE", searchToolbarTitle);
            startActivity(videoActivityIntent);

        } else {
            /* <ShareFNSVideoActivity> @description Searched keyword character length can't be less than three characters */
            showAlertDialog(getResources().getString(R.string.video_search_text_length_validation_msg));
        }
        // Returning true in both branches stops SearchView's default action, so no
        // searchable-activity intent is sent.
        return true;

    }

    /* <ShareFNSVideoActivity> dismissProgressDialog dismisses the progress
   * dialog indicator if it is showing*/
    @Override
    void dismissProgressDialog() {
        // Dismissing clears the reference, so a later showProgressDialog call finds progressDialog
        // null; a dialog that is not showing keeps its reference.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    /*<ShareFNSVideoActivity> Called when query text is changed by user.
     * @param newText The new content of the query text field.
     * @return false if the SearchView should perform the default action
     * of showing any suggestions if available, true if the change was handled by the listener.*/

    @Override
    public boolean onQueryTextChange(String newText) {
        // false leaves the typing to SearchView's default handling; searching happens only on
        // submit.
        return false;
    }


}
