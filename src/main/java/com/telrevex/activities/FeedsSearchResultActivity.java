/*
 * Shows a paged list of feed posts matching a search text handed over by the launching intent, and
 * lets the user run new searches from a SearchView in the toolbar. afterViews reads the text and
 * calls showProgressDialog, which shows a spinner and starts getFeedsList on a background thread;
 * for a logged-in user that call asks FeedEvents for a page of 50 results and hands the outcome to
 * publishFeedsListResult on the UI thread. On success the latest page from SharedInstance is
 * appended to feedsList, which backs the adapter and which item clicks index into to open
 * CommentsActivity_. Reaching the end of the list requests the next page, and submitting a query
 * clears both lists and restarts at page 1. EventBus registration follows onCreate, onResume and
 * onPause, so inactivity and avatar events arrive only while the activity is in front.
 */
package com.telrevex.activities;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.adapters.EndlessScrollListener;
import com.telrevex.adapters.FeedsSearchAdapter;
import com.telrevex.appevents.AvatarUpdateEvent;
import com.telrevex.appevents.ExceptionHandlerEvent;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.FeedEvents;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.Post;
import com.telrevex.models.User;
import com.telrevex.networkutils.CheckNetwork;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;
import com.telrevex.utils.Utilities;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.springframework.http.converter.HttpMessageConversionException;

/*********
 * The FeedsSearchResultActivity is use to get result for feeds search query.
 *********/

