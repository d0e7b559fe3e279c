/*
 * Renders a list of feed posts as data-bound rows. Each row has expandable text, an author avatar
 * loaded through Universal Image Loader, a media collage, and buttons for favourites, comments and
 * the author's profile. getView inflates a fresh row per position and wires click handlers that
 * either start activities directly or hand work to AndroidAnnotations background and UI-thread
 * methods. Toggling a favourite goes from the row click through a background server call to a
 * UI-thread handler, which patches the cached feed, my-feed and favourites lists in
 * SharedInstance, removes unfavourited posts from the local database and installs a new data set.
 * The current row binding, the clicked post and the collage offset are fields shared between these
 * calls and are overwritten on each row or click.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.CoachProfileActivity_;
import com.telrevex.activities.CommentsActivity_;
import com.telrevex.activities.MyProfileActivity_;
import com.telrevex.businessevents.FeedEvents;
import com.telrevex.businessevents.MyProfileEvents;
import com.telrevex.collageview.AsymmetricRecyclerViewAdapter;
import com.telrevex.collageview.SpacesItemDecoration;
import com.telrevex.collageview.Utils;
import com.telrevex.collageview.collageadapters.ChildImageAdapter;
import com.telrevex.collageview.model.ItemImage;
import com.telrevex.collageview.model.ItemList;
import com.telrevex.comparators.DateComparator;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.databinding.FeedsListItemLayoutBinding;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.FNSFeeds;
import com.telrevex.models.FavoritesFeeds;
import com.telrevex.models.FavoritesPost;
import com.telrevex.models.FeedsUser;
import com.telrevex.models.Media;
import com.telrevex.models.MyFeeds;
import com.telrevex.models.MyPost;
import com.telrevex.models.Post;
import com.telrevex.uilisteners.FeedsPendingListener;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.springframework.http.converter.HttpMessageConversionException;
import org.springframework.http.converter.HttpMessageNotReadableException;

@EBean
public class FeedsListViewAdapter extends BaseAdapter implements Serializable {
    /**
     * Display options for avatar loads. The constructor builds them when a session exists;
     * otherwise getView fills them lazily from Utilities defaults.
     */
    public DisplayImageOptions options;
    @Bean
    OrmLiteDBManager dbManager;
    @RootContext
    Context context;
    /**
     * Static, so one listener is shared by every adapter instance and the last setBindingInterface
     * call wins.
     */
    public static FeedsPendingListener mFeedsPendingListener;
    private LayoutInflater inflater = null;
    ObservableArrayList<FNSFeeds> fnsFeeds;
    private Post post;
    private Typeface typefaceLatoBold = null;
    private Typeface typefaceLatoRegular = null;
    FNSFeeds fnsFeedsData = new FNSFeeds();
    List<Media> mediaList = new ArrayList<Media>();

    /**
     * Posts shown by the list. getCount, getItem and getView all read it, and both setters replace
     * it wholesale.
     */
    private ObservableArrayList<Post> dataSet = new ObservableArrayList<>();

    /**
     * Swaps the backing list without calling notifyDataSetChanged, so the view refreshes only when
     * a caller triggers it.
     */
    public void setPostData(ObservableArrayList<Post> mPostData) {
        this.dataSet = mPostData;
    }

    /**
     * Running position counter for collage tiles. Each collage build adds its tile count and
     * nothing here resets it, so a two-media row followed by a three-media row gives positions 0,1
     * and then 2,3,4.
     */
    int currentOffset = 0;
    /**
     * Number of collage tiles the last build laid out: 1 to 4, capped at 4 even when a post has
     * more media.
     */
    int mMaxDisplay_Size = 0;
    int mTotal_Size = 0;
    /**
     * Scratch list holding the tiles of the latest collage build; each build clears it before
     * adding.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * After any collage build this holds exactly one ItemList, which getView reads at index 0.
     */
    private List<ItemList> mItemList = new ArrayList<>();
    private int mediaItemPos = 0;

    /**
     * Stays null until the constructor configures it with a session, or until getView creates it
     * lazily.
     */
    private ImageLoader imageLoader = null;
    private Animation animation = null;

    /**
     * Sets up the inflater, fonts and animation only for a non-null context. The context is cast
     * to Activity, so a context that is not an Activity fails here with a ClassCastException.
     */
    public FeedsListViewAdapter(Context context) {

        if (context != null) {


            this.context = context;
            this._activity = (Activity) context;

            this.inflater = LayoutInflater.from(context);
            // The image loader and its options are configured only when a logged-in session id
            // exists, because that id goes into the request headers.
            if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {
                // These headers reach the custom downloader through extraForDownloader, so each
                // avatar request can carry the app key and the session id.
                Map<String, String> headers = new HashMap<>();
                headers.put("appKey", "YOUR_APP_KEY");
                headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());

                // UNIVERSAL IMAGE LOADER SETUP
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                        .imageDownloader(new CustomImageDownaloder(context))
                        .threadPoolSize(10)
                        .build();


                // Shows the default image while loading and on failure, caches in memory and on
                // disk, and decodes as RGB_565, which takes two bytes per pixel instead of four.
                options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.default_image_50)
                        .showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
                        .showImageOnFail(R.drawable.default_image_50)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .resetViewBeforeLoading(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .considerExifParams(true)
                        .extraForDownloader(headers)
                        .build();
                // ImageLoader is a process-wide singleton, so this configuration applies to every
                // caller of getInstance.
                imageLoader = ImageLoader.getInstance();
                imageLoader.init(config);
            }
            // END - UNIVERSAL IMAGE LOADER SETUP


            String pathLatoBold = "fonts/" + context.getResources().getString(R.string.Lato_Bold) + ".ttf";
            // Fonts are read from assets/fonts, using the file name stored in string resources
            // plus ".ttf"; a missing asset makes createFromAsset throw.
            typefaceLatoBold = Typeface.createFromAsset(context.getAssets(), pathLatoBold);

            String pathLatoRegular = "fonts/" + context.getResources().getString(R.string.Lato_Regular) + ".ttf";
            typefaceLatoRegular = Typeface.createFromAsset(context.getAssets(), pathLatoRegular);

            // Loads the top-to-bottom animation and fixes its length at 500 ms.
            animation = AnimationUtils.loadAnimation(context, R.anim.top_to_bottom);
            animation.setDuration(500L);
        }
    }

    /**
     * Used after a successful favourite change to install the refreshed copy. Like setPostData, it
     * does not notify the list.
     */
    public void setData(ObservableArrayList<Post> mData) {
        this.dataSet = mData;
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSet.get(position);
    }

    /**
     * The row id is simply the position, so ids are not stable across data changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Called after a successful favourite change, once the adapter's data has been replaced. It is
     * invoked without a null check, so it must be set before any favourite update succeeds.
     */
    private IFavPropertyChangedListener iFavPropertyChangedListener;

    public void setFavPropertyChangedListener(IFavPropertyChangedListener iFavPropertyChangedListener) {
        this.iFavPropertyChangedListener = iFavPropertyChangedListener;
    }

    /**
     * Binding of the most recently inflated row. setTypeFace and isFeedFavorite write to whichever
     * row this currently points at.
     */
    FeedsListItemLayoutBinding listViewBinding;

    /**
     * Builds one row. It inflates a new binding on each call rather than reusing convertView,
     * fills the text, collage and avatar, and attaches the click handlers. It then binds the post
     * and flushes pending bindings, so the returned view is complete.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflate any layout xml here
        listViewBinding = DataBindingUtil.inflate(inflater, R.layout.feeds_list_item_layout, parent, false);
        final Post post = dataSet.get(position);
        List<Media> medias = null;
        FNSLogger.i("mediaList content ", "" + post.getContent());
        // When the text collapses again, it is clamped back to two lines with an end ellipsis.
        listViewBinding.expandTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                FNSLogger.i(" setOnExpandStateChangeListener ", "" + isExpanded);
                FNSLogger.i(" setOnExpandStateChangeListener Text ", "" + textView.getText());
                if (!isExpanded) {
                    updateTextExpand(textView);
                }
            }
        });
        setTypeFace();


        if (post != null) {
            listViewBinding.expandTextView.setText(dataSet.get(position).getContent());
            medias = post.getMedias();
            FNSLogger.i("mediaList size ", "" + (medias != null ? medias.size() : 0));
            // The media frame is hidden for posts without media, so the row reserves no space for
            // it.
            if (medias == null || medias.isEmpty()) {
                listViewBinding.videoFrame.setVisibility(View.GONE);
            } else {
                listViewBinding.videoFrame.setVisibility(View.VISIBLE);
            }
            if (medias != null && !medias.isEmpty()) {
                // Three-column grid by default; the two-media case below switches to four columns
                // so two 2x2 tiles fill one row.
                listViewBinding.collageView.setRequestedColumnCount(3);
                listViewBinding.collageView.setNestedScrollingEnabled(false);
                listViewBinding.collageView.setRequestedHorizontalSpacing(Utils.dpToPx(context, 0));
                listViewBinding.collageView.addItemDecoration(new SpacesItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.recycler_padding)));
                // Total media count, passed to the collage adapter alongside the displayed tile
                // count so that media beyond the first four can be accounted for.
                length = medias.size();
                // Chooses a layout by media count. A post with six media uses the four-tile layout
                // with mMaxDisplay_Size 4 and length 6.
                if (medias.size() == 1) {
                    CollageViewForOneMediaFile(medias);
                } else if (medias.size() == 2) {
                    listViewBinding.collageView.setRequestedColumnCount(4);
                    CollageViewForTwoMediaFile(medias);

                } else if (medias.size() == 3) {
                    CollageViewForThreeMediaFile(medias);
                } else if (medias.size() == 4 || medias.size() > 4) {
                    CollageViewForFourMediaFile(medias);
                }
                // Copies the post's date, author name, avatar, post id and author id onto the
                // first media item, which goes to the collage adapter with the list. This assumes
                // the post has an author.
                medias.get(0).setPostedOn(post.getPostedOn());
                medias.get(0).setUserName(post.getAuthor().getName());
                medias.get(0).setAvatar(post.getAuthor().getAvatar());
                medias.get(0).setPostId(post.getId());
                medias.get(0).setAuthorId(post.getAuthor().getId());
                // Every branch above rebuilds mItemList with a single ItemList, so index 0 is the
                // collage just built for this post.
                ItemList item = mItemList.get(0);
                ChildImageAdapter adapter = new ChildImageAdapter(item.getImages(), mMaxDisplay_Size, length, medias, post.getId());
                listViewBinding.collageView.setAdapter(new AsymmetricRecyclerViewAdapter<>(context, listViewBinding.collageView, adapter));
            }


            if (post.getAuthor() != null && post.getAuthor().getAvatar() != null) {
                // The avatar field holds a path, which is appended to the API base address.
                String avtarUrl = "https://feeds.example/api" + post.getAuthor().getAvatar();

                // Fallback for when the constructor skipped setup because no session existed: the
                // options and the loader come from Utilities helpers instead.
                if (imageLoader == null) {
                    options = Utilities.initFeedListImageLoaderOptions();
                    imageLoader = Utilities.initImageLoader(context);
                }

                // Re-initialises when the singleton has not been given a configuration.
                if (!imageLoader.isInited()) {
                    imageLoader = Utilities.initImageLoader(context);
                }

                // The false flag tells the image aware not to use the view's actual measured size
                // when deciding the decode size.
                ImageAware imageAware = new ImageViewAware(listViewBinding.ivRowFeedDetailFeedOwnerImage, false);
                // Captured so the listener can set the default avatar background when a load fails
                // or is cancelled.
                final View ownerAvatarView = listViewBinding.ivRowFeedDetailFeedOwnerImage;
                imageLoader.displayImage(avtarUrl, imageAware, options,
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                super.onLoadingStarted(imageUri, view);
                                FNSLogger.i("onLoadingStarted", "success");
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {
                                ownerAvatarView.setBackground(context.getResources().getDrawable(R.drawable.default_image_50));
                                super.onLoadingCancelled(s, view);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                FNSLogger.i("Failed_Reason", "" + failReason);
                                ownerAvatarView.setBackground(context.getResources().getDrawable(R.drawable.default_image_50));
                                super.onLoadingFailed(imageUri, view, failReason);
                            }
                        });
            }
            // Avatar click: the user's own posts open their own profile, and other authors go
            // through the role lookup first. Without a network connection, only an alert is shown.
            listViewBinding.ivRowFeedDetailFeedOwnerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored in a field because the background role lookup and handleRoles read
                    // the author from it later.
                    clickedPost = (Post) getItem(position);

                    if (Utilities.checkInternetConnection(_activity)) {
                        if (clickedPost != null && SharedInstance.getInstance().getLoginDetails() != null &&
                                SharedInstance.getInstance().getLoginDetails().getUserId() != null) {
                            // Compares the author id, as a string, with the logged-in user id.
                            if (clickedPost.getAuthor().getId().toString().equals(SharedInstance.getInstance().getLoginDetails().getUserId())) {
                                Intent viewProfileIntent = new Intent(_activity, MyProfileActivity_.class);
                                viewProfileIntent.putExtra("USERID", clickedPost.getAuthor().getId().toString());
                                viewProfileIntent.putExtra(_activity.getResources().getString(R.string.intent_string), "GroupInfoActivity");
                                // CLEAR_TOP removes any activities above an existing instance of
                                // the target from the task.
                                viewProfileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                FNSLogger.v("tag1", "User profile opened");
                                _activity.startActivity(viewProfileIntent);
                            } else {
                                // Runs on a background thread because the role lookup may need a
                                // network call.
                                fetchRole();
                            }
                        }
                    } else {
                        Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.internet_unavailable_msg));
                    }

                }

            });
            if (listViewBinding.btnrowFeedDetailfeedFavourites != null) {
                // Marks the post as busy, tags the heart view with the row position and requests
                // the opposite of the post's current favourite state.
                listViewBinding.btnrowFeedDetailfeedFavourites.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FNSLogger.i("myPost", "" + post.getContent());
                        listViewBinding.heartImageView.setTag(position);
                        post.setShowProgressBar(true);
                        createProgressDialog(post.getId(), !post.getFav());
                    }
                });
            }

            // Opens the comments screen for this post's id and tags the source as the FNS feed.
            listViewBinding.btnRowFeedDetailFeedComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent CommntsIntent;
                    int feedID = ((Post) getItem(position)).getId();
                    CommntsIntent = new Intent(context, CommentsActivity_.class);
                    CommntsIntent.putExtra("commentsFrom", "fnsFeeds");
                    CommntsIntent.putExtra("FEED_ID", feedID);
                    CommntsIntent.putExtra("title", "Comment");
                    context.startActivity(CommntsIntent);
                }
            });
        }

        // Sets the favourite label to match the post's state before the post is bound.
        isFeedFavorite(post.getFav());
        listViewBinding.setPost(post);
        // executePendingBindings applies the bound values immediately instead of on the next
        // frame, so the view is fully populated when returned.
        listViewBinding.executePendingBindings();
        return listViewBinding.getRoot();
    }

    Activity _activity;

    /**
     * REUSE runs the body directly when already on the UI thread instead of posting it.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateTextExpand(TextView textView) {
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Picks the remove or add label and flushes the binding so the text shows at once.
     */
    void isFeedFavorite(boolean isFavourite) {
        if (isFavourite)
            listViewBinding.favoriteText.setText(R.string.remove);
        else
            listViewBinding.favoriteText.setText(R.string.add_to_favorite);

        listViewBinding.executePendingBindings();
    }

    /**
     * Post whose avatar was last clicked, shared by getUserRole and handleRoles. A second click
     * before the lookup finishes replaces it.
     */
    private Post clickedPost;

    /**
     * Background entry point for the role lookup started from an avatar click.
     */
    @Background
    public void fetchRole() {
        getUserRole();
    }

    /**
     * Opens the coach profile for clickedPost's author with the resolved role name. The id extra
     * here is "USER_ID", while the own-profile path uses "USERID".
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void handleRoles(String roles) {
        Intent viewProfileIntent = new Intent(_activity, CoachProfileActivity_.class);
        viewProfileIntent.putExtra("USER_ID", clickedPost.getAuthor().getId().toString());
        Log.v("getRole3", roles + "");
        viewProfileIntent.putExtra("USER_ROLE", roles);

        FNSLogger.v("tag2", "User profile opened");
        viewProfileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        _activity.startActivity(viewProfileIntent);
    }

    @Bean
    FeedEvents feedEvents;
    @Bean
    MyProfileEvents myProfileEvents;
    private ProgressDialog progressDialog;

    /**
     * Builds and configures a dialog but does not show it here.
     */
    private void createProgressDialog(int feedId, boolean isFavourite) {
        progressDialog = new ProgressDialog(context);
        FNSLogger.i("CreateProgressDialog", "CreateProgressDialog");
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");

        // A freshly built dialog is not showing, so this branch always runs: it records the
        // pending change for feedId in SharedInstance and then starts the background server call.
        if (!progressDialog.isShowing()) {
            /*Update the feed object and modify list
            * here*/
            SharedInstance.getInstance().setFeedFavPropertyChange(new FeedPropertyChanged(feedId, true));
            setFeedFavouriteProperty(feedId, isFavourite);
        }
    }

    /**
     * Calls the server on a worker thread. The result starts as DATANULL, so any caught exception
     * other than the session case leaves that value; network and conversion errors also show an
     * alert, and an IllegalArgumentException counts as an expired session. The result always goes
     * on to the UI-thread handler.
     */
    @Background
    void setFeedFavouriteProperty(int feedId, boolean isFavourite) {
        Constants.FavouriteFeedEnum favList = Constants.FavouriteFeedEnum.DATANULL;
        try {
            favList = feedEvents.setFeedFavouriteProperty(feedId, isFavourite, "FNSFeeds");
        } catch (DataNullException e) {
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            showAlertDialog(context.getResources().getString(R.string.internet_unavailable_msg));
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (HttpMessageConversionException e) {
            showAlertDialog(_activity.getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            FNSLogger.i(SharedInstance.getTag(), "SessionExpired--setFeedFavouriteProperty()");
            favList = Constants.FavouriteFeedEnum.SESSION_EXPIRED;
        }
        handleFavouriteFeedEnumResult(favList, isFavourite, feedId);
    }

    /**
     * Runs on the UI thread after every server attempt. It dismisses the dialog first, so the
     * dialog closes whatever the outcome, and then applies the result.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void handleFavouriteFeedEnumResult(Constants.FavouriteFeedEnum favouriteFeedEnum, boolean isFavourite, int feedId) {
        dismissProgressDialog();
        FNSLogger.i(SharedInstance.getTag(), " Inside handleFavouriteFeedEnumResult()");

        // An expired session, and any result other than SUCCESS or REQUEST_TIMEOUT, changes
        // nothing beyond closing the dialog.
        if (favouriteFeedEnum != Constants.FavouriteFeedEnum.SESSION_EXPIRED) {
            if (favouriteFeedEnum == Constants.FavouriteFeedEnum.SUCCESS) {

                // First patches the matching post in the cached FNS feed master list.
                FNSFeeds fnsFeedsMasterList = SharedInstance.getInstance().getMasterlistFNSFeedsData();

                if (fnsFeedsMasterList != null) {

                    List<Post> postDataMasterList = fnsFeedsMasterList.getPosts();

                    if (postDataMasterList != null) {
                        int count = 0;
                        for (Post masterListPost : postDataMasterList) {

                            // Removing and re-adding at the same index keeps the list order. The
                            // break right after the change stops the for-each iterator from
                            // advancing, which would throw a ConcurrentModificationException after
                            // a structural change.
                            if (masterListPost.getId() == feedId) {
                                FNSLogger.i(SharedInstance.getTag(), "Feed Updated:: FNS Feeds");
                                masterListPost.setFav(isFavourite);


                                // replace
                                postDataMasterList.remove(count);
                                masterListPost.setShowProgressBar(false);
                                postDataMasterList.add(count, masterListPost);

                                break;
                            }
                            count++;
                        }

                        // The master list is re-sorted by date after the update.
                        Collections.sort(postDataMasterList, new DateComparator());
                        fnsFeedsMasterList.setPosts(postDataMasterList);
                    }
                }

                // Update Myfeeds
                MyFeeds myFeedsMasterList = SharedInstance.getInstance().getMasterlistMyFeedsData();
                // Applies the same favourite flag to the matching post in the cached My Feeds
                // list, using the same replace-and-break pattern.
                if (myFeedsMasterList != null) {

                    List<MyPost> MypostDataMasterList = myFeedsMasterList.getPosts();

                    if (MypostDataMasterList != null) {
                        int myFeedCount = 0;
                        for (MyPost masterListMyPost : MypostDataMasterList) {

                            if (masterListMyPost.getId() == feedId) {
                                masterListMyPost.setFav(isFavourite);

                                // replace
                                MypostDataMasterList.remove(myFeedCount);
                                MypostDataMasterList.add(myFeedCount, masterListMyPost);
                                FNSLogger.i(SharedInstance.getTag(), "Feed List ViewUpdated:: My Feeds");
                                break;
                            }
                            myFeedCount++;
                        }
                    }

                    myFeedsMasterList.setPosts(MypostDataMasterList);
                }
                // Update DB manager
                // Delete post
                if (isFavourite == false) {
                    try {
                        dbManager.deleteFavoritePost(feedId);
                        FNSLogger.i(SharedInstance.getTag(), " dbManager Feed Updated:: dbManager Feeds");
                    } catch (SQLException |
                            android.database.SQLException e) {
                        e.printStackTrace();
                    }
                }
                // Drops the post with this id from the cached favourites list, whatever the new
                // state, and stores the list back.
                if (SharedInstance.getInstance() != null && SharedInstance.getInstance().getMasterlistFavFeeds() != null) {
                    FavoritesFeeds favoritesFeeds = SharedInstance.getInstance().getMasterlistFavFeeds();

                    if (favoritesFeeds.getPosts() != null) {

                        List<FavoritesPost> favoritesPost = favoritesFeeds.getPosts();

                        if (favoritesPost != null) {
                            int favCount = 0;
                            for (FavoritesPost masterListFavPost : favoritesPost) {

                                // Removal followed by break, as above, so the iterator does not
                                // advance after the change.
                                if (masterListFavPost.getId() == feedId) {
                                    favoritesPost.remove(favCount);
                                    break;
                                }
                                favCount++;
                            }

                            favoritesFeeds.getPosts().remove(favoritesPost);
                            SharedInstance.getInstance().setMasterlistFavFeeds(favoritesFeeds);
                        }
                    }
                }

                //Update Local

                FNSFeeds fnsFeeds = null;
                // Finally copies the refreshed FNS posts into a new ObservableArrayList, installs
                // it on the master feed and as this adapter's data, and then notifies the
                // listener.
                if (SharedInstance.getInstance() != null && SharedInstance.getInstance().getMasterlistFNSFeedsData() != null) {
                    fnsFeeds = SharedInstance.getInstance().getMasterlistFNSFeedsData();
                }
                ObservableArrayList<Post> fnsPostObject = new ObservableArrayList<>();
                if (fnsPostObject != null && fnsFeeds != null && fnsFeeds.getPosts() != null) {
                    FNSLogger.i(SharedInstance.getTag(), " Before setData()");
                    fnsPostObject.addAll(fnsFeeds.getPosts());
                    fnsFeeds.setPosts(fnsPostObject);
                    setData(fnsPostObject);
                    iFavPropertyChangedListener.handleFavPropertyChange();
                }

            } else if (favouriteFeedEnum == Constants.FavouriteFeedEnum.REQUEST_TIMEOUT) {
                // A timeout is the only failure this handler reports to the user.
                showAlertDialog(context.getResources().getString(R.string.error_timeout));
            }

        }

    }

    /**
     * Shows the alert and closes any showing progress dialog; the context must be an Activity.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(String msg) {
        Utilities.showAlertDialog((Activity) context, "", msg);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /*<- Get Roles Data ->*/
    void getRolesData(String parent_role_id, String child_role_id) {
        // Fetches roles from the server only when the user is logged in; otherwise nothing is
        // published. The finally block always publishes the outcome: a network or data error
        // publishes null, which shows the data_null alert, and an IllegalArgumentException
        // publishes SESSION_EXPIRED2.
        Constants.RolesEnum rolesEnumResponse = null;
        if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().isLoggedIn()) {

            try {
                rolesEnumResponse = myProfileEvents.getRolesUser(parent_role_id, child_role_id);
            } catch (NoNetConnectionException e) {
            } catch (DataNullException | HeadersNullException | HttpMessageNotReadableException e) {
                FNSLogger.e("DATA_TAG", e.getMessage());
            } catch (IllegalArgumentException e) {
                rolesEnumResponse = Constants.RolesEnum.SESSION_EXPIRED2;
            } finally {
                publishRoleListResult(rolesEnumResponse);
            }

        }
    }

    /**
     * On SUCCESS it repeats the cached role lookup for clickedPost's author. Other outcomes map to
     * alerts, some shown only when login details exist, and any exception is caught and logged.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void publishRoleListResult(Constants.RolesEnum rolesEnumResponse) {
        try {
            if (rolesEnumResponse != null) {
                switch (rolesEnumResponse) {
                    case SUCCESS:
                        getUserRole();
                        break;
                    case UNKNOWN_SERVER_ERROR:
                        if (SharedInstance.getInstance().getLoginDetails() != null) {

                            Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.error_unknownServer));
                        }
                        break;
                    case UNAUTHORIZED_ACCESS:
                        if (SharedInstance.getInstance().getLoginDetails() != null) {
                            Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.error_unauthorisedAccess));
                        }
                        break;
                    case SESSION_EXPIRED:
                        if (SharedInstance.getInstance().getLoginDetails() != null) {
                            String errMessage = _activity.getResources().getString(R.string.error_sessionExpired);
                            Utilities.showAlertDialog(_activity, "", errMessage);
                        }
                        break;
                    case SESSION_EXPIRED2:
                        if (SharedInstance.getInstance().getLoginDetails() != null) {
                            String errMessage = _activity.getResources().getString(R.string.error_sessionExpired);
                            Utilities.showAlertDialog(_activity, "", errMessage);
                        }
                        break;
                    case NO_ROLES:
                        Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.no_result_found));
                        break;
                    case REQUEST_TIMEOUT:
                        Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.error_timeout));
                        break;
                }
            } else {
                Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.data_null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*<- End ->*/


    public void getUserRole() {
        // Looks for clickedPost's author among the cached role users and, when found, opens their
        // profile with the role name. When the cache or its user list is missing, it fetches roles
        // instead. An author who is absent from the cache leads to no action.
        String role = null;
        if (SharedInstance.getInstance().getRolesUser() != null
                && SharedInstance.getInstance().getRolesUser().getUsers() != null) {
            List<FeedsUser> userList = SharedInstance.getInstance().getRolesUser().getUsers();
            if (userList != null) {
                for (FeedsUser user : userList) {
                    if (user.getId().toString().equals(clickedPost.getAuthor().getId().toString())) {
                        role = user.getRole().getName();
                        break;
                    }
                }
                if (role != null) {
                    handleRoles(role);
                }
            } else {
                getRolesData("", "");
            }
        } else {
            getRolesData("", "");
        }

    }

    /**
     * Applies the bundled fonts to the current row's name, time, comments and favourite labels;
     * the post text takes its fonts from Utilities.
     */
    void setTypeFace() {
        listViewBinding.tvRowFeedDetailFeedOwnerName.setTypeface(typefaceLatoBold);
        listViewBinding.tvRowFeedDetailFeedOwnerPostTiming.setTypeface(typefaceLatoRegular);
        listViewBinding.feedCommentsTextView.setTypeface(typefaceLatoRegular);
        listViewBinding.favoriteText.setTypeface(typefaceLatoRegular);
        Utilities.overrideFonts(context, listViewBinding.expandTextView);
    }

    /**
     * Writes the static field, which affects every instance.
     */
    public void setBindingInterface(FeedsPendingListener mFeedsPendingListener) {
        this.mFeedsPendingListener = mFeedsPendingListener;
    }

    /**
     * A single tile spanning all three columns and two rows.
     */
    private void CollageViewForOneMediaFile(List<Media> mPath) {
        mItemList.clear();
        mMaxDisplay_Size = 1;
        ArrayList<ItemImage> mPathitems = new ArrayList<>();
        ItemImage mItem1 = new ItemImage(1, mPath.get(0).getUrl(), mPath.get(0).getThumbnail());
        mItem1.setColumnSpan(3);
        mItem1.setRowSpan(2);
        mItem1.setPosition(currentOffset + 0);
        Pathitems.clear();
        Pathitems.add(mItem1);

        for (int i = 0; i < mMaxDisplay_Size; i++) {
            mPathitems.add(Pathitems.get(i));
        }

        ItemList items = new ItemList(1, "", mPathitems);
        mItemList.add(items);
        currentOffset += mPathitems.size();
        mTotal_Size = Pathitems.size();
    }

    /**
     * Two 2x2 tiles, filling the four-column row that getView set up.
     */
    private void CollageViewForTwoMediaFile(List<Media> mPath) {
        mItemList.clear();
        mMaxDisplay_Size = 2;
        ArrayList<ItemImage> mPathitems = new ArrayList<>();
        ItemImage mItem1 = new ItemImage(1, mPath.get(0).getUrl(), mPath.get(0).getThumbnail());
        ItemImage mItem2 = new ItemImage(2, mPath.get(1).getUrl(), mPath.get(1).getThumbnail());

        mItem1.setColumnSpan(2);
        mItem1.setRowSpan(2);
        mItem1.setPosition(currentOffset + 0);
        mItem2.setColumnSpan(2);
        mItem2.setRowSpan(2);
        mItem2.setPosition(currentOffset + 1);
        Pathitems.clear();
        Pathitems.add(mItem1);
        Pathitems.add(mItem2);

        for (int i = 0; i < mMaxDisplay_Size; i++) {
            mPathitems.add(Pathitems.get(i));
        }

        ItemList items = new ItemList(1, "User ", mPathitems);

        mItemList.add(items);
        currentOffset += mPathitems.size();

        mTotal_Size = Pathitems.size();
    }

    /**
     * The first tile is 2x2 and the other two are 1x1, in the three-column grid.
     */
    private void CollageViewForThreeMediaFile(List<Media> mPath) {
        mItemList.clear();
        mMaxDisplay_Size = 3;
        ArrayList<ItemImage> mPathitems = new ArrayList<>();
        boolean isCol2Avail = false;
        ItemImage mItem1 = new ItemImage(1, mPath.get(0).getUrl(), mPath.get(0).getThumbnail());
        ItemImage mItem2 = new ItemImage(2, mPath.get(1).getUrl(), mPath.get(1).getThumbnail());
        ItemImage mItem3 = new ItemImage(3, mPath.get(2).getUrl(), mPath.get(2).getThumbnail());

        int col1 = 2;
        int row1 = 2;

        // Trace with these fixed starting values: col1 is 2, so neither branch matches. col2 is 1,
        // so its first branch only sets isCol2Avail. col3 is 1 with the flag set, so its second
        // branch reassigns 1. The final spans are 2x2, 1x1 and 1x1.
        if (col1 == 1 && !isCol2Avail) {

            isCol2Avail = true;
        } else if (col1 == 1 && isCol2Avail) {
            col1 = 2;
        }


        mItem1.setColumnSpan(col1);
        mItem1.setRowSpan(row1);
        mItem1.setPosition(currentOffset + 0);
        int col2 = 1;
        int row2 = 1;

        if (col2 == 1 && !isCol2Avail) {

            isCol2Avail = true;
        } else if (col2 == 2 && isCol2Avail) {
            col2 = 1;
        }

        mItem2.setColumnSpan(col2);
        mItem2.setRowSpan(row2);
        mItem2.setPosition(currentOffset + 1);
        int col3 = 1;
        int row3 = 1;

        if (col3 == 2 && !isCol2Avail) {

            isCol2Avail = true;
        } else if (col3 == 1 && isCol2Avail) {
            col3 = 1;
        }
        mItem3.setColumnSpan(col3);
        mItem3.setRowSpan(row3);
        mItem3.setPosition(currentOffset + 2);
        Pathitems.clear();
        Pathitems.add(mItem1);
        Pathitems.add(mItem2);
        Pathitems.add(mItem3);

        // Copies the first mMaxDisplay_Size tiles into the list given to the ItemList; here that
        // is all of them.
        for (int i = 0; i < mMaxDisplay_Size; i++) {
            mPathitems.add(Pathitems.get(i));
        }

        ItemList items = new ItemList(1, "User", mPathitems);
        mItemList.add(items);
        // Advances the shared offset by the tiles used, so the next post's tiles continue
        // numbering from here.
        currentOffset += mPathitems.size();
        mTotal_Size = Pathitems.size();

    }

    /**
     * Four tiles: a full-width 3x1 banner, then three 1x1 tiles. Only the first four media are
     * used, even when the post has more.
     */
    private void CollageViewForFourMediaFile(List<Media> mPath) {
        mItemList.clear();
        mMaxDisplay_Size = 4;
        ArrayList<ItemImage> mPathitems = new ArrayList<>();
        boolean isCol2Avail = false;
        ItemImage mItem1 = new ItemImage(1, mPath.get(0).getUrl(), mPath.get(0).getThumbnail());
        ItemImage mItem2 = new ItemImage(2, mPath.get(1).getUrl(), mPath.get(1).getThumbnail());
        ItemImage mItem3 = new ItemImage(3, mPath.get(2).getUrl(), mPath.get(2).getThumbnail());
        ItemImage mItem4 = new ItemImage(4, mPath.get(3).getUrl(), mPath.get(3).getThumbnail());

        int col1 = 3;
        int row1 = 1;

        // Trace: col1 is 3 and matches neither branch. col2 is 1 and sets isCol2Avail. col3 is 1
        // with the flag set, so its second branch reassigns 1. col4 is 1 and matches neither.
        // Every span stays as assigned.
        if (col1 == 1 && !isCol2Avail) {

            isCol2Avail = true;
        } else if (col1 == 1 && isCol2Avail) {
            col1 = 3;
        }

        mItem1.setColumnSpan(col1);
        mItem1.setRowSpan(row1);
        mItem1.setPosition(currentOffset + 0);
        int col2 = 1;
        int row2 = 1;

        if (col2 == 1 && !isCol2Avail) {

            isCol2Avail = true;
        } else if (col2 == 2 && isCol2Avail) {
            col2 = 1;
        }

        mItem2.setColumnSpan(col2);
        mItem2.setRowSpan(row2);
        mItem2.setPosition(currentOffset + 1);
        int col3 = 1;
        int row3 = 1;

        if (col3 == 1 && !isCol2Avail) {
            isCol2Avail = true;
        } else if (col3 == 1 && isCol2Avail) {
            col3 = 1;
        }

        mItem3.setColumnSpan(col3);
        mItem3.setRowSpan(row3);
        mItem3.setPosition(currentOffset + 2);
        int col4 = 1;

        if (col4 == 2 && !isCol2Avail) {

            isCol2Avail = true;
        } else if (col4 == 2 && isCol2Avail) {
            col4 = 1;
        }
        mItem4.setColumnSpan(col4);
        // The fourth tile's row span is read from col4, which is 1.
        mItem4.setRowSpan(col4);
        mItem4.setPosition(currentOffset + 3);
        Pathitems.clear();
        Pathitems.add(mItem1);
        Pathitems.add(mItem2);
        Pathitems.add(mItem3);
        Pathitems.add(mItem4);

        for (int i = 0; i < mMaxDisplay_Size; i++) {
            mPathitems.add(Pathitems.get(i));
        }

        ItemList items = new ItemList(1, "", mPathitems);
        mItemList.add(items);
        currentOffset += mPathitems.size();
        mTotal_Size = Pathitems.size();
    }

    /**
     * Media count of the post most recently laid out, set in getView.
     */
    int length;

    /**
     * Clears the reference only when the dialog was showing; a dialog that was never shown keeps
     * its reference until it is replaced.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Empties both the disk and the memory caches of the loader, and does nothing if no loader was
     * set up.
     */
    public void clearCache() {
        if (imageLoader != null) {
            imageLoader.clearDiskCache();
            imageLoader.clearMemoryCache();
        }
    }

    /**
     * Callback fired on the UI thread after a successful favourite toggle, once the refreshed
     * posts are set on the adapter.
     */
    public interface IFavPropertyChangedListener {
        void handleFavPropertyChange();
    }

}
