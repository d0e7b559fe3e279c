/*
 * Shows one feed post (author, text, media collage and favourite state) with its comment thread,
 * and lets the user post comments, toggle the favourite and open the author's profile. afterViews
 * picks one of two entries. A notification intent carrying a string feedId first fetches feeds in
 * the background, and when receiveFeedEvent hears back it relaunches this screen with an int
 * FEED_ID. An ordinary intent looks the post up in the SharedInstance master lists right away and
 * fills the header. Comments load through showProgressDialog, the background getCommentsList and
 * the UI-thread publishCommentListResult, which merges SharedInstance's comment cache into
 * CommentsList. The string commentsFrom chooses which of post, myPost or favPost every display,
 * favourite and profile step reads, and background results come back through @UiThread methods
 * before they touch views.
 */
package com.telrevex.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import at.blogc.android.views.ExpandableTextView;

import com.telrevex.R;
import com.telrevex.adapters.CommentListAdapter;
import com.telrevex.appevents.AvatarUpdateEvent;
import com.telrevex.appevents.ExceptionHandlerEvent;
import com.telrevex.appevents.FeedsGREvents;
import com.telrevex.appevents.PostCommentEvent;
import com.telrevex.appevents.PostMediaThumbnailEvent;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.FeedEvents;
import com.telrevex.businessevents.MyProfileEvents;
import com.telrevex.collageview.AsymmetricRecyclerView;
import com.telrevex.collageview.AsymmetricRecyclerViewAdapter;
import com.telrevex.collageview.SpacesItemDecoration;
import com.telrevex.collageview.Utils;
import com.telrevex.collageview.collageadapters.ChildImageAdapter;
import com.telrevex.collageview.collageadapters.FavChildImageAdapter;
import com.telrevex.collageview.collageadapters.MyFeedsChildImageAdapter;
import com.telrevex.collageview.model.ItemImage;
import com.telrevex.collageview.model.ItemList;
import com.telrevex.comparators.DateComparator;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.InputEmptyOrNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.Comment;
import com.telrevex.models.CommentRequest;
import com.telrevex.models.FavoritesFeeds;
import com.telrevex.models.FavoritesMedia;
import com.telrevex.models.FavoritesPost;
import com.telrevex.models.FeedsUser;
import com.telrevex.models.Media;
import com.telrevex.models.MyFeeds;
import com.telrevex.models.MyMedia;
import com.telrevex.models.MyPost;
import com.telrevex.models.Post;
import com.telrevex.models.Role;
import com.telrevex.models.User;
import com.telrevex.services.FNSDataSource;
import com.telrevex.utils.Constants;
import com.telrevex.utils.CustomImageDownaloder;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;
import com.telrevex.utils.Utilities;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.springframework.http.converter.HttpMessageConversionException;
import org.springframework.http.converter.HttpMessageNotReadableException;

@EActivity(R.layout.activity_comments)
public class CommentsActivity extends BaseActivity {
    private static final String DATA_TAG = "CommentsActivity";

    @ViewById(R.id.tv_rowFeedDetail_feedOwnerName)
    TextView tv_rowFeedDetail_feedOwnerName;
    @ViewById(R.id.tv_rowFeedDetail_feedOwnerPostTiming)
    TextView tv_rowFeedDetail_feedOwnerPostTiming;
    @ViewById(R.id.expandableTextView)
    ExpandableTextView expTv;
    @ViewById(R.id.heartImageView)
    ImageView heartImageView;
    @ViewById(R.id.iv_rowFeedDetail_feedOwnerSelfImage)
    ImageView iv_rowFeedDetail_feedOwnerSelfImage;
    @ViewById(R.id.app_bar)
    Toolbar toolbar;
    @ViewById(R.id.commentsRecyclerView)
    RecyclerView commentsRecyclerView;
    @Pref
    SharedPreferenceData_ sharedPreferenceData;
    @Bean
    FNSDataSource fnsDataSource;
    @ViewById(R.id.MainScrollView)
    ScrollView scrollView;
    @ViewById(R.id.btn_rowFeedDetail_feedFavourites)
    LinearLayout btn_rowFeedDetail_feedFavourites;
    @ViewById(R.id.addFevTV)
    TextView addFevTV;

    @ViewById(R.id.iv_rowPostedImgLayout)
    FrameLayout iv_rowPostedImgLayout;

    @ViewById(R.id.commentsEdText)
    EditText edComment;
    @Bean
    OrmLiteDBManager dbManager;


    @ViewById(R.id.collageView)
    AsymmetricRecyclerView collageRecyclerView;

    /**
     * Declared alongside the other screen state but not read by any method here.
     */
    Date fromEventsDate, fromEventsTime;
    @ViewById(R.id.commentsCountTV)
    TextView commentsCountTV;
    /**
     * Captured at construction and used as the Context for dialogs and the relaunch intent; it
     * always refers to this activity instance.
     */
    Context context = CommentsActivity.this;
    /**
     * Reassigned by getpostFromList and getpostFromSearchList to whatever list SharedInstance
     * returns, then scanned for the entry whose id equals feedId.
     */
    List<Post> postList = new ArrayList<>();
    List<MyPost> myPostList = new ArrayList<>();
    List<FavoritesPost> favPostList = new ArrayList<>();
    /**
     * The list handed to commentListAdapter by reference in afterViews and
     * publishCommentListResult. It is cleared before each reload and refilled by
     * getListedComments, so its contents are what the adapter shows after the next notify.
     */
    List<Comment> CommentsList = new ArrayList<>();
    /**
     * Holds the comments most recently stored in SharedInstance's comment cache; getListedComments
     * copies new entries from it into CommentsList.
     */
    List<Comment> subCommentList = new ArrayList<>();
    /**
     * In the notification path setMedia appends the post's foreign media to this list; in the
     * normal path it is replaced by the post's own media list.
     */
    List<Media> mediaList = new ArrayList<>();
    List<MyMedia> myMedia = new ArrayList<>();
    List<FavoritesMedia> favMedia = new ArrayList<>();
    /**
     * Selects which of post, myPost or favPost drives the header, media, favourite toggle, profile
     * tap and role lookup. The values compared are "fnsFeeds", "myFeeds" and "myFavorite"; any
     * other value, including null, makes those methods skip the post entirely.
     */
    String commentsFrom;
    /**
     * currentOffset only grows: each prepareCollage call adds the number of tiles it built, so
     * tile positions keep counting up across calls. mMaxDisplay_Size is the tile count of the
     * latest collage and is passed to the child image adapter.
     */
    int currentOffset = 0, mMaxDisplay_Size = 0, mTotal_Size = 0;

    @Bean
    CommentListAdapter commentListAdapter;
    @Bean
    FeedEvents feedEvents;
    @Bean
    OrmLiteDBManager ormLiteDBManager;
    @Bean
    MyProfileEvents myProfileEvents;
    /**
     * The same feedId is searched in all three master lists, so more than one of these three may
     * be non-null at once. commentsFrom decides which is displayed, while getCommentsCount and
     * handleComments test them in their own fixed order.
     */
    private FavoritesPost favPost;
    private MyPost myPost;
    private Post post;
    /**
     * Scratch list reused by every prepareCollage method: cleared, refilled with the new tiles,
     * then copied into a fresh list for the ItemList.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * After any prepareCollage call it holds exactly one ItemList, which setMedia reads back with
     * get(0) to build the child image adapter.
     */
    private List<ItemList> mItemList = new ArrayList<>();
    String url = null, urlThumbnail = null, urlVideo;
    /**
     * Comes from the int extra "FEED_ID" (default 1) on normal entry, or from the parsed string
     * extra "feedId" on notification entry; it is the key for post lookup, comment fetches,
     * favourite calls and event filtering.
     */
    private int feedId;
    private boolean fromNotification;
    /**
     * Id of the displayed post's author, set by commentDataSet; the avatar handlers compare it
     * with the logged-in user's id to decide whether the header image should change.
     */
    Integer userId = null;

    private boolean isActivityStart = true;

    // Tracks whether the soft keyboard is currently open
    private boolean softKeyboardOpened = false;

    /**
     * Set to true only by the intent built in updateUINotification, so the relaunched screen still
     * knows it came from a notification even though it runs the normal path.
     */
    @Extra("commentFromNotification")
    boolean commentFromNotification;
    public List<Integer> profileImages;
    public List<String> commentList, timeLdfist, NameList;
    /**
     * Rebuilt for every post in postFeedComment, so each request carries only the latest comment
     * text.
     */
    CommentRequest commentRequest;
    /**
     * Built by initImageLoader only when a session id exists; it carries the session headers that
     * the image downloader receives for every avatar and media load.
     */
    DisplayImageOptions options;

