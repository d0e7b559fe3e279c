/*
 * Adapter that turns a list of favourited posts into list rows. Each getView call inflates a
 * data-bound row, fills in the text, builds a collage grid from the post's media, loads the author
 * avatar through Universal Image Loader and wires the comments, avatar and favourite click
 * handlers. An avatar click either opens the viewer's own profile, or goes off the UI thread
 * through fetchRole and getUserRole to the cached role list, fetching roles over the network
 * through getRolesData and publishRoleListResult when the cache is empty. The rows share mutable
 * fields: the current row binding, the collage scratch lists and counters written by the
 * CollageViewFor… builders and read right after them in getView, and clickedPost, which is set on
 * click and read later on other threads.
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
import com.telrevex.collageview.collageadapters.FavChildImageAdapter;
import com.telrevex.collageview.model.ItemImage;
import com.telrevex.collageview.model.ItemList;
import com.telrevex.databinding.FavfeedsListItemLayoutBinding;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.FavoritesFeeds;
import com.telrevex.models.FavoritesMedia;
import com.telrevex.models.FavoritesPost;
import com.telrevex.models.FeedsUser;
import com.telrevex.uilisteners.HandleFavClickListner;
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
import org.springframework.http.converter.HttpMessageConversionException;
import org.springframework.http.converter.HttpMessageNotReadableException;

@EBean
public class FavFeedsListViewAdapter extends BaseAdapter {
    /**
     * Both typefaces are loaded once in the constructor and reused by setTypeFace for every row;
     * they stay null if the constructor received a null context.
     */
    private Typeface typefaceLatoBold = null;
    private Typeface typefaceLatoRegular = null;
    private LayoutInflater inflater = null;
    @Bean
    FeedEvents feedEvents;
    @RootContext
    Context context;
    /**
     * Kept apart from dataSet, which is what the list shows; only its post list is touched, by the
     * non-success branches of handleFavouriteFeedEnumResult.
     */
    FavoritesFeeds favoritesFeedsData = new FavoritesFeeds();
    /**
     * Dismissed, when present and showing, by showAlertDialog and handleFavouriteFeedEnumResult.
     */
    private ProgressDialog progressDialog;
    /**
     * Media count of the post bound most recently, passed to FavChildImageAdapter next to
     * mMaxDisplay_Size; for a post with 6 media it is 6 while mMaxDisplay_Size is 4.
     */
    int length;
    /**
     * Running tile position across every collage built by this adapter; each builder numbers its
     * tiles from here and then adds its tile count, so posts with 1 and then 3 media get positions
     * 0, then 1 to 3, leaving 4.
     */
    int currentOffset = 0;
    /**
     * Tile count of the last collage built, from 1 to 4, handed to the child image adapter.
     */
    int mMaxDisplay_Size = 0;
    int mTotal_Size = 0;
    /**
     * Scratch list reused by every builder; each one clears it before adding its own tiles.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * Holds exactly one ItemList after any builder runs, which is why getView can read index 0.
     */
    private List<ItemList> mItemList = new ArrayList<>();
    /**
     * Static, so one listener serves every adapter instance; the favourite button calls it without
     * a null check, so setImageClickListner must run before a favourite click.
     */
    private static HandleFavClickListner favClickListner;
    /**
     * Backing list for getCount, getItem and getView. Neither setter calls notifyDataSetChanged,
     * so whoever replaces it must refresh the list.
     */
    private ObservableArrayList<FavoritesPost> dataSet = new ObservableArrayList<>();
    private FavoritesPost favoritesPost;
    /**
     * When a session id exists at construction, the constructor configures both; otherwise getView
     * fills them lazily through Utilities.
     */
    private ImageLoader imageLoader = null;
    private DisplayImageOptions options;
    /**
     * The constructor casts the context to Activity, so the adapter must be built with an
     * Activity; this is used to start screens and show dialogs.
     */
    Activity _activity;
    /**
     * Written by the avatar click and read later by getUserRole and handleRoles, which can run on
     * a background thread or after a network round trip.
     */
    private FavoritesPost clickedPost;
    @Bean
    MyProfileEvents myProfileEvents;
    /**
     * Binding of the row inflated most recently. setTypeFace and isFeedFavorite act on whatever
     * row this points to at the time they run.
     */
    FavfeedsListItemLayoutBinding favfeedsListItemLayoutBinding;
    @ViewById(R.id.expandable_text)
    TextView expandable_text;

    /**
     * With a null context every field stays null; a non-null context must be an Activity because
     * of the cast below.
     */
    public FavFeedsListViewAdapter(Context context) {
        if (context != null) {
            this.context = context;
            _activity = (Activity) context;
            inflater = LayoutInflater.from(context);
            // Font assets are looked up as fonts/<name>.ttf, with the name taken from string
            // resources.
            String getFontNameBold = "fonts/" + context.getResources().getString(R.string.Lato_Bold) + ".ttf";
            typefaceLatoBold = Typeface.createFromAsset(context.getAssets(), getFontNameBold);
            String getFontName = "fonts/" + context.getResources().getString(R.string.Lato_Regular) + ".ttf";
            typefaceLatoRegular = Typeface.createFromAsset(context.getAssets(), getFontName);
            // The custom loader is configured only when a session id is known, because that id is
            // sent as a header with every image request.
            if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {
                Map<String, String> headers = new HashMap<>();
                // In Universal Image Loader this map goes to the downloader as the per-request
                // extra, which is how CustomImageDownaloder receives the headers.
                headers.put("appKey", "YOUR_APP_KEY");
                headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                        .imageDownloader(new CustomImageDownaloder(context))
                        .threadPoolSize(10)
                        .build();
                // A placeholder is shown while loading and on failure, and images are cached in
                // memory and on disk. The view is reset first so a reused view never shows a stale
                // image, and RGB_565 stores 2 bytes per pixel instead of 4.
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
                // ImageLoader is a process-wide singleton, so this configuration is shared with
                // every other user of getInstance.
                imageLoader = ImageLoader.getInstance();
                imageLoader.init(config);
            }
        }
    }

    /**
     * Replaces the listener for all instances at once, since the field is static.
     */
    public static void setImageClickListner(HandleFavClickListner listner) {
        favClickListner = listner;
    }

    /**
     * Swaps in a new list without copying it; later changes to the caller's list show up here
     * after the next refresh.
     */
    public void setData(ObservableArrayList<FavoritesPost> favoritesFeedsData) {
        this.dataSet = favoritesFeedsData;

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
     * The row position doubles as the id, so ids do not follow a post when the list is reordered
     * or replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does the same as setData: it replaces the backing list by reference and does not notify.
     */
    public void setFavoritesPostData(ObservableArrayList<FavoritesPost> favoritespostData) {
        this.dataSet = favoritespostData;
    }

    private IFavPropertyChangedListener iFavPropertyChangedListener;

    public void setFavPropertyChangedListener(IFavPropertyChangedListener listener) {
        iFavPropertyChangedListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Always inflates a new row and ignores convertView, so every call costs a full inflate
        // and overwrites the shared binding field. Passing false lets the ListView attach the row
        // itself.
        favfeedsListItemLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.favfeeds_list_item_layout, parent, false);
        // The final local copy is what the favourite button and avatar handlers close over; the
        // comments and avatar handlers re-read getItem(position) when clicked.
        final FavoritesPost favoritesPost = dataSet.get(position);
        favfeedsListItemLayoutBinding.expandTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {

            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                FNSLogger.i(" setOnExpandStateChangeListener ", isExpanded + "");
                FNSLogger.i(" setOnExpandStateChangeListener Text ", textView.getText() + "");
                if (!isExpanded) {
                    // Collapsed again: restore the two-line ellipsized preview.
                    updateTextExpand(textView);
                }

            }
        });
        // Has to run after the inflate above, because setTypeFace reads the binding field that the
        // inflate just set.
        setTypeFace();
        if (favoritesPost != null) {
            favfeedsListItemLayoutBinding.expandTextView.setText(favoritesPost.getContent());
            // The comments button takes the post id as its view id.
            favfeedsListItemLayoutBinding.btnRowFeedDetailFeedComments.setId(favoritesPost.getId());
            favfeedsListItemLayoutBinding.btnRowFeedDetailFeedComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent CommntsIntent = new Intent(context, CommentsActivity_.class);
                    // Looked up at click time, so if dataSet was replaced meanwhile, this is the
                    // post now at that position.
                    int feedID = ((FavoritesPost) getItem(position)).getId();
                    CommntsIntent.putExtra("commentsFrom", "myFavorite");
                    CommntsIntent.putExtra("FEED_ID", feedID);
                    CommntsIntent.putExtra("title", "Comment");
                    context.startActivity(CommntsIntent);
                }
            });

            if (favoritesPost != null) {
                List<FavoritesMedia> mediaList = favoritesPost.getMedias();
                // The media frame is hidden for a null or empty media list and shown otherwise.
                if (mediaList == null || mediaList.isEmpty()) {
                    favfeedsListItemLayoutBinding.videoFrame.setVisibility(View.GONE);
                } else {
                    favfeedsListItemLayoutBinding.videoFrame.setVisibility(View.VISIBLE);
                }
                if(mediaList != null && !mediaList.isEmpty()) {
                    // The default grid is three columns. The two-media branch switches to four so
                    // that two tiles two columns wide sit side by side.
                    favfeedsListItemLayoutBinding.collageView.setRequestedColumnCount(3);

                    favfeedsListItemLayoutBinding.collageView.setNestedScrollingEnabled(false);
                    favfeedsListItemLayoutBinding.collageView.setRequestedHorizontalSpacing(Utils.dpToPx(context, 0f));
                    // The row is newly inflated on each call, so the spacing decoration is added
                    // only once per grid.
                    favfeedsListItemLayoutBinding.collageView.addItemDecoration(new SpacesItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.recycler_padding)));
                    // The branches choose a layout by count: 1, 2, 3, or 4 and more. With 7 media
                    // the four-tile builder runs and only the first four media become tiles.
                    length = mediaList.size();
                    if (mediaList.size() == 1) {
                        CollageViewForOneMediaFile(mediaList);
                    } else if (mediaList.size() == 2) {
                        favfeedsListItemLayoutBinding.collageView.setRequestedColumnCount(4);
                        CollageViewForTwoMediaFile(mediaList);
                    } else if (mediaList.size() == 3) {
                        CollageViewForThreeMediaFile(mediaList);
                    } else if (mediaList.size() == 4 || mediaList.size() > 4) {
                        CollageViewForFourMediaFile(mediaList);
                    }
                    if (favoritesPost != null && favoritesPost.getAuthor() != null) {
                        // The post's date, author name, avatar, post id and author id are copied
                        // onto the first media item only, which mutates the post's own media list;
                        // the child adapter then gets that list.
                        mediaList.get(0).setPostedOn(favoritesPost.getPostedOn());
                        mediaList.get(0).setUserName(favoritesPost.getAuthor().getName());
                        mediaList.get(0).setAvatar(favoritesPost.getAuthor().getAvatar());
                        mediaList.get(0).setPostId(favoritesPost.getId());
                        mediaList.get(0).setAuthorId(favoritesPost.getAuthor().getId());
                        // Always safe here, since the media list is non-empty and one of the
                        // builders above has just filled mItemList. The grid gets no adapter when
                        // the post has no author.
                        ItemList item = mItemList.get(0);
                        FavChildImageAdapter adapter = new FavChildImageAdapter(item.getImages(), mMaxDisplay_Size, length, mediaList, favoritesPost.getId());
                        favfeedsListItemLayoutBinding.collageView.setAdapter(new AsymmetricRecyclerViewAdapter<>(context, favfeedsListItemLayoutBinding.collageView, adapter));
                    }
                }
            }

            if (favoritesPost != null && favoritesPost.getAuthor() != null && favoritesPost.getAuthor().getAvatar() != null) {
                // The avatar field holds a path that is appended to a fixed base address.
                String avtarUrl = "https://feeds.example/api" + favoritesPost.getAuthor().getAvatar();
                // Fallback for when the constructor skipped setup because no session id existed:
                // default options and a loader come from Utilities.
                if (imageLoader == null) {
                    options = Utilities.initFeedListImageLoaderOptions();
                    imageLoader = Utilities.initImageLoader(context);
                }
                if (!imageLoader.isInited()) {
                    imageLoader = Utilities.initImageLoader(context);
                }
                final View ownerAvatarView = favfeedsListItemLayoutBinding.favOwnerProfileImageView;
                // The false flag tells Universal Image Loader to size the image from the view's
                // layout parameters rather than its measured size.
                ImageAware imageAware = new ImageViewAware(favfeedsListItemLayoutBinding.favOwnerProfileImageView, false);
                imageLoader.displayImage(avtarUrl, imageAware, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        FNSLogger.i("onLoadingStarted", "success");
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        // On a cancelled or failed load, the default image is set as the view's
                        // background.
                        ownerAvatarView.setBackground(context.getResources().getDrawable(R.drawable.default_image_50));
                        super.onLoadingCancelled(imageUri, view);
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
            favfeedsListItemLayoutBinding.favOwnerProfileImageView.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {

                    // Read at click time and stored in a field, because the role lookup may finish
                    // later on another thread.
                    clickedPost = (FavoritesPost) getItem(position);

                    if (Utilities.checkInternetConnection(_activity)) {

                        if (clickedPost != null && clickedPost.getAuthor() != null && SharedInstance.getInstance().getLoginDetails() != null &&

                                SharedInstance.getInstance().getLoginDetails().getUserId() != null) {

                            // Both ids are compared as strings. A match opens the viewer's own
                            // profile; any other author goes through the role lookup.
                            if (clickedPost.getAuthor().getId().toString().equals(SharedInstance.getInstance().getLoginDetails().getUserId())) {
                                Intent viewProfileIntent = new Intent(_activity, MyProfileActivity_.class);
                                viewProfileIntent.putExtra("USERID", clickedPost.getAuthor().getId().toString());
                                viewProfileIntent.putExtra(_activity.getResources().getString(R.string.intent_string), "GroupInfoActivity");
                                // With CLEAR_TOP, an existing instance of the target activity in
                                // the task is brought forward and the activities above it are
                                // closed.
                                viewProfileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                FNSLogger.v("tag", "User profile opened");
                                _activity.startActivity(viewProfileIntent);
                            } else {
                                // Runs getUserRole on a background thread.
                                fetchRole();
                            }



                        }

                    } else {

                        // No network: an alert is shown and no screen is opened.
                        Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.internet_unavailable_msg));

                    }

                }

            });
            favfeedsListItemLayoutBinding.btnrowFeedDetailfavfeedFavourites.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (favoritesPost != null) {
                        FNSLogger.i("myPost", favoritesPost.getContent() + "");
                        // The row is flagged as busy and the pending change is recorded in
                        // SharedInstance before the listener is called. The listener gets the
                        // opposite of the current state, so a post with fav true sends false.
                        favoritesPost.setShowProgressBar(true);
                        SharedInstance.getInstance().setFeedFavPropertyChange(new FeedPropertyChanged(favoritesPost.getId(), true));
                        favClickListner.handleFavChangeClick(favoritesPost.getId(), (favoritesPost.getFav()) ? false : true);
                    }
                }
            });
            // Sets the label from the state now in the model; it changes only when this row is
            // bound again or a favourite result arrives.
            isFeedFavorite(favoritesPost.getFav());
            favfeedsListItemLayoutBinding.setFavoritespost(favoritesPost);
            // Forces the binding to apply now, so the row holds its values before it is returned.
            favfeedsListItemLayoutBinding.executePendingBindings();

        }
        return favfeedsListItemLayoutBinding.getRoot();

    }

    /**
     * REUSE runs the body at once when the caller is already on the UI thread and posts it there
     * otherwise. The text goes back to two lines with a trailing ellipsis.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateTextExpand(TextView textView) {
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }


    /**
     * Runs off the UI thread and does nothing unless a user is logged in. Caught data, header and
     * parse errors leave the response null, which still gets published and ends up as the
     * data-null alert. A lost connection shows its own alert and skips publishing, so the user
     * sees only one message.
     */
    @Background
    void getRolesData(String userId, String loggedInUserId) {

        Constants.RolesEnum rolesResponse = null;
        boolean noConnection = false;

        if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().isLoggedIn()) {
            try {

                rolesResponse = myProfileEvents.getRolesUser(userId, loggedInUserId);

            } catch (NoNetConnectionException e) {
                noConnection = true;
                showAlertDialog(context.getResources().getString(R.string.internet_unavailable_msg));
            } catch (DataNullException | HeadersNullException | HttpMessageNotReadableException dataNullException) {

                FNSLogger.e("DATA_TAG", dataNullException.getMessage());

            } finally {

                if (!noConnection) {
                    publishRoleListResult(rolesResponse);
                }

            }

        }

    }

    //handle response
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void publishRoleListResult(Constants.RolesEnum rolesEnumResponse) {

        // Turns each role-fetch result into an alert, except SUCCESS, which goes back into
        // getUserRole to look up the clicked author again. The session and auth errors alert only
        // while login details exist, and any exception thrown in here is only printed.
        try {
            if (rolesEnumResponse != null) {

                switch (rolesEnumResponse) {
                    case SUCCESS:
                        getUserRole();
                        break;

                    case DATANULL:
                        Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.data_null));
                        FNSLogger.i(SharedInstance.getTag(), "Test");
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
                            String errorMsg = _activity.getResources().getString(R.string.error_sessionExpired);

                            Utilities.showAlertDialog(_activity, "", errorMsg);
                        }
                        break;
                    case NO_ROLES:
                        Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.no_result_found));

                        break;
                    case REQUEST_TIMEOUT:
                        Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.error_timeout));

                        break;
                    default:
                        break;

                }

            } else {
                // A null result, for example after a DataNullException in getRolesData, gets the
                // same data-null alert as the DATANULL case.
                Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.data_null));
            }

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /*
     * Looks up the clicked author's role in the cached roles, fetching them when missing.
     * */
    public void getUserRole() {
        // Called on a background thread from fetchRole and on the UI thread from
        // publishRoleListResult; it reads clickedPost, so that field must be set by an avatar
        // click first.
        String role = null;

        if (SharedInstance.getInstance().getRolesUser() != null && SharedInstance.getInstance().getRolesUser().getUsers() != null) {
            List<FeedsUser> userList = SharedInstance.getInstance().getRolesUser().getUsers();
            if (userList != null) {
                // A linear scan that compares ids as strings and stops at the first match.
                for (FeedsUser user : userList) {
                    if (user.getId().toString().equals(clickedPost.getAuthor().getId().toString())) {
                        role = user.getRole().getName();
                        break;
                    }
                }
                // If no user matches, or the match has no role name, nothing is opened and no
                // alert is shown.
                if (role != null)
                    handleRoles(role);
            } else {
                // With no cached roles, the fetch is started with empty user ids.
                getRolesData("", "");
            }


        } else {
            getRolesData("", "");
        }

    }

    @Background
    public void fetchRole() {
        getUserRole();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void handleRoles(String userRole) {


            // Opens the coach profile for any author other than the viewer, whatever the role
            // value, and passes both the author id and the role.
            Intent viewProfileIntent = new Intent(_activity, CoachProfileActivity_.class);
            viewProfileIntent.putExtra("USER_ID", clickedPost.getAuthor().getId().toString());
        Log.v("getRole3",""+userRole);
            viewProfileIntent.putExtra("USER_ROLE", userRole);
            viewProfileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            FNSLogger.v("tag2", "User profile opened");
            _activity.startActivity(viewProfileIntent);

    }
    /*
    * set CUSTOMIZED FONTS FOR USER...*/

    private void setTypeFace() {
        // Applies to the row currently held in the binding field, which is why getView calls it
        // right after inflating.
        favfeedsListItemLayoutBinding.favfeedNameTv.setTypeface(typefaceLatoBold);
        favfeedsListItemLayoutBinding.favfeedPostedTimeTv.setTypeface(typefaceLatoRegular);
        favfeedsListItemLayoutBinding.favCommentsTextView.setTypeface(typefaceLatoRegular);
        favfeedsListItemLayoutBinding.favfavoriteText.setTypeface(typefaceLatoRegular);
        // The expandable text gets its fonts from a shared utility instead of the two typefaces
        // above.
        Utilities.overrideFonts(context, favfeedsListItemLayoutBinding.expandTextView);
    }

    @Background
    void setFeedFavouriteProperty(int feedID, boolean favourite_feeds) {
        // Starts as DATANULL, so any caught exception falls to the else branch of the handler,
        // which still runs once on every path.
        Constants.FavouriteFeedEnum favorite_feediconse = Constants.FavouriteFeedEnum.DATANULL;
        try {
            favorite_feediconse = feedEvents.setFeedFavouriteProperty(feedID, favourite_feeds, "MyFavorite");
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
            // For a conversion error, the alert shows the resource message followed by the
            // exception's own message.
            showAlertDialog(_activity.getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        }
        handleFavouriteFeedEnumResult(favorite_feediconse, favourite_feeds);

    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void handleFavouriteFeedEnumResult(Constants.FavouriteFeedEnum favorite_feed_Enum, boolean favourite_feed) {
        // The dialog is dismissed first, whatever the result.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // On SUCCESS only the label is updated. A timeout also shows an alert; the timeout and
        // every other result clear favoritesFeedsData's posts before setting the label from the
        // requested state.
        if (favorite_feed_Enum == Constants.FavouriteFeedEnum.SUCCESS) {
            isFeedFavorite(favourite_feed);
        } else if (favorite_feed_Enum == Constants.FavouriteFeedEnum.REQUEST_TIMEOUT) {
            showAlertDialog(context.getResources().getString(R.string.error_timeout));
            favoritesFeedsData.getPosts().clear();
            isFeedFavorite(favourite_feed);
        } else {
            favoritesFeedsData.getPosts().clear();
            isFeedFavorite(favourite_feed);
        }

    }

    void isFeedFavorite(boolean isFav) {
        // True shows the remove label, false the add label, on the binding held at call time,
        // which is the most recently inflated row.
        if (isFav) {
            favfeedsListItemLayoutBinding.favfavoriteText.setText(R.string.remove);
        } else {
            favfeedsListItemLayoutBinding.favfavoriteText.setText(R.string.add_to_favorite);
        }
        favfeedsListItemLayoutBinding.executePendingBindings();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(String message) {
        // Casts the root context to Activity, so the bean's context must be an Activity.
        Utilities.showAlertDialog((Activity) context, "", message);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

    }

    private void CollageViewForOneMediaFile(List<FavoritesMedia> postMedia) {
        // One tile, 3 columns by 2 rows, fills the whole width of the three-column grid.
        mItemList.clear();
        mMaxDisplay_Size = 1;
        ArrayList<ItemImage> mPathitems = new ArrayList<ItemImage>();
        ItemImage item1 = new ItemImage(1, postMedia.get(0).getUrl(), postMedia.get(0).getThumbnail());
        item1.setColumnSpan(3);
        item1.setRowSpan(2);
        item1.setPosition(currentOffset + 0);
        Pathitems.clear();
        Pathitems.add(item1);
        // Copies the first mMaxDisplay_Size tiles into a new list that the ItemList keeps, so
        // Pathitems can be cleared by the next build without touching it.
        for (int k = 0; k < mMaxDisplay_Size; k++) {
            mPathitems.add(Pathitems.get(k));
        }
        ItemList itemList = new ItemList(1, "", mPathitems);
        mItemList.add(itemList);
        // Moves the running position past this post's tiles, here by 1.
        currentOffset += mPathitems.size();
        mTotal_Size = Pathitems.size();
    }

    private void CollageViewForTwoMediaFile(List<FavoritesMedia> postMedia) {
        mItemList.clear();
        // getView sets the grid to four columns before this runs, so two tiles 2 by 2 fill it as
        // halves.
        mMaxDisplay_Size = 2;
        ArrayList<ItemImage> mPathitems = new ArrayList<ItemImage>();
        ItemImage item1 = new ItemImage(1, postMedia.get(0).getUrl(), postMedia.get(0).getThumbnail());
        ItemImage item2 = new ItemImage(2, postMedia.get(1).getUrl(), postMedia.get(1).getThumbnail());
        item1.setColumnSpan(2);
        item1.setRowSpan(2);
        item1.setPosition(currentOffset + 0);
        item2.setColumnSpan(2);
        item2.setRowSpan(2);
        item2.setPosition(currentOffset + 1);
        Pathitems.clear();
        Pathitems.add(item1);
        Pathitems.add(item2);
        for (int k = 0; k < mMaxDisplay_Size; k++) {
            mPathitems.add(Pathitems.get(k));
        }
        ItemList itemList = new ItemList(1, "User ", mPathitems);
        mItemList.add(itemList);
        currentOffset += mPathitems.size();
        mTotal_Size = Pathitems.size();
    }

    private void CollageViewForThreeMediaFile(List<FavoritesMedia> postMedia) {
        mItemList.clear();
        // The flag checks resolve to fixed spans: columnSpan is 2 before the first test, so item1
        // stays 2 by 2. Item2 takes the first branch and stays 1 by 1, which sets the flag, and
        // neither branch changes item3, so it is also 1 by 1. That gives 4 + 1 + 1 = 6 cells,
        // filling three columns by two rows.
        mMaxDisplay_Size = 3;
        ArrayList<ItemImage> mPathitems = new ArrayList<ItemImage>();
        ItemImage item1 = new ItemImage(1, postMedia.get(0).getUrl(), postMedia.get(0).getThumbnail());
        ItemImage item2 = new ItemImage(2, postMedia.get(1).getUrl(), postMedia.get(1).getThumbnail());
        ItemImage item3 = new ItemImage(3, postMedia.get(2).getUrl(), postMedia.get(2).getThumbnail());
        boolean isCol2Avail = false;
        int columnSpan = 1;
        columnSpan = 2;
        int rowSpan = 2;
        if (columnSpan == 1 && !isCol2Avail) {
            columnSpan = 2;
            isCol2Avail = true;
        } else if (columnSpan == 1 && isCol2Avail) {
            columnSpan = 2;
        }

        item1.setColumnSpan(columnSpan);
        item1.setRowSpan(rowSpan);
        item1.setPosition(currentOffset + 0);
        columnSpan = 1;
        if (columnSpan == 1 && !isCol2Avail) {
            columnSpan = 1;
            isCol2Avail = true;
        } else if (columnSpan == 2 && isCol2Avail) {
            columnSpan = 1;
        }
        rowSpan = 1;
        item2.setColumnSpan(columnSpan);
        item2.setRowSpan(rowSpan);
        item2.setPosition(currentOffset + 1);
        columnSpan = 1;
        if (columnSpan == 1 && !isCol2Avail) {
            columnSpan = 1;
            isCol2Avail = true;
        } else if (columnSpan == 2 && isCol2Avail) {
            columnSpan = 1;
        }
        rowSpan = 1;
        item3.setColumnSpan(columnSpan);
        item3.setRowSpan(rowSpan);
        item3.setPosition(currentOffset + 2);
        Pathitems.clear();
        Pathitems.add(item1);
        Pathitems.add(item2);
        Pathitems.add(item3);
        for (int k = 0; k < mMaxDisplay_Size; k++) {
            mPathitems.add(Pathitems.get(k));
        }
        ItemList itemList = new ItemList(1, "User", mPathitems);
        mItemList.add(itemList);
        currentOffset += mPathitems.size();
        mTotal_Size = Pathitems.size();
    }

    private void CollageViewForFourMediaFile(List<FavoritesMedia> postMedia) {
        mItemList.clear();
        // Takes the first four media, even when there are more. Tracing the checks, item1 keeps
        // span 3 and row span 1, a full-width band. Items 2 to 4 each end at 1 by 1, so 3 + 3 = 6
        // cells fill the three-column grid in two rows.
        mMaxDisplay_Size = 4;
        ArrayList<ItemImage> mPathitems = new ArrayList<ItemImage>();
        ItemImage item1 = new ItemImage(1, postMedia.get(0).getUrl(), postMedia.get(0).getThumbnail());
        ItemImage item2 = new ItemImage(2, postMedia.get(1).getUrl(), postMedia.get(1).getThumbnail());
        ItemImage item3 = new ItemImage(3, postMedia.get(2).getUrl(), postMedia.get(2).getThumbnail());
        ItemImage item4 = new ItemImage(4, postMedia.get(3).getUrl(), postMedia.get(3).getThumbnail());
        boolean isCol2Avail = false;
        int columnSpan = 1;
        columnSpan = 3;
        int rowSpan = 1;
        if (columnSpan == 1 && !isCol2Avail) {
            columnSpan = 3;
            isCol2Avail = true;
        } else if (columnSpan == 1 && isCol2Avail) {
            columnSpan = 3;
        }
        item1.setColumnSpan(columnSpan);
        item1.setRowSpan(rowSpan);
        item1.setPosition(currentOffset + 0);
        columnSpan = 1;
        if (columnSpan == 1 && !isCol2Avail) {
            columnSpan = 1;
            isCol2Avail = true;
        } else if (columnSpan == 2 && isCol2Avail) {
            columnSpan = 1;
        }
        rowSpan = 1;
        item2.setColumnSpan(columnSpan);
        item2.setRowSpan(rowSpan);
        item2.setPosition(currentOffset + 1);
        columnSpan = 1;
        if (columnSpan == 1 && !isCol2Avail) {
            columnSpan = 1;
            isCol2Avail = true;
        } else if (columnSpan == 1 && isCol2Avail) {
            columnSpan = 1;
        }
        rowSpan = 1;
        item3.setColumnSpan(columnSpan);
        item3.setRowSpan(rowSpan);
        item3.setPosition(currentOffset + 2);
        columnSpan = 1;
        if (columnSpan == 2 && !isCol2Avail) {
            columnSpan = 1;
            isCol2Avail = true;
        } else if (columnSpan == 2 && isCol2Avail) {
            columnSpan = 1;
        }
        rowSpan = 1;
        item4.setColumnSpan(columnSpan);
        item4.setRowSpan(rowSpan);
        item4.setPosition(currentOffset + 3);
        Pathitems.clear();
        Pathitems.add(item1);
        Pathitems.add(item2);
        Pathitems.add(item3);
        Pathitems.add(item4);
        for (int k = 0; k < mMaxDisplay_Size; k++) {
            mPathitems.add(Pathitems.get(k));
        }
        // Every builder gives its ItemList id 1, and getView only ever reads mItemList.get(0).
        ItemList itemList = new ItemList(1, "", mPathitems);
        mItemList.add(itemList);
        currentOffset += mPathitems.size();
        mTotal_Size = Pathitems.size();
    }

    /**
     * Callback type for favourite-state changes; an instance is stored through
     * setFavPropertyChangedListener.
     */
    public interface IFavPropertyChangedListener {
        void handleFavPropertyChange();
    }

    /**
     * Clears both caches of the shared singleton, which affects every screen using
     * ImageLoader.getInstance, not just this list; it does nothing when no loader has been set up
     * yet.
     */
    public void clearCache() {
        if(imageLoader != null) {
            imageLoader.clearDiskCache();
            imageLoader.clearMemoryCache();
        }
    }

}
