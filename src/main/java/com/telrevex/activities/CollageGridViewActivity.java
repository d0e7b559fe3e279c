/*
 * Shows one author's media items in a grid, with the author's name, posting time and avatar above
 * it. The items come from three static lists that callers fill before launch, and the first
 * non-empty one, checked in the order media, favorites, own media, decides both the header data
 * and the adapter. afterViews configures the global image loader when a session exists, then fills
 * the header, the grid and the tap handler, in that order. While the activity is started it
 * listens on the default EventBus for avatar updates, clears the image caches and reloads either
 * the header avatar or the stored image of the logged-in user. Pressing back empties the static
 * lists, and onDestroy detaches drawables from the view tree.
 */
package com.telrevex.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.adapters.CollageGridAdapter;
import com.telrevex.adapters.FavCollageGridAdapter;
import com.telrevex.adapters.MyCollageGridAdapter;
import com.telrevex.appevents.AvatarUpdateEvent;
import com.telrevex.application.FNSApplication;
import com.telrevex.models.FavoritesMedia;
import com.telrevex.models.Media;
import com.telrevex.models.MyMedia;
import com.telrevex.utils.CustomImageDownaloder;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.leakcanary.RefWatcher;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.activity_collage_grid_view)
public class CollageGridViewActivity extends AppCompatActivity {
    @ViewById(R.id.activity_collage_grid_view)
    PercentRelativeLayout rootLayout;

    @ViewById(R.id.collageGridView)
    GridView collageGridView;

    @ViewById(R.id.authorTextView)
    TextView authorTextView;

    @ViewById(R.id.postTimeTextView)
    TextView postTimeTextView;

    @ViewById(R.id.authorImage)
    ImageView authorImage;

    /**
     * Set in afterViews before setUserData runs, because setUserData reads typeface names through
     * it.
     */
    Resources resources;

    /**
     * Only one of the three adapters is created, matching whichever list setUpGridView picks.
     */
    private CollageGridAdapter adapter;
    private FavCollageGridAdapter favCollageGridAdapter;
    private MyCollageGridAdapter myCollageGridAdapter;
    Intent intent;

    /**
     * Static, so these lists outlive any single instance; they stay set until onBackPressed clears
     * them.
     */
    static List<Media> mediaList;
    static List<FavoritesMedia> favMediaList;
    static List<MyMedia> myMediaList;
    /**
     * Shared by both image loading paths; it stays null when afterViews finds no session.
     */
    public DisplayImageOptions options;
    /**
     * Author id of the first item of the chosen list, or null when every list is empty; compared
     * with the logged-in user's id to tell whether the header shows the user's own avatar.
     */
    Integer userId=null;



    public static List<Media> getMediaList() {
        return mediaList;
    }

    /**
     * Callers set a list here before starting the activity; if more than one is non-empty,
     * mediaList wins, then favMediaList.
     */
    public static void setMediaList(List<Media> mediaList) {
        CollageGridViewActivity.mediaList = mediaList;
    }

    public static List<FavoritesMedia> getFavMediaList() {
        return favMediaList;
    }

    public static void setFavMediaList(List<FavoritesMedia> favMediaList) {
        CollageGridViewActivity.favMediaList = favMediaList;
    }

    public static List<MyMedia> getMyMediaList() {
        return myMediaList;
    }

    public static void setMyMediaList(List<MyMedia> myMediaList) {
        CollageGridViewActivity.myMediaList = myMediaList;
    }