    /**
     * Registering here, before afterViews starts the background feed fetch, lets receiveFeedEvent
     * hear the result. The isRegistered guard matters because onStart registers too and EventBus
     * rejects a second registration of the same subscriber.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @AfterViews
    public void afterViews() {
        // Created up front so the field is never null, although postFeedComment builds its own
        // request each time.
        commentRequest = new CommentRequest();
        Intent intent = getIntent();
        // Read before setupToolbar because that method applies toolbarTitle to the toolbar.
        toolbarTitle = intent.getStringExtra("title");
        setupToolbar();
        FNSLogger.i(SharedInstance.getTag(), "  : afterview");
        // Input stays disabled until the comment list has loaded (publishCommentListResult enables
        // it) or the soft keyboard opens.
        edComment.setEnabled(false);
        // Without a logged-in flag in preferences the screen does nothing but clear the task and
        // open LoginActivity_.
        if (sharedPreferenceData.isLoggedIn().get()) {
            // A notification intent is recognised by type "NEW_COMMENT" and carries the feed id as
            // a string; if that string is null or empty, neither feed loading nor comment loading
            // starts.
            if (intent != null && intent.getStringExtra("type") != null && intent.getStringExtra("type").equalsIgnoreCase("NEW_COMMENT")) {
                Log.v("Notification", intent.getStringExtra("type") + "<---" + intent.getStringExtra("action") + "<---" + intent.getStringExtra("feedId") + "<----" + intent.getStringExtra("commentId"));

                if (intent.getStringExtra("feedId") != null && !intent.getStringExtra("feedId").isEmpty()) {
                    feedId = Integer.parseInt(intent.getStringExtra("feedId"));
                    fromNotification = true;
                    // The login details in SharedInstance are rebuilt from preferences first,
                    // because initImageLoader needs a session id from them to build the image
                    // options.
                    SharedInstance.getInstance().fromNotficationFeeds = true;
                    setLoginDetails();
                    initImageLoader();
                    FNSLogger.i(SharedInstance.getTag(), "  : Notification");
                    // Shows the loading dialog and starts the background feed fetch; the flow
                    // continues in receiveFeedEvent, not here.
                    showDialogNotification();
                    FNSLogger.i(SharedInstance.getTag(), "  : Notification after dialog");
                }

            } else {
                fromNotification = false;
                if (SharedInstance.getInstance().getLoginDetails() == null) {
                    setLoginDetails();
                }
                // Falls back to feed id 1 when the extra is absent.
                feedId = intent.getIntExtra("FEED_ID", 1);
                commentsFrom = intent.getStringExtra("commentsFrom");
                // A "commentsFromSearch" extra takes precedence: its value replaces commentsFrom
                // and the post is looked up in the search results instead of the master lists.
                if (intent.getExtras().getString("commentsFromSearch") != null) {
                    commentsFrom = intent.getStringExtra("commentsFromSearch");
                    getpostFromSearchList();
                } else if (intent.getExtras().getString("commentsFrom") != null) {
                    getpostFromList();
                }
                // The image loader must be configured before updateUI, because setProfileImage and
                // the collage adapters load images through it with these options.
                initImageLoader();
                updateUI();

                setTextWatcher();
                FNSLogger.i(SharedInstance.getTag(), "  : normalflow ");
                // Shows the dialog and starts the background comment fetch; the dialog is
                // dismissed when that fetch finishes.
                showProgressDialog();
                FNSLogger.i(SharedInstance.getTag(), "  : normal flow after dialog ");
            }

            // The list sits inside the ScrollView, so nested scrolling is turned off and the whole
            // page scrolls as one.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            commentsRecyclerView.setLayoutManager(mLayoutManager);
            commentsRecyclerView.setNestedScrollingEnabled(false);
            commentsRecyclerView.setItemAnimator(new DefaultItemAnimator());

            // CommentsList is initialised at declaration, so this always attaches the adapter, at
            // first with an empty list that publishCommentListResult fills later.
            if (CommentsList != null) {
                commentListAdapter.setListData(CommentsList);
                commentsRecyclerView.setAdapter(commentListAdapter);
                edComment.clearFocus();
                Utilities.hideKeyboard(this);
                commentListAdapter.notifyDataSetChanged();

            }

            // A shrinking layout bottom means the soft keyboard has opened
            scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom,
                                           final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
                    // A smaller bottom edge after relayout is taken as the keyboard opening; for
                    // example a bottom of 1100 replacing 1800 enables and focuses the input. A
                    // later relayout without that shrink only clears the flag if it had been set.
                    if (bottom < oldBottom) {
                        FNSLogger.i(SharedInstance.getTag(), "Inside onGlobalLayout - softKeyboard up!!!");
                        softKeyboardOpened = true;
                        edComment.setEnabled(true);
                        edComment.requestFocus();
                        edComment.setCursorVisible(true);
                    } else if (softKeyboardOpened) {
                        softKeyboardOpened = false;
                        FNSLogger.i(SharedInstance.getTag(), "Inside onGlobalLayout - softKeyboard Down!!!");
                    }
                }
            });
            // Fonts are applied only on the logged-in path because the other branch leaves the
            // screen at once.
            Utilities.setTypeface(tv_rowFeedDetail_feedOwnerName, getResources().getString(R.string.Lato_Bold), this);
            Utilities.setTypeface(tv_rowFeedDetail_feedOwnerPostTiming, getResources().getString(R.string.Lato_Regular), this);
            setTypefaceExpand(expTv, "Lato-Regular");
            Utilities.setTypeface(addFevTV, getResources().getString(R.string.Lato_Regular), this);
            Utilities.setTypeface(edComment, getResources().getString(R.string.Lato_Regular), this);
            Utilities.setTypeface(addFevTV, getResources().getString(R.string.Lato_Regular), this);
            Utilities.setTypeface(commentsCountTV, getResources().getString(R.string.Lato_Regular), this);
        } else {
            // finishAffinity clears this task's activities before the login screen starts, so back
            // from login cannot return here.
            Intent intent1 = new Intent(this, LoginActivity_.class);
            finishAffinity();
            startActivity(intent1);
        }
    }

    /**
     * Builds the asset path from the font name, e.g. "Lato-Regular" becomes
     * "fonts/Lato-Regular.ttf"; the file must exist in assets or Typeface creation fails.
     */
    private void setTypefaceExpand(TextView et, String fontTF) {
        String fontPath = "fonts/" + fontTF + ".ttf";
        Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
        et.setTypeface(tf);
    }

