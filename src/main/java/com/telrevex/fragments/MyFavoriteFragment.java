/*
 * Shows the signed-in user's favourite posts in a list, rebuilt from the favourites master list
 * that SharedInstance holds. AndroidAnnotations drives the setup: onCreateView inflates the
 * data-binding layout and fills the list, then afterViews sets up the image loader and the scroll
 * and swipe listeners, and calls updateUI. Scrolling to the end or pulling up from the bottom
 * queues a request for older favourites through the sync manager. The FevFeedsGREvents event that
 * follows, received only while the fragment is started, redraws the list and stops the spinner.
 * Unfavouriting a post shows a blocking dialog, calls FeedEvents on a background thread, then on
 * the UI thread clears the post's fav state in three shared master lists and deletes its database
 * row.
 */
package com.telrevex.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.telrevex.activities.MyProfileActivity;
import com.telrevex.activities.PostNewFeedActivity_;
import com.telrevex.adapters.EndlessScrollListener;
import com.telrevex.adapters.FavFeedsListViewAdapter;
import com.telrevex.appevents.AvatarUpdateEvent;
import com.telrevex.appevents.FevFeedsGREvents;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.FeedEvents;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.databinding.FragmentFavfeedsBinding;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.FNSFeeds;
import com.telrevex.models.FavoritesFeeds;
import com.telrevex.models.FavoritesPost;
import com.telrevex.models.MyFeeds;
import com.telrevex.models.MyPost;
import com.telrevex.models.Post;
import com.telrevex.uilisteners.FeedsOwnerProfileChangeListener;
import com.telrevex.uilisteners.HandleFavClickListner;
import com.telrevex.utils.Constants;
import com.telrevex.utils.CustomImageDownaloder;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.FeedPropertyChanged;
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

import java.sql.SQLException;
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
import org.springframework.http.converter.HttpMessageConversionException;

/**
 * FevFeeds FNS.
 * */