    /**
     * Runs once the annotated views have been injected, so every view field is usable here.
     */
    @AfterViews
    void afterViews() {
        if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {
            // Header map handed to the downloader as its extra object, carrying the current
            // session id.
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("appKey", "YOUR_APP_KEY");
            headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.default_image_50)
                    .showImageOnFail(R.drawable.default_image_50).cacheInMemory(true)
                    .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
                    .considerExifParams(true).extraForDownloader((headers)).imageScaleType(ImageScaleType.NONE)
                    .build();
            // Re-initialises the global ImageLoader singleton with the custom downloader each time
            // a session is present.
            ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(this).imageDownloader(new CustomImageDownaloder(this)).build();
            ImageLoader.getInstance().init(imageLoaderConfiguration);
        }
        resources = getResources();
        setUserData();
        setUpGridView();
        handleGridClick();
    }

    private void handleGridClick() {
        // Only the tapped position and a true flag are sent; the media data itself stays in the
        // static lists.
        collageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(CollageGridViewActivity.this, CollageImageSliderActivity_.class);
                // passing array index
                i.putExtra("imageClickPosition", position);
                i.putExtra("formCollageGridView", true);
                startActivity(i);
            }
        });

    }

    private void setUserData() {
        // Stays null when all three lists are empty, and loadImageFromLoader then skips loading.
        String avtarUrl = null;

        Utilities.setTypeface(authorTextView, resources.getString(R.string.Lato_Bold), this);
        Utilities.setTypeface(postTimeTextView, resources.getString(R.string.Lato_Regular), this);

        // Example: mediaList is empty and favMediaList holds two items, so the header shows
        // favMediaList.get(0) and userId becomes that item's author id.
        if (mediaList != null && !mediaList.isEmpty()) {
            authorTextView.setText(mediaList.get(0).getUserName());
            postTimeTextView.setText(mediaList.get(0).getPostedOn());
            // The avatar path from the item is appended to the fixed API base.
            avtarUrl = "https://portal.example/api" + mediaList.get(0).getAvatar();
            userId = mediaList.get(0).getAuthorId();
        } else if (favMediaList != null && !favMediaList.isEmpty()) {
            authorTextView.setText(favMediaList.get(0).getUserName());
            postTimeTextView.setText(favMediaList.get(0).getPostedOn());
            avtarUrl = "https://portal.example/api" + favMediaList.get(0).getAvatar();
            userId = favMediaList.get(0).getAuthorId();
        } else if (myMediaList != null && !myMediaList.isEmpty()) {
            authorTextView.setText(myMediaList.get(0).getUserName());
            postTimeTextView.setText(myMediaList.get(0).getPostedOn());
            avtarUrl = "https://portal.example/api" + myMediaList.get(0).getAvatar();
            userId = myMediaList.get(0).getAuthorId();
        }
        // A null user_id marks this as the initial header load rather than one caused by an update
        // event.
        loadImageFromLoader(avtarUrl,null);

    }

    /**
     * Uses the same precedence as setUserData so the header and the grid describe the same list;
     * with all lists empty no adapter is set and the grid stays blank.
     */
    private void setUpGridView() {
        if (mediaList != null && !mediaList.isEmpty()) {
            adapter = new CollageGridAdapter(this, mediaList);
            collageGridView.setAdapter(adapter);
        } else if (favMediaList != null && !favMediaList.isEmpty()) {
            favCollageGridAdapter = new FavCollageGridAdapter(this, favMediaList);
            collageGridView.setAdapter(favCollageGridAdapter);
        } else if (myMediaList != null && !myMediaList.isEmpty()) {
            myCollageGridAdapter = new MyCollageGridAdapter(this, myMediaList);
            collageGridView.setAdapter(myCollageGridAdapter);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onStart, so avatar events arrive only while the activity is started.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clearing all three lists keeps a later launch from showing this author's items again.
        setMediaList(null);
        setFavMediaList(null);
        setMyMediaList(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // leak canary memory leak
        RefWatcher refWatcher = FNSApplication.getRefWatcher(this);
        if(refWatcher!=null)
        refWatcher.watch(this);
        // Releases bitmaps and drawable callbacks from the whole layout tree before the instance
        // goes away.
        unbindDrawables(rootLayout);
        System.gc();
    }

    @Subscribe
    public void receiveAvatarUpdateEvent(AvatarUpdateEvent avatarUpdateEvent) {
        // Both caches are cleared so the following load fetches the avatar again instead of
        // reusing the old bitmap.
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        // Example: logged in as "12" with an event for "7" goes to
        // invalidateLoggedInUserImage("7"); an event for "12", or any missing id, falls through to
        // loading that id's avatar URL through loadImageFromLoader.
        if(SharedInstance.getInstance().getLoginDetails()!=null
                && SharedInstance.getInstance().getLoginDetails().getUserId()!=null
                && !SharedInstance.getInstance().getLoginDetails().getUserId().isEmpty()
                && avatarUpdateEvent.getUser_id()!=null
                && !avatarUpdateEvent.getUser_id().isEmpty()
                && !SharedInstance.getInstance().getLoginDetails().getUserId().equalsIgnoreCase(avatarUpdateEvent.getUser_id())){
            invalidateLoggedInUserImage(avatarUpdateEvent.getUser_id());
        }else {
            loadImageFromLoader("https://portal.example/api" + "/users/"+avatarUpdateEvent.getUser_id()+"/avatar",avatarUpdateEvent.getUser_id());
        }
    }

    /**
     * REUSE runs the body directly when already on the UI thread and posts it there otherwise.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void loadImageFromLoader(String avtarUrl, String user_id) {
        if (avtarUrl != null && !avtarUrl.isEmpty()) {
            // The header view is the target when its author is the logged-in user, or on the
            // initial load; an update for someone else goes into a throwaway ImageView so the
            // bitmap is fetched without touching the header.
            if(SharedInstance.getInstance().getLoginDetails()!=null
                    && SharedInstance.getInstance().getLoginDetails().getUserId()!=null
                    && !SharedInstance.getInstance().getLoginDetails().getUserId().isEmpty()
                    && userId!=null
                    && SharedInstance.getInstance().getLoginDetails().getUserId().equalsIgnoreCase(userId.toString()))
                setImageLoader(avtarUrl, user_id,authorImage);
            else if(user_id==null)
                setImageLoader(avtarUrl, user_id,authorImage);
            else {
                // The new view is never attached; it only gives displayImage a target, and
                // onLoadingComplete decides what to keep.
                setImageLoader(avtarUrl, user_id, new ImageView(this));
            }

        }
    }

    void setImageLoader(String avtarUrl, final String user_id, final ImageView avatarView) {

        // displayImage puts the bitmap into avatarView itself; the listener only adds the header
        // and login-details updates.
        ImageLoader.getInstance().displayImage(avtarUrl, avatarView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                FNSLogger.i("onLoadingStarted", "success");
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                // The default drawable is applied as the header's background, not its image.
                authorImage.setBackground(getResources().getDrawable(R.drawable.default_image_50));
                super.onLoadingCancelled(imageUri, view);

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // The header bitmap is set here as well so it updates even when avatarView was the
                // throwaway view, as long as the header author is the logged-in user.
                if (loadedImage != null && SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getUserId() != null && !SharedInstance.getInstance().getLoginDetails().getUserId().isEmpty() && userId != null) {
                    //For My Profile Avatar
                    if (SharedInstance.getInstance().getLoginDetails().getUserId().equalsIgnoreCase(userId.toString())) {
                        authorImage.setImageBitmap(loadedImage);
                    }
                    //Avatar reloaded from an update event
                    if (user_id != null) {
                        // Only loads started from an update event store the bitmap as the
                        // logged-in user's image.
                        SharedInstance.getInstance().getLoginDetails().setUserImage(loadedImage);
                    }
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                FNSLogger.i("Failed_Reason", "" + failReason);
                // Only a failed header load resets the header; a failed throwaway load leaves the
                // header as it was.
                if (avatarView == authorImage)
                    authorImage.setBackground(getResources().getDrawable(R.drawable.default_image_50));
                super.onLoadingFailed(imageUri, view, failReason);
            }
        });
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void invalidateLoggedInUserImage(final String user_id) {
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        // loadImage has no target view, so the bitmap reaches the screen or the login details only
        // through onLoadingComplete.
        ImageLoader.getInstance().loadImage("https://portal.example/api" + "/users/" + user_id + "/avatar", options, new SimpleImageLoadingListener() {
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
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                if (loadedImage != null) {
                    //For My Profile Avatar
                    if (SharedInstance.getInstance().getLoginDetails().getUserId().equalsIgnoreCase(user_id)) {
                        SharedInstance.getInstance().getLoginDetails().setUserImage(loadedImage);
                    } else if (userId != null && userId.toString().equalsIgnoreCase(user_id)) {
                        authorImage.setImageBitmap(loadedImage);
                    }
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
            }
        });
    }

    /**
     * Walks the tree from the given view, detaching background callbacks and clearing ImageView
     * bitmaps; a null view ends the walk.
     */
    private void unbindDrawables(View view) {
        if (view != null) {
            if (view.getBackground() != null)
                view.getBackground().setCallback(null);
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                imageView.setImageBitmap(null);
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                // Children are processed before removeAllViews, which would otherwise leave
                // getChildCount at zero and skip them.
                for (int i = 0; i < viewGroup.getChildCount(); i++)
                    unbindDrawables(viewGroup.getChildAt(i));
                // AdapterView does not support removeAllViews
                if (!(view instanceof AdapterView))
                    viewGroup.removeAllViews();
            }
        }

    }

}