    /**
     * Caps comment input at 500 characters and warns when the cap is reached; only the normal
     * entry path installs it.
     */
    void setTextWatcher() {
        edComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Each edit installs a fresh LengthFilter(500), replacing any filters set earlier,
                // so the cap holds for every change after the first keystroke.
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(500);
                edComment.setFilters(FilterArray);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toast fires only when the length is exactly 500, i.e. when the last allowed
                // character is typed or pasted text is clipped to the limit.
                if (s.length() == 500) {
                    Toast.makeText(CommentsActivity.this, getResources().getString(R.string.text_limit_message), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Configures the global ImageLoader and the shared display options with request headers; with
     * no login details or no session id it does nothing and options stays unset.
     */
    public void initImageLoader() {
        if (SharedInstance.getInstance().getLoginDetails() != null
                && SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {
            // Passed through extraForDownloader, so every image request made with these options
            // gets the app key and current session id from CustomImageDownaloder.
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("appKey", "YOUR_APP_KEY");
            headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());
            // Images are cached in memory and on disk, scaled exactly to the view and rotated by
            // EXIF data; an empty URI and a failed load each show a fixed fallback drawable.
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
                    .showImageOnFail(R.drawable.default_image_50).cacheInMemory(true)
                    .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                    .considerExifParams(true)
                    .extraForDownloader(headers)
                    .build();
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).imageDownloader
                    (new CustomImageDownaloder(this)).build();
            ImageLoader.getInstance().init(config);

        }
    }

    /**
     * A freshly built dialog is never showing, so the check always passes and the background feed
     * fetch always starts right after show.
     */
    @UiThread
    void showDialogNotification() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.Loading));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            callFeedsData();
        }
    }

    /**
     * Queues a fetch of the first 50 FNS feeds through the application's sync manager;
     * receiveFeedEvent listens for the outcome as a FeedsGREvents.
     */
    @Background
    public void callFeedsData() {
        FNSApplication.getInstance().getSyncManager().queueGetNewFeeds(
                1, 50, "", Constants.ScheduleFeedsEnum.NEXT_FNS_FEEDS, false,
                false, false, false, false);
    }

    @Subscribe
    public void receiveFeedEvent(FeedsGREvents feedsGREvents) {
        Log.v("Notification", feedsGREvents.getFeedsEnum().name() + "<---");
        if (feedsGREvents.getFeedsEnum() == Constants.FeedsEnum.SUCCESS
                || feedsGREvents.getFeedsEnum() == Constants.FeedsEnum.DATANULL) {
            Log.v("Notification", post + "<---");
            if (fromNotification && post == null) {
                getpostFromList();
                // Set before the relaunch so the log and any code reading commentsFrom see the FNS
                // feeds source; the new instance gets the same value from its intent.
                commentsFrom = "fnsFeeds";
                updateUINotification();
            }
        }
    }

    /**
     * Rebuilds the session user from preferences (names, session id, user id and role) and stores
     * it as the SharedInstance login details that the rest of this screen checks.
     */
    @Override
    public void setLoginDetails() {
        User user = new User();
        user.setFirstName(sharedPreferenceData.firstName().get());
        user.setLastName(sharedPreferenceData.lastName().get());
        user.setSessionId(sharedPreferenceData.sessionId().get());
        user.setUserId(sharedPreferenceData.userId().get());
        user.setLoggedIn(true);
        Role userRole = new Role();
        userRole.setId(sharedPreferenceData.userRoleId().get());
        userRole.setName(sharedPreferenceData.userRoleName().get());
        user.setRole(userRole);
        user.setLoggedIn(true);
        SharedInstance.getInstance().setLoginDetails(user);
    }

    /**
     * Toggles the favourite flag of the displayed post. In the search path the post is re-read
     * first; otherwise commentsFrom is reset from whichever tab SharedInstance marks as selected.
     * The request sends the negation of the current flag, so a post with fav true is sent false
     * and a post with fav false is sent true.
     */
    @Click(R.id.heartImageView)
    public void clickHeartImageView() {
        if (getIntent().getExtras().getString("commentsFromSearch") != null) {
            getpostFromSearchList();
        } else {
            FNSLogger.i(SharedInstance.getTag(), "Feeds Module - Comments :: 123 :: clickHeartImageView commentsFromSearch  if");
            // the tab shown now (the ...TabSelected flags stay set for every tab visited)
            if (SharedInstance.getInstance().getTabPosition() == 1) {
                FNSLogger.i(SharedInstance.getTag(), "Feeds Module - Comments :: 123 ::clickHeartImageView commentsFromSearch myfeeds");

                commentsFrom = "myFeeds";
            } else if (SharedInstance.getInstance().getTabPosition() == 2) {
                FNSLogger.i(SharedInstance.getTag(), "Feeds Module - Comments :: 123 :: clickHeartImageView commentsFromSearch favfeeds  sz");

                commentsFrom = "myFavorite";
            }
        }
        if (commentsFrom != null && commentsFrom.equals("fnsFeeds")) {
            if (post != null)
                createProgressDialog(post.getId(), post.getFav().booleanValue() ? false : true);
        } else if (commentsFrom != null && commentsFrom.equals("myFeeds")) {
            if (myPost != null)
                createProgressDialog(myPost.getId(), myPost.getFav().booleanValue() ? false : true);
        } else if (commentsFrom != null && commentsFrom.equals("myFavorite")) {
            if (favPost != null)
                createProgressDialog(favPost.getId(), favPost.getFav().booleanValue() ? false : true);
        }
    }

    /**
     * Linear scan of the FNS, My Feeds and Favourites master lists for the entry whose id equals
     * feedId; each list keeps its first match. The three searches are independent, so a post
     * present in several lists fills several fields, and a field keeps its previous value when its
     * list has no match.
     */
    private void getpostFromList() {
        if (SharedInstance.getInstance().getMasterlistFNSFeedsData() != null && SharedInstance.getInstance().getMasterlistFNSFeedsData().getPosts() != null) {
            postList = SharedInstance.getInstance().getMasterlistFNSFeedsData().getPosts();
            if (postList != null) {
                for (int i = 0; i < postList.size(); i++) {
                    int postFeedId = postList.get(i).getId();
                    if (postFeedId == feedId) {
                        post = postList.get(i);
                        break;
                    }
                }
            }
        }
        if (SharedInstance.getInstance().getMasterlistMyFeedsData() != null && SharedInstance.getInstance().getMasterlistMyFeedsData().getPosts() != null) {
            myPostList = SharedInstance.getInstance().getMasterlistMyFeedsData().getPosts();
            if (myPostList != null) {
                for (int i = 0; i < myPostList.size(); i++) {
                    if (myPostList.get(i).getId() == feedId) {
                        myPost = myPostList.get(i);
                        break;
                    }
                }
            }
        }
        if (SharedInstance.getInstance().getMasterlistFavFeeds() != null && SharedInstance.getInstance().getMasterlistFavFeeds().getPosts() != null) {
            favPostList = SharedInstance.getInstance().getMasterlistFavFeeds().getPosts();
            if (favPostList != null) {
                for (int i = 0; i < favPostList.size(); i++) {
                    if (favPostList.get(i).getId() == feedId) {
                        favPost = favPostList.get(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Scans the search results for feedId and refreshes the header as soon as a match is found;
     * the loop stops at the first match.
     */
    private void getpostFromSearchList() {
        if (SharedInstance.getInstance().getFeedsSearchListData() != null && SharedInstance.getInstance().getFeedsSearchListData().getPosts() != null) {
            postList = SharedInstance.getInstance().getFeedsSearchListData().getPosts();
            if (postList != null) {
                for (int i = 0; i < postList.size(); i++) {
                    if (postList.get(i).getId() == feedId) {
                        post = postList.get(i);
                        updateUI();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds the encoded comment between postComment and createPostProgressDialog, which passes it
     * on to the background post.
     */
    String commentText;

    /**
     * Checks run in order: encode the text, require a connection, require at most 500 characters
     * after encoding, require something other than blanks, and require no expired session. Blank
     * input is ignored without any message. Because the length check runs on the encoded text, any
     * lengthening by encoding counts toward the 500 limit.
     */
    @Click(R.id.addPostTV)
    public void postComment(View v) {
        FNSLogger.i(SharedInstance.getTag(), "  : postComment");
        commentText = edComment.getText().toString();
        commentText = Utilities.encodeString(commentText);
        if (Utilities.checkInternetConnection(this)) {
            if (commentText.length() < 501) {
                // blanks checked as typed: encoded they are no longer blanks ("+")
                if (edComment.getText().toString().trim().length() >= 1) {
                    if (!SharedInstance.getInstance().isSessionExpiredTriggered()) {
                        FNSLogger.i(SharedInstance.getTag(), "  : createPostProgressDialog");
                        createPostProgressDialog();
                        FNSLogger.i(SharedInstance.getTag(), "  : createPostProgressDialog over");
                        // Input is disabled while the request runs and enabled again when the request
                        // fails or the comment reload reaches publishCommentListResult.
                        edComment.setEnabled(false);
                        Utilities.hideKeyboard(this);

                    } else {
                        // A session already marked expired closes this screen instead of sending
                        // the comment.
                        finish();
                    }
                }
            } else {
                Toast.makeText(CommentsActivity.this, getResources().getString(R.string.text_limit_message), Toast.LENGTH_SHORT).show();
            }
        } else {
            Utilities.showAlertDialog(CommentsActivity.this, "", getString(R.string.internet_unavailable_msg));
        }
    }

    /**
     * Fired when a comment for some feed is posted; ids are compared as strings, so feedId 42
     * matches "42". Only this screen's feed triggers a clear-and-reload, and an empty id is
     * ignored.
     */
    @Subscribe
    public void newCommentEvent(PostCommentEvent postCommentEvent) {
        if (!postCommentEvent.getFeedId().isEmpty()) {
            if (postCommentEvent.getFeedId().equalsIgnoreCase(String.valueOf(feedId))) {
                if (CommentsList != null)
                    CommentsList.clear();
                getCommentsList(feedId);
            }
        }
    }

    /**
     * Redraws the collage when a thumbnail for one of this feed's media becomes available; events
     * for other feeds are ignored.
     */
    @Subscribe
    public void newMediaThumbnailEvent(PostMediaThumbnailEvent postMediaThumbnailEvent) {
        if (!postMediaThumbnailEvent.getFeedId().isEmpty() && !postMediaThumbnailEvent.getMediaId().isEmpty()) {
            if (postMediaThumbnailEvent.getFeedId().equalsIgnoreCase(String.valueOf(feedId))) {
                asymmetricRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same dialog pattern as the other loaders: the new dialog is not showing, so the background
     * post always starts, using the commentText and feedId fields.
     */
    private void createPostProgressDialog() {
        progressDialog = new ProgressDialog(context);
        FNSLogger.i("CreateProgressDialog", "CreateProgressDialog");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Loading...");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            postFeedComment(commentText, feedId);
            FNSLogger.i(SharedInstance.getTag(), "  : createPostProgressDialog" + feedId + "  " + commentText);

        }

    }

    /**
     * Runs on a background thread. Data, header and input failures are mapped to DATANULL, a
     * missing connection shows an alert and leaves the response null, an
     * IllegalArgumentException is mapped to SESSION_EXPIRED2, and a conversion failure also shows
     * an alert. The result is then passed to the UI-thread handler.
     */
    @Background
    void postFeedComment(String commentText, int feedId) {
        Constants.FeedsEnum feedsEventResponce = null;
        // A new request object per call, so nothing from an earlier comment is reused.
        commentRequest = new CommentRequest();
        commentRequest.setContent(commentText);
        FNSLogger.i(SharedInstance.getTag(), "  : postFeedCommentddd");
        try {
            feedsEventResponce = feedEvents.postFeedComment(feedId, commentRequest);
        } catch (DataNullException e) {
            e.printStackTrace();
            feedsEventResponce = Constants.FeedsEnum.DATANULL;
        } catch (HeadersNullException e) {
            e.printStackTrace();
            feedsEventResponce = Constants.FeedsEnum.DATANULL;
        } catch (InputEmptyOrNullException e) {
            e.printStackTrace();
            feedsEventResponce = Constants.FeedsEnum.DATANULL;
        } catch (NoNetConnectionException e) {
            showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
            e.printStackTrace();
        } catch (HttpMessageConversionException e) {
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            FNSLogger.i(SharedInstance.getTag(), "SessionExpired--postFeedComment()");
            feedsEventResponce = Constants.FeedsEnum.SESSION_EXPIRED2;
        }
        handlePostFeedCommentResponce(feedsEventResponce);
    }

    /**
     * A null response, which a missing connection or a conversion failure leaves, only dismisses
     * the dialog and enables the input. SUCCESS resets the screen and reloads; the error cases pick a
     * message only while login details exist; SESSION_EXPIRED2 and unlisted results fall to
     * default and show nothing.
     */
    @UiThread
    void handlePostFeedCommentResponce(Constants.FeedsEnum feedsEventResponce) {
        String errorMsg = "";
        FNSLogger.i(SharedInstance.getTag(), "  : handlePostFeedCommentResponce");
        // No response is left when the request failed with an exception
        if (feedsEventResponce != null) {
            switch (feedsEventResponce) {
                case SUCCESS:
                    // The list is emptied before the reload because getListedComments only adds
                    // comments not already present and would otherwise keep stale entries.
                    if (CommentsList != null){
                        CommentsList.clear();
                    }

                    edComment.setText("");
                    // Scrolls back to the top so the post header is visible while the new comment
                    // list loads.
                    scrollView.smoothScrollTo(0, toolbar.getTop());
                    // Runs in the background, so the posting dialog is dismissed below before the
                    // reload completes and the reload itself shows no dialog.
                    getCommentsList(feedId);
                    // Queues a first-page refresh of all three feed lists so their comment counts
                    // pick up the new comment; only the favourites request passes true as its
                    // first flag.
                    FNSApplication.getInstance().getSyncManager().queueGetNewFeeds(
                            1, 50, "", Constants.ScheduleFeedsEnum.NEXT_FNS_FEEDS, false,
                            false, false, false, false);

                    FNSApplication.getInstance().getSyncManager().queueGetNewFeeds(
                            1, 50, "", Constants.ScheduleFeedsEnum.NEXT_MY_FEEDS, false,
                            false, false, false, false);

                    FNSApplication.getInstance().getSyncManager().queueGetNewFeeds(
                            1, 50, "", Constants.ScheduleFeedsEnum.NEXT_FAV_FEEDS, true,
                            false, false, false, false);
                    FNSLogger.i(SharedInstance.getTag(), "  : handlePostFeedCommentResponce Success");

                    // Flags each of the three feed tabs in SharedInstance so they scroll when
                    // shown again.
                    SharedInstance.getInstance().setFacilityFeedsToBeScrolled(true);
                    SharedInstance.getInstance().setMyFeedsToBeScrolled(true);
                    SharedInstance.getInstance().setFavFeedsToBeScrolled(true);


                    FNSLogger.i(SharedInstance.getTag(), "  : handlePostFeedCommentResponce");
                    break;
                case DATANULL:
                    if (SharedInstance.getInstance().getLoginDetails() != null) {
                        errorMsg = getResources().getString(R.string.error_dataNull);
                    }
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
                case REQUEST_TIMEOUT:
                    if (SharedInstance.getInstance().getLoginDetails() != null) {
                        errorMsg = getResources().getString(R.string.error_timeout);
                    }
                    break;
                default:

                    break;
            }
        }

        dismissDialog();
        if (feedsEventResponce != Constants.FeedsEnum.SUCCESS) {
            edComment.setEnabled(true);
        }
        if (errorMsg != "") {
            Utilities.showAlertDialog(CommentsActivity.this, "", errorMsg);
        }
    }


    String toolbarTitle;

    /**
     * The title is set before setSupportActionBar, and the navigation arrow goes through
     * onBackPressed so the notification handling there applies to it too.
     */
    void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setTitle(toolbarTitle);
        Utilities.applyFontForToolbarTitle(this, toolbar, getResources().getString(R.string.Lato_Bold));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }

    /**
     * A screen reached from a notification, either directly or through the relaunch that sets
     * commentFromNotification, rebuilds the main screen in a cleared task with the feed id instead
     * of just finishing. The shared comment cache is cleared on both paths.
     */
    @Override
    public void onBackPressed() {
        if (commentFromNotification) {
            fromNotification = commentFromNotification;
        }
        if (fromNotification) {
            SharedInstance.getInstance().setForegroundScreenName("");

            // CLEAR_TOP with CLEAR_TASK starts FNSActivity_ as the only activity of a new task,
            // and the extras tell it which feed the notification concerned.
            Intent finishIntent = new Intent(this, FNSActivity_.class);
            finishIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finishIntent.putExtra("from_notification", true);
            finishIntent.putExtra("feed_id_notification", feedId);
            startActivity(finishIntent);
            finishAffinity();
        } else {
            finish();
        }

        SharedInstance.getInstance().setMasterFeedsComments(null);

    }

    /**
     * The toolbar's home item is routed through onBackPressed so it behaves exactly like the back
     * key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Like the notification dialog: the new dialog is never showing yet, so the background comment
     * fetch always starts.
     */
    @UiThread
    void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.Loading));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            getCommentsList(feedId);
            FNSLogger.i(SharedInstance.getTag(), "  : inside the showProcessDialog");

        }

    }

    /**
     * Runs on a background thread while the user is logged in. It parses the post's label count,
     * requests page 1 of up to 100 comments, and keeps requesting while the response is PENDING.
     * Whatever happens, the finally block dismisses the loading dialog.
     */
    @Background
    void getCommentsList(int feedId) {
        if (SharedInstance.getInstance().getLoginDetails() != null) {
            FNSLogger.i(SharedInstance.getTag(), "  : getCommentsList");

            if (SharedInstance.getInstance().getLoginDetails().isLoggedIn()) {
                try {
                    commentsCount = 0;
                    // The count is taken from the post's label text before the fetch;
                    // publishCommentListResult stores the loaded list size instead.
                    commentsCount = getCommentsCount();
                    Constants.FeedsEnum feedsEventResponce = feedEvents.getFeedsComments(feedId, 1, 100);
                    // Keep fetching the following pages while more comments are pending
                    while (feedsEventResponce == Constants.FeedsEnum.PENDING) {
                        SharedInstance.getInstance().setCurrentPageNo(SharedInstance.getInstance().getCurrentPageNo() + 1);
                        feedsEventResponce = feedEvents.getFeedsComments(feedId, SharedInstance.getInstance().getCurrentPageNo(), 100);
                    }
                    // Only the final response is published; the pending pages' comments are
                    // expected to sit in SharedInstance's comment cache, which getListedComments
                    // reads.
                    publishCommentListResult(feedsEventResponce);
                } catch (DataNullException | HeadersNullException e) {
                    FNSLogger.e(CommentsActivity.class.getSimpleName(), e.getMessage());
                } catch (NoNetConnectionException e) {
                    // showAlertDialog is @UiThread, so it can be called from this background
                    // method.
                    showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    FNSLogger.e(CommentsActivity.class.getSimpleName(), e.getMessage());
                } catch (HttpMessageConversionException e) {
                    showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
                    e.printStackTrace();
                } finally {
                    dismissDialog();

                }
            }
        }
    }

    //This method is used to dismiss progress dialog
    @UiThread
    void dismissDialog() {
        // The field is nulled only after a showing dialog is dismissed, so a dialog that was never
        // shown stays referenced.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                FNSLogger.i(SharedInstance.getTag(), "  : dismissdialog");
                progressDialog = null;
            }
        }
    }

    /**
     * Set by getCommentsList from the post's label; publishCommentListResult stores the loaded
     * list size for feedId instead.
     */
    int commentsCount;

    /**
     * Parses a label such as "12 Comments": "Comments" is removed first, then "Comment", then
     * spaces, leaving "12". The order matters: removing "Comment" first would turn "12 Comments"
     * into "12s", which does not parse. post is tried before myPost and favPost; an unparseable
     * label logs and yields 0.
     */
    private int getCommentsCount() {
        int commentsCount = 0;
        try {
            if (post != null && post.getCommentsCount() != null) {
                commentsCount = Integer.parseInt(post.getCommentsCount().replace(
                        "Comments", "").replace("Comment", "").replace(" ", ""));
            } else if (myPost != null && myPost.getCommentsCount() != null) {
                commentsCount = Integer.parseInt(myPost.getCommentsCount().replace(
                        "Comments", "").replace("Comment", "").replace(" ", ""));
            } else if (favPost != null && favPost.getCommentsCount() != null) {
                commentsCount = Integer.parseInt(favPost.getCommentsCount().replace(
                        "Comments", "").replace("Comment", "").replace(" ", ""));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            FNSLogger.e(CommentsActivity.class.getSimpleName(), e.getMessage());
        }
        return commentsCount;
    }

    /**
     * Dismisses any loading dialog first so the session dialog is not hidden behind it, then hands
     * over the preferences together with a fixed code string.
     */
    @UiThread
    public void showAlertDialogSessionExpired(String errorMsg) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        Utilities.showAlertDialogSession(CommentsActivity.this, "", errorMsg, "902", sharedPreferenceData);
    }

    /**
     * On SUCCESS it merges the cached comments into CommentsList, sorts them, updates the count
     * label, stores the count and rebinds the adapter. Every result, including errors, ends by
     * enabling the input and dismissing the dialog. Error text is chosen only while login details
     * exist.
     */
    @UiThread
    void publishCommentListResult(Constants.FeedsEnum feedsEventResponce) {
        String errorMsg = "";
        switch (feedsEventResponce) {
            case SUCCESS:
                getListedComments();
                FNSLogger.i(SharedInstance.getTag(), "  : publishCommentListResult sucess");
                {
                    // Uses CommentsList.size() after the merge, so the label shows the number
                    // actually displayed.
                    handleComments();
                }

                try {
                    // Stores CommentsList.size(), the count actually loaded; a
                    // database failure is logged and does not stop the list from being shown.
                    ormLiteDBManager.updateCommentCount(feedId, CommentsList.size());
                } catch (SQLException | android.database.SQLException e) {
                    FNSLogger.d(SharedInstance.getTag(), e.getMessage());
                    e.printStackTrace();
                }
                // Setting the adapter again forces a full rebind of the merged, sorted list.
                commentListAdapter.setListData(CommentsList);
                commentsRecyclerView.setAdapter(commentListAdapter);
                break;
            case DATANULL:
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
            case REQUEST_TIMEOUT:
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    errorMsg = getResources().getString(R.string.error_timeout);
                }
                break;
            case SESSION_EXPIRED:
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    errorMsg = getResources().getString(R.string.error_sessionExpired);
                    showAlertDialogSessionExpired(errorMsg);
                    errorMsg = "";
                }
                break;
            default:

                break;
        }
        // Enabled after every result so the user can type even when loading failed.
        edComment.setEnabled(true);
        dismissCommentsProgressDialog();

        if (errorMsg != "") {
            Utilities.showAlertLoginDialog(CommentsActivity.this, "", errorMsg);
        }
    }

    /**
     * A showing dialog is closed after a delay; otherwise focus and input clearing happen at once.
     * Both paths empty the comment field.
     */
    private void dismissCommentsProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            FNSLogger.i(SharedInstance.getTag(), "Inside if - progressDialog.isShowing()");
            stopProgressDialog();

        } else {
            FNSLogger.i(SharedInstance.getTag(), "Inside else - progressDialog.isShowing()");
            edComment.requestFocus();
            edComment.setText("");
        }
    }

    /**
     * Handler() binds to the current thread's looper; the only caller runs on the UI thread, so
     * the runnable runs there.
     */
    private void stopProgressDialog() {

        // Dismisses the dialog after a short delay
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FNSLogger.i(SharedInstance.getTag(), "Inside run()- dimiss dialog");
                edComment.requestFocus();
                edComment.setText("");
                // Dismissal is skipped while the activity is finishing, so a closing screen does
                // not try to dismiss a dialog on its departing window.
                if (progressDialog != null && progressDialog.isShowing()) {
                    if (!isFinishing()) {
                        progressDialog.dismiss();
                    }
                }

            }
        }, 2000);

    }

    /* Shows the comment count on receiving the response
    * from API layer
    */
    private void handleComments() {
        // Every non-null post object gets CommentsList.size() as its count, and each overwrites
        // the label in turn, so the last of post, myPost and favPost that is set decides the text
        // shown.
        try {
            if (SharedInstance.getInstance() != null && CommentsList != null) {
                if (post != null) {
                    post.setCommentsCount(CommentsList.size());
                    commentsCountTV.setText(post.getCommentsCount());
                }
                if (myPost != null) {
                    myPost.setCommentsCount(CommentsList.size());
                    commentsCountTV.setText(myPost.getCommentsCount());

                }
                if (favPost != null) {
                    favPost.setCommentsCount(CommentsList.size());
                    commentsCountTV.setText(favPost.getCommentsCount());
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            FNSLogger.e(CommentsActivity.class.getSimpleName(), e.getMessage());
        }
    }

    @Override
    @UiThread
    public void showAlertDialog(String errorMsg) {
        Utilities.showAlertDialog(CommentsActivity.this, "", errorMsg);
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Copies comments from SharedInstance's cache into CommentsList, skipping any already present
     * by equals, then sorts with DateComparator. Because CommentsList is emptied before each
     * reload, the merge mainly guards against the same comment appearing twice within one fetch.
     * Any failure is logged and leaves the list as it was.
     */
    public void getListedComments() {

        if (SharedInstance.getInstance() != null && SharedInstance.getInstance().getMasterFeedsComments() != null && SharedInstance.getInstance().getMasterFeedsComments().getComments() != null) {

            subCommentList = SharedInstance.getInstance().getMasterFeedsComments().getComments();

            try {
                for (Comment comment : subCommentList) {
                    if (CommentsList != null && !CommentsList.contains(comment)) {

                        CommentsList.add(comment);
                    }
                }
                Collections.sort(CommentsList, new DateComparator());
            } catch (Exception e) {
                FNSLogger.e(SharedInstance.getTag(), "Exception -" + e.getMessage());
            }
        }
    }


    /**
     * Fills the header from the post chosen by commentsFrom, in this order: author and author id,
     * label count, avatar, media collage, favourite state, content and date. A null commentsFrom
     * or unknown value leaves every local null, so the name stays unchanged and the text, date and
     * count are set to empty or null. Any exception is printed, which can leave the header partly
     * filled.
     */
    public void commentDataSet() {
        String commentsCount = null;
        String postContent = null;
        String postedOn = null;
        String author = null;
        try {
            Log.v("Notification", commentsFrom + "<--commentDataSet--");

            if (commentsFrom != null && commentsFrom.equals("fnsFeeds")) {

                if (post.getAuthor() != null) {
                    Log.v("Notification", post.getAuthor().getName() + "<-- if (post.getAuthor() != null)--");
                    author = post.getAuthor().getName();
                    // userId must be set here before any avatar event arrives, because the avatar
                    // handlers compare it with the logged-in user.
                    userId = post.getAuthor().getId();
                    FNSLogger.i("Post_Data", "" + post);
                }
                if (post.getCommentsCount() != null) {
                    commentsCount = post.getCommentsCount();
                }
                setProfileImage();
                setMedia();
                isFeedFavorite(post.getFav());

                postContent = post.getContent();
                postedOn = post.getPostedOn();
                isFeedFavorite(post.getFav());
                Log.v("Notification", author + "<--commentDataSet--");


            } else if (commentsFrom != null && commentsFrom.equals("myFeeds")) {
                if (myPost.getAuthor() != null) {
                    author = myPost.getAuthor().getName();
                    userId = myPost.getAuthor().getId();
                }
                if (myPost.getCommentsCount() != null) {
                    commentsCount = myPost.getCommentsCount();
                }
                setProfileImage();
                setMedia();
                isFeedFavorite(myPost.getFav());

                postContent = myPost.getContent();
                postedOn = myPost.getPostedOn();
            } else if (commentsFrom != null && commentsFrom.equals("myFavorite")) {
                if (favPost.getAuthor() != null) {
                    author = favPost.getAuthor().getName();
                    userId = favPost.getAuthor().getId();
                }
                if (favPost.getCommentsCount() != null) {
                    commentsCount = favPost.getCommentsCount();
                }
                setProfileImage();
                setMedia();
                isFeedFavorite(favPost.getFav());

                postContent = favPost.getContent();
                postedOn = favPost.getPostedOn();
            }
            Log.v("Notification", author + "<--commentDataSet--");
            if (author != null) {
                Log.v("Notification", author + "<--if (author != null) {--");
                tv_rowFeedDetail_feedOwnerName.setText(author);
            }
            // Content equal to the text "null" after trimming is treated as no content and shown
            // as empty.
            if (postContent != null && !postContent.trim().equals("null")) {
                expTv.setText(postContent);
                // Expanding or collapsing the text animates over 200 ms.
                expTv.setAnimationDuration(200L);
                expTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expTv.toggle();
                        if (expTv.isExpanded())
                            expTv.collapse();
                        else
                            expTv.expand();

                    }
                });

            } else {
                expTv.setText("");
            }
            tv_rowFeedDetail_feedOwnerPostTiming.setText(postedOn);
            commentsCountTV.setText(commentsCount);
        } catch (NullPointerException e) {
            e.printStackTrace();


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Entry point for header refresh used by afterViews and the search lookup.
     */
    public void updateUI() {

        commentDataSet();

    }

    /**
     * Replaces this notification-started instance with a normal one: the new intent carries
     * fnsFeeds, the numeric feed id, a fixed title and commentFromNotification. Zero transitions
     * and NO_ANIMATION make the swap invisible, and finishAffinity removes the current instance
     * and the activities below it in the task.
     */
    @UiThread
    public void updateUINotification() {
        Log.v("Notification", post + "<--updateUINotification--");

        Intent CommntsIntent = new Intent(context, CommentsActivity_.class);
        CommntsIntent.putExtra("commentsFrom", "fnsFeeds");
        CommntsIntent.putExtra("FEED_ID", feedId);

        CommntsIntent.putExtra("title", "Comment");
        CommntsIntent.putExtra("commentFromNotification", true);
        CommntsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        context.startActivity(CommntsIntent);
        overridePendingTransition(0, 0);
        finishAffinity();


    }

    /**
     * Chooses a collage from the media count: 1 item uses a 3-column grid, 2 items a 4-column
     * grid, 3 items a 3-column grid, and 4 or more a 3-column grid showing only the first four.
     * The first media item is stamped with the post's date and author details, and a child adapter
     * for the source type is wrapped in an AsymmetricRecyclerViewAdapter.
     */
    void setMedia() {

        // The first call adds the item decoration to the collage view; the spacing comes from the
        // recycler_padding dimension.
        collageRecyclerView.setRequestedHorizontalSpacing(Utils.dpToPx(this, 0));
        if (collageSpacing == null) {
            collageSpacing = new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_padding));
            collageRecyclerView.addItemDecoration(collageSpacing);
        }
        if (commentsFrom != null && commentsFrom.equals("fnsFeeds")) {
            if (post != null) {


                // Notification entry reads the post's foreign media collection and appends it to
                // mediaList; normal entry makes mediaList the post's own media list.
                if (fromNotification) {
                    Collection<Media> mediaCollection = post.getForeignMedia();
                    mediaList.addAll(mediaCollection);
                } else {
                    mediaList = post.getMedias();
                }
                if (mediaList.size() == 0) {
                    iv_rowPostedImgLayout.setVisibility(View.GONE);
                } else {
                    iv_rowPostedImgLayout.setVisibility(View.VISIBLE);


                    if (mediaList != null && !mediaList.isEmpty()) {
                        if (mediaList.size() == 1) {
                            collageRecyclerView.setRequestedColumnCount(3);
                            prepareCollage1Data(mediaList, null, null);

                        } else if (mediaList.size() == 2) {
                            collageRecyclerView.setRequestedColumnCount(4);
                            prepareCollage2Data(mediaList, null, null);
                        } else if (mediaList.size() == 3) {
                            collageRecyclerView.setRequestedColumnCount(3);
                            prepareCollage3Data(mediaList, null, null);
                        } else if (mediaList.size() == 4 || mediaList.size() > 4) {
                            collageRecyclerView.setRequestedColumnCount(3);
                            prepareCollage4Data(mediaList, null, null);
                        }
                        // Only the first item gets the post's date, author name, avatar and author
                        // id; the child adapter receives it with the full list.
                        mediaList.get(0).setPostedOn(post.getPostedOn());
                        mediaList.get(0).setUserName(post.getAuthor().getName());
                        mediaList.get(0).setAvatar(post.getAuthor().getAvatar());
                        mediaList.get(0).setAuthorId(post.getAuthor().getId());
                        ItemList item = mItemList.get(0);
                        // mMaxDisplay_Size is the tile count built above, while mediaList.size()
                        // is the full count, so with 6 media the adapter gets 4 and 6.
                        final ChildImageAdapter adapter = new ChildImageAdapter(item.getImages(), mMaxDisplay_Size, mediaList.size(), mediaList, post.getId());

                        asymmetricRecyclerViewAdapter = new AsymmetricRecyclerViewAdapter<>(
                                this, collageRecyclerView, adapter);
                        collageRecyclerView.setAdapter(asymmetricRecyclerViewAdapter);


                    }


                }
            }
        } else if (commentsFrom != null && commentsFrom.equals("myFeeds")) {
            // Same collage choice for My Feeds media, passed to prepareCollage as the third list
            // argument.
            if (myPost != null) {

                myMedia = myPost.getMedias();
                if (myMedia.size() == 0) {
                    iv_rowPostedImgLayout.setVisibility(View.GONE);
                } else {
                    iv_rowPostedImgLayout.setVisibility(View.VISIBLE);

                    if (myMedia != null && !myMedia.isEmpty()) {
                        if (myMedia.size() == 1) {
                            collageRecyclerView.setRequestedColumnCount(3);
                            prepareCollage1Data(null, null, myMedia);

                        } else if (myMedia.size() == 2) {
                            collageRecyclerView.setRequestedColumnCount(4);
                            prepareCollage2Data(null, null, myMedia);
                        } else if (myMedia.size() == 3) {
                            collageRecyclerView.setRequestedColumnCount(3);
                            prepareCollage3Data(null, null, myMedia);
                        } else if (myMedia.size() == 4 || myMedia.size() > 4) {
                            collageRecyclerView.setRequestedColumnCount(3);
                            prepareCollage4Data(null, null, myMedia);
                        }
                        myMedia.get(0).setPostedOn(myPost.getPostedOn());
                        myMedia.get(0).setUserName(myPost.getAuthor().getName());
                        myMedia.get(0).setAvatar(myPost.getAuthor().getAvatar());
                        myMedia.get(0).setAuthorId(myPost.getAuthor().getId());

                        ItemList item = mItemList.get(0);
                        final MyFeedsChildImageAdapter adapter = new MyFeedsChildImageAdapter(item.getImages(), mMaxDisplay_Size, myMedia.size(), myMedia, myPost.getId());

                        asymmetricRecyclerViewAdapter = new AsymmetricRecyclerViewAdapter<>(
                                this, collageRecyclerView, adapter);
                        collageRecyclerView.setAdapter(asymmetricRecyclerViewAdapter);


                    }
                }
            }
        } else if (commentsFrom != null && commentsFrom.equals("myFavorite")) {
            // Same collage choice for Favourites media, passed to prepareCollage as the second
            // list argument.
            if (favPost != null) {
                favMedia = favPost.getMedias();
                if (favMedia.size() == 0) {
                    iv_rowPostedImgLayout.setVisibility(View.GONE);
                } else {
                    iv_rowPostedImgLayout.setVisibility(View.VISIBLE);

                    if (favMedia != null && !favMedia.isEmpty()) {
                        if (favMedia.size() == 1) {
                            collageRecyclerView.setRequestedColumnCount(3);
                            prepareCollage1Data(null, favMedia, null);

                        } else if (favMedia.size() == 2) {
                            collageRecyclerView.setRequestedColumnCount(4);
                            prepareCollage2Data(null, favMedia, null);
                        } else if (favMedia.size() == 3) {
                            collageRecyclerView.setRequestedColumnCount(3);
                            prepareCollage3Data(null, favMedia, null);
                        } else if (favMedia.size() == 4 || favMedia.size() > 4) {
                            collageRecyclerView.setRequestedColumnCount(3);
                            prepareCollage4Data(null, favMedia, null);
                        }
                        favMedia.get(0).setPostedOn(favPost.getPostedOn());
                        favMedia.get(0).setUserName(favPost.getAuthor().getName());
                        favMedia.get(0).setAvatar(favPost.getAuthor().getAvatar());
                        favMedia.get(0).setAuthorId(favPost.getAuthor().getId());
                        ItemList item = mItemList.get(0);
                        final FavChildImageAdapter adapter = new FavChildImageAdapter(item.getImages(), mMaxDisplay_Size, favMedia.size(), favMedia, favPost.getId());

                        asymmetricRecyclerViewAdapter = new AsymmetricRecyclerViewAdapter<>(
                                this, collageRecyclerView, adapter);
                        collageRecyclerView.setAdapter(asymmetricRecyclerViewAdapter);


                    }
                }
            }
        }


    }

    /**
     * Loads the displayed author's avatar into the header image from the API base plus the
     * author's avatar path, using the session-header options. A null or unknown commentsFrom
     * leaves the URL null. The listener only logs the start of a load.
     */
    private void setProfileImage() {
        String avtarUrl = null;
        if (commentsFrom != null && commentsFrom.equals("fnsFeeds")) {
            avtarUrl = "https://feeds.example/api" + post.getAuthor().getAvatar();
        } else if (commentsFrom != null && commentsFrom.equals("myFeeds")) {
            avtarUrl = "https://feeds.example/api" + myPost.getAuthor().getAvatar();
        } else if (commentsFrom != null && commentsFrom.equals("myFavorite")) {
            avtarUrl = "https://feeds.example/api" + favPost.getAuthor().getAvatar();
        }
        ImageLoader.getInstance().displayImage(avtarUrl,
                iv_rowFeedDetail_feedOwnerSelfImage, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        FNSLogger.i("onLoadingStarted", "success");

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        super.onLoadingCancelled(imageUri, view);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                    }
                }
        );
        // Tapping the avatar needs a connection. For the logged-in author it opens
        // MyProfileActivity_; for anyone else in the FNS and Favourites sources it looks up the
        // author's role in the background and then opens the coach profile. In the My Feeds source
        // only the logged-in author's own profile opens.
        iv_rowFeedDetail_feedOwnerSelfImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilities.checkInternetConnection(CommentsActivity.this)) {
                    if (commentsFrom != null && commentsFrom.equals("fnsFeeds")) {
                        if (post != null) {

                            // Ids are compared as strings, e.g. author id 7 and login id "7" are
                            // equal.
                            if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance
                                    .getInstance()
                                    .getLoginDetails().getUserId() != null) {
                                // Own profile for the logged-in author, otherwise the author's profile by role
                                if (post.getAuthor().getId().toString().equals(SharedInstance.getInstance()
                                        .getLoginDetails().getUserId())) {
                                    Intent viewProfileIntent = new Intent(CommentsActivity.this, MyProfileActivity_.class);
                                    viewProfileIntent.putExtra("USERID", post.getAuthor().getId().toString());
                                    viewProfileIntent.putExtra(getResources().getString(R.string.intent_string), "GroupInfoActivity");
                                    viewProfileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    FNSLogger.v("tag1", "User profile opened");
                                    startActivity(viewProfileIntent);
                                } else {
                                    fetchRole();
                                }
                            }
                        }


                    } else if (commentsFrom != null && commentsFrom.equals("myFeeds")) {

                        if (myPost != null && SharedInstance.getInstance()
                                .getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getUserId() != null) {

                            if (myPost.getAuthor().getId().toString().equals(SharedInstance.getInstance()
                                    .getLoginDetails().getUserId())) {

                                Intent viewProfileIntent = new Intent(CommentsActivity.this, MyProfileActivity_.class);

                                viewProfileIntent.putExtra("USERID", myPost.getAuthor().getId().toString());
                                viewProfileIntent.putExtra(getResources().getString(R.string.intent_string), "GroupInfoActivity");
                                viewProfileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                FNSLogger.v("tag1", "User profile opened");
                                startActivity(viewProfileIntent);
                            }
                        }

                    } else if (commentsFrom != null && commentsFrom.equals("myFavorite")) {
                        if (favPost != null) {
                            if (SharedInstance.getInstance()
                                    .getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getUserId() != null) {
                                if (favPost.getAuthor().getId().toString().equals(SharedInstance.getInstance()
                                        .getLoginDetails().getUserId())) {
                                    Intent viewProfileIntent = new Intent(CommentsActivity.this, MyProfileActivity_.class);
                                    viewProfileIntent.putExtra("USERID", favPost.getAuthor().getId().toString());
                                    viewProfileIntent.putExtra(getResources().getString(R.string.intent_string), "GroupInfoActivity");
                                    viewProfileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    FNSLogger.v("tag1", "User profile opened");
                                    startActivity(viewProfileIntent);
                                } else {
                                    fetchRole();
                                }
                            }
                        }


                    }
                } else {
                    Utilities.showAlertDialog(CommentsActivity.this, "", getResources().getString(R.string.internet_unavailable_msg));

                }
            }
        });
    }

    /**
     * Hides the keyboard whenever the screen goes to the background so it does not stay open over
     * the next screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Utilities.hideKeyboard(this);
    }

    /**
     * Runs on a background thread and always sends "FNSFeeds" as the source, whatever commentsFrom
     * holds. The result starts as DATANULL and an IllegalArgumentException becomes
     * SESSION_EXPIRED2; the finally block hands every outcome, including failures, to the
     * UI-thread handler, which dismisses the dialog.
     */
    @Background
    void setFeedFavouriteProperty(int feedId, boolean isFavourite) {
        Constants.FavouriteFeedEnum favouriteFeedEnum = Constants.FavouriteFeedEnum.DATANULL;
        try {
            favouriteFeedEnum = feedEvents.setFeedFavouriteProperty(feedId, isFavourite, "FNSFeeds");
        } catch (DataNullException e) {
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (HttpMessageConversionException e) {
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            favouriteFeedEnum = Constants.FavouriteFeedEnum.SESSION_EXPIRED2;
        } finally {
            handleFavouriteFeedEnumResult(feedId, favouriteFeedEnum, isFavourite);
        }
    }

    /**
     * On SUCCESS it updates the fav flag of the displayed post, the matching My Feeds master-list
     * entry and the Favourites master list, removes the database favourite when un-favouriting,
     * and redraws the heart. REQUEST_TIMEOUT shows an alert; every other result is silent. The
     * dialog is dismissed in every case.
     */
    @UiThread
    void handleFavouriteFeedEnumResult(int feedId, Constants.FavouriteFeedEnum favouriteFeedEnum, boolean
            isFavourite) {

        if (favouriteFeedEnum == Constants.FavouriteFeedEnum.SUCCESS) {

            if (commentsFrom != null && commentsFrom.equals("fnsFeeds")) {
                if (post != null)
                    post.setFav(isFavourite);
            } else if (commentsFrom != null && commentsFrom.equals("myFeeds")) {
                if (myPost != null)
                    myPost.setFav(isFavourite);
            } else if (commentsFrom != null && commentsFrom.equals("myFavorite")) {
                if (favPost != null)
                    favPost.setFav(isFavourite);
            }

            if (SharedInstance.getInstance().getMasterlistMyFeedsData() != null) {
                MyFeeds myFeedsMasterList = SharedInstance.getInstance().getMasterlistMyFeedsData();
                List<MyPost> MypostDataMasterList = myFeedsMasterList.getPosts();
                int myFeedCount = 0;
                for (MyPost masterListMyPost : MypostDataMasterList) {
                    if (masterListMyPost.getId() == feedId) {
                        masterListMyPost.setFav(isFavourite);
                        // The entry is removed and put back at the same index, so list order is
                        // kept; the break right after stops the loop before the iterator sees the
                        // changed list.
                        MypostDataMasterList.remove(myFeedCount);
                        MypostDataMasterList.add(myFeedCount, masterListMyPost);
                        FNSLogger.i(SharedInstance.getTag(), "Feed Updated:: My Feeds");

                        break;
                    }
                    myFeedCount++;
                }
                myFeedsMasterList.setPosts(MypostDataMasterList);
            }

            // Only un-favouriting touches the database; a database failure is printed and the
            // screen update carries on.
            if (!isFavourite) {
                try {
                    dbManager.deleteFavoritePost(feedId);
                    FNSLogger.i(SharedInstance.getTag(), " dbManager Feed Updated:: dbManager Feeds");

                } catch (SQLException | android.database.SQLException e) {
                    e.printStackTrace();
                }
            }

            FavoritesFeeds favoritesFeeds = SharedInstance.getInstance().getMasterlistFavFeeds();
            if (favoritesFeeds != null) {
                List<FavoritesPost> favoritesPost = favoritesFeeds.getPosts();
                int favCount = 0;
                for (FavoritesPost masterListFavPost : favoritesPost) {
                    if (masterListFavPost.getId() == feedId) {
                        // Removal by index happens at the match, and the immediate break keeps the
                        // for-each iterator from running over the modified list.
                        favoritesPost.remove(favCount);
                        break;
                    }
                    favCount++;
                }
                favoritesFeeds.getPosts().remove(favoritesPost);
                SharedInstance.getInstance().setMasterlistFavFeeds(favoritesFeeds);
            }
            isFeedFavorite(isFavourite);

        } else if (favouriteFeedEnum == Constants.FavouriteFeedEnum.REQUEST_TIMEOUT) {

            dismisProgressDialog();
            showAlertDialog(getResources().getString(R.string.error_timeout));

        }
        dismisProgressDialog();

    }

    /**
     * The freshly built dialog is not showing, so the background favourite call always starts
     * right after it appears.
     */
    @UiThread
    void createProgressDialog(int feedId, boolean isFavourite) {
        progressDialog = new ProgressDialog(context);
        FNSLogger.i("CreateProgressDialog", "CreateProgressDialog");

        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Loading...");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            setFeedFavouriteProperty(feedId, isFavourite);


        }

    }


    /**
     * true shows the red heart and the Remove label; false shows the plain heart and the Add to
     * Favorites label.
     */
    void isFeedFavorite(boolean Fav) {

        if (Fav) {
            heartImageView.setImageResource(R.drawable.redheart);
            addFevTV.setText(R.string.Remove);

        } else {
            heartImageView.setImageResource(R.drawable.heart);
            addFevTV.setText(R.string.Add_to_Favorites);

        }
    }

    /**
     * Runs the role lookup on a background thread because getUserRole can fall through to a
     * network request in getRolesData.
     */
    @Background
    public void fetchRole() {
        getUserRole();

    }

    @UiThread
    public void handleRoles(String userRole, String id) {
        Intent viewProfileIntent = new Intent(CommentsActivity.this, CoachProfileActivity_.class);
        viewProfileIntent.putExtra("USER_ID", id);
        Log.v("getRole3", "" + userRole);
        viewProfileIntent.putExtra("USER_ROLE", userRole);
        viewProfileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        FNSLogger.v("tag2", "User profile opened");
        startActivity(viewProfileIntent);

    }


    /**
     * Runs on the caller's thread, here the background thread from fetchRole. It requests the
     * users for the query and role id and publishes the result in finally, but only while logged
     * in. A missing connection leaves the result null, which publishRoleListResult ignores.
     */
    void getRolesData(String query, String roleId) {
        Constants.RolesEnum rolesEnum = null;
        if (SharedInstance.getInstance().getLoginDetails() != null
                && SharedInstance.getInstance().getLoginDetails().isLoggedIn()) {
            try {
                rolesEnum = myProfileEvents.getRolesUser(query, roleId);
            } catch (NoNetConnectionException e) {

            } catch (DataNullException | HeadersNullException | HttpMessageNotReadableException e) {
                FNSLogger.e("DATA_TAG", e.getMessage());
            } catch (IllegalArgumentException e) {
                rolesEnum = Constants.RolesEnum.SESSION_EXPIRED2;
            } finally {
                publishRoleListResult(rolesEnum);
            }
        }
    }


    /**
     * Runs on the same background thread. SUCCESS calls getUserRole again, which now finds the
     * fetched users and opens the profile; for example, a first avatar tap with no role data goes
     * getUserRole, getRolesData, SUCCESS, getUserRole, handleRoles. SESSION_EXPIRED2 is forwarded
     * as an ExceptionHandlerEvent with a fixed code; any exception while reporting is printed.
     */
    void publishRoleListResult(Constants.RolesEnum rolesEnumResponse) {
        if (rolesEnumResponse != null) {
            try {
                switch (rolesEnumResponse) {
                    case SUCCESS:
                        getUserRole();

                        break;
                    case UNKNOWN_SERVER_ERROR:
                        if (SharedInstance.getInstance().getLoginDetails() != null) {
                            showAlertDialog(getResources().getString(R.string.error_unknownServer));
                        }
                        break;
                    case UNAUTHORIZED_ACCESS:
                        if (SharedInstance.getInstance().getLoginDetails() != null) {
                            showAlertDialog(getResources().getString(R.string.error_unauthorisedAccess));
                        }
                        break;
                    case SESSION_EXPIRED:
                        if (SharedInstance.getInstance().getLoginDetails() != null) {
                            String errorMsg = getResources().getString(R.string.error_sessionExpired);
                            showAlertDialog(errorMsg);
                        }
                        break;
                    case NO_ROLES:
                        showAlertDialog(getResources().getString(R.string.no_result_found));
                        break;
                    case REQUEST_TIMEOUT:
                        showAlertDialog(getResources().getString(R.string.error_timeout));
                        break;
                    case SESSION_EXPIRED2:
                        EventBus.getDefault().post(new ExceptionHandlerEvent("440"));
                        break;

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks for the displayed post's author among SharedInstance's role users by comparing ids as
     * strings, and opens the profile only if a non-empty role name is found. With no role data or
     * no user list it fetches the users first; a list without the author does nothing.
     */
    public void getUserRole() {
        String role = null, id = null;

        if (SharedInstance.getInstance().getRolesUser() != null && SharedInstance.getInstance().getRolesUser().getUsers() != null) {

            List<FeedsUser> userList = SharedInstance.getInstance().getRolesUser().getUsers();
            if (userList != null) {
                for (FeedsUser user : userList) {
                    if (commentsFrom != null && commentsFrom.equals("fnsFeeds")) {
                        if (user.getId().toString().equals(post.getAuthor().getId().toString())) {
                            role = user.getRole().getName();
                            id = post.getAuthor().getId().toString();
                            break;
                        }
                    } else if (commentsFrom != null && commentsFrom.equals("myFeeds")) {
                        if (user.getId().toString().equals(myPost.getAuthor().getId().toString())) {
                            role = user.getRole().getName();
                            id = myPost.getAuthor().getId().toString();
                            break;
                        }
                    } else if (commentsFrom != null && commentsFrom.equals("myFavorite")) {
                        if (user.getId().toString().equals(favPost.getAuthor().getId().toString())) {
                            role = user.getRole().getName();
                            id = favPost.getAuthor().getId().toString();
                            break;
                        }
                    }
                }
                if (role != null && !role.isEmpty()) {
                    handleRoles(role, id);

                }
            } else {
                getRolesData("", "");
            }

        } else {
            getRolesData("", "");
        }

    }


    /**
     * Registers again when coming back to the foreground; the guard avoids the
     * duplicate-registration error when onCreate has already registered.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.v("Notification", "Event--" + EventBus.getDefault().isRegistered(this));

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Unregisters the subscriber and clears SharedInstance's comment cache, so a later comments
     * screen cannot merge this feed's comments before its own fetch.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SharedInstance.getInstance().setMasterFeedsComments(null);


    }

    /**
     * Set only by setMedia when the post has media; newMediaThumbnailEvent refreshes it.
     */
    AsymmetricRecyclerViewAdapter asymmetricRecyclerViewAdapter;
    private SpacesItemDecoration collageSpacing;

    /**
     * Builds one tile spanning all 3 columns and 2 rows from the first item of the first non-empty
     * list, checked in the order media, My Feeds, Favourites. The caller must pass a non-empty
     * list. Its position is currentOffset, so the first collage on this screen gets position 0 and
     * raises the offset to 1.
     */
    void prepareCollage1Data(List<Media> mediaList, List<FavoritesMedia> favoritesMediaList, List<MyMedia> myMediaList) {

        mItemList.clear();
        mMaxDisplay_Size = 1;

        ArrayList<ItemImage> mPathitems = new ArrayList<ItemImage>();

        ItemImage i1 = null;
        if (mediaList != null && !mediaList.isEmpty()) {
            i1 = new ItemImage(1, mediaList.get(0).getUrl(), mediaList.get(0).getThumbnail());
        } else if (myMediaList != null && !myMediaList.isEmpty()) {
            i1 = new ItemImage(1, myMediaList.get(0).getUrl(), myMediaList.get(0).getThumbnail());
        } else if (favoritesMediaList != null && !favoritesMediaList.isEmpty()) {

            i1 = new ItemImage(1, favoritesMediaList.get(0).getUrl(), favoritesMediaList.get(0).getThumbnail());
        }

        i1.setColumnSpan(3);
        i1.setRowSpan(2);
        i1.setPosition(currentOffset + 0);

        // Pathitems is cleared before reuse so only this collage's tiles are copied into
        // mPathitems.
        Pathitems.clear();
        Pathitems.add(i1);

        for (int i = 0; i < mMaxDisplay_Size; i++) {
            mPathitems.add(Pathitems.get(i));
        }
        ItemList itemList = new ItemList(1, "", mPathitems);

        mItemList.add(itemList);

        currentOffset += mPathitems.size();

        mTotal_Size = Pathitems.size();


    }

    /**
     * Two tiles, each 2 columns by 2 rows, in the 4-column grid set by setMedia, so they sit side
     * by side filling the row. The chosen list must hold at least two items; positions are
     * currentOffset and currentOffset + 1.
     */
    void prepareCollage2Data(List<Media> mediaList, List<FavoritesMedia> favoritesMediaList, List<MyMedia> myMediaList) {

        mItemList.clear();

        mMaxDisplay_Size = 2;

        ArrayList<ItemImage> mPathitems = new ArrayList<ItemImage>();

        ItemImage i1 = null;
        ItemImage i2 = null;

        if (mediaList != null && !mediaList.isEmpty()) {


            i1 = new ItemImage(1, mediaList.get(0).getUrl(), mediaList.get(0).getThumbnail());
            i2 = new ItemImage(2, mediaList.get(1).getUrl(), mediaList.get(1).getThumbnail());
        } else if (myMediaList != null && !myMediaList.isEmpty()) {
            i1 = new ItemImage(1, myMediaList.get(0).getUrl(), myMediaList.get(0).getThumbnail());
            i2 = new ItemImage(2, myMediaList.get(1).getUrl(), myMediaList.get(1).getThumbnail());
        } else if (favoritesMediaList != null && !favoritesMediaList.isEmpty()) {



            i1 = new ItemImage(1, favoritesMediaList.get(0).getUrl(), favoritesMediaList.get(0).getThumbnail());
            i2 = new ItemImage(2, favoritesMediaList.get(1).getUrl(), favoritesMediaList.get(1).getThumbnail());
        }

        i1.setColumnSpan(2);
        i1.setRowSpan(2);
        i1.setPosition(currentOffset + 0);

        i2.setColumnSpan(2);
        i2.setRowSpan(2);
        i2.setPosition(currentOffset + 1);

        Pathitems.clear();
        Pathitems.add(i1);
        Pathitems.add(i2);

        for (int i = 0; i < mMaxDisplay_Size; i++) {
            mPathitems.add(Pathitems.get(i));
        }

        ItemList itemList = new ItemList(1, "User ", mPathitems);

        mItemList.add(itemList);
        currentOffset += mPathitems.size();

        mTotal_Size = Pathitems.size();


    }

    /**
     * Three tiles from the first three items in a 3-column grid. Tracing the span checks below:
     * colSpan1 is 2, so nothing changes for image 1; colSpan2 is 1 and isCol2Avail is false, so
     * the flag becomes true; colSpan3 stays 1. The result is one 2x2 tile followed by two 1x1
     * tiles.
     */
    void prepareCollage3Data(List<Media> mediaList, List<FavoritesMedia> favoritesMediaList, List<MyMedia> myMediaList) {
        mItemList.clear();
        mMaxDisplay_Size = 3;
        ArrayList<ItemImage> mPathitems = new ArrayList<ItemImage>();


        int colSpan1 = 2;
        int colSpan2 = 1;
        int colSpan3 = 1;

        int rowSpan1 = 2;
        int rowSpan2 = 1;
        int rowSpan3 = 1;
        boolean isCol2Avail = false;
        ItemImage i1 = null;
        ItemImage i2 = null;
        ItemImage i3 = null;
        if (mediaList != null && !mediaList.isEmpty()) {
            i1 = new ItemImage(1, mediaList.get(0).getUrl(), mediaList.get(0).getThumbnail());
            i2 = new ItemImage(2, mediaList.get(1).getUrl(), mediaList.get(1).getThumbnail());
            i3 = new ItemImage(3, mediaList.get(2).getUrl(), mediaList.get(2).getThumbnail());
        } else if (myMediaList != null && !myMediaList.isEmpty()) {
            i1 = new ItemImage(1, myMediaList.get(0).getUrl(), myMediaList.get(0).getThumbnail());
            i2 = new ItemImage(2, myMediaList.get(1).getUrl(), myMediaList.get(1).getThumbnail());
            i3 = new ItemImage(3, myMediaList.get(2).getUrl(), myMediaList.get(2).getThumbnail());
        } else if (favoritesMediaList != null && !favoritesMediaList.isEmpty()) {


            i1 = new ItemImage(1, favoritesMediaList.get(0).getUrl(), favoritesMediaList.get(0).getThumbnail());
            i2 = new ItemImage(2, favoritesMediaList.get(1).getUrl(), favoritesMediaList.get(1).getThumbnail());
            i3 = new ItemImage(3, favoritesMediaList.get(2).getUrl(), favoritesMediaList.get(2).getThumbnail());
        }

        /*For Image 1*/
        if (colSpan1 == 1 && !isCol2Avail) {
            isCol2Avail = true;
        } else if (colSpan1 == 1 && isCol2Avail) {
            colSpan1 = 2;
        }
        // Positions continue from currentOffset, so a second collage build on this screen numbers
        // its tiles after the first one's.
        i1.setColumnSpan(colSpan1);
        i1.setRowSpan(rowSpan1);
        i1.setPosition(currentOffset + 0);
        /*For Image 2*/
        if (colSpan2 == 1 && !isCol2Avail) {
            isCol2Avail = true;
        } else if (colSpan2 == 2 && isCol2Avail) {
            colSpan2 = 1;
        }
        i2.setColumnSpan(colSpan2);
        i2.setRowSpan(rowSpan2);
        i2.setPosition(currentOffset + 1);
        /*For Image 3*/
        if (colSpan3 == 1 && !isCol2Avail) {
            isCol2Avail = true;
        } else if (colSpan3 == 1 && isCol2Avail) {
            colSpan3 = 1;
        }
        i3.setColumnSpan(colSpan3);
        i3.setRowSpan(rowSpan3);
        i3.setPosition(currentOffset + 2);
        Pathitems.clear();
        Pathitems.add(i1);
        Pathitems.add(i2);
        Pathitems.add(i3);

        for (int i = 0; i < mMaxDisplay_Size; i++) {
            mPathitems.add(Pathitems.get(i));
        }

        ItemList itemList = new ItemList(1, "User", mPathitems);

        mItemList.add(itemList);
        currentOffset += mPathitems.size();
        mTotal_Size = Pathitems.size();
    }

    /**
     * Four tiles from the first four items in a 3-column grid, however many items exist. Tracing
     * the checks: colSpan1 stays 3, colSpan2 is 1 so isCol2Avail becomes true, colSpan3 stays 1,
     * and colSpan4 is 1 so neither of its branches applies. The result is one full-width tile in
     * row one and three 1x1 tiles beneath it.
     */
    void prepareCollage4Data(List<Media> mediaList, List<FavoritesMedia> favoritesMediaList, List<MyMedia> myMediaList) {

        mItemList.clear();
        mMaxDisplay_Size = 4;
        ArrayList<ItemImage> mPathitems = new ArrayList<ItemImage>();

        int colSpan1 = 3;
        int colSpan2 = 1;
        int colSpan3 = 1;
        int colSpan4 = 1;

        int rowSpan1 = 1;
        int rowSpan2 = 1;
        int rowSpan3 = 1;
        int rowSpan4 = 1;
        boolean isCol2Avail = false;
        ItemImage i1 = null;
        ItemImage i2 = null;
        ItemImage i3 = null;
        ItemImage i4 = null;

        if (mediaList != null && !mediaList.isEmpty()) {


            i1 = new ItemImage(1, mediaList.get(0).getUrl(), mediaList.get(0).getThumbnail());
            i2 = new ItemImage(2, mediaList.get(1).getUrl(), mediaList.get(1).getThumbnail());
            i3 = new ItemImage(3, mediaList.get(2).getUrl(), mediaList.get(2).getThumbnail());
            i4 = new ItemImage(4, mediaList.get(3).getUrl(), mediaList.get(3).getThumbnail());
        } else if (myMediaList != null && !myMediaList.isEmpty()) {
            i1 = new ItemImage(1, myMediaList.get(0).getUrl(), myMediaList.get(0).getThumbnail());
            i2 = new ItemImage(2, myMediaList.get(1).getUrl(), myMediaList.get(1).getThumbnail());
            i3 = new ItemImage(3, myMediaList.get(2).getUrl(), myMediaList.get(2).getThumbnail());
            i4 = new ItemImage(4, myMediaList.get(3).getUrl(), myMediaList.get(3).getThumbnail());
        } else if (favoritesMediaList != null && !favoritesMediaList.isEmpty()) {


            i1 = new ItemImage(1, favoritesMediaList.get(0).getUrl(), favoritesMediaList.get(0).getThumbnail());
            i2 = new ItemImage(2, favoritesMediaList.get(1).getUrl(), favoritesMediaList.get(1).getThumbnail());
            i3 = new ItemImage(3, favoritesMediaList.get(2).getUrl(), favoritesMediaList.get(2).getThumbnail());
            i4 = new ItemImage(4, favoritesMediaList.get(3).getUrl(), favoritesMediaList.get(3).getThumbnail());
        }

        /*For Image 1*/
        if (colSpan1 == 1 && !isCol2Avail) {
            isCol2Avail = true;
        } else if (colSpan1 == 1 && isCol2Avail) {
            colSpan1 = 3;
        }
        i1.setColumnSpan(colSpan1);
        i1.setRowSpan(rowSpan1);
        i1.setPosition(currentOffset + 0);

        /*For Image 2*/
        if (colSpan2 == 1 && !isCol2Avail) {
            isCol2Avail = true;
        } else if (colSpan2 == 2 && isCol2Avail) {
            colSpan2 = 1;
        }
        i2.setColumnSpan(colSpan2);
        i2.setRowSpan(rowSpan2);
        i2.setPosition(currentOffset + 1);
        /*For Image 3*/
        if (colSpan3 == 1 && !isCol2Avail) {
            isCol2Avail = true;
        } else if (colSpan3 == 1 && isCol2Avail) {
            colSpan3 =1;
        }
        i3.setColumnSpan(colSpan3);
        i3.setRowSpan(rowSpan3);
        i3.setPosition(currentOffset + 2);
        /*For Image 4*/
        if (colSpan4 == 2 && !isCol2Avail) {
            isCol2Avail = true;
        } else if (colSpan4 == 2 && isCol2Avail) {
            colSpan4 = 1;
        }
        i4.setColumnSpan(colSpan4);
        i4.setRowSpan(rowSpan4);
        i4.setPosition(currentOffset + 3);
        Pathitems.clear();
        Pathitems.add(i1);
        Pathitems.add(i2);
        Pathitems.add(i3);
        Pathitems.add(i4);

        for (int i = 0; i < mMaxDisplay_Size; i++) {
            mPathitems.add(Pathitems.get(i));
        }

        // The list is rebuilt from scratch each call, so mItemList.get(0) in setMedia always sees
        // this collage.
        ItemList itemList = new ItemList(1, "", mPathitems);

        mItemList.add(itemList);
        currentOffset += mPathitems.size();
        mTotal_Size = Pathitems.size();
    }

    // Used to dismiss the progress dialog
    void dismisProgressDialog() {
        // Works like dismissDialog but runs on the caller's thread; its callers here already run
        // on the UI thread.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

    }

    @Subscribe
    public void receiveAvatarUpdateEvent(AvatarUpdateEvent avatarUpdateEvent) {
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getUserId() != null && !SharedInstance.getInstance().getLoginDetails().getUserId().isEmpty() && avatarUpdateEvent.getUser_id() != null && !avatarUpdateEvent.getUser_id().isEmpty()) {
            if (!SharedInstance.getInstance().getLoginDetails().getUserId().equalsIgnoreCase(avatarUpdateEvent.getUser_id())) {
                invalidateLoggedInUserImage(avatarUpdateEvent.getUser_id());
            } else {
                loadImageFromLoader("https://feeds.example/api" + "/users/" + avatarUpdateEvent.getUser_id() + "/avatar", avatarUpdateEvent.getUser_id());
            }
        } else {
            loadImageFromLoader("https://feeds.example/api" + "/users/" + avatarUpdateEvent.getUser_id() + "/avatar", avatarUpdateEvent.getUser_id());
        }

    }

    @UiThread
    void loadImageFromLoader(String avtarUrl, final String user_id) {
        // If the displayed author is the logged-in user, the header image reloads. Otherwise a
        // null user_id also reloads the header, while a real id loads into a throwaway ImageView
        // only to refresh the caches. In every case the comment adapter drops that user's cached
        // image and rebinds.
        if (avtarUrl != null && !avtarUrl.isEmpty()) {
            if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getUserId() != null
                    && userId != null && SharedInstance.getInstance().getLoginDetails().getUserId().equalsIgnoreCase(userId.toString())) {
                setImageLoader(avtarUrl, user_id, iv_rowFeedDetail_feedOwnerSelfImage);

            } else {
                if (user_id == null) {
                    setImageLoader(avtarUrl, user_id, iv_rowFeedDetail_feedOwnerSelfImage);
                } else {
                    setImageLoader(avtarUrl, user_id, new ImageView(CommentsActivity.this));
                }


            }
        }
        if (commentListAdapter != null) {
            commentListAdapter.clearImageLoaderCache(user_id);
            commentListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads an avatar into the given view. On success the header image is replaced only when the
     * displayed author is the logged-in user, and whenever user_id is non-null the bitmap is
     * stored as the login details' user image.
     */
    void setImageLoader(String avtarUrl, final String user_id, final ImageView authorImage) {

        ImageLoader.getInstance().displayImage(avtarUrl,
                authorImage, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        FNSLogger.i("onLoadingStarted", "success");
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        super.onLoadingCancelled(imageUri, view);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);

                        if (loadedImage != null) {
                            if (SharedInstance.getInstance().getLoginDetails() != null &&
                                    SharedInstance.getInstance().getLoginDetails().getUserId() != null &&
                                    !SharedInstance.getInstance().getLoginDetails().getUserId().isEmpty() &&
                                    userId != null) {
                                if (SharedInstance.getInstance().getLoginDetails().getUserId().equalsIgnoreCase(userId.toString())) {
                                    iv_rowFeedDetail_feedOwnerSelfImage.setImageBitmap(loadedImage);

                                }
                                if (user_id != null) {
                                    SharedInstance.getInstance().getLoginDetails().setUserImage(loadedImage);
                                }

                            }
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        FNSLogger.i("Failed_Reason", "" + failReason);
                        super.onLoadingFailed(imageUri, view, failReason);
                    }
                }
        );
    }

    /**
     * Clears the caches again and loads the user's avatar into a detached ImageView so the result
     * comes back through the listener. The bitmap becomes the login details' image when user_id is
     * the logged-in user, or the header image when it is the displayed author. The comment adapter
     * then drops that user's cached image and rebinds.
     */
    @UiThread
    void invalidateLoggedInUserImage(final String user_id) {
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().displayImage("https://feeds.example/api" + "/users/" + user_id + "/avatar",
                new ImageView(CommentsActivity.this), options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        Log.d("onLoadingStarted", "success--" + imageUri);

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        super.onLoadingCancelled(imageUri, view);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        if (loadedImage != null) {
                            if (SharedInstance.getInstance().getLoginDetails().getUserId().equalsIgnoreCase(user_id)) {
                                SharedInstance.getInstance().getLoginDetails().setUserImage(loadedImage);

                            } else if (userId.toString().equalsIgnoreCase(user_id)) {
                                iv_rowFeedDetail_feedOwnerSelfImage.setImageBitmap(loadedImage);
                            }

                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                    }
                }
        );
        if (commentListAdapter != null) {
            commentListAdapter.clearImageLoaderCache(user_id);
            commentListAdapter.notifyDataSetChanged();
        }
    }

}
