/*
 * Binds a list of the user's own posts to list rows, inflating a new data-bound row for each
 * position and filling in its text, a media collage, the author avatar and click handlers. The
 * media count (one, two, three, or four and more) picks a collage builder that refills mItemList,
 * and getView wraps that list's first entry in a child image adapter. A favourite tap sends the
 * flipped flag from a background thread, and the UI-thread result handler patches the shared
 * master lists, swaps in a rebuilt data set and notifies the registered
 * IFavPropertyChangedListener. The binding field is shared state, so setTypeFace and
 * isFeedFavorite must run inside getView after the inflate.
 */
package com.telrevex.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.CommentsActivity_;
import com.telrevex.activities.MyProfileActivity_;
import com.telrevex.businessevents.FeedEvents;
import com.telrevex.collageview.AsymmetricRecyclerViewAdapter;
import com.telrevex.collageview.SpacesItemDecoration;
import com.telrevex.collageview.Utils;
import com.telrevex.collageview.collageadapters.MyFeedsChildImageAdapter;
import com.telrevex.collageview.model.ItemImage;
import com.telrevex.collageview.model.ItemList;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.databinding.MyfeedsListItemLayoutBinding;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.FNSFeeds;
import com.telrevex.models.FavoritesFeeds;
import com.telrevex.models.FavoritesPost;
import com.telrevex.models.MyFeeds;
import com.telrevex.models.MyMedia;
import com.telrevex.models.MyPost;
import com.telrevex.models.Post;
import com.telrevex.utils.Constants;
import com.telrevex.utils.CustomImageDownaloder;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.FeedPropertyChanged;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * The Class MyFeedsListViewAdapter is used to populate MyFeeds posts feed list.
 */
@EBean
public class MyFeedsListViewAdapter extends BaseAdapter implements Serializable {

    // The inflater.
    private LayoutInflater inflater = null;
    /**
     * Injected as the root context; the constructor also stores the context it is given, and both
     * the constructor and showAlertDialog cast it to Activity, so it must be one.
     */
    @RootContext
    Context context;
    /**
     * Sends the favourite request in setFeedFavouriteProperty.
     */
    @Bean
    FeedEvents feedEvents;
    /**
     * Created on each favourite click, and released in dismissProgressDialog only if it is
     * showing.
     */
    private ProgressDialog progressDialog;
    /**
     * The bold typeface lato.
     */
    private Typeface typefaceLatoBold = null;
    /**
     * The regular typeface lato.
     */
    private Typeface typefaceLatoRegular = null;
    /**
     * Binding of the row most recently inflated by getView; setTypeFace and isFeedFavorite read
     * this field, so they affect only that row.
     */
    MyfeedsListItemLayoutBinding myfeedsListItemLayoutBinding;
    /**
     * Scratch list that each collage builder clears and refills, then copies its first
     * mMaxDisplay_Size entries into a new list.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * Holds exactly one ItemList after any collage builder runs; getView reads entry 0 for the
     * current row.
     */
    private List<ItemList> mItemList = new ArrayList<>();
    /**
     * Running counter added to each collage tile's position; it grows by the tiles built for every
     * row and is not reset here, so positions keep rising across getView calls.
     */
    int currentOffset = 0;
    /**
     * Number of tiles built for the current row, from 1 to 4; it is passed to the child image
     * adapter.
     */
    int mMaxDisplay_Size = 0;
    /**
     * Size of the scratch list after the last build, which equals mMaxDisplay_Size.
     */
    int mTotal_Size = 0;
    // Holds text view field ids in adapter view.
    @ViewById(R.id.expandable_text)
    TextView expandable_text;
    /**
     * Used to delete the local favourite record when a post is unfavourited.
     */
    @Bean
    OrmLiteDBManager dbManager;
    // Holds list view data to be diplayed list items.
    private ObservableArrayList<MyPost> dataSet = new ObservableArrayList<>();
    /**
     * Shared image loader; it stays null if no session existed at construction, and getView then
     * sets one up with default options.
     */
    private ImageLoader imageLoader = null;
    /**
     * The context cast to Activity, used to start the profile screen and to show alerts.
     */
    Activity _activity;
    /**
     * Full media count of the row bound last, which can exceed the four tiles built; passed to the
     * child adapter.
     */
    int length;
    /**
     * Avatar display options; when built in the constructor they carry the request header map.
     */
    private DisplayImageOptions options;
    /**
     * Notified after a successful favourite toggle; it is called without a null check, so it must
     * be set before any toggle completes.
     */
    private IFavPropertyChangedListener iFavPropertyChangedListener;
    private MyPost clickedPost;
    /**
     * Registers the screen to notify once a favourite change has been applied to the data set.
     */
    public void setFavPropertyChangedListener(IFavPropertyChangedListener iFavPropertyChangedListener) {

        this.iFavPropertyChangedListener = iFavPropertyChangedListener;
    }

