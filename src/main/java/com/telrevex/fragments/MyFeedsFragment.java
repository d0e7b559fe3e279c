/*
 * Shows the signed-in user's own posts in a list, taking them from the master my-feeds data held
 * by the SharedInstance singleton. Each rebuild copies those posts into an ObservableArrayList,
 * writes it back onto the MyFeeds object and hands the same list to the adapter. Older posts are
 * asked for through the sync manager, either by pulling up from the bottom or by scrolling to the
 * list's end. Results come back as MyFeedsGREvents over EventBus, which this fragment receives
 * only between onStart and onStop; they trigger a rebuild and stop the refresh spinner. The header
 * profile image follows the login details and is reloaded from the server when an
 * AvatarUpdateEvent names the current user.
 */
package com.telrevex.fragments;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.MyProfileActivity;
import com.telrevex.activities.PostNewFeedActivity_;
import com.telrevex.adapters.EndlessScrollListener;
import com.telrevex.adapters.MyFeedsListViewAdapter;
import com.telrevex.appevents.AvatarUpdateEvent;
import com.telrevex.appevents.MyFeedsGREvents;
import com.telrevex.application.FNSApplication;
import com.telrevex.comparators.DateMyFeedsComparator;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.databinding.FragmentMyfeedsBinding;
import com.telrevex.models.MyFeeds;
import com.telrevex.models.MyPost;
import com.telrevex.uilisteners.FeedsOwnerProfileChangeListener;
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
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.squareup.leakcanary.RefWatcher;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fields marked ViewById are filled in by the AndroidAnnotations-generated subclass. onCreateView
 * also assigns several of them from the data-binding object, so they point at the views of the
 * root that it returns.
 */