@EActivity(R.layout.activity_feeds_search_result)
public class FeedsSearchResultActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    private static final String DATA_TAG = FeedsSearchResultActivity.class.getSimpleName();

    @Bean
    FeedEvents feedsEvents;      // Feed Event Class to handle events.

    @ViewById(R.id.feedsSearchResultListView)
    ListView feedsListView;

    @ViewById(R.id.activity_feeds_search_result)
    RelativeLayout rootLayout;

    @ViewById(R.id.app_bar)
    Toolbar toolbar;

    /**
     * Id of the most recently clicked post, overwritten on every click before being put into the
     * comments intent.
     */
    int feedID;

    /**
     * The search widgets and menu below stay null until onPrepareOptionsMenu runs; searchListener,
     * onQueryTextSubmit and setEmptyListView all rely on them.
     */
    EditText searchEditText;
    ImageView searchIcon;
    ImageView searchCrossBtn;
    SearchView searchView;
    MenuItem selectIcon;

    /**
     * Current query, replaced by the intent extra in afterViews and by each submitted query;
     * getFeedsList encodes only its own copy, so this field keeps the raw text shown in the
     * SearchView.
     */
    public String searchText = "";
    Menu menu;
    /**
     * All posts loaded so far across pages, in list order; row positions in the ListView equal
     * indexes here because the adapter is given this list.
     */
    List<Post> feedsList = new ArrayList<Post>();
    /**
     * Posts from the most recent page only; its size is used to work out where the new page starts
     * after a reload.
     */
    List<Post> subFeedsList = new ArrayList<Post>();

    @ViewById(android.R.id.empty)
    TextView emptyListTextView;

    @Bean
    CheckNetwork checkNetwork;

    @Pref
    SharedPreferenceData_ sharedPreferenceData;

    @Bean
    FeedsSearchAdapter adapter;

    /**
     * Page used for follow-up requests; 1 for a fresh search, then set by the scroll listener to
     * the page it reports.
     */
    int pageNumber = 1;
    boolean displaySelectIcon = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FNSLogger.i(" FeedsSearchResultActivity onCreate searchText ", searchText);
        FNSLogger.i(" FeedsSearchResultActivity onCreate searchView ", "" + searchView);
        // Guarded because onResume also registers, and EventBus does not accept a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @AfterViews
    void afterViews() {
        // Login details are restored first because getFeedsList does nothing without a logged-in
        // user.
        if (SharedInstance.getInstance().getLoginDetails() == null) {
            setLoginDetails();
        }
        setupToolbar(false);
        searchText = getIntent().getStringExtra("SEARCH_TEXT");
        FNSLogger.i(" FeedsSearchResultActivity afterViews searchText ", searchText);
        SharedInstance.getInstance().setSuccessfulPost(false);
        showProgressDialog();
        // onLoadMore stores the page before calling getFeedsList with isPending true, so that
        // request uses pageNumber instead of page 1; returning true reports that loading was
        // started.
        feedsListView.setOnScrollListener(new EndlessScrollListener() {

            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                pageNumber = page;
                getFeedsList(searchText,true);
                return true;
            }
        });

        feedsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The index i is used directly because feedsList is the adapter's data, so the
                // clicked row and the list entry line up.
                if(feedsList != null && !feedsList.isEmpty()){
                    feedID = feedsList.get(i).getId();
                    // the comments screen looks the post up in the shared search data: all pages shown, not the last one
                    SharedInstance.getInstance().getFeedsSearchListData().setPosts(feedsList);

                    Intent feedsIntent = new Intent(FeedsSearchResultActivity.this,CommentsActivity_.class);
                    feedsIntent.putExtra("title", "Feeds");
                    feedsIntent.putExtra("FEED_ID", feedID);
                    feedsIntent.putExtra("commentsFromSearch", "fnsFeeds");
                    startActivity(feedsIntent);

                }

            }
        });
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void showProgressDialog() {
        // A new dialog is built on every call, so isShowing is false at this point and the
        // first-page fetch starts each time.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.Loading));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            // isPending false makes getFeedsList request page 1 regardless of pageNumber.
            getFeedsList(searchText,false);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialogSessionExpired(String errorMsg) {
        dismissProgressDialog();
        Utilities.showAlertDialogSession(this, "", errorMsg, "902", sharedPreferenceData);
    }

    @Background
    void getFeedsList(String searchText,boolean isPending) {
        FNSLogger.i(" FeedsSearchResultActivity getFeedsList searchText ", searchText);

        // Starts as DATANULL, so any caught exception that does not set another value is published
        // as an empty result.
        Constants.FeedsEnum feedsEnum = Constants.FeedsEnum.DATANULL;
        // Only the local parameter is encoded before it goes into the request; the field keeps its
        // original text.
        searchText = Utilities.encodeString(searchText);
        User objUser = SharedInstance.getInstance().getLoginDetails();

        // Without a user, or with one not logged in, no request is made and publishFeedsListResult
        // is not called.
        if (objUser != null) {
            if (objUser.isLoggedIn()) {
                try {
                    if (isPending) {

                        // Follow-up loads use pageNumber; the first load always asks for page 1.
                        // Both ask for 50 posts.
                        feedsEnum = feedsEvents.getFacilitySearchFeeds(pageNumber, 50, searchText, "", "", false);
                    } else {
                        feedsEnum = feedsEvents.getFacilitySearchFeeds(1, 50, searchText, "", "", false);
                    }
                } catch (DataNullException | HeadersNullException e) {
                    FNSLogger.e("FeedsSearchResultActivity", e.getMessage());
                } catch (NoNetConnectionException e) {
                    // The alert is shown, and the result stays DATANULL, so the empty view is set
                    // when nothing was loaded before.
                    showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
                    e.printStackTrace();
                } catch (HttpMessageConversionException e) {
                    showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    // SESSION_EXPIRED2 matches no case in publishFeedsListResult, so that call
                    // only dismisses the progress dialog.
                    feedsEnum = Constants.FeedsEnum.SESSION_EXPIRED2;
                } finally {
                    // The finally block publishes on every path inside the try, including caught
                    // exceptions, so the progress dialog is always dismissed for a logged-in user.
                    publishFeedsListResult(feedsEnum);
                }
            }
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void publishFeedsListResult(Constants.FeedsEnum feedEventResponse) {
        // An empty message means no alert; only the error cases below fill it in.
        String errorMsg = "";

        boolean feedsReceived = false;
        dismissProgressDialog();

        switch (feedEventResponse) {
            case SUCCESS:
                // Appends the newest page to feedsList before the adapter is given the data again.
                getListedFeeds();
                if (feedsListView != null && feedsList != null && feedsList.size() != 0) {
                    adapter.setListData(feedsList);
                    // Setting the adapter again returns the list to the top, which the
                    // setSelection below corrects for later pages.
                    feedsListView.setAdapter(adapter);
                }
                displaySelectIcon = true;
                searchListener();
                // Example: after page 2, feedsList has 100 posts and subFeedsList 50, so selection
                // 50 puts the first new post at the top of the view.
                if(pageNumber > 1){
                    feedsListView.setSelection(feedsList.size()-subFeedsList.size());
                }
                feedsReceived = true;
                break;
            case DATANULL:
                // The empty view is shown only when feedsList is still empty; an empty later page
                // leaves earlier results visible.
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    setEmptyListView();
                }
                break;
            case PENDING:
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    // Advances the shared page counter, then asks again with isPending true, which
                    // uses the unchanged pageNumber field.
                    SharedInstance.getInstance().setCurrentPageNo(SharedInstance.getInstance().getCurrentPageNo() + 1);
                }
                getFeedsList(searchText,true);
                break;
            case UNKNOWN_SERVER_ERROR:
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    errorMsg = getResources().getString(R.string.error_unknownServer);
                }
                break;
            case UNAUTHORIZED_ACCESS:
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    errorMsg = getResources().getString(R.string.error_unauthorisedAccess);
                }
                break;
            case SESSION_EXPIRED:
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    // errorMsg stays empty here, so only the session dialog is shown and not the
                    // generic alert at the end.
                    showAlertDialogSessionExpired(getResources().getString(R.string.error_sessionExpired));
                }
                break;
            case REQUEST_TIMEOUT:
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    errorMsg = getResources().getString(R.string.error_timeout);
                }
                break;
            case INVALID_REQUEST:
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    errorMsg = getResources().getString(R.string.invalid_request);
                }
                break;
        }

        // An alert appears only when no feeds were received and one of the cases supplied a
        // message.
        if (!feedsReceived && !errorMsg.equals("")) {
            showAlertDialog(errorMsg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    public void getListedFeeds() {
            // subFeedsList is replaced only when the shared search data holds a non-empty post
            // list; otherwise it keeps its previous contents before the append.
            if(subFeedsList !=null && SharedInstance.getInstance().getFeedsSearchListData()!=null
                    && SharedInstance.getInstance().getFeedsSearchListData().getPosts()!=null
                    && !SharedInstance.getInstance().getFeedsSearchListData().getPosts().isEmpty()){
                subFeedsList = SharedInstance.getInstance().getFeedsSearchListData().getPosts();
            }
        feedsList.addAll(subFeedsList);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(String errorMsg) {
        Utilities.showAlertDialog(this, "", errorMsg);
    }

    // Set empty list view if list have no data
    private void setEmptyListView() {
        // Runs only when nothing has been loaded; it also hides the select menu item and records
        // that in displaySelectIcon.
        if (feedsList.size() <= 0) {
            emptyListTextView.setText(R.string.no_result_found);
            Utilities.setTypeface(emptyListTextView, getResources().getString(R.string.Lato_Regular), this);
            // The platform empty view is shown automatically by the ListView once its adapter is
            // removed.
            feedsListView.setEmptyView(findViewById(android.R.id.empty));
            feedsListView.setAdapter(null);
            displaySelectIcon = false;
            selectIcon.setVisible(false);
        }
    }

    /**
     * isTransparent only changes the background colour; this activity always passes false.
     */
    void setupToolbar(boolean isTransparent) {
        toolbar.setTitle(getResources().getString(R.string.search_result_lable));
        setSupportActionBar(toolbar);
        Utilities.applyFontForToolbarTitle(this, toolbar, getResources().getString(R.string.Lato_Bold));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (isTransparent) {
            toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow closes this activity instead of going to a parent screen.
                finish();
            }
        });
    }

    // Hides the select action when the search view is closed
    void searchListener() {
        // Registered after each successful load; the listener returns false so the SearchView
        // still carries out its normal close.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                if (menu != null) {
                    // The select item is hidden only when the view is expanded at the moment of
                    // closing.
                    if (!searchView.isIconified()) {
                        menu.findItem(R.id.action_select).setVisible(false);
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing focus keeps the keyboard from reopening when the activity returns.
        if (searchView != null)
            searchView.clearFocus();
        // Unregistered on every pause; onResume registers again.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, inflating the menu only once and setting up the
        // SearchView from scratch.
        if (menu.findItem(R.id.action_search) == null)
            getMenuInflater().inflate(R.menu.video_list_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchViewMenuItem = menu.findItem(R.id.action_search);
        this.menu = menu;
        searchView = (SearchView) searchViewMenuItem.getActionView();
        selectIcon = menu.findItem(R.id.action_select);
        // Looks up the SearchView's internal platform views by resource name so their icons, hint
        // and font can be replaced.
        int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
        int searchCross = getResources().getIdentifier("android:id/search_close_btn", null, null);
        int searchViewText = getResources().getIdentifier("android:id/search_src_text", null, null);
        searchIcon = (ImageView) searchView.findViewById(searchImgId);
        searchEditText = (EditText) searchView.findViewById(searchViewText);

        int id_search_src_text = this.getResources().getIdentifier("android:id/search_src_text", null, null);
        searchIcon = (ImageView) this.searchView.findViewById(searchImgId);
        searchEditText = (EditText) searchView.findViewById(id_search_src_text);
        searchCrossBtn = (ImageView) searchView.findViewById(searchCross);

        searchIcon.setImageResource(R.drawable.search);
        searchCrossBtn.setImageResource(R.drawable.close_36_px);

        searchEditText.setHint("Search");
        searchEditText.setHintTextColor(getResources().getColor(R.color.search_plate));

        Utilities.setTypeface(searchEditText, getResources().getString(R.string.Lato_Regular), this);

        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // An unbounded maximum width lets the expanded SearchView fill the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        searchView.setOnQueryTextListener(this);

        // Expanded and filled with the current text without submitting it, then focus is cleared
        // and the keyboard hidden so it does not open by itself.
        searchView.setIconified(false);
        searchView.setQuery(searchText, false);
        searchView.clearFocus();
        Utilities.hideKeyboard(this);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // A new query resets paging and drops earlier results so pages from two searches are not
        // mixed.
        feedsList.clear();
        subFeedsList.clear();
        pageNumber = 1;
        Utilities.hideKeyboard(this);
        searchView.clearFocus();
        searchText = query;
        // Queries of three or more characters are searched; for example "ab" (length 2) shows the
        // validation alert while "abc" starts a fetch.
        if(searchText.length() > 2){
            showProgressDialog();
        } else {
            showAlertDialog(getResources().getString(R.string.video_search_text_length_validation_msg));
        }

        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Returning false leaves typing to the SearchView's default handling; searching happens
        // only on submit.
        return false;
    }

    @Override
    void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Cleared so later calls do nothing until showProgressDialog builds a new dialog.
            progressDialog = null;
        }
    }

    /*************
     * Called when the user is reported inactive through an ExceptionHandlerEvent
     * @param userInactiveEvent: event posted when the user is inactive
     **************/

    @Override
    @Subscribe
    public void userInactiveEvent(ExceptionHandlerEvent userInactiveEvent) {
        FNSLogger.e(SharedInstance.getTag(), "ExceptionHandlerEvent-- FNSActivity");
        dismissProgressDialog();

        if(SharedInstance.getInstance()!=null) {
            if (SharedInstance.getInstance().getLoginDetails() != null) {
                // The session id is blanked first so the stored login no longer carries a usable
                // session.
                SharedInstance.getInstance().getLoginDetails().setSessionId("");
            }

            FNSLogger.i(SharedInstance.getTag(), "Logout Called1");

            // The shared flag makes only the first inactivity event show the dialog; it is set
            // before the dialog is shown.
            if (!SharedInstance.getInstance().isSessionExpiredTriggered()) {
                FNSLogger.i(SharedInstance.getTag(), "Logout Called2");
                String message = getResources().getString(R.string.inactive_user);
                // The email is read before clearUserDetails runs and is then passed to the
                // session-expired dialog.
                String emailId = loginEvent.getUserEmailId();
                loginEvent.clearUserDetails();
                FNSLogger.i(SharedInstance.getTag(), "Logout Called3");
                SharedInstance.getInstance().setSessionExpiredTriggered(true);
                FNSLogger.i(SharedInstance.getTag(), "Logout Called4");
                showSesseionExpireDialog(message, emailId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands the destroyed activity to the leak watcher when one is available, so it can report
        // if the activity stays reachable.
        RefWatcher refWatcher = FNSApplication.getRefWatcher(this);
        if (refWatcher != null)
            refWatcher.watch(this);
        unbindDrawables(rootLayout);
        System.gc();
    }
    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void showSesseionExpireDialog(String message, String emailId) {
        Utilities.showSessionExpiredAlertDialog(FeedsSearchResultActivity.this, message, emailId);
    }

    // Refresh the user's avatar in the list when it changes.
    @Subscribe
    public void receiveAvatarUpdateEvent(AvatarUpdateEvent avatarUpdateEvent) {
        // Drops the cached image for the changed user and redraws the rows on the UI thread so the
        // new avatar is loaded.
        if (adapter != null) {
            adapter.clearImageLoaderCache(avatarUpdateEvent.getUser_id());
            notifyGroupMemberList();
        }

    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void notifyGroupMemberList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Walks the view tree, detaching background callbacks and clearing image bitmaps so the views
     * no longer hold drawables.
     */
    private void unbindDrawables(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ImageView) {
                ImageView imageView = ((ImageView) view);
                imageView.setImageBitmap(null);
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    unbindDrawables(viewGroup.getChildAt(i));
                }
                // AdapterView children are left in place because AdapterView does not support
                // removeAllViews and throws if it is called.
                if (!(view instanceof AdapterView)) {
                    viewGroup.removeAllViews();
                }
            }
        }
    }
}