@EFragment(R.layout.fragment_favfeeds) public class MyFavoriteFragment extends Fragment
    implements HandleFavClickListner, FeedsOwnerProfileChangeListener,
    FavFeedsListViewAdapter.IFavPropertyChangedListener {
  /**
   * Keys under which newInstance stores its two strings in the arguments bundle; only newInstance
   * uses them here.
   */
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  // Saved list scroll state, used to restore the same list position.
  private static Parcelable mListViewScrollPos = null;
  /**
   * Set in onAttach and used as the context for image loader setup and error messages; it is null
   * before the fragment is attached.
   */
  FragmentActivity _activity;
  /**
   * Injected adapter; updateFavFragmentListView and setFeedListAdapter each hand it a fresh
   * ObservableArrayList copy of the favourite posts.
   */
  @Bean FavFeedsListViewAdapter adapter;
  /**
   * Used only to delete the local favourite row after a successful unfavourite.
   */
  @Bean OrmLiteDBManager dbManager;
  /**
   * Also assigned from the binding in initializeVariables, so setEmptyListView can use it during
   * onCreateView, before afterViews runs.
   */
  @ViewById(R.id.empty) TextView emptyText;
  /**
   * Created in onCreateView; the notifyChange calls throughout assume onCreateView has already
   * run.
   */
  FragmentFavfeedsBinding favfeedsBinding;
  @ViewById(R.id.favfeedsListView) ListView favfeedsListView;
  /**
   * Working reference to the shared favourites master list, reloaded from SharedInstance before
   * each rebuild and written back after a removal.
   */
  FavoritesFeeds favoritesFeeds;
  @Bean FeedEvents feedEvents;
  /**
   * Set in afterViews only when a session exists; otherwise invalidateUserImage creates it lazily.
   */
  private ImageLoader imageLoader;
  @ViewById(R.id.iv_postProfileImg) ImageView iv_postProfileImg;
  @ViewById(R.id.loading) TextView lodingTv;
  private OnFragmentInteractionListener mListener;
  /**
   * One dialog per favourite toggle, set to null when dismissed so that the next toggle builds a
   * new one.
   */
  private ProgressDialog progressDialog;
  /**
   * Carries the session headers to the image downloader; built in afterViews or, lazily, by
   * initImageLoaderOptions.
   */
  private DisplayImageOptions options = null;
  @Pref SharedPreferenceData_ sharedPreferenceData;
  @ViewById(R.id.swipyrefreshlayout_fevFeed) SwipyRefreshLayout swipyrefreshlayout_fevFeed;
  @ViewById(R.id.tv_postEnterText) TextView tv_postEnterText;

  /**
   * The framework recreates fragments through this constructor, so creation data has to travel in
   * the arguments bundle, as newInstance does.
   */
  public MyFavoriteFragment() {
    // Required empty public constructor
  }

  /**
   * Method to update the listview contents
   */
  public synchronized void updateFavFragmentListView() {
    // Synchronized on the fragment, like onSaveInstanceState, so the two never interleave on the
    // shared scroll position. Without an injected adapter, only the loading text is hidden.
    if (adapter != null) {

      // An IllegalStateException ends the update at the step that threw, which also skips
      // setProfileImage.
      try {
        if (SharedInstance.getInstance() != null) {
          favoritesFeeds = SharedInstance.getInstance().getMasterlistFavFeeds();
          // A null feed, a null post list and an empty post list all count as empty and clear the
          // list.
          if (adapter == null || (favoritesFeeds == null) || (favoritesFeeds.getPosts() == null)
              || (favoritesFeeds.getPosts().isEmpty())) {
            favfeedsListView.setAdapter(null); // no favourites left: drop the rows shown before
            // The empty message only appears if SharedInstance flags the favourites data as null;
            // otherwise the view is left as it was.
            setEmptyListView(true);
          } else {
            hideLoadingText();
            setEmptyListView(false);
            // The posts are copied into a new observable list, and the copy is also stored back on
            // the feed as its fav post list.
            ObservableArrayList<FavoritesPost> fnsPostObject = new ObservableArrayList<>();
            fnsPostObject.addAll(favoritesFeeds.getPosts());
            favoritesFeeds.setFavFeedsPost(fnsPostObject);
            adapter.setData(fnsPostObject);
            adapter.clearCache();
            // The current scroll state goes into the static field and is reapplied before the
            // adapter is reattached; updateUI then still jumps to row zero.
            mListViewScrollPos = favfeedsListView.onSaveInstanceState();
            if (mListViewScrollPos != null) {
              favfeedsListView.onRestoreInstanceState(mListViewScrollPos);
            }
            favfeedsListView.setAdapter(adapter);
            setAnimation();
            // notify the data binding of the changes
            favfeedsBinding.notifyChange();
            favfeedsBinding.notifyPropertyChanged(5);
          }
        } else {
          setEmptyListView(true);
        }
        // Reached on every path that does not throw, so the avatar follows each rebuild.
        setProfileImage();
      } catch (IllegalStateException e) {
        // Ignored
      }
    } else {
      // Reached only while the adapter is null: the loading text is hidden and the empty check
      // runs.
      lodingTv.setVisibility(View.GONE);
      setEmptyListView(true);
    }
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @param param2 Parameter 2.
   * @return A new instance of fragment MyFavoriteFragment.
   */

  public static MyFavoriteFragment newInstance(String param1, String param2) {
    // The strings go into the arguments bundle, which the framework keeps when it recreates the
    // fragment.
    MyFavoriteFragment fragment = new MyFavoriteFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Runs after onCreateView and view injection. The image loader is configured only when the login
   * details hold a session id; otherwise it stays null until invalidateUserImage needs it.
   */
  @AfterViews void afterViews() {
    if (SharedInstance.getInstance().getLoginDetails() != null
        && SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {
      Map<String, String> headers = new HashMap<String, String>();
      headers.put("appKey", "YOUR_APP_KEY");
      headers.put("sessionId",
          SharedInstance.getInstance().getLoginDetails().getSessionId());
      ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(_activity) //
          .imageDownloader(new CustomImageDownaloder(_activity)) //
          .threadPoolSize(10) //
          .build();
      // The session headers travel as the downloader extra, and placeholder images cover the
      // loading, failure and empty-address cases.
      options = new DisplayImageOptions.Builder().showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
          .showImageOnFail(R.drawable.default_image_50)
          .showImageOnLoading(R.drawable.default_image_50)
          .cacheInMemory(true)
          .cacheOnDisk(true)
          .imageScaleType(ImageScaleType.EXACTLY)
          .considerExifParams(true)
          .extraForDownloader(headers)
          .build();
      imageLoader = ImageLoader.getInstance();
      // init is applied to the ImageLoader singleton, so this configuration is shared by every
      // caller of getInstance.
      imageLoader.init(config);
    }
    setListeners();
    // Registers this fragment in a static slot on MyProfileActivity; onDestroyView clears it
    // again.
    MyProfileActivity.setFavouriteFeedsOwnerProfileChangeListner(this);

    setSwipeRefresh();
    Utilities.setTypeface(lodingTv, getResources().getString(R.string.Lato_Regular), getActivity());
    // Fills the list from the master list and scrolls it to the top.
    updateUI();
  }

  /**
   * The layout is inflated through DataBinding, and the cached views come from the binding rather
   * than from injection.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    favfeedsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_favfeeds, container, false);
    // Cache views
    initializeVariables();
    // Has to follow initializeVariables, because setFeedListAdapter and setEmptyListView read
    // favfeedsListView and emptyText.
    setFeedListAdapter();
    setProfileImage();
    favfeedsBinding.notifyChange();
    return favfeedsBinding.getRoot();
  }

  /**
   * Set listeners for components.
   */
  void setListeners() {
    // on scroll listener for listview for favcontents
    favfeedsListView.setOnScrollListener(new EndlessScrollListener() {
      // Called by EndlessScrollListener as the list nears its end. Unless SharedInstance reports
      // that all previous favourites are downloaded, it queues the same request as a bottom pull
      // in setSwipeRefresh. It returns true in both cases.
      @Override public boolean onLoadMore(int page, int totalItemsCount) {
        FNSLogger.i(SharedInstance.getTag(),
            " FavFeedFragment :: Refresh :: onLoadMore");
        if (!SharedInstance.getInstance().bAllPreviousFavFeedsDataDownloaded) {
          FNSLogger.i(SharedInstance.getTag(),
              " FavFeedFragment :: Refresh :: onLoadMore:: Before triggering server request");
          // The spinner is switched off by stopRefresh when the FevFeedsGREvents event arrives.
          swipyrefreshlayout_fevFeed.setRefreshing(true);
          FNSApplication.getInstance()
              .getSyncManager()
              .queueGetPreviousFavFeeds(1,
                  50, "",
                  Constants.ScheduleFeedsEnum.PREVIOUS_FAV_FEEDS, true, false, false,
                  false, false);
        } else {
          FNSLogger.i(SharedInstance.getTag(),
              " FavFeedFragment :: Refresh :: onLoadMore:: All Data Received");
        }
        return true;
      }
    });
  }

  /**
   * Method to set the listadapter
   */
  private void setFeedListAdapter() {
    // favoritesFeeds is replaced only when the master list exists; otherwise the previous
    // reference is kept.
    if (SharedInstance.getInstance() != null
        && SharedInstance.getInstance().getMasterlistFavFeeds() != null) {
      favoritesFeeds = SharedInstance.getInstance().getMasterlistFavFeeds();
    }
    // check if post data is availble
    if (adapter != null && favoritesFeeds != null && (!favoritesFeeds.getPosts().isEmpty())
        && favfeedsListView != null) {
      try {
        ObservableArrayList<FavoritesPost> fnsPostObject = new ObservableArrayList<>();
        fnsPostObject.addAll(favoritesFeeds.getPosts());
        favoritesFeeds.setFavFeedsPost(fnsPostObject);
        adapter.setData(fnsPostObject);
        favfeedsListView.setAdapter(adapter);
        // Registers this fragment for the adapter's property changes; handleFavPropertyChange does
        // nothing with them.
        adapter.setFavPropertyChangedListener(this);
        favfeedsBinding.notifyChange();
        setFavChangedAnimation();
        favfeedsListView.setVisibility(View.VISIBLE);
      } catch (IllegalStateException e) {
        FNSLogger.e(SharedInstance.getTag(),
            "Catched IllegalStateException for notifyDataSetChanged()");
      }
    } else {
      if (favfeedsListView != null) {
        favfeedsListView.setAdapter(null); // no favourites: drop the rows shown before
      }
      setEmptyListView(true);
    }
    // The static click slot on the adapter class routes fav clicks to handleFavChangeClick;
    // onDestroyView clears it.
    FavFeedsListViewAdapter.setImageClickListner(this);
  }

  /**
   * Method to set the message for empty list.
   *
   * @param isEmpty true if list is empty false other wise
   */
  void setEmptyListView(boolean isEmpty) {
    // true shows the message only when SharedInstance reports null favourites data; false makes
    // the text INVISIBLE, so it keeps its layout space.
    if (isEmpty) {
      // Condition to check data null and then display messages
      if (SharedInstance.getInstance() != null && SharedInstance.getInstance().isFavFeedsDataNull()) {
        hideLoadingText();
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.no_data_found);
        Utilities.setTypeface(emptyText, getResources().getString(R.string.Lato_Regular), getActivity());
      }
    } else {
      emptyText.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Method to set hide loading text
   */
  private void hideLoadingText() {
    // Null-checked because this can run before the views are cached.
    if (lodingTv != null) {
      lodingTv.setVisibility(View.GONE);
      Utilities.setTypeface(lodingTv, getResources().getString(R.string.Lato_Regular), getActivity());
    }
  }

  /**
   * The scroll state is kept in a static field rather than in the bundle, so it outlives this
   * instance and onResume reapplies it.
   */
  @Override public synchronized void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mListViewScrollPos = favfeedsListView.onSaveInstanceState();
  }

  @Override public void onResume() {
    super.onResume();
    setProfileImage();
    // Restores the last saved scroll position, whichever instance saved it.
    if (mListViewScrollPos != null) {
      favfeedsListView.onRestoreInstanceState(mListViewScrollPos);
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // After super.onAttach the fragment is attached, so getActivity returns the host activity.
    _activity = getActivity();
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  /**
   * Callback for interactions in this fragment.
   */
  @FunctionalInterface public interface OnFragmentInteractionListener {
    void onMyFavoriteFragmentInteraction(Fragment fragment, Bundle bundle);
  }

  @Override public void onDestroyView() {
    // Both static slots are cleared so that they do not keep this fragment referenced after its
    // views are gone.
    MyProfileActivity.setFavouriteFeedsOwnerProfileChangeListner(null);
    FavFeedsListViewAdapter.setImageClickListner(null);
    super.onDestroyView();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // LeakCanary's watcher, when available, checks that the destroyed fragment is garbage
    // collected.
    RefWatcher refWatcher = FNSApplication.getRefWatcher(getContext());
    if (refWatcher != null) {
      refWatcher.watch(this);
    }
  }

  public void setSwipeRefresh() {
    // Only a pull from the bottom acts; it queues older favourites, or switches the spinner off at
    // once when everything is downloaded.
    swipyrefreshlayout_fevFeed.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
          if (!SharedInstance.getInstance().bAllPreviousFavFeedsDataDownloaded) {
            FNSLogger.i(SharedInstance.getTag(),
                " FNSFavFeedFragment_12 :: setSwipeRefresh :: Before triggering server request");
            swipyrefreshlayout_fevFeed.setRefreshing(true);
            FNSApplication.getInstance()
                .getSyncManager()
                .queueGetPreviousFavFeeds(1,
                    50, "",
                    Constants.ScheduleFeedsEnum.PREVIOUS_FAV_FEEDS, true, false, false,
                    false, false);
          } else {
            FNSLogger.i(SharedInstance.getTag(),
                " FNSFavFeedFragment_12 :: setSwipeRefresh :: All Data recv");
            swipyrefreshlayout_fevFeed.setRefreshing(false);
          }
        }
      }
    });
  }

  /**
   * REUSE runs the body directly when already on the UI thread, and posts it there otherwise.
   */
  @UiThread(propagation = UiThread.Propagation.REUSE) public void stopRefresh() {
    swipyrefreshlayout_fevFeed.setRefreshing(false);
  }

  @Override public void handleFavPropertyChange() {
  }

  @Click(R.id.tv_postEnterText) void clickPostEnterText() {
    createNewFeedPost();
  }

  @Click(R.id.iv_postCameraImage) void clickPostCameraImage() {
    createNewFeedPost();
  }

  /**
   * The text field and the camera icon both open the post composer activity.
   */
  void createNewFeedPost() {
    Intent intent = new Intent(getContext(), PostNewFeedActivity_.class);
    startActivity(intent);
  }

  /**
   * Called from the background task; the annotation moves it to the UI thread. It also closes any
   * progress dialog, since the request has failed.
   */
  @UiThread(propagation = UiThread.Propagation.REUSE) public void showAlertDialog(String errorMsg) {
    // Alert message dialog
    Utilities.showAlertDialog((Activity) getContext(), "", errorMsg);
    if ((progressDialog != null) && progressDialog.isShowing()) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  @Override public void handleFavChangeClick(int postId, boolean isFavourite) {
    createProgressDialog(postId, isFavourite);
  }

  /**
   * Method to create progress dialog
   */
  private void createProgressDialog(int feedId, boolean isFavourite) {
    // Not cancellable, so the back key cannot dismiss it while the request runs.
    progressDialog = new ProgressDialog(getContext());
    progressDialog.setCancelable(false);
    progressDialog.setMessage("Loading...");
    // A newly built dialog is not showing yet, so this branch runs on every call.
    if (!progressDialog.isShowing()) {
      progressDialog.show();
      SharedInstance.getInstance()
          .setFeedFavPropertyChange(new FeedPropertyChanged(feedId, true));
      setFeedFavouriteProperty(feedId, isFavourite);
    }
  }

  /**
   * Runs on the AndroidAnnotations background executor. The result starts as DATANULL, so any
   * caught exception leaves it there and the handler only closes the dialog; network and
   * conversion errors also show an alert.
   */
  @Background void setFeedFavouriteProperty(int feedId, boolean isFavourite) {
    Constants.FavouriteFeedEnum favouriteFeedEnum = Constants.FavouriteFeedEnum.DATANULL;
    try {
      favouriteFeedEnum = feedEvents.setFeedFavouriteProperty(feedId, isFavourite, "MyFavorite");
    } catch (DataNullException | HeadersNullException | JSONException | IllegalArgumentException e) {
      // Ignored; the result stays DATANULL
    } catch (NoNetConnectionException e) {
      showAlertDialog(getContext().getResources().getString(R.string.internet_unavailable_msg));
      e.printStackTrace();
    } catch (HttpMessageConversionException e) {
      // spring exception
      showAlertDialog(_activity.getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
      e.printStackTrace();
    }
    // Reached after every caught exception as well, so the dialog is always closed for them.
    handleFavouriteFeedEnumResult(feedId, favouriteFeedEnum, isFavourite);
  }

  @UiThread(propagation = UiThread.Propagation.REUSE)
  void handleFavouriteFeedEnumResult(int feedId, Constants.FavouriteFeedEnum favouriteFeedEnum, boolean isFavourite) {
    // Dismiss progress dialog
    dismissProgressDialog();
    // Only a successful unfavourite (isFavourite false) changes the lists; a successful favourite
    // or a failure just closes the dialog.
    if (favouriteFeedEnum == Constants.FavouriteFeedEnum.SUCCESS) {
      if (!isFavourite && SharedInstance.getInstance() != null) {
        favoritesFeeds = SharedInstance.getInstance().getMasterlistFavFeeds();
        // Order matters: the post is first removed from the favourites master list, the fav flag
        // is cleared in the other lists, and setFeedListAdapter then rebuilds from the updated
        // master list.
        if (favoritesFeeds != null && !favoritesFeeds.getPosts().isEmpty()) {
          // Update the fav list
          updateFavFeedsMasterList(feedId);
          // update fns list
          updateFNSFeedsMasterList(feedId);
          // update my list
          updateMyFeedsMasterList(feedId);
          setFeedListAdapter();
          // delete the fav feed from the database
          try {
            // A database failure is only logged; the screen update goes on.
            dbManager.deleteFavoritePost(feedId);
          } catch (SQLException | android.database.SQLException e) {
            e.printStackTrace();
          }
          favfeedsListView.invalidateViews();
          favfeedsBinding.notifyChange();
          emptyText.setVisibility(View.GONE);
          lodingTv.setVisibility(View.GONE);
        } else {
          // The master list was already empty, so only the empty text is shown.
          emptyText.setVisibility(View.VISIBLE);
          lodingTv.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Update the FNS list by updating the fav status.
   *
   * @param feedId feed id
   */
  void updateFNSFeedsMasterList(int feedId) {
    // Linear search by id: the first match has its fav flag cleared and is written back at the
    // same index. For example, with ids [7, 12, 30] and feedId 12 the loop stops at count 1. With
    // no match, the list is stored back unchanged.
    FNSFeeds fnsFeedsMasterList = SharedInstance.getInstance().getMasterlistFNSFeedsData();
    if (fnsFeedsMasterList == null || fnsFeedsMasterList.getPosts() == null
        || fnsFeedsMasterList.getPosts().isEmpty()) {
      return;
    }
    List<Post> fnsFeedsMasterListPosts = fnsFeedsMasterList.getPosts();
    int count = 0;
    for (Post objFNSFeedsMasterListPost : fnsFeedsMasterListPosts) {
      if (objFNSFeedsMasterListPost.getId().intValue() == feedId) {
        objFNSFeedsMasterListPost.setFav(false);
        fnsFeedsMasterListPosts.set(count, objFNSFeedsMasterListPost);
        break;
      }
      count++;
    }
    fnsFeedsMasterList.setPosts(fnsFeedsMasterListPosts);
    SharedInstance.getInstance().setMasterlistFNSFeedsData(fnsFeedsMasterList);
  }

  /**
   * Update the My feeds list by updating the fav status.
   *
   * @param feedId feed id
   */
  void updateMyFeedsMasterList(int feedId) {
    // Same search as updateFNSFeedsMasterList, run over the user's own posts.
    MyFeeds myFeedsMasterList = SharedInstance.getInstance().getMasterlistMyFeedsData();
    if (myFeedsMasterList == null || myFeedsMasterList.getPosts() == null
        || myFeedsMasterList.getPosts().isEmpty()) {
      return;
    }
    List<MyPost> myFeedsMasterListPosts = myFeedsMasterList.getPosts();
    int myFeedCount = 0;
    for (MyPost objMyFeedsMasterListPost : myFeedsMasterListPosts) {
      if (objMyFeedsMasterListPost.getId().intValue() == feedId) {
        objMyFeedsMasterListPost.setFav(false);
        myFeedsMasterListPosts.set(myFeedCount, objMyFeedsMasterListPost);
        break;
      }
      myFeedCount++;
    }
    myFeedsMasterList.setPosts(myFeedsMasterListPosts);
    SharedInstance.getInstance().setMasterlistMyFeedsData(myFeedsMasterList);
  }

  /**
   * Update the Fev list by setting the fav property as false and removing the feed.
   *
   * @param feedId id
   */
  void updateFavFeedsMasterList(int feedId) {
    // Uses the favoritesFeeds that handleFavouriteFeedEnumResult has just reloaded. The match is
    // removed by index and the loop breaks at once, so the iterator never advances past the
    // removal. For example, ids [4, 9, 15] with feedId 9 give favCount 1, leaving [4, 15].
    List<FavoritesPost> favPost = favoritesFeeds.getPosts();
    if (favPost == null || favPost.isEmpty()) {
      return;
    }
    int favCount = 0;
    for (FavoritesPost objFavFeedsMasterListPost : favPost) {
      if (objFavFeedsMasterListPost.getId().intValue() == feedId) {
        objFavFeedsMasterListPost.setFav(false);
        favPost.remove(favCount);
        objFavFeedsMasterListPost.setShowProgressBar(false);
        break;
      }
      favCount++;
    }
    favoritesFeeds.getPosts().remove(favPost);
    // Publishes the shortened favourites list for the other screens.
    SharedInstance.getInstance().setMasterlistFavFeeds(favoritesFeeds);
  }

  /**
   * Registered only while started; events posted while stopped are missed. The isRegistered check
   * is needed because EventBus throws on a second registration.
   */
  @Override public void onStart() {
    super.onStart();
    // register EventBus.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // Flag to check weather Fav fragment need to scroll to top
    if (SharedInstance.getInstance().isFavFeedsToBeScrolled()) {
      SharedInstance.getInstance().setFavFeedsToBeScrolled(false);
      updateUI();
    }
  }

  @Override public void onStop() {
    super.onStop();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Receive FevFeeds events.
   * */
  @Subscribe public void receiveFevFeedsFragmentEvent(FevFeedsGREvents feedsGREvents) {
    // EventBus may deliver this on the posting thread; updateUI and stopRefresh both move to the
    // UI thread.
    FNSLogger.i(SharedInstance.getTag(),
        " FNSFavFeedFragment_12 :: enter receiveFevFeedsFragmentEvent");
    updateUI();
    stopRefresh();
  }

  /**
   * Rebuilds the list, then selects the first row so the list opens at the top.
   */
  @UiThread(propagation = UiThread.Propagation.REUSE) void updateUI() {
    updateFavFragmentListView();
    favfeedsListView.setSelection(0);
  }

  /**
   * Method to dismiss the progress dialog.
   */
  void dismissProgressDialog() {
    // Called on the UI thread after each request; the null and isShowing checks make repeated
    // calls harmless.
    if ((progressDialog != null) && progressDialog.isShowing()) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  /**
   * @see FeedsOwnerProfileChangeListener#handleOwnerImageChange()
   */
  @Override public void handleOwnerImageChange() {
    // Called by MyProfileActivity through its static slot. It shows the cached user bitmap, then
    // rebuilds the list.
    if (SharedInstance.getInstance().getLoginDetails()!=null &&
        SharedInstance.getInstance().getLoginDetails().getUserImage() != null) {
      if (iv_postProfileImg != null) {
        iv_postProfileImg.setImageBitmap(SharedInstance.getInstance()
            .getLoginDetails().getUserImage());
      }
    }
    updateUI();
  }

  /**
   * Fades the list in after setFeedListAdapter fills it.
   */
  private void setFavChangedAnimation() {
    if (favfeedsListView != null) {
      final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
      animation.setRepeatMode(Animation.INFINITE);
      favfeedsListView.startAnimation(animation);
    }
  }

  /**
   * Plays the top_to_bottom animation after each rebuild in updateFavFragmentListView.
   */
  private void setAnimation() {
    if (favfeedsListView != null) {
      final Animation animation = AnimationUtils.loadAnimation(getContext(),
          R.anim.top_to_bottom);
      animation.setRepeatMode(Animation.INFINITE);
      favfeedsListView.startAnimation(animation);
    }
  }

  /**
   * Receive AvatarUpdateEvents evnets.
   * */
  @Subscribe public void receiveAvatarUpdateEvent(AvatarUpdateEvent avatarUpdateEvent) {
    // Hands the event to invalidateUserImage, which does the work on the UI thread.
    invalidateUserImage(avatarUpdateEvent);
  }

  /**
   * Creates the loader lazily if afterViews skipped it. The method acts only when the event's user
   * id matches the logged-in user's id, ignoring case.
   */
  @UiThread(propagation = UiThread.Propagation.REUSE) void invalidateUserImage(final AvatarUpdateEvent avatarUpdateEvent) {
    // init imageloader.
    if (imageLoader == null) {
      options = initImageLoaderOptions();
      imageLoader = Utilities.initImageLoader(_activity);
    }
    if (!imageLoader.isInited()) {
      imageLoader = Utilities.initImageLoader(_activity);
    }
    if (avatarUpdateEvent.getUser_id() != null && !avatarUpdateEvent.getUser_id().isEmpty() &&
        SharedInstance.getInstance().getLoginDetails() != null &&
        SharedInstance.getInstance().getLoginDetails().getUserId() != null &&
        !SharedInstance.getInstance().getLoginDetails().getUserId().isEmpty() &&
        SharedInstance.getInstance().getLoginDetails().getUserId()
            .equalsIgnoreCase(avatarUpdateEvent.getUser_id())) {
      if (imageLoader != null) {
        // Both caches are cleared so the new avatar is downloaded instead of the old one being
        // served from cache.
        imageLoader.clearDiskCache();
        imageLoader.clearMemoryCache();
        imageLoader.displayImage("https://api.example/api/users/" +
                SharedInstance.getInstance().getLoginDetails().getUserId() + "/avatar",
            iv_postProfileImg, options, new SimpleImageLoadingListener() {
              @Override public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                // Shows the default image while the new avatar downloads.
                iv_postProfileImg.setImageResource(R.drawable.default_image_50);
                Log.d("onLoadingStarted", "success--" + imageUri);
              }

              @Override public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
              }

              @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                if (loadedImage != null) {
                  iv_postProfileImg.setImageBitmap(loadedImage);
                  // Caching the bitmap in the login details lets setProfileImage and
                  // handleOwnerImageChange show it without a download.
                  SharedInstance.getInstance().getLoginDetails().setUserImage(loadedImage);
                }
              }

              @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
              }
            });
        if (adapter != null) {
          // Redraws the rows so they pick up the new avatar.
          adapter.notifyDataSetChanged();
        }
      }
    }
  }

  /**
   * Method to initialize image options
   *
   */
  private DisplayImageOptions initImageLoaderOptions() {
    // Builds the same options as afterViews, carrying the current session id in the headers.
    Map<String, String> headers = new HashMap<String, String>();
    headers.put("appKey", "YOUR_APP_KEY");
    headers.put("sessionId",
        SharedInstance.getInstance().getLoginDetails().getSessionId());
    DisplayImageOptions options = new DisplayImageOptions.Builder() //
        .showImageForEmptyUri(android.R.drawable.ic_menu_report_image) //
        .showImageOnFail(R.drawable.default_image_50) //
        .showImageOnLoading(R.drawable.default_image_50)
        .cacheInMemory(true) //
        .cacheOnDisk(true) //
        .imageScaleType(ImageScaleType.EXACTLY)
        .considerExifParams(true)  //
        .extraForDownloader(headers).build();
    return options;
  }

  /**
   * Takes the views from the binding so they are usable inside onCreateView, before afterViews.
   */
  void initializeVariables() {
    Utilities.setTypeface(favfeedsBinding.tvPostEnterText, getString(R.string.Lato_Regular), _activity);
    favfeedsListView = favfeedsBinding.favfeedsListView;
    iv_postProfileImg = favfeedsBinding.ivPostProfileImg;
    emptyText = favfeedsBinding.empty;
    lodingTv = favfeedsBinding.loading;
  }

  /**
   * Shows the cached user bitmap if there is one; otherwise it leaves the image as it is.
   */
  void setProfileImage() {
    if (SharedInstance.getInstance() != null && SharedInstance.getInstance().getLoginDetails() != null &&
        SharedInstance.getInstance().getLoginDetails().getUserImage() != null) {
      if (iv_postProfileImg != null) {
        iv_postProfileImg.setImageBitmap(SharedInstance.getInstance()
            .getLoginDetails().getUserImage());
      }
    }
  }
}