@EFragment(R.layout.fragment_myfeeds)
public class MyFeedsFragment extends Fragment implements
        FeedsOwnerProfileChangeListener, MyFeedsListViewAdapter.IFavPropertyChangedListener {

    /**
     * Bundle keys under which newInstance stores its two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so one saved list position is shared by every instance and outlives any single
     * fragment; it is written before each adapter reset and in onSaveInstanceState, and read back
     * in onResume.
     */
    private static Parcelable mListViewScrollPos = null;
    /**
     * Last MyFeeds object read from SharedInstance; replaced on each rebuild rather than kept as a
     * separate copy.
     */
    MyFeeds myFeeds = null;
    /**
     * Stays null until afterViews builds it (only when a session id exists) or invalidateUserImage
     * builds it lazily.
     */
    private DisplayImageOptions options = null;
    /**
     * Set in onAttach, so it is ready before onCreateView uses it for the typeface; later cast to
     * FNSActivity_ to read the notification flags.
     */
    FragmentActivity _activity;

    @ViewById(R.id.myFeedsListView)
    ListView myFeedsListView;

    @ViewById(R.id.swipyrefreshlayout_myFeeds)
    SwipyRefreshLayout swipyrefreshlayout_myFeeds;

    @ViewById(R.id.iv_postProfileImg)
    ImageView iv_postProfileImg;

    @ViewById(R.id.tv_postEnterText)
    TextView tv_postEnterText;

    @ViewById(R.id.loading)
    TextView lodingTv;

    @ViewById(R.id.empty)
    TextView emptyText;

    @Bean
    OrmLiteDBManager dbManager;

    @Bean
    MyFeedsListViewAdapter adapter;

    @Pref
    SharedPreferenceData_ sharedPreferenceData;

    FragmentMyfeedsBinding myfeedsBinding;

    private ImageLoader imageLoader;

    /**
     * Packs both strings into the arguments Bundle so the framework can re-create the fragment
     * with them.
     */
    public static MyFeedsFragment newInstance(String param1, String param2) {
        MyFeedsFragment fragment = new MyFeedsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @FunctionalInterface
    public interface OnFragmentInteractionListener {
        void onMyFeedsFragmentInteraction(Fragment fragment, Bundle args);
    }

    /**
     * Rebuilds the list only when the adapter exists and the master data holds at least one post;
     * any other case falls to setEmptyListView, which shows the empty text only when
     * SharedInstance reports no my-feeds data.
     */
    public void updateMyFragmentListView(){
        if(adapter != null){
            if(SharedInstance.getInstance() != null){
                myFeeds = SharedInstance.getInstance().getMasterlistMyFeedsData();
                if(myFeeds != null && !myFeeds.getPosts().isEmpty()){
                    FNSLogger.i("FlickerFeeds FeedsFragment - myFeeds ","Inside updateFragmentListView() " + myFeeds.getPosts().size());
                    emptyText.setVisibility(View.GONE);
                    setMYFeedsDataBindDataSet();
                }else {
                    setEmptyListView();
                }
            }else {
                setEmptyListView();
            }

            // Runs whenever the adapter exists, whatever the list state, so the header image is
            // refreshed on every update.
            if(SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getUserImage() != null){
                if(iv_postProfileImg != null){
                    iv_postProfileImg.setImageBitmap(SharedInstance.getInstance().getLoginDetails().getUserImage());
                }
            }
        }else {
            setEmptyListView();
        }
    }

    /**
     * Synchronized on this fragment, like onSaveInstanceState, because both write the shared
     * scroll position.
     */
    synchronized void setMYFeedsDataBindDataSet(){
        try {
            if (myFeedsListView != null) {
                // Sorts the master list in place, so the shared data keeps the
                // DateMyFeedsComparator order for every other reader too.
                Collections.sort(SharedInstance.getInstance().getMasterlistMyFeedsData().getPosts(), new DateMyFeedsComparator());
                myFeeds = SharedInstance.getInstance().getMasterlistMyFeedsData();

                // Copies the sorted posts one by one into an observable list; the MyFeeds object
                // and the adapter are then given this same list instance.
                ObservableArrayList<MyPost> fnsMyFeedsPostObject = new ObservableArrayList<>();
                int postSize = myFeeds.getPosts().size();
                List<MyPost> lstMyPost = myFeeds.getPosts();
                for (int i = 0; i < postSize; i++) {
                    fnsMyFeedsPostObject.add(lstMyPost.get(i));
                }

                myFeeds.setMYFeedsPost(fnsMyFeedsPostObject);

                adapter.setData(fnsMyFeedsPostObject);
                adapter.clearCache();

                // Keep the current scroll position across the adapter reset
                mListViewScrollPos = myFeedsListView.onSaveInstanceState();
                // setAdapter puts the list back at its top, which is why the position was captured
                // just before and is restored right after.
                myFeedsListView.setAdapter(adapter);
                if (mListViewScrollPos != null) {
                    myFeedsListView.onRestoreInstanceState(mListViewScrollPos);
                }


                // When the activity was opened from a notification, jumps to the post whose id it
                // carried, then clears both flags so the jump happens only once.
                if (((FNSActivity_) _activity).from_notification) {
                    int postId = -1;
                    postId = ((FNSActivity_) _activity).feed_id_notification;
                    int position = -1;
                    if (myFeeds != null && myFeeds.getPosts() != null) {
                        position = findObjectPosition(myFeeds.getPosts(), postId);
                    }

                    if (myFeedsListView != null && position != -1) {
                        // Skipped when findObjectPosition returns -1, meaning the post is not in
                        // the current list.
                        myFeedsListView.setSelection(position);
                    }

                    ((FNSActivity_) _activity).feed_id_notification = 0;
                    ((FNSActivity_) _activity).from_notification = false;

                }

                adapter.setFavPropertyChangedListener(this);

                // Plays the top_to_bottom animation on the list after each rebuild.
                setAnimation();
            }//end of NULL Checking
        }catch (IllegalStateException e){
            // Swallowed and logged, so a failed rebind leaves the list as it was.
            FNSLogger.e(SharedInstance.getTag(), "Catched IllegalStateException for notifyDataSetChanged()");
        }

    }

    private void setAnimation(){
        if(myFeedsListView != null){
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.top_to_bottom);
            animation.setRepeatMode(Animation.INFINITE);
            myFeedsListView.startAnimation(animation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates through data binding instead of the annotation layout and fills the list at once
     * when posts are already cached. Without cached posts it leaves the loading or empty text for
     * a later update to replace.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        try {
            myfeedsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_myfeeds, container, false);
            // Uses _activity, which onAttach has already set.
            Utilities.setTypeface(myfeedsBinding.tvPostEnterText, getString(R.string.Lato_Regular),_activity);
            myFeedsListView = myfeedsBinding.myFeedsListView;
            iv_postProfileImg = myfeedsBinding.ivPostProfileImg;
            emptyText = myfeedsBinding.empty;

            if (SharedInstance.getInstance() != null) {
                myFeeds = SharedInstance.getInstance().getMasterlistMyFeedsData();
            }

            if(myFeeds != null && myFeeds.getPosts() != null
                    && !myFeeds.getPosts().isEmpty() && myFeedsListView != null){
                // Posts exist, so the loading text is hidden and the list shown.
                hideLoadingText();
                myFeedsListView.setVisibility(View.VISIBLE);

                // Same copy-into-observable-list step as the rebuild, without sorting or restoring
                // the scroll position.
                ObservableArrayList<MyPost> fnsMyFeedsPostObject = new ObservableArrayList<>();
                int postSize = myFeeds.getPosts().size();
                List<MyPost> lstMyPost = myFeeds.getPosts();
                for (int i = 0; i < postSize; i++) {
                    fnsMyFeedsPostObject.add(lstMyPost.get(i));
                }
                myFeeds.setMYFeedsPost(fnsMyFeedsPostObject);
                adapter.setData(fnsMyFeedsPostObject);
                myFeedsListView.setAdapter(adapter);
            }else {
                setEmptyListView();
            }

            if(SharedInstance.getInstance() != null && SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getUserImage() != null){
                if(iv_postProfileImg != null){
                    iv_postProfileImg.setImageBitmap(SharedInstance.getInstance().getLoginDetails().getUserImage());
                }
            }

        }catch(NullPointerException e){
            // A null view or missing shared data only gets logged here; the code still goes on to
            // return the binding's root.
            FNSLogger.e(SharedInstance.getTag(), "Catched Null pointer exception");
        }catch (IllegalStateException e){
            FNSLogger.e(SharedInstance.getTag(), "Catched IllegalStateException for notifyDataSetChanged()");
        }
        myfeedsBinding.notifyChange();
        return myfeedsBinding.getRoot();
    }

    /**
     * Does nothing when the empty view is not bound, or when SharedInstance does not report the
     * my-feeds data as null; in those cases the loading text stays as it is.
     */
    private void setEmptyListView(){
        if(emptyText != null){
            if(SharedInstance.getInstance() != null && SharedInstance.getInstance().isMyFeedsDataNull()){
                hideLoadingText();
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.no_data_found);
                Utilities.setTypeface(emptyText, getResources().getString(R.string.Lato_Regular), getActivity());
            }
        }
    }

    private void hideLoadingText() {
        if(lodingTv != null){
            lodingTv.setVisibility(View.GONE);
            // Applies the Lato typeface even though the view is now hidden.
            Utilities.setTypeface(lodingTv, getResources().getString(R.string.Lato_Regular), getActivity());
        }
    }

    @Override
    public synchronized void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (myFeedsListView != null) {
            // Stores the list's own saved state in the static field rather than in outState, so it
            // is restored in onResume instead of from the Bundle.
            mListViewScrollPos = myFeedsListView.onSaveInstanceState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the header image on every resume, so a change made on another screen shows up
        // on return.
        if(SharedInstance.getInstance() != null && SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getUserImage() != null){
            if(iv_postProfileImg != null){
                iv_postProfileImg.setImageBitmap(SharedInstance.getInstance().getLoginDetails().getUserImage());
            }
        }
        if (mListViewScrollPos != null) {
            myFeedsListView.onRestoreInstanceState(mListViewScrollPos);
        }
    }

    /**
     * Linear search returning the index of the first post whose id equals postId. It returns -1
     * for a null or empty list, for no match, or when any exception is thrown and logged. Example:
     * with ids 7, 3, 9 and postId 3 it returns 1.
     */
    private int findObjectPosition(List<MyPost> postsList, int postId) {
        int position = -1;
        try {
            if (postsList != null) {
                if (!postsList.isEmpty()) {
                    int size = postsList.size();
                    for (int index = 0; index < size; index++) {
                        MyPost postObject = postsList.get(index);
                        if (postObject.getId().equals(postId)) {
                            position = index;
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            FNSLogger.e(SharedInstance.getTag(), ex.getMessage());
        }
        return position;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _activity = getActivity();
    }

    /**
     * Runs after the annotation framework binds the views. When a session id exists it configures
     * the global ImageLoader with the custom downloader, a pool of 10 threads and options that
     * send the header map to the downloader. It then registers this fragment with
     * MyProfileActivity for owner-image changes and installs the scroll and swipe listeners.
     */
    @AfterViews
    void  afterViews(){

        if(SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getSessionId() != null){
            // Sent with every image request as the downloader's extra; the session id is read now,
            // so a later login does not change it.
            Map<String, String> headers = new HashMap<>();
            headers.put("appKey", "YOUR_APP_KEY");
            headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(_activity)
                    .imageDownloader(new CustomImageDownaloder(_activity))
                    .threadPoolSize(10)
                    .build();
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
                    .showImageOnFail(R.drawable.default_image_50)
                    .showImageOnLoading(R.drawable.default_image_50)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .considerExifParams(true)
                    .extraForDownloader(headers)
                    .build();

            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
        }
        MyProfileActivity.setMyFeedsOwnerProfileChangeListner(this);
        setListeners();
        setSwipeRefresh();
    }

    /**
     * Acts only on pulls from the bottom. If older posts remain, it shows the spinner and queues
     * the same previous-my-feeds request as onLoadMore. Otherwise it hides the spinner at once.
     * stopRefresh turns the spinner off when the resulting event arrives.
     */
    public void setSwipeRefresh(){
        swipyrefreshlayout_myFeeds.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    if (!SharedInstance.getInstance().bAllPreviousMyFeedsDataDownloaded) {
                        swipyrefreshlayout_myFeeds.setRefreshing(true);
                        FNSApplication.getInstance().getSyncManager().queueGetPreviousMyFeeds(1, 50, "", Constants.ScheduleFeedsEnum.PREVIOUS_MY_FEEDS, false, false, false, false, false);
                    } else {
                        swipyrefreshlayout_myFeeds.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * REUSE runs the body at once when already on the UI thread and posts it there otherwise.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void stopRefresh(){
        if (swipyrefreshlayout_myFeeds != null) {
            swipyrefreshlayout_myFeeds.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the destroyed fragment to LeakCanary, which reports it if it is not
        // garbage-collected.
        RefWatcher refWatcher = FNSApplication.getRefWatcher(getContext());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    /**
     * The text prompt and the camera icon both open the new-post screen.
     */
    @Click(R.id.tv_postEnterText)
    void clickPostEnterText() {

        createNewFeedPost();
    }

    @Click(R.id.iv_postCameraImg)
    void clickPostCameraImage() {
        createNewFeedPost();
    }

    void createNewFeedPost(){
        Intent intent = new Intent(getContext(), PostNewFeedActivity_.class);
        startActivity(intent);
    }

    /**
     * Registers for EventBus events; onStop unregisters, so list updates posted while the fragment
     * is stopped are not received here. A pending scroll request set in SharedInstance is cleared
     * before it is acted on, so it triggers only one update.
     */
    @Override
    public void onStart() {
        super.onStart();
        FNSLogger.i(SharedInstance.getTag(), "Triggered1");
        EventBus.getDefault().register(this);
        if (SharedInstance.getInstance() != null) {
            if (SharedInstance.getInstance().isMyFeedsToBeScrolled()) {
                SharedInstance.getInstance().setMyFeedsToBeScrolled(false);
                updateUI();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus delivers on the posting thread by default, which is why updateUI and stopRefresh
     * hop to the UI thread. Events with feeds type 2 skip the rebuild, but the spinner is stopped
     * for every event.
     */
    @Subscribe
    public void receiveMyFeedsFragmentEvent(MyFeedsGREvents feedsGREvents) {
        if (feedsGREvents.getFeedsType() != 2) {
            updateUI();
        }
        stopRefresh();
    }

    /**
     * Rebuilds the list and then selects the first row, so the list always ends at its top after
     * this path.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateUI() {
        updateMyFragmentListView();
        myFeedsListView.setSelection(0);
    }

    @Override
    public void handleFavPropertyChange() {

    }

    /**
     * Called through the listener registered on MyProfileActivity; it refreshes the header from
     * the login details and then rebuilds the list.
     */
    @Override
    public void handleOwnerImageChange() {
        if(SharedInstance.getInstance() != null && SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getUserImage() != null){
            if(iv_postProfileImg != null){
                iv_postProfileImg.setImageBitmap(SharedInstance.getInstance().getLoginDetails().getUserImage());
            }
        }
        updateUI();
    }

    @Subscribe
    public void receiveAvatarUpdateEvent(final AvatarUpdateEvent avatarUpdateEvent) {
        invalidateUserImage(avatarUpdateEvent);
    }

    /**
     * Builds the options and loader lazily when afterViews skipped them for lack of a session, and
     * re-initialises the loader if it was never set up. It acts only when the event's user id
     * matches the logged-in user, compared case-insensitively.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void invalidateUserImage(AvatarUpdateEvent avatarUpdateEvent) {

        if (imageLoader == null) {
            options = initImageLoaderOptions();
            imageLoader = Utilities.initImageLoader(_activity);
        }
        if(!imageLoader.isInited())
            imageLoader = Utilities.initImageLoader(_activity);

        if (avatarUpdateEvent.getUser_id() != null && !avatarUpdateEvent.getUser_id().isEmpty()
                && SharedInstance.getInstance().getLoginDetails() != null
                && SharedInstance.getInstance().getLoginDetails().getUserId() != null
                && !SharedInstance.getInstance().getLoginDetails().getUserId().isEmpty()
                && SharedInstance.getInstance().getLoginDetails().getUserId().equalsIgnoreCase(avatarUpdateEvent.getUser_id())
                && imageLoader != null) {
            // Both caches are cleared, dropping every cached image and not only the avatar, so the
            // avatar request goes to the network.
            imageLoader.clearDiskCache();
            imageLoader.clearMemoryCache();
            imageLoader.displayImage("https://app-server.example/api/users/"+SharedInstance.getInstance().getLoginDetails().getUserId()+"/avatar", iv_postProfileImg, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                    // Shows the default image while the new avatar downloads.
                    iv_postProfileImg.setImageResource(R.drawable.default_image_50);
                    Log.d("onLoadingStarted", "success--" + imageUri);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    super.onLoadingCancelled(imageUri, view);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    // Stores the fresh bitmap in the login details as well, so onResume and the
                    // other header refreshes reuse it.
                    if (loadedImage != null) {
                        iv_postProfileImg.setImageBitmap(loadedImage);
                        SharedInstance.getInstance().getLoginDetails().setUserImage(loadedImage);
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                }
            });

            // Redraws the rows so list items that show this user's avatar can pick up the change.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the same display options as afterViews, reading the session id at call time for the
     * request headers.
     */
    private DisplayImageOptions initImageLoaderOptions() {
        Map<String, String> headers = new HashMap<>();
        headers.put("appKey", "YOUR_APP_KEY");
        headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
                .showImageOnFail(R.drawable.default_image_50)
                .showImageOnLoading(R.drawable.default_image_50)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .extraForDownloader(headers)
                .build();
        return options;
    }

    /**
     * The endless-scroll callback queues a request for older posts only while SharedInstance says
     * more remain; it returns true in both branches.
     */
    void setListeners(){
        if(myFeedsListView != null){
            myFeedsListView.setOnScrollListener(new EndlessScrollListener() {
                @Override
                public boolean onLoadMore(int page, int totalItemsCount) {
                    FNSLogger.i(SharedInstance.getTag(), " FNSFeedsFragment :: onLoadMore");
                    if (!SharedInstance.getInstance().bAllPreviousMyFeedsDataDownloaded) {
                        FNSApplication.getInstance().getSyncManager().queueGetPreviousMyFeeds(1, 50, "", Constants.ScheduleFeedsEnum.PREVIOUS_MY_FEEDS,false,false,false,false,false);
                        return true;
                    } else {
                        return true;
                    }
                }
            });
        }
    }
}
