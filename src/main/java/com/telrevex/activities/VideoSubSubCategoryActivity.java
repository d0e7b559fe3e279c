/*
 * Shows a paged list of videos, either for a category tag or for a search query, depending on
 * which intent extras start the screen. afterViews reads the extras, sets up the toolbar and image
 * loader, then calls showProgressDialog, which starts the first fetch because pageNumber is 1.
 * getVideoList runs in the background, asks videosEvents for a page, and always passes the
 * resulting enum to publishVideoListResult on the UI thread. That method appends the page read
 * from SharedInstance to videoList and rebinds the adapter. Scrolling to the end and submitting a
 * search both reuse this path through the shared pageNumber, isSearch, searchText, tag_Id,
 * videoList and subVideoList fields.
 */
package com.telrevex.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.adapters.EndlessScrollListener;
import com.telrevex.adapters.VideoListAdapter;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.VideosEvents;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.Datum;
import com.telrevex.networkutils.CheckNetwork;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;
import com.telrevex.utils.Utilities;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.leakcanary.RefWatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.springframework.http.converter.HttpMessageConversionException;

import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

@EActivity(R.layout.activity_video_sub_sub_category)
public class VideoSubSubCategoryActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    /**
     * Assigned to the current instance in onCreate and replaced by each newer instance.
     */
    public static Activity videoSubSubCategoryActivity;
    private static final String DATA_TAG = "VideoSubSubCategoryActivity";
    @ViewById(R.id.app_bar)
    Toolbar toolbar;

    @ViewById(R.id.videoListView)
    ListView videoLV;

    @ViewById(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * TextView for emptyListView, if the list of data is empty
     */
    @ViewById(android.R.id.empty)
    TextView emptyListTextView;
    EditText searchEditText;
    ImageView searchIcon, searchCrossBtn;
    VideoListAdapter videoListAdapter;
    /**
     * tag_Id is the query in category mode and searchText is the query in search mode; unique_key
     * in afterViews decides which one gets filled.
     */
    String toolbarTitle, tag_Id, searchText, unique_key;
    int limit = 1;
    int pageLimit = 10;
    /**
     * videoList accumulates every page fetched so far, while subVideoList is replaced by the
     * latest page in getListedVideos, so its size tells whether that page was full.
     */
    List<Datum> videoList = new ArrayList<>();
    Context context;
    List<Datum> subVideoList = new ArrayList<>();
    Menu menu;
    SearchView searchView;
    /**
     * Chooses searchText or tag_Id as the query, picks which SharedInstance cache getListedVideos
     * reads, and selects the wording of the empty view.
     */
    boolean isSearch = false;
    MenuItem selectIcon;
    @Pref
    SharedPreferenceData_ sharedPreferenceData;
    @Bean
    VideosEvents videosEvents;
    @Bean
    CheckNetwork checkNetwork;
    /**
     * Page 1 always triggers a fetch in showProgressDialog, while higher pages come from the
     * scroll listener and are fetched only when the previous page was full.
     */
    int pageNumber = 1;
    /**
     * Cleared by setEmptyListView and set again on a successful page; the search view listeners
     * copy it onto the select menu item's visibility.
     */
    boolean displaySelectIcon = true;
    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * Returns true only when both READ_EXTERNAL_STORAGE and INTERNET are granted.
     */
    public static boolean checkPermission(final Context context) {
        return (ActivityCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, INTERNET) == PackageManager.PERMISSION_GRANTED);
    }

    @AfterViews
    void afterViews() {
        Intent intent = getIntent();
        context = this;
        unique_key = intent.getStringExtra("UNIQUE_KEY");
        // Only these three keys are handled; any other value leaves tag_Id, searchText and the
        // toolbar title unset.
        if (unique_key.equalsIgnoreCase("FNSActivity_SEARCH")) {
            searchText = intent.getStringExtra("SEARCH_TEXT");
            isSearch = true;
            toolbar.setTitle(getResources().getString(R.string.search_result_lable));
        } else if (unique_key.equalsIgnoreCase("FNSActivity_CATEGORY") || unique_key.equalsIgnoreCase("ShareFNSVideoActivity")) {
            tag_Id = intent.getStringExtra("TAG_ID");
            toolbarTitle = intent.getStringExtra("VIDEO_ACTIVITY_TITLE");
            toolbar.setTitle(toolbarTitle);
        }
        setupToolbar(false);
        // Besides showing the dialog, this triggers the first fetch, because pageNumber is still
        // 1.
        showProgressDialog();

        context = this;

        // RoundedBitmapDisplayer(100, 10) draws images with a 100 px corner radius inside a 10 px
        // margin.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(100, 10))
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new WeakMemoryCache())
                .diskCacheSize(100 * 1024 * 1024).build();
        // The shared ImageLoader singleton is configured here, and onDestroy clears both of its
        // caches.
        ImageLoader.getInstance().init(config);

        videoLV.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int pageNum, int totalItemsCount) {
                // Stores the page number reported by the listener so that the next getVideoList
                // call requests that page; showProgressDialog decides whether it is really
                // fetched.
                pageNumber = pageNum;
                showProgressDialog();
                return true;
            }
        });
    }

    /**
     * Runs off the UI thread; the query comes from isSearch and the fields, not from the argument.
     */
    @Background
    void getVideoList(String getVideoFlag) {
        // Defaults to DATANULL, so exception paths that assign no result still publish DATANULL
        // through finally.
        Constants.VideosEnum videoEventResponse = Constants.VideosEnum.DATANULL;

        // This return comes before the try, so finally does not run: DATANULL is published here
        // when the user is not logged in, which closes the loading dialog.
        if (SharedInstance.getInstance().getLoginDetails() == null
                || !SharedInstance.getInstance().getLoginDetails().isLoggedIn()) {
            publishVideoListResult(videoEventResponse);
            return;
        }

        try {
            if (isSearch == true) {
                FNSLogger.i(SharedInstance.getTag(), "InActiveUser -- getVideoList_1");
                // Sends the page number as a string with a page size of "50"; the last argument is
                // true in search mode and false in category mode.
                videoEventResponse = videosEvents.getVideos(searchText, Integer.toString(pageNumber), "50", true);
            } else {
                FNSLogger.i(SharedInstance.getTag(), "InActiveUser -- getVideoList_2");
                videoEventResponse = videosEvents.getVideos(tag_Id, Integer.toString(pageNumber), "50", false);
            }
        } catch (DataNullException | HeadersNullException e) {
            FNSLogger.e(DATA_TAG, e.getMessage());
        } catch (NoNetConnectionException e) {
            // The alert dismisses the progress dialog, and finally then still publishes DATANULL.
            showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
            e.printStackTrace();
        } catch (HttpMessageConversionException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // Maps IllegalArgumentException to SESSION_EXPIRED2, which makes
            // publishVideoListResult close the screen.
            videoEventResponse = Constants.VideosEnum.SESSION_EXPIRED2;
            FNSLogger.i(SharedInstance.getTag(), "InActiveUser -- Session Expired 440");
        } finally {
            // Runs after success and after every caught exception, so the UI always receives a
            // result once the try has been entered.
            publishVideoListResult(videoEventResponse);
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(String alertMessage) {
        dismisProgressDialog();
        Utilities.showAlertDialog(this, "", alertMessage);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void publishVideoListResult(Constants.VideosEnum videoEventResponse) {

        String msg = "";
        boolean success = false;
        // Every outcome closes the loading dialog first, including failures.
        dismisProgressDialog();

        switch (videoEventResponse) {
            case SUCCESS:
                success = true;
                // Appends the new page, then builds a new adapter over the whole accumulated list.
                getListedVideos();
                videoLV.setAdapter(new VideoListAdapter(this, videoList));
                displaySelectIcon = true;
                // Needs searchView, which is assigned only in onPrepareOptionsMenu.
                searchListener();
                // Keeps the user's place after rebinding: with 50 items from page 1 and 50 new
                // ones, videoList holds 100 and subVideoList 50, so the selection becomes index
                // 50, the first new item.
                if (pageNumber > 1) {
                    videoLV.setSelection(videoList.size() - subVideoList.size());
                }
                break;
            // msg is set only when login details exist; the shared alert after the switch then
            // shows it.
            case DATANULL:
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    msg = getResources().getString(R.string.error_dataNull);
                }
                break;
            case NO_VIDEOS:
                setEmptyListView();
                break;
            case UNKNOWN_SERVER_ERROR:
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                }
                setEmptyListView();
                break;
            case UNAUTHORIZED_ACCESS:
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    setEmptyListView();
                }
                break;
            case SESSION_EXPIRED:
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    msg = getResources().getString(R.string.error_sessionExpired);
                    showAlertDialogSessionExpired(msg);
                    msg = "";
                }
                break;

            // Closes the screen without any message.
            case SESSION_EXPIRED2:
                finish();
                break;
            case REQUEST_TIMEOUT:
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    msg = getResources().getString(R.string.error_timeout);
                    showAlertDialog(msg);
                    msg = "";
                }
                break;
        }
        if (!success && msg != "") {
            Utilities.showAlertDialog(this, "", msg);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialogSessionExpired(String alertMessage) {
        dismisProgressDialog();
        Utilities.showAlertDialogSession(this, "", alertMessage, "902", sharedPreferenceData);
    }

    /**
     * Takes the latest page from the search cache or the category cache, depending on isSearch; if
     * the cached response or its data is null, subVideoList keeps its previous contents before
     * being appended.
     */
    public void getListedVideos() {
        if (isSearch) {
            if (SharedInstance.getInstance().getSearchedVideos() != null) {
                if(SharedInstance.getInstance().getSearchedVideos().getData() != null) {
                    subVideoList = SharedInstance.getInstance().getSearchedVideos().getData();
                }
            }
        } else {
            if (SharedInstance.getInstance().getListedVideos() != null) {
                if(SharedInstance.getInstance().getListedVideos().getData() != null) {
                    subVideoList = SharedInstance.getInstance().getListedVideos().getData();
                }
            }
        }
        videoList.addAll(subVideoList);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void showProgressDialog() {

        // Without a connection no fetch happens and only the alert is shown.
        if (Utilities.checkInternetConnection(this)) {
            // A new dialog is created on every call and kept in progressDialog so that
            // dismisProgressDialog can close it later.
            progressDialog = new ProgressDialog(this);

            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.Loading));
            if (!progressDialog.isShowing()) {
                if (pageNumber == 1) {
                    progressDialog.show();
                    if (isSearch) {
                        getVideoList(searchText);
                    } else {
                        getVideoList(tag_Id);
                    }
                } else if (pageNumber > 1) {
                    // A page counts as full at 50 items, matching the "50" page size sent in
                    // getVideoList; if the last page returned 37 items, subVideoList.size() is 37
                    // and no further page is requested.
                    if (videoList.size() > 49 && subVideoList.size() > 49) {
                        progressDialog.show();
                        if (isSearch) {
                            getVideoList(searchText);
                        } else {
                            getVideoList(tag_Id);
                        }
                    }
                }
            }
        } else {
            showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoSubSubCategoryActivity = this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true so that the menu is displayed; its items are inflated in
        // onPrepareOptionsMenu.
        return true;
    }

    void setupToolbar(boolean transparent) {
        // getSupportActionBar returns the toolbar only after setSupportActionBar has been called.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (transparent) {
            toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        // The navigation arrow closes the screen, the same as the home item in
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Utilities.applyFontForToolbarTitle(this, toolbar, getResources().getString(R.string.Lato_Bold));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // searchView stays null until onPrepareOptionsMenu has run with a connection.
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    /**
     * Whenever the search view opens or closes, the select menu item's visibility is set to match
     * displaySelectIcon.
     */
    void searchListener() {
        //ListenerOnsearch
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menu != null) {
                    if (displaySelectIcon) {
                        menu.findItem(R.id.action_select).setVisible(true);
                    } else {
                        menu.findItem(R.id.action_select).setVisible(false);
                    }
                }
            }
        });

        //ListenerOnCancelSearch
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Acts only while the search view is expanded.
                if (menu != null && !searchView.isIconified()) {
                    if (displaySelectIcon) {
                        menu.findItem(R.id.action_select).setVisible(true);
                    } else {
                        menu.findItem(R.id.action_select).setVisible(false);
                    }
                }
                // Returning false lets SearchView carry out its default close behaviour.
                return false;
            }
        });
    }

    private void showPermissionDialog() {
        if (!checkPermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE, INTERNET}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // An empty result array or a denied first permission closes the screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    finish();
                }
                return;
            }
        }
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Without a connection the menu is not inflated and menu, searchView and selectIcon stay
        // unset.
        if (Utilities.checkInternetConnection(this)) {
            MenuInflater inflater = getMenuInflater();
            if (menu.findItem(R.id.action_search) == null)
                inflater.inflate(R.menu.video_list_menu, menu);
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            MenuItem searchViewMenuItem = menu.findItem(R.id.action_search);
            this.menu = menu;
            searchView = (SearchView) searchViewMenuItem.getActionView();
            selectIcon = menu.findItem(R.id.action_select);

            // Framework view ids are looked up by name so that the icon, close button and text
            // field inside SearchView can be restyled.
            int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);

            int searchCross = getResources().getIdentifier("android:id/search_close_btn", null, null);

            int searchViewText = getResources().getIdentifier("android:id/search_src_text", null, null);
            searchIcon = (ImageView) searchView.findViewById(searchImgId);
            searchEditText = (EditText) searchView.findViewById(searchViewText);

            int searchSrcText =
                    getResources().getIdentifier("android:id/search_src_text", null, null);
            searchIcon = (ImageView) searchView.findViewById(searchImgId);
            searchEditText = (EditText) searchView.findViewById(searchSrcText);
            searchCrossBtn = (ImageView) searchView.findViewById(searchCross);
            searchIcon.setImageResource(R.drawable.search);
            searchCrossBtn.setImageResource(R.drawable.close_36_px);
            searchEditText.setHint("Search");
            searchEditText.setHintTextColor(getResources().getColor(R.color.search_plate));
            Utilities.setTypeface(searchEditText, getResources().getString(R.string.Lato_Regular), this);
            searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            // Integer.MAX_VALUE lets the expanded search view fill the toolbar width.
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setOnQueryTextListener(this);
            if (isSearch) {
                searchView.setIconified(false);
                // In search mode the search view is opened with the current query shown; passing
                // false fills it in without submitting it again.
                searchView.setQuery(searchText, false);
                searchView.clearFocus();
                Utilities.hideKeyboard(this);
            } else {
                searchView.clearFocus();
                Utilities.hideKeyboard(this);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
            case R.id.action_select:
                Intent intent = new Intent(VideoSubSubCategoryActivity.this, VideoSelectionActivity_.class);
                // videoList is an ArrayList, so the cast to Serializable succeeds and the whole
                // accumulated list is passed on.
                intent.putExtra(getResources().getString(R.string.video_list), (Serializable) videoList);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onQueryTextSubmit(String newString) {
        toolbar.setTitle(getResources().getString(R.string.search_result_lable));
        if (Utilities.checkInternetConnection(this)) {
            // Clearing both lists and resetting pageNumber to 1 makes showProgressDialog treat the
            // new search as a first fetch.
            videoList.clear();
            subVideoList.clear();
            pageNumber = 1;
            //hide keybord
            Utilities.hideKeyboard(this);

            searchView.clearFocus();
            if (!isSearch) {
                isSearch = true;
            }

            searchText = newString;

            // Queries need at least three characters; "ab" gets the validation alert and no fetch.
            if (searchText.length() > 2) {
                showProgressDialog();
            } else {
                showAlertDialog(getResources().getString(R.string.video_search_text_length_validation_msg));
            }
        } else {
            Utilities.showAlertDialog(VideoSubSubCategoryActivity.this, "", getResources().getString(R.string.internet_unavailable_msg));
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    private void setEmptyListView() {
        // Acts only when nothing has been accumulated, so an empty later page leaves the existing
        // items and the select icon as they are.
        if (videoList.size() <= 0) {
            if (isSearch) {
                emptyListTextView.setText(R.string.no_result_found);
            } else {
                emptyListTextView.setText(R.string.no_data_found);
            }
            Utilities.setTypeface(emptyListTextView, getResources().getString(R.string.Lato_Regular), this);
            // The ListView shows this TextView whenever its adapter is empty.
            videoLV.setEmptyView(findViewById(android.R.id.empty));
            displaySelectIcon = false;
            // selectIcon is assigned only in onPrepareOptionsMenu.
            selectIcon.setVisible(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the image loader's memory and disk caches when the screen is destroyed.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();

        super.onDestroy();
        if (videoSubSubCategoryActivity == this) {
            videoSubSubCategoryActivity = null;
        }
        unique_key = null;
        searchText = null;

        // LeakCanary's RefWatcher is asked to watch the destroyed activity when the application
        // provides one.
        RefWatcher refWatcher = FNSApplication.getRefWatcher(this);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    //If the progress dialog is showing then dismiss it.
    void dismisProgressDialog()
    {
        // The dialog is set to null after dismissal, so repeated calls do nothing until
        // showProgressDialog creates a new one.
        if(progressDialog != null&&progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