    /**
     * Instantiates a new my feeds list view adapter.
     *
     * @param context the context
     */
    public MyFeedsListViewAdapter(Context context) {

        // With a null context no field is set and inflater stays null, so getView cannot inflate
        // rows.
        if (context != null) {
            this.context = context;
            _activity = (Activity) context;
            inflater = LayoutInflater.from(context);

            // Setting font style
            String pathLatoBold = "fonts/" + context.getResources().getString(R.string.Lato_Bold) + ".ttf";
            typefaceLatoBold = Typeface.createFromAsset(context.getAssets(), pathLatoBold);

            String pathLatoRegular = "fonts/" + context.getResources().getString(R.string.Lato_Regular) + ".ttf";
            typefaceLatoRegular = Typeface.createFromAsset(context.getAssets(), pathLatoRegular);

            // The authenticated loader is set up only when a session id is known; otherwise
            // imageLoader stays null until getView falls back to the Utilities defaults.
            if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {
                // Map is used to store headers for adding to image loader configuration options
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("appKey", "YOUR_APP_KEY");
                headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());

                // Up to ten downloads run at once, each through the custom downloader.
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).imageDownloader(new CustomImageDownaloder(context)).threadPoolSize(10).build();

                // Images are cached in memory and on disk, decoded as RGB_565 (two bytes per pixel
                // instead of four for ARGB_8888) and scaled exactly to the view, and the header
                // map travels with each request as the downloader extra.
                options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_image_50) // resource
                        // or
                        // drawable
                        .showImageForEmptyUri(android.R.drawable.ic_menu_report_image) // resource or drawable

