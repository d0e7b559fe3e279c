/*
 * Shows the feed posts held in SharedInstance's master feed data as a date-sorted list and keeps
 * that list, the pull-to-load spinner and the user's avatar current. AndroidAnnotations drives
 * setup. onCreateView inflates the data binding and queues a list rebuild. afterViews then
 * configures the shared ImageLoader with session headers, wires the end-of-scroll and bottom-pull
 * listeners, and renders the list. Both listeners queue a request for older posts until
 * SharedInstance reports that all of them have been downloaded. EventBus events delivered while
 * the fragment is started rebuild the list, stop the spinner, refresh a row's collage or reload
 * the avatar. Scroll state is kept in a static field, and posts are read from SharedInstance, so
 * both outlive any one fragment instance.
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

import com.telrevex.R;
import com.telrevex.activities.MyProfileActivity;
import com.telrevex.activities.PostNewFeedActivity_;
import com.telrevex.adapters.EndlessScrollListener;
import com.telrevex.adapters.FeedsListViewAdapter;
import com.telrevex.appevents.AvatarUpdateEvent;
import com.telrevex.appevents.FeedsGREvents;
import com.telrevex.appevents.PostMediaThumbnailEvent;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.FeedEvents;
import com.telrevex.collageview.AGVRecyclerViewAdapter;
import com.telrevex.collageview.AsymmetricRecyclerView;
import com.telrevex.collageview.AsymmetricRecyclerViewAdapter;
import com.telrevex.comparators.DateComparator;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.databinding.FragmentFnsfeedsBinding;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.FNSFeeds;
import com.telrevex.models.Post;
import com.telrevex.uilisteners.FeedsOwnerProfileChangeListener;
import com.telrevex.uilisteners.FeedsPendingListener;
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
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

@EFragment(R.layout.fragment_fnsfeeds)
public class FNSFeedsFragment extends Fragment implements FeedsOwnerProfileChangeListener, FeedsListViewAdapter.IFavPropertyChangedListener {
    /**
     * Bundle keys under which newInstance stores its two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Pref
    SharedPreferenceData_ sharedPreferenceData;
    private ImageLoader imageLoader;
    private DisplayImageOptions options=null;
    private OnFragmentInteractionListener mListener;
    /**
     * Static, so the saved ListView state outlives this instance; it is written in
     * onSaveInstanceState and before each adapter reset, and restored in onResume.
     */
    private static Parcelable mListViewScrollPos = null;
    private static FeedsPendingListener feedsPendingListener;

    @ViewById(R.id.swipyrefreshlayout_FnsFeeds)
    SwipyRefreshLayout swipyrefreshlayout_FnsFeeds;
    @ViewById(R.id.feedsListView)
    ListView feedsListView;
    @ViewById(R.id.iv_postProfileImg)
    ImageView iv_postProfileImg;

    @Bean
    FeedsListViewAdapter adapter;
    @Bean
    FeedEvents feedEvents;
    @Bean
    OrmLiteDBManager dbManager;

    /**
     * Latest feed snapshot taken from SharedInstance; renderUI and updateFNSFeedsFragmentListView
     * replace its posts with the sorted copy that the list rows show.
     */
    FNSFeeds fnsFeeds;
    FragmentFnsfeedsBinding fnsfeedsBinding;
    /**
     * Captured in onAttach, which runs before onCreateView and afterViews, where it is needed for
     * the typeface and the image loader configuration.
     */
    FragmentActivity _activity;

    public FNSFeedsFragment() {
    }


    /**
     * Builds an instance with both strings placed in its arguments Bundle before it is attached.
     */
    public static FNSFeedsFragment newInstance(String param1, String param2) {
        FNSFeedsFragment fragment = new FNSFeedsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        _activity = getActivity();

        // The host activity must implement OnFragmentInteractionListener, otherwise attaching
        // fails with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FNSLogger.i(SharedInstance.getTag(), "RefactorFeeds ::  onCreateView called");

        fnsfeedsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_fnsfeeds, container, false);

        Utilities.setTypeface(fnsfeedsBinding.tvPostEnterText,getString(R.string.Lato_Regular),_activity);

        // Points the view fields at the binding's own views so that list code run before or after
        // injection works on the same widgets the binding holds.
        feedsListView = fnsfeedsBinding.feedsListView;
        iv_postProfileImg = fnsfeedsBinding.ivPostProfileImg;

        // This is a @UiThread method with the default enqueue propagation, so the rebuild is
        // posted to the main thread and runs after onCreateView has returned.
        updateFNSFeedsFragmentListView();

        return fnsfeedsBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        FNSLogger.i(SharedInstance.getTag(), "RefactorFeeds ::  onStart called");
        // EventBus throws if the same subscriber registers twice, and onResume registers too, so
        // each registration is guarded.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // One-shot request from elsewhere in the app; the flag is cleared before updateUI so the
        // jump to the top happens only once.
        if(SharedInstance.getInstance().isFacilityFeedsToBeScrolled()){
            FNSLogger.i(SharedInstance.getTag(), "RefactorFeeds ::  onStart - updateUI called");
            SharedInstance.getInstance().setFacilityFeedsToBeScrolled(false);
            updateUI();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        FNSLogger.i(SharedInstance.getTag(), "Refactor ::  onStop called");
        // While stopped, no feed, thumbnail or avatar events reach this fragment; any update
        // published meanwhile is only seen through a later rebuild.
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

    }

    @Override
    public synchronized void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the list's scroll state in the static field so that onResume can restore it, even
        // in a recreated fragment.
        mListViewScrollPos = feedsListView.onSaveInstanceState();
    }

    @Override
    public void onResume() {
        super.onResume();
        FNSLogger.i(SharedInstance.getTag(), "RefactorFeeds ::  onResume called");
        // Shows the cached avatar bitmap whenever the fragment comes back to the front.
        if (SharedInstance.getInstance() != null
                && SharedInstance.getInstance().getLoginDetails() != null
                && SharedInstance.getInstance().getLoginDetails().getUserImage() != null) {
            if (iv_postProfileImg != null) {
                iv_postProfileImg.setImageBitmap(SharedInstance.getInstance().getLoginDetails().getUserImage());
            }
        }

        if (mListViewScrollPos != null)
            feedsListView.onRestoreInstanceState(mListViewScrollPos);

        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);


    }

    @AfterViews
    void afterViews() {

        FNSLogger.i(SharedInstance.getTag(), "RefactorFeeds ::  afterViews called");

        // The image loader is set up only when a session id exists. Otherwise imageLoader stays
        // null until invalidateUserImage initializes it.
        if (SharedInstance.getInstance() != null && SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {
            Map<String, String> headers = new HashMap<String, String>();
            // These headers reach CustomImageDownaloder through extraForDownloader, so each image
            // request carries the app key and the current session id.
            headers.put("appKey", "YOUR_APP_KEY");
            headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());

            final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(_activity)
                    .imageDownloader(new CustomImageDownaloder(_activity)).threadPoolSize(10).build();
            options = new DisplayImageOptions.Builder().showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
                    .showImageOnFail(R.drawable.default_image_50).showImageOnLoading(R.drawable.default_image_50).cacheInMemory(true)
                    .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
                    .extraForDownloader(headers).build();
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
        }

        setListeners();

        // Registers this fragment with MyProfileActivity so that profile image changes call
        // handleOwnerImageChange.
        MyProfileActivity.setFNSFeedsOwnerProfileChangeListner(this);

        setSwiperefresh();
        renderUI();

    }

    void setListeners() {
        // When scrolling nears the end, more posts are requested unless SharedInstance says all
        // older posts are already downloaded. The page and count passed in are not used; the
        // request is the same one the bottom pull sends.
        feedsListView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                FNSLogger.i(SharedInstance.getTag(), "RefactorFeeds ::  onLoadMore called");

                if (!SharedInstance.getInstance().bAllPreviousFeedsDataDownloaded) {
                    FNSApplication.getInstance().getSyncManager().queueGetPreviousFeeds(1, 50, "", Constants.ScheduleFeedsEnum.PREVIOUS_FNS_FEEDS, false,
                            false, false, false, false);
                }
                return true;
            }
        });
    }

    /**
     * Copies the non-null posts, sorts them and hands them to a freshly cleared adapter. For
     * example, posts [A, null, B] become two rows ordered by DateComparator. An empty post list
     * still sets the adapter, with zero rows. Unlike updateFNSFeedsFragmentListView, this neither
     * keeps the scroll position nor animates.
     */
    @UiThread
    void renderUI() {
        FNSLogger.i(SharedInstance.getTag(), "RefactorFeeds-Inside renderUI()");
        // If the master data is null, the previous snapshot in fnsFeeds is rendered again.
        if (SharedInstance.getInstance() != null && SharedInstance.getInstance().getMasterlistFNSFeedsData() != null) {
            fnsFeeds = SharedInstance.getInstance().getMasterlistFNSFeedsData();
        }
        ObservableArrayList<Post> fnsPostObject = new ObservableArrayList<>();
        if(fnsFeeds!=null && fnsFeeds.getPosts()!=null) {
            try {
                for (int counter = 0; counter < fnsFeeds.getPosts().size(); counter++) {
                    if (fnsFeeds.getPosts() != null && fnsFeeds.getPosts().get(counter) != null)
                        fnsPostObject.add(fnsFeeds.getPosts().get(counter));
                }

                Collections.sort(fnsPostObject, new DateComparator());

                FNSLogger.i(" RefactorFeeds Data Bind object post count", "" + fnsPostObject.size());
                // Writing the sorted list back makes post indexes match list row positions, which
                // newMediaThumbnailEvent relies on.
                fnsFeeds.setPosts(fnsPostObject);

                if (feedsListView != null) {
                    if (adapter != null) {
                        FNSLogger.i(SharedInstance.getTag(), "RefactorFeeds-Inside renderUI() -- settting Adapter");
                        adapter.clearCache();
                        adapter.setData(fnsPostObject);
                        feedsListView.setAdapter(adapter);
                        // Favourite toggles in a row then call handleFavPropertyChange, which
                        // redraws without re-sorting.
                        adapter.setFavPropertyChangedListener(this);
                    }
                }
                fnsfeedsBinding.notifyChange();
                fnsfeedsBinding.executePendingBindings();
            } catch (IllegalStateException e) {
                FNSLogger.e(SharedInstance.getTag(), "Catched IllegalStateException for notifyDataSetChanged()");
            }
        }

    }

    public void setSwiperefresh() {
        FNSLogger.i(SharedInstance.getTag(), "RefactorFeeds ::  setSwipeRefresh called");

    // Only a pull from the bottom is handled. If more posts can be fetched, the spinner stays on
    // until stopRefresh runs; otherwise it is switched off at once.
    fnsfeedsBinding.swipyrefreshlayoutFnsFeeds.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction) {
            if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                if (!SharedInstance.getInstance().bAllPreviousFeedsDataDownloaded) {
                    FNSLogger.i(SharedInstance.getTag(), "RefactorFeeds ::  onLoadMore call triggered");
                    fnsfeedsBinding.swipyrefreshlayoutFnsFeeds.setRefreshing(true);
                    FNSApplication.getInstance().getSyncManager().queueGetPreviousFeeds(1, 50, "", Constants.ScheduleFeedsEnum.PREVIOUS_FNS_FEEDS, false,
                            false, false, false, false);
                } else {
                    FNSLogger.i(SharedInstance.getTag(), "RefactorFeeds ::  onLoadMore else");
                    fnsfeedsBinding.swipyrefreshlayoutFnsFeeds.setRefreshing(false);
                }
            }
        }
    });

}

    /**
     * REUSE runs the body immediately when already on the main thread and posts it otherwise.
     * EventBus subscribers here may be called on the posting thread.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void stopRefresh() {
        FNSLogger.i(SharedInstance.getTag(), "1RefactorFeeds ::  stopRefresh called");
        fnsfeedsBinding.swipyrefreshlayoutFnsFeeds.setRefreshing(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Hands the destroyed fragment to LeakCanary so it is reported if it is still reachable
        // later.
        RefWatcher refWatcher = FNSApplication.getRefWatcher(getContext());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    /**
     * Runs on the AndroidAnnotations background executor. Failures are only printed, and nothing
     * is reported back to the UI from here.
     */
    @Background
    void setFeedFavouriteProperty(int feedId, boolean isFavourite) {
        Constants.FavouriteFeedEnum ffe = Constants.FavouriteFeedEnum.DATANULL;
        try {
            feedEvents.setFeedFavouriteProperty(feedId ,isFavourite, "FNSFeeds");
        } catch (DataNullException e) {
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the upload by what is given. With neither bitmap nor path, only the text is sent. With
     * a bitmap and no path, the bitmap is sent. Any non-null path takes the last branch, which
     * sends the file only when the path is non-empty. For example, a bitmap with path "" sends
     * nothing.
     */
    @Background
    void postFeed(int feedId, Bitmap bitmap, String filePath, String feedPost) {
        if(bitmap == null && filePath == null) {
            Constants.PostFeedEnum pfe = Constants.PostFeedEnum.DATANULL;
            try {
                feedEvents.uploadFeedPost(feedPost);
            } catch (DataNullException e) {
                e.printStackTrace();
            } catch (HeadersNullException e) {
                e.printStackTrace();
            } catch (NoNetConnectionException e) {
                e.printStackTrace();
            }
        } else if (bitmap != null && filePath == null) {
            try {

                feedEvents.uploadFeedPostThroughOkHttpCall(bitmap, feedPost);
            } catch (DataNullException e) {
                e.printStackTrace();
            } catch (HeadersNullException e) {
                e.printStackTrace();
            } catch (NoNetConnectionException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if(filePath!=null && filePath.length() > 0) {
                    feedEvents.uploadFeedPostThroughOkHttpCall(filePath, feedPost);
                }
            } catch (DataNullException e) {
                e.printStackTrace();
            } catch (HeadersNullException e) {
                e.printStackTrace();
            } catch (NoNetConnectionException e) {
                e.printStackTrace();
            }
        }
    }


    @Click(R.id.tv_postEnterText)
    void clickPostEnterText() {
        createNewFeedPost();
    }

    @Click(R.id.iv_post_camera_image)
    void clickPostCameraImage() {
        createNewFeedPost();
    }

    /**
     * Both the text prompt and the camera icon open the same new-post screen.
     */
    void createNewFeedPost() {
        Intent intent = new Intent(getContext(), PostNewFeedActivity_.class);
        startActivity(intent);
    }

    /**
     * On SUCCESS, the list is rebuilt and scrolled to the top, except while SharedInstance flags a
     * favourite change, which leaves the current position alone. The spinner is stopped whatever
     * the outcome.
     */
    @Subscribe
    public void receiveFNSFeedsFragmentEvent(final FeedsGREvents feedsGREvents) {
        FNSLogger.i(SharedInstance.getTag(), "RefactorFeeds ::  receiveFNSFeedsFragmentEvent called");
        FNSLogger.i(SharedInstance.getTag(), "RefactorFeeds ::  feedsGREvents" + feedsGREvents.getFeedsType());
        FNSLogger.i(SharedInstance.getTag(), "RefactorFeeds ::  feedsGREvents getFeedsEnum" + feedsGREvents.getFeedsEnum());

        if (feedsGREvents.getFeedsEnum() ==Constants.FeedsEnum.SUCCESS ) {
            FNSLogger.i(SharedInstance.getTag(), "RefactorFeeds ::  receiveFNSFeedsFragmentEvent - IF called");
            if(!SharedInstance.getInstance().isFeedFavPropertyChanged()){
                FNSLogger.i(SharedInstance.getTag(), "RefactorFeeds ::  receiveFNSFeedsFragmentEvent - updateUI called");
                updateUI();
            }

        } else {
            FNSLogger.i(SharedInstance.getTag(), "RefactorFeeds ::  receiveFNSFeedsFragmentEvent - ELSE called");
        }
        stopRefresh();
    }

    /**
     * The rebuild call is itself queued to the main thread, so setSelection(0) takes effect first.
     * The rebuild then saves and restores that top position.
     */
    @UiThread
    void updateUI() {
        FNSLogger.i(SharedInstance.getTag(), "RefactorFeeds ::  updateUI called");
        updateFNSFeedsFragmentListView();
        feedsListView.setSelection(0);
    }

    /**
     * Called through MyProfileActivity after the owner's profile changes. It shows the stored
     * avatar and re-renders the rows.
     */
    @Override
    public void handleOwnerImageChange() {
        if(SharedInstance.getInstance().getLoginDetails()!=null && SharedInstance.getInstance().getLoginDetails().getUserImage()!=null) {
            if(iv_postProfileImg!=null)
                iv_postProfileImg.setImageBitmap(SharedInstance.getInstance().getLoginDetails().getUserImage());
        }
        renderUI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public interface OnFragmentInteractionListener {
        void onFNSFeedsFragmentInteraction(Fragment fnsfeedsFragment, Bundle bundle);
    }

    /**
     * Refreshes the collage of one post when its media thumbnail arrives, but only if that post's
     * row is currently on screen. Both ids must be non-empty.
     */
    @Subscribe
    public void newMediaThumbnailEvent(final PostMediaThumbnailEvent postMediaThumbnailEvent) {
        FNSLogger.i(SharedInstance.getTag(), "ThumbnailEvent - Inside newMediaThumbnailEvent");
        if (!postMediaThumbnailEvent.getFeedId().isEmpty() && !postMediaThumbnailEvent.getMediaId().isEmpty()) {
            String postThumbnailEventFeedId = postMediaThumbnailEvent.getFeedId();
            FNSLogger.i(SharedInstance.getTag(), "ThumbnailEvent - Inside newMediaThumbnailEvent - FeedId - " + postThumbnailEventFeedId);

            if (fnsFeeds == null) {
                return;
            }
            int feedPosition = getFeedPositonFromFNSFeedList(fnsFeeds.getPosts(),postThumbnailEventFeedId);
            FNSLogger.i(SharedInstance.getTag(), "ThumbnailEvent - Inside newMediaThumbnailEvent - Feedposition - " + feedPosition);

            // Child views exist only for visible rows. For example, post index 12 with first
            // visible row 10 maps to child 2, and an off-screen row gives null, so nothing is
            // redrawn.
            if(feedPosition > -1) {
                // child views only cover the visible rows, so map the data position to a child index
                View view = feedsListView.getChildAt(feedPosition - feedsListView.getFirstVisiblePosition());
                if (view != null) {
                    AsymmetricRecyclerView collageView = (AsymmetricRecyclerView) view.findViewById(R.id.collageView);
                    if (collageView != null) {
                        AsymmetricRecyclerViewAdapter asymmetricRecyclerViewAdapter = (AsymmetricRecyclerViewAdapter) collageView.getAdapter();
                        if (asymmetricRecyclerViewAdapter != null) {
                            AGVRecyclerViewAdapter agvRecyclerViewAdapter = asymmetricRecyclerViewAdapter.getWrappedAdapter();
                            notifyCollageAdapter(agvRecyclerViewAdapter);
                        }
                    }
                }
            }
        }
    }

    @UiThread
    void notifyCollageAdapter(AGVRecyclerViewAdapter agvRecyclerViewAdapter) {
        FNSLogger.i(SharedInstance.getTag(), "1RefactorFeeds ::  notifyCollageAdapter called");
        if(agvRecyclerViewAdapter != null)
            agvRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the index of the post with the given id, or -1. The id is parsed before the try, so
     * a non-numeric id throws NumberFormatException to the caller. A null list throws inside the
     * try and yields -1. indexOf matches only if Post.equals compares the id set here.
     */
    private int getFeedPositonFromFNSFeedList(List<Post> postsList,String postThumbnailEventFeedId) {
        int index = -1;
        Post post = new Post();
        post.setId(Integer.parseInt(postThumbnailEventFeedId));
        try {
            index = postsList.indexOf(post);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    @Subscribe
    public void receiveAvatarUpdateEvent(final AvatarUpdateEvent avatarUpdateEvent) {
        invalidateUserImage(avatarUpdateEvent);
    }

    /**
     * Reloads the avatar only when the event is for the logged-in user. Both caches are cleared so
     * the image is fetched again instead of served from cache. The placeholder shows while
     * loading, and a loaded bitmap is stored in the login details so later screens reuse it. The
     * adapter is then redrawn so rows show the new image.
     */
    @UiThread
    void invalidateUserImage(AvatarUpdateEvent avatarUpdateEvent) {
        FNSLogger.i(SharedInstance.getTag(), "1RefactorFeeds ::  invalidateUserImage called");
        if (imageLoader == null) {
            options = initImageLoaderOptions();
            imageLoader = Utilities.initImageLoader(_activity);
        }
        // Covers a loader that exists but was never given a configuration.
        if (!imageLoader.isInited()) {
            imageLoader = Utilities.initImageLoader(_activity);
        }

        if (avatarUpdateEvent.getUser_id() != null && !avatarUpdateEvent.getUser_id().isEmpty() &&
                SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getUserId() != null
                && !SharedInstance.getInstance().getLoginDetails().getUserId().isEmpty() && SharedInstance.getInstance().getLoginDetails().getUserId().equalsIgnoreCase(avatarUpdateEvent.getUser_id())) {

            if(imageLoader!=null) {
                imageLoader.clearDiskCache();
                imageLoader.clearMemoryCache();
                imageLoader.displayImage("https://feeds.example/api/users/" + SharedInstance.getInstance().getLoginDetails().getUserId() + "/avatar", iv_postProfileImg, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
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

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds the same display options as afterViews, including the app key and session id headers;
     * the login details must be present.
     */
    private DisplayImageOptions initImageLoaderOptions() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("appKey", "YOUR_APP_KEY");
        headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());
        return new DisplayImageOptions.Builder().showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
                .showImageOnFail(R.drawable.default_image_50).showImageOnLoading(R.drawable.default_image_50).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
                .extraForDownloader(headers).build();
    }

    /**
     * Rebuilds the list only when there is at least one post. Unlike renderUI, null entries are
     * copied as they are.
     */
    @UiThread
    void updateFNSFeedsFragmentListView() {
        // SET LIST TO FNS FEEDS
        if (SharedInstance.getInstance() != null && SharedInstance.getInstance().getMasterlistFNSFeedsData() != null) {
            fnsFeeds = SharedInstance.getInstance().getMasterlistFNSFeedsData();
        }

        try {

            if (fnsFeeds != null && fnsFeeds.getPosts().size() > 0) {
                FNSLogger.i("FlickerFeeds FeedsFragment - fnsFeeds ", "Inside updateFNSFeedsFragmentListView() " + fnsFeeds.getPosts().size() + " adapter " + adapter);

                ObservableArrayList<Post> fnsPostObject = new ObservableArrayList<>();
                fnsPostObject.addAll(fnsFeeds.getPosts());

                Collections.sort(fnsPostObject, new DateComparator());
                fnsFeeds.setPosts(fnsPostObject);

                if (adapter != null && feedsListView != null) {
                    try {
                        adapter.setData(fnsPostObject);
                        // Setting an adapter sends the ListView back to the top, so the scroll
                        // state is saved just before and restored just after.
                        mListViewScrollPos = feedsListView.onSaveInstanceState();
                        feedsListView.setAdapter(adapter);
                        if (mListViewScrollPos != null)
                            feedsListView.onRestoreInstanceState(mListViewScrollPos);

                        setAnimation();
                        fnsfeedsBinding.notifyChange();
                        fnsfeedsBinding.notifyPropertyChanged(5);
                        fnsfeedsBinding.executePendingBindings();

                    } catch (IllegalStateException e) {
                        FNSLogger.e(SharedInstance.getTag(), "Catched IllegalStateException for notifyDataSetChanged()");
                    }
                }

            }

        } catch (IllegalStateException e) {
            FNSLogger.e(SharedInstance.getTag(), "Catched IllegalStateException for notifyDataSetChanged()");
        }

        // The stored avatar is shown again after every rebuild.
        if (SharedInstance.getInstance().getLoginDetails() != null
                && SharedInstance.getInstance().getLoginDetails().getUserImage() != null) {
            if (iv_postProfileImg != null) {
                iv_postProfileImg.setImageBitmap(SharedInstance.getInstance().getLoginDetails().getUserImage());
            }
        }
    }

    /**
     * Plays the top_to_bottom animation on the whole list after each rebuild.
     */
    private void setAnimation() {
        if (feedsListView != null) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.top_to_bottom);
            animation.setRepeatMode(Animation.RESTART);
            feedsListView.startAnimation(animation);
        }
    }

    /**
     * Redraws the rows in place, without re-sorting or scrolling.
     */
    @Override
    public void handleFavPropertyChange() {
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }
}