                        .showImageOnFail(R.drawable.default_image_50) // resource or drawable
                        .cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).extraForDownloader(headers).build();
                imageLoader = ImageLoader.getInstance();
                // ImageLoader is a process-wide singleton, so this configuration applies to every
                // user of the instance.
                imageLoader.init(config);
            }
        }
    }

    /**
     * Sets the data into ObserablelistArray.
     *
     * @param list the myPostData
     */
    public void setMyPostData(ObservableArrayList<MyPost> list) {

        // Replaces the list reference rather than its contents; the list redraws only after
        // notifyDataSetChanged is called.
        dataSet = list;
    }

    /**
     * Sets data.
     *
     * @param myPostData the my post data
     */
    public void setData(ObservableArrayList<MyPost> myPostData) {
        // Same effect as setMyPostData; the favourite handler uses it to swap in the rebuilt list.
        dataSet = myPostData;
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public Object getItem(int i) {

        return dataSet.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they do not stay stable when the data set is replaced.
        return i;
    }

    /**
     * Ignores the recycled view and inflates a new binding on every call, so each row gets its own
     * listeners and item decoration. The row is then filled in this order: text, comments button,
     * collage, avatar, profile click, favourite click, favourite label, post binding, and a final
     * flush.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        /* Using Databinding */
        myfeedsListItemLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.myfeeds_list_item_layout, viewGroup, false);
        final MyPost myPost = dataSet.get(position);
        // Each collapse reapplies the two-line limit with an end ellipsis through
        // updateTextExpand; expanding is left to the widget.
        myfeedsListItemLayoutBinding.expandTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {

                FNSLogger.i(" setOnExpandStateChangeListener ", "" + isExpanded);
                FNSLogger.i(" setOnExpandStateChangeListener Text ", "" + textView.getText());
                if (!isExpanded) {
                    updateTextExpand(textView);
                }
            }
        });
        // Must come after the inflate above, because it styles the binding field.
        setTypeFace();
        if (myPost != null) {

            String content = myPost.getContent();
            if (content != null) {
                myfeedsListItemLayoutBinding.expandTextView.setText(content);
            }

            // The comments button takes the post id as its view id, but the click handler still
            // reads the id from getItem(position).
            myfeedsListItemLayoutBinding.btnRowFeedDetailFeedComments.setId(myPost.getId());
            myfeedsListItemLayoutBinding.btnRowFeedDetailFeedComments.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Opens the comments screen for this post, marked as coming from myFeeds.
                    Intent CommntsIntent = new Intent(context, CommentsActivity_.class);
                    int  feedID    = ((MyPost) getItem(position)).getId();
                    CommntsIntent.putExtra("commentsFrom", "myFeeds");
                    CommntsIntent.putExtra("FEED_ID", feedID);
                    CommntsIntent.putExtra("title", "Comment");
                    context.startActivity(CommntsIntent);
                }
            });


            List<MyMedia> mediaList = myPost.getMedias();

            // The media frame is hidden for posts with no media, so an empty collage takes no
            // space.
            if(mediaList == null || mediaList.isEmpty()){

                myfeedsListItemLayoutBinding.videoFrame.setVisibility(View.GONE);

            }else{

                myfeedsListItemLayoutBinding.videoFrame.setVisibility(View.VISIBLE);
            }


            if (mediaList != null && !mediaList.isEmpty()) {

                // Set the number of columns in the grid
                myfeedsListItemLayoutBinding.collageView.setRequestedColumnCount(3);
                myfeedsListItemLayoutBinding.collageView.setNestedScrollingEnabled(false);
                myfeedsListItemLayoutBinding.collageView.setRequestedHorizontalSpacing(Utils.dpToPx(context, 0));
                myfeedsListItemLayoutBinding.collageView.addItemDecoration(
                        new SpacesItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.recycler_padding)));

                length = mediaList.size();

                // One item fills the grid at 3 columns by 2 rows. Two items each span 2 of 4
                // columns. Three items put a 2 by 2 tile beside two stacked single tiles. Four or
                // more build a full-width top tile over three single tiles, so only the first four
                // media become tiles.
                if (mediaList.size() == 1) {

                    CollageViewForOneMediaFile(mediaList);
                } else if (mediaList.size() == 2) {
                    myfeedsListItemLayoutBinding.collageView.setRequestedColumnCount(4);
                    CollageViewForTwoMediaFile(mediaList);
                } else if (mediaList.size() == 3) {

                    CollageViewForThreeMediaFile(mediaList);

                } else if (mediaList.size() == 4 || mediaList.size() > 4) {
                    CollageViewForFourMediaFile(mediaList);
                }

                // The first media entry carries the post's date, author and id, because the child
                // adapter receives mediaList along with the tiles.
                mediaList.get(0).setPostedOn(myPost.getPostedOn());
                mediaList.get(0).setUserName(myPost.getAuthor().getName());
                mediaList.get(0).setAvatar(myPost.getAuthor().getAvatar());
                mediaList.get(0).setPostId(myPost.getId());
                mediaList.get(0).setAuthorId(myPost.getAuthor().getId());

                // Every builder leaves exactly one ItemList, so entry 0 is the collage just built.
                ItemList item = mItemList.get(0);

                MyFeedsChildImageAdapter adapter = new MyFeedsChildImageAdapter(item.getImages(), mMaxDisplay_Size, length, mediaList, myPost.getId());

                // Set the adapter
                myfeedsListItemLayoutBinding.collageView.setAdapter(new AsymmetricRecyclerViewAdapter<>(context, myfeedsListItemLayoutBinding.collageView, adapter));
            }

            if (myPost.getAuthor() != null && myPost.getAuthor().getAvatar() != null) {

                // The author's avatar path is appended to the fixed API base.
                String avtarUrl = "https://api.example/api" + myPost.getAuthor().getAvatar();

                // Fallback for an adapter built without a session: both the options and the loader
                // come from Utilities.
                if (imageLoader == null) {
                    options = Utilities.initFeedListImageLoaderOptions();
                    imageLoader = Utilities.initImageLoader(context);
                }

                // Covers a loader that exists but has not been initialised.
                if (!imageLoader.isInited()) {
                    imageLoader = Utilities.initImageLoader(context);
                }

                // Passing false tells the library not to use the view's measured size when working
                // out the target image size.
                ImageAware imageAware = new ImageViewAware(myfeedsListItemLayoutBinding.myfeedProfileImageView, false);
                final ImageView ownerAvatarView = myfeedsListItemLayoutBinding.myfeedProfileImageView;

                imageLoader.displayImage(avtarUrl, imageAware, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        FNSLogger.i("onLoadingStarted", "success");

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        // Cancelled and failed loads both fall back to the default placeholder
                        // image.
                        ownerAvatarView.setImageResource(R.drawable.default_image_50);
                        super.onLoadingCancelled(imageUri, view);

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        ownerAvatarView.setImageResource(R.drawable.default_image_50);
                        FNSLogger.i("Failed_Reason", "" + failReason);
                        super.onLoadingFailed(imageUri, view, failReason);
                    }
                });
            }

            myfeedsListItemLayoutBinding.myfeedProfileImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When offline, an alert is shown instead of opening the profile.
                    if (Utilities.checkInternetConnection(_activity)) {

                        if (myPost != null && SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getUserId() != null) {

                            // Only the signed-in user's own avatar opens the profile; taps on
                            // other authors do nothing. The ids are compared as strings.
                            if (myPost.getAuthor().getId().toString().equals(SharedInstance.getInstance().getLoginDetails().getUserId())) {

                                Intent viewProfileIntent = new Intent(_activity, MyProfileActivity_.class);
                                viewProfileIntent.putExtra("USERID", myPost.getAuthor().getId().toString());
                                viewProfileIntent.putExtra(_activity.getResources().getString(R.string.intent_string), "GroupInfoActivity");
                                // CLEAR_TOP reuses a profile screen already in the back stack and
                                // finishes the screens above it.
                                viewProfileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                FNSLogger.v("tag", "User profile opened");
                                _activity.startActivity(viewProfileIntent);
                            }
                        }
                    } else {

                        Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.internet_unavailable_msg));

                    }
                }
            });

            myfeedsListItemLayoutBinding.btnrowFeedDetailmyfeedFavourites.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    FNSLogger.i("myPost", "" + myPost.getContent());
                    // The spinner flag is shown through setMypost; on success it is cleared in the
                    // master-list copy of the post.
                    myPost.setShowProgressBar(true);
                    // Requests the opposite of the current flag; for example, a post with fav true
                    // sends false.
                    createProgressDialog(myPost.getId(), !myPost.getFav());


                }

            });
            // The label shows remove for a favourite post and add-to-favourite otherwise.
            isFeedFavorite(myPost.getFav());
            myfeedsListItemLayoutBinding.setMypost(myPost);


        }

        // Pushes the bound values into the views now, before the row is returned and measured.
        myfeedsListItemLayoutBinding.executePendingBindings();

        return myfeedsListItemLayoutBinding.getRoot();
    }

    /**
     * Update text expand.
     *
     * @param textView the text view
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateTextExpand(TextView textView) {
        // Collapsed text shows two lines ending in an ellipsis.
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Sets the type face.
     */
    private void setTypeFace() {

        // The owner name is bold and the other labels regular; the expandable text uses the
        // app-wide font override.
        myfeedsListItemLayoutBinding.myfeedOwnerNameTextVew.setTypeface(typefaceLatoBold);
        myfeedsListItemLayoutBinding.myfavoriteText.setTypeface(typefaceLatoRegular);
        myfeedsListItemLayoutBinding.myFeedCommentsTextView.setTypeface(typefaceLatoRegular);
        myfeedsListItemLayoutBinding.myfeedOwnerPostTextView.setTypeface(typefaceLatoRegular);
        Utilities.overrideFonts(context, myfeedsListItemLayoutBinding.expandTextView);
    }

    private void createProgressDialog(int feedId, boolean isFavourite) {

        // A new dialog is built on each click and is not shown here, so the isShowing check below
        // passes and the request starts.
        progressDialog = new ProgressDialog(context);
        FNSLogger.i("CreateProgressDialog", "CreateProgressDialog");
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        if (!progressDialog.isShowing()) {
            // Records which feed is changing in the shared instance before the request is sent.
            SharedInstance.getInstance().setFeedFavPropertyChange(new FeedPropertyChanged(feedId, true));
            setFeedFavouriteProperty(feedId, isFavourite);

        }
    }


    /**
     * Set feed favorite property.
     *
     * @param isFavourite true is favorite, else false.
     */
    @Background
    void setFeedFavouriteProperty(int feedId,boolean isFavourite){

        // DATANULL stays the result when the call throws anything other than
        // IllegalArgumentException, which maps to SESSION_EXPIRED.
        Constants.FavouriteFeedEnum favouriteFeedEnum = Constants.FavouriteFeedEnum.DATANULL;

        try {
            // Runs off the UI thread because of @Background; the source tag MyFeeds is passed with
            // the request.
            favouriteFeedEnum = feedEvents.setFeedFavouriteProperty(feedId,isFavourite,"MyFeeds");
        } catch (DataNullException e) {
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            // Only the no-network case alerts the user; other failures are logged and fall through
            // to the handler.
            showAlertDialog(context.getResources().getString(R.string.internet_unavailable_msg));
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch(IllegalArgumentException e){
            favouriteFeedEnum = Constants.FavouriteFeedEnum.SESSION_EXPIRED;
        }

        // Always reached, so the result handler runs whatever the outcome.
        handleFavouriteFeedEnumResult(favouriteFeedEnum, isFavourite, feedId);
    }

    /**
     * Handle favourite feed enum result.
     *
     * @param favouriteFeedEnum the favourite feed enum
     * @param isFavourite       the is favourite
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void handleFavouriteFeedEnumResult(Constants.FavouriteFeedEnum favouriteFeedEnum, boolean isFavourite, int feedId) {

        // Dismissed first so that every result, errors included, clears the dialog.
        dismissProgressDialog();
        if (favouriteFeedEnum == Constants.FavouriteFeedEnum.SUCCESS) {

            // The whole update runs only when the My Feeds master list exists, even though the
            // main feed master list is patched first.
            if (SharedInstance.getInstance() != null && SharedInstance.getInstance().getMasterlistMyFeedsData() != null) {

                FNSFeeds fnsFeedsMasterList = SharedInstance.getInstance().getMasterlistFNSFeedsData();

                if (fnsFeedsMasterList != null && fnsFeedsMasterList.getPosts() != null) {

                    List<Post> postDataMasterList = fnsFeedsMasterList.getPosts();

                    int count = 0;

                    // Replaces the matching post in place by index; breaking right after the
                    // remove and add stops the for-each loop from stepping through the changed
                    // list.
                    for (Post masterListPost : postDataMasterList) {

                        if (masterListPost.getId() == feedId) {
                            FNSLogger.i(SharedInstance.getTag(), "Feed Updated:: FNS Feeds");
                            masterListPost.setFav(isFavourite);
                            postDataMasterList.remove(count);
                            postDataMasterList.add(count, masterListPost);
                            break;
                        }
                        count++;
                    }

                    fnsFeedsMasterList.setPosts(postDataMasterList);
                }

                MyFeeds myFeedsMasterList = SharedInstance.getInstance().getMasterlistMyFeedsData();

                // A rebuilt copy of the My Feeds posts, which becomes the adapter's new data set.
                ObservableArrayList<MyPost> fnsMyFeedsPostObject = new ObservableArrayList<>();
                if (myFeedsMasterList != null && myFeedsMasterList.getPosts() != null) {

                    List<MyPost> MypostDataMasterList = myFeedsMasterList.getPosts();

                    int myFeedCount = 0;

                    for (MyPost masterListMyPost : MypostDataMasterList) {

                        if (masterListMyPost.getId() == feedId) {
                            masterListMyPost.setFav(isFavourite);
                            MypostDataMasterList.remove(myFeedCount);
                            // Clears the spinner that the click started.
                            masterListMyPost.setShowProgressBar(false);
                            MypostDataMasterList.add(myFeedCount, masterListMyPost);
                            FNSLogger.i(SharedInstance.getTag(), "Feed Updated:: My Feeds");
                            break;
                        }
                        myFeedCount++;
                    }

                    myFeedsMasterList.setPosts(MypostDataMasterList);

                    // Copies every post, in order, into the new observable list.
                    for (int i = 0; i < myFeedsMasterList.getPosts().size(); i++) {
                        fnsMyFeedsPostObject.add(myFeedsMasterList.getPosts().get(i));

                    }

                }


                // Unfavouriting also deletes the local favourite row; both kinds of SQL exception
                // are only logged.
                if (!isFavourite) {

                    try {
                        dbManager.deleteFavoritePost(feedId);
                        FNSLogger.i(SharedInstance.getTag(), " dbManager Feed Updated:: dbManager Feeds");
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }catch(android.database.SQLException e){
                        e.printStackTrace();
                    }
                }

                FavoritesFeeds favoritesFeeds = SharedInstance.getInstance().getMasterlistFavFeeds();
                int favCount = 0;

                if (favoritesFeeds != null && favoritesFeeds.getPosts() != null) {
                    List<FavoritesPost> favoritesPost = favoritesFeeds.getPosts();
                    // On success, the matching post is removed from the favourites master list
                    // whether it was added or removed.
                    for (FavoritesPost masterListFavPost : favoritesPost) {

                        if (masterListFavPost.getId() == feedId) {

                            favoritesPost.remove(favCount);
                            break;
                        }
                        favCount++;
                    }
                    favoritesFeeds.getPosts().remove(favoritesPost);
                    SharedInstance.getInstance().setMasterlistFavFeeds(favoritesFeeds);

                }




                // Stores the rebuilt list, swaps it into the adapter, then lets the listener
                // refresh the screen.
                myFeedsMasterList.setMYFeedsPost(fnsMyFeedsPostObject);
                setData(fnsMyFeedsPostObject);
                iFavPropertyChangedListener.handleFavPropertyChange();
            }
        } else if (favouriteFeedEnum == Constants.FavouriteFeedEnum.REQUEST_TIMEOUT) {
            showAlertDialog(context.getResources().getString(R.string.error_timeout));
        }
    }

    /**
     * Changes the favorite text in grid item layout view.
     *
     * @param isFavourite boolean for the feed favorite property.
     */
    void isFeedFavorite(boolean isFavourite) {

        if (isFavourite) {
            myfeedsListItemLayoutBinding.myfavoriteText.setText(R.string.remove);
        } else {
            myfeedsListItemLayoutBinding.myfavoriteText.setText(R.string.add_to_favorite);
        }
        myfeedsListItemLayoutBinding.executePendingBindings();
    }

    /**
     * Show alert dialog.
     *
     * @param errorMsg the error msg
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(String errorMsg) {

        // The context must be an Activity for this cast.
        Utilities.showAlertDialog((Activity) context, "", errorMsg);

        // Closes a visible progress dialog so it does not sit over the alert.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Builds one 3 by 2 tile that spans the full three-column grid, at position currentOffset.
     */
    private void CollageViewForOneMediaFile(List<MyMedia> mediaList) {
        mItemList.clear();

        mMaxDisplay_Size = 1;

        ArrayList<ItemImage> mPathitems = new ArrayList<>();

        ItemImage i1 = new ItemImage(1, mediaList.get(0).getUrl(), mediaList.get(0).getThumbnail());
        i1.setColumnSpan(3);
        i1.setRowSpan(2);
        i1.setPosition(currentOffset + 0);

        Pathitems.clear();
        Pathitems.add(i1);

        // Copies the first mMaxDisplay_Size scratch items into the list given to ItemList.
        for (int i = 0; i < mMaxDisplay_Size; i++)
            mPathitems.add(Pathitems.get(i));

        ItemList itemList = new ItemList(1, "", mPathitems);
        mItemList.add(itemList);

        // Moves the offset on by the tiles built; for example, 0 becomes 1 on a first row here, so
        // the next row's tiles start after this one.
        currentOffset += mPathitems.size();
        mTotal_Size = Pathitems.size();

    }

    /**
     * Builds two 2 by 2 tiles that sit side by side in the four-column grid getView sets.
     */
    private void CollageViewForTwoMediaFile(List<MyMedia> mediaList) {

        mItemList.clear();

        mMaxDisplay_Size = 2;

        ArrayList<ItemImage> mPathitems = new ArrayList<>();

        ItemImage i1 = new ItemImage(1, mediaList.get(0).getUrl(), mediaList.get(0).getThumbnail());
        ItemImage i2 = new ItemImage(2, mediaList.get(1).getUrl(), mediaList.get(1).getThumbnail());
        i1.setColumnSpan(2);
        i1.setRowSpan(2);
        i1.setPosition(currentOffset + 0);

        i2.setColumnSpan(2);
        i2.setRowSpan(2);
        i2.setPosition(currentOffset + 1);

        Pathitems.clear();
        Pathitems.add(i1);
        Pathitems.add(i2);

        for (int i = 0; i < mMaxDisplay_Size; i++)
            mPathitems.add(Pathitems.get(i));

        ItemList itemList = new ItemList(1, "User ", mPathitems);
        mItemList.add(itemList);

        currentOffset += mPathitems.size();
        mTotal_Size = Pathitems.size();
    }

    /**
     * Builds one 2 by 2 tile, then two single tiles that stack in the remaining column of the
     * three-column grid.
     */
    private void CollageViewForThreeMediaFile(List<MyMedia> mediaList) {

        mItemList.clear();

        mMaxDisplay_Size = 3;

        ArrayList<ItemImage> mPathitems = new ArrayList<>();

        boolean isCol2Avail = false;

        ItemImage i1 = new ItemImage(1, mediaList.get(0).getUrl(), mediaList.get(0).getThumbnail());
        ItemImage i2 = new ItemImage(2, mediaList.get(1).getUrl(), mediaList.get(1).getThumbnail());
        ItemImage i3 = new ItemImage(3, mediaList.get(2).getUrl(), mediaList.get(2).getThumbnail());

        int colSpan1 = 2;
        int rowSpan1 = 2;

        // Tracing the branches from these starting values: colSpan1 is 2 and stays 2, colSpan2 is
        // 1 and sets the flag, and colSpan3 stays 1, so the spans always come out as 2, 1, 1.
        if (colSpan1 == 1 && !isCol2Avail)
            isCol2Avail = true;
        else if (colSpan1 == 1 && isCol2Avail)
            colSpan1 = 2;

        i1.setColumnSpan(colSpan1);
        i1.setRowSpan(rowSpan1);
        i1.setPosition(currentOffset + 0);

        int colSpan2 = 1;
        int rowSpan2 = 1;


        if (colSpan2 == 1 && !isCol2Avail)
            isCol2Avail = true;
        else if (colSpan2 == 2 && isCol2Avail)
            colSpan2 = 1;

        i2.setColumnSpan(colSpan2);
        i2.setRowSpan(rowSpan2);
        i2.setPosition(currentOffset + 1);


        int colSpan3 = 1;
        int rowSpan3 = 1;

        if (colSpan3 == 1 && !isCol2Avail)
            colSpan3 = 1;
        else if (colSpan3 == 1 && isCol2Avail)
            colSpan3 = 1;

        i3.setColumnSpan(colSpan3);
        i3.setRowSpan(rowSpan3);
        i3.setPosition(currentOffset + 2);

        Pathitems.clear();
        Pathitems.add(i1);
        Pathitems.add(i2);
        Pathitems.add(i3);

        for (int i = 0; i < mMaxDisplay_Size; i++)
            mPathitems.add(Pathitems.get(i));

        ItemList itemList = new ItemList(1, "User", mPathitems);
        mItemList.add(itemList);

        currentOffset += mPathitems.size();
        mTotal_Size = Pathitems.size();
    }

    /**
     * Builds tiles from the first four media only, however many the post has.
     */
    private void CollageViewForFourMediaFile(List<MyMedia> mediaList) {

        mItemList.clear();

        mMaxDisplay_Size = 4;

        ArrayList<ItemImage> mPathitems = new ArrayList<>();

        boolean isCol2Avail = false;

        ItemImage i1 = new ItemImage(1, mediaList.get(0).getUrl(), mediaList.get(0).getThumbnail());
        ItemImage i2 = new ItemImage(2, mediaList.get(1).getUrl(), mediaList.get(1).getThumbnail());
        ItemImage i3 = new ItemImage(3, mediaList.get(2).getUrl(), mediaList.get(2).getThumbnail());
        ItemImage i4 = new ItemImage(4, mediaList.get(3).getUrl(), mediaList.get(3).getThumbnail());

        int colSpan1 = 3;
        int rowSpan1 = 1;

        // Traced from these values, the spans end as 3, 1, 1, 1: a full-width row, then three
        // single tiles, each one row high.
        if (colSpan1 == 1 && !isCol2Avail)
            isCol2Avail = true;
        else if (colSpan1 == 1 && isCol2Avail)
            colSpan1 = 3;

        i1.setColumnSpan(colSpan1);
        i1.setRowSpan(rowSpan1);
        i1.setPosition(currentOffset + 0);

        int colSpan2 = 1;
        int rowSpan2 = 1;

        if (colSpan2 == 1 && !isCol2Avail)
            isCol2Avail = true;
        else if (colSpan2 == 2 && isCol2Avail)
            colSpan2 = 1;

        i2.setColumnSpan(colSpan2);
        i2.setRowSpan(rowSpan2);
        i2.setPosition(currentOffset + 1);

        int colSpan3 = 1;
        int rowSpan3 = 1;

        if (colSpan3 == 1 && !isCol2Avail)
            isCol2Avail = true;
        else if (colSpan3 == 1 && isCol2Avail)
            colSpan3 = 1;

        i3.setColumnSpan(colSpan3);
        i3.setRowSpan(rowSpan3);
        i3.setPosition(currentOffset + 2);

        int colSpan4 = 1;
        int rowSpan4 = 1;

        if (colSpan4 == 2 && !isCol2Avail)
            colSpan4 = 2;
        else if (colSpan4 == 2 && isCol2Avail)
            colSpan4 = 1;

        i4.setColumnSpan(colSpan4);
        i4.setRowSpan(rowSpan4);
        i4.setPosition(currentOffset + 3);

        Pathitems.clear();
        Pathitems.add(i1);
        Pathitems.add(i2);
        Pathitems.add(i3);
        Pathitems.add(i4);

        for (int i = 0; i < mMaxDisplay_Size; i++)
            mPathitems.add(Pathitems.get(i));

        ItemList itemList = new ItemList(1, "", mPathitems);
        mItemList.add(itemList);

        // The offset grows by four for this row; for example, 1 becomes 5.
        currentOffset += mPathitems.size();
        mTotal_Size = Pathitems.size();
    }


    /**
     * Dismiss the open progress dialog, if any.
     */
    void dismissProgressDialog() {

        // The field is nulled only if the dialog was showing; a dialog that was never shown stays
        // referenced until the next click replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Clears the disk and memory caches of the shared loader; does nothing if no loader was set
     * up.
     */
    public void clearCache() {

        if (imageLoader != null) {
            imageLoader.clearDiskCache();
            imageLoader.clearMemoryCache();
        }

    }

    /**
     * <p>
     * An interface for change in fav property. Any Activity or fragment which needs to know the fav or unfav action from list item should implement this
     * </p>
     */
    public interface IFavPropertyChangedListener {

        /**
         * Handle fav property change.
         */
        void handleFavPropertyChange();
    }
}
