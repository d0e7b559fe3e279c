/*
 * Shows a full-screen pager over one of three static media lists held by CollageGridViewActivity,
 * with the matching slider adapter building pages that show images or play videos. afterViews
 * builds the image-loader options, lets setUpView pick the first non-empty list, loads the author
 * avatar and wires the pager listeners. Those listeners pause videos while scrolling, apply
 * orientation rules per media type and hand video pages to the adapter. Playback position is kept
 * in the SharedInstance singleton: onPause, onStop and onDestroy store it, and onResume seeks back
 * to it. EventBus avatar updates reload images through Universal Image Loader, and onDestroy
 * strips drawables from the view tree.
 */
package com.telrevex.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.telrevex.R;
import com.telrevex.adapters.FavMediaImageSliderAdapter;
import com.telrevex.adapters.ImageSliderAdapter;
import com.telrevex.adapters.MyMediaImageSliderAdapter;
import com.telrevex.appevents.AvatarUpdateEvent;
import com.telrevex.application.FNSApplication;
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
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the images and videos of a collage in a slider.
 */
@EActivity(R.layout.activity_collage_image_slider)
public class CollageImageSliderActivity extends AppCompatActivity {

    /**
     * AndroidAnnotations injects these views from the layout before afterViews runs, so they can
     * be used there but not in field initialisers.
     */
    @ViewById(R.id.collage_view_pager)
    ViewPager collageViewPager;
    @ViewById(R.id.postTimeTextView)
    TextView postTimeTextView;
    @ViewById(R.id.authorTextView)
    TextView authorTextView;
    @ViewById(R.id.authorImage)
    ImageView authorImage;
    @ViewById(R.id.feedInfoLayout)
    PercentRelativeLayout feedInfo;
    @ViewById(R.id.activity_collage_image_slider)
    PercentRelativeLayout rootLayout;


    /**
     * Only one of the three adapters is created, by setUpView, depending on which static list is
     * non-empty first.
     */
    ImageSliderAdapter sliderAdapter;
    FavMediaImageSliderAdapter favMediaImageSliderAdapter;
    MyMediaImageSliderAdapter mediaImageSliderAdapter;
    VideoView videoView;
    Intent intent;
    Resources resources;
    /**
     * Playback offset in milliseconds, read from SharedInstance in onResume; it stays 0 until
     * then, so orientationChange seeks to the start before the first resume.
     */
    int restoredPositionvideo;
    public MediaController mediaController;
    private boolean formCollageGridView;

    /**
     * Set in onPause when the video was already stopped, so onResume keeps it paused instead of
     * starting it; onResume resets it after use.
     */
    boolean manual_pause =false;
    /**
     * Filled by setUpView from the first item of the chosen list, not from the clicked item.
     */
    String avtarUrl = null;
    Integer userId = null;
    /**
     * Stays null when no session exists, so every displayImage call in this class then passes null
     * options.
     */
    public DisplayImageOptions options;


    @AfterViews
    void afterViews() {

        // The options and the custom downloader are set up only when a login with a session id
        // exists.
        if (SharedInstance.getInstance().getLoginDetails() != null &&
                SharedInstance.getInstance().getLoginDetails().getSessionId()!=null) {

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("appKey",
                    "YOUR_APP_KEY");
            headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());
            // Nothing is cached in memory or on disk, so each display goes back to the downloader.
            // The second imageScaleType call replaces the first, leaving NONE in effect, and the
            // header map is handed to the downloader as its extra object.
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .considerExifParams(true)
                    .extraForDownloader(headers)
                    .imageScaleType(ImageScaleType.NONE)
                    .build();

            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).imageDownloader(new CustomImageDownaloder(this))
                    .build();
            ImageLoader.getInstance().init(config);
        }
        resources = getResources();
        intent = getIntent();

        // The lookup finds a page only through a tag equal to its Integer position. No adapter is
        // set yet here, so this normally yields null, and videoView is looked up again on each
        // scroll.
        if (collageViewPager != null) {
            videoView = (VideoView) collageViewPager.findViewWithTag(collageViewPager.getCurrentItem());
        }

       CollageGridViewActivity.getMediaList();
        CollageGridViewActivity.getFavMediaList();
        CollageGridViewActivity.getMyMediaList();
        // Defaults to page 0 when the caller sends no position. formCollageGridView later decides
        // in onBackPressed whether the shared lists are cleared.
        int imageClickPos = intent.getIntExtra("imageClickPosition", 0);
        formCollageGridView = intent.getBooleanExtra("formCollageGridView",false);
        Utilities.setTypeface(authorTextView, resources.getString(R.string.Lato_Bold), this);
        Utilities.setTypeface(postTimeTextView, resources.getString(R.string.Lato_Regular), this);

        // setUpView must run first because it fills avtarUrl and userId from the chosen list. If
        // all lists are empty, avtarUrl stays null and loadImageFromLoader does nothing.
        setUpView(imageClickPos);
        loadImageFromLoader(avtarUrl,null);
        collageViewPager.setOffscreenPageLimit(-1);

        collageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires many times during one swipe with the index of the leftmost visible page,
                // so the video lookup, the orientation rules and the pause step all run on every
                // scroll frame.
                FNSLogger.i("positions onPageScrolled  position ", position + "");

                if (collageViewPager != null) {
                    videoView = (VideoView) collageViewPager.findViewWithTag(collageViewPager.getCurrentItem());
                    orientationChange(position);

                    // A playing video on the current page is paused and rewound to 0, so leaving
                    // it mid-swipe does not keep it running.
                    if (videoView!=null && videoView.isPlaying())
                    {
                        videoView.pause();
                        videoView.seekTo(0);
                    }

                }

            }

            @Override
            public void onPageSelected(int position) {
                // Only a settled page reaches handlingMediaAndPosition, which clears or records
                // video positions in the adapter.
                Log.d("onPsPageSelected", "" + position);
                handlingMediaAndPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("onPsStateChanged", "" + state);
                // Pausing in both the dragging and the settling state also covers scrolls that
                // start settling without a drag.
                if (videoView != null) {
                    if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING) {
                        videoView.pause();
                    }
                }

            }
        });

        collageViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event){
                // Returning true consumes the touch in the pager's listener, so the pager's own
                // onTouchEvent does not handle it while a video plays; returning false lets normal
                // paging go on.
                boolean isPlaying = false;
                if (null != videoView && videoView.isPlaying())
                {
                    FNSLogger.i("playingonTouch", ""+videoView.isPlaying());
                    isPlaying = true;

                }
                return isPlaying;
            }
        });
    }




    /**
     * Uses the first non-empty list in the order media, fav, my, fills the header from that list's
     * item 0, creates the matching adapter and opens it at the clicked page. With all lists empty,
     * nothing is set and the pager has no adapter.
     */
    private void setUpView(int clickPosition)
    {
        if (CollageGridViewActivity.mediaList != null && !CollageGridViewActivity.mediaList.isEmpty())
        {
            authorTextView.setText(CollageGridViewActivity.mediaList.get(0).getUserName());
            postTimeTextView.setText(CollageGridViewActivity.mediaList.get(0).getPostedOn());
            avtarUrl = "https://media.example/api" + CollageGridViewActivity.mediaList.get(0).getAvatar();
            userId = CollageGridViewActivity.mediaList.get(0).getAuthorId();

            sliderAdapter = new ImageSliderAdapter(this, CollageGridViewActivity.mediaList,clickPosition);
            collageViewPager.setAdapter(sliderAdapter);
            // ViewPager clamps the item to the adapter's range; for example, clickPosition 7 on a
            // 5-item list shows page 4. That is why the adapter is then given getCurrentItem() and
            // not clickPosition.
            collageViewPager.setCurrentItem(clickPosition);
            sliderAdapter.setCurrentItemSelected(collageViewPager.getCurrentItem());
            // The opening page is rendered here directly because the page-change listener is
            // attached only afterwards, so no onPageSelected reaches it for this page.
            sliderAdapter.videoRendering(true, collageViewPager.getCurrentItem(), null, null, null);
        }
        else if (CollageGridViewActivity.favMediaList != null && !CollageGridViewActivity.favMediaList.isEmpty())
        {
            authorTextView.setText(CollageGridViewActivity.favMediaList.get(0).getUserName());
            postTimeTextView.setText(CollageGridViewActivity.favMediaList.get(0).getPostedOn());
            avtarUrl = "https://media.example/api" + CollageGridViewActivity.favMediaList.get(0).getAvatar();
            userId = CollageGridViewActivity.favMediaList.get(0).getAuthorId();

            favMediaImageSliderAdapter = new FavMediaImageSliderAdapter(this, CollageGridViewActivity.favMediaList,clickPosition);
            collageViewPager.setAdapter(favMediaImageSliderAdapter);
            collageViewPager.setCurrentItem(clickPosition);
            favMediaImageSliderAdapter.setCurrentItemSelected(collageViewPager.getCurrentItem());
            favMediaImageSliderAdapter.videoRendering(true, collageViewPager.getCurrentItem(), null, null, null);
        }
        else
        {
                if (CollageGridViewActivity.myMediaList != null && !CollageGridViewActivity.myMediaList.isEmpty())
                {
                    authorTextView.setText(CollageGridViewActivity.myMediaList.get(0).getUserName());
                    postTimeTextView.setText(CollageGridViewActivity.myMediaList.get(0).getPostedOn());
                    avtarUrl = "https://media.example/api" + CollageGridViewActivity.myMediaList.get(0).getAvatar();
                    userId = CollageGridViewActivity.myMediaList.get(0).getAuthorId();

                    mediaImageSliderAdapter = new MyMediaImageSliderAdapter(this, CollageGridViewActivity.myMediaList,clickPosition);
                    collageViewPager.setAdapter(mediaImageSliderAdapter);
                    collageViewPager.setCurrentItem(clickPosition);
                    mediaImageSliderAdapter.setCurrentItemSelected(collageViewPager.getCurrentItem());
                    mediaImageSliderAdapter.videoRendering(true, collageViewPager.getCurrentItem(), null, null, null);
                }
        }
    }

    /**
     * Checks run in the order media, my, fav, unlike setUpView, and position indexes straight into
     * whichever list passes the non-empty test. A media type containing "image" clears the
     * adapter's stored collage positions. A type containing "file" marks the current item as
     * selected, records it and renders the video.
     */
    private void handlingMediaAndPosition(int position)
    {
        //When an image comes up, clear the adapter's collage item position list
        if (null != CollageGridViewActivity.mediaList && !CollageGridViewActivity.mediaList.isEmpty() && CollageGridViewActivity.mediaList.get(position).getMediaType().contains("image"))
        {
            sliderAdapter.clearcollageItemPositionList();


        }
        else if (null != CollageGridViewActivity.myMediaList && !CollageGridViewActivity.myMediaList.isEmpty() && CollageGridViewActivity.myMediaList.get(position).getMediaType().contains("image"))
        {
        mediaImageSliderAdapter.clearcollageItemPositionList();

        }
        else if (null != CollageGridViewActivity.favMediaList && !CollageGridViewActivity.favMediaList.isEmpty() && CollageGridViewActivity.favMediaList.get(position).getMediaType().contains("image"))
        {
            favMediaImageSliderAdapter.clearcollageItemPositionList();

        }

//When a video comes up, record the item position of the video and render it
        if (CollageGridViewActivity.mediaList != null && !CollageGridViewActivity.mediaList.isEmpty() && CollageGridViewActivity.mediaList.get(position).getMediaType().contains("file"))
        {
            // When called from onPageSelected, getCurrentItem already equals position, so for
            // example settling on the third page passes (2, 2) to setCollageItemPosition.
            int currentItemPosition = collageViewPager.getCurrentItem();
            sliderAdapter.setCurrentItemSelected(currentItemPosition);
            sliderAdapter.setCollageItemPosition(position, currentItemPosition);
            FNSLogger.i("positions onPageSelected position ", position + " position " + position + " getCurrentItemSelected() " + sliderAdapter.getCurrentItemSelected());

                sliderAdapter.videoRendering(true, position, null, null, null);



        }

        else
        if (null != CollageGridViewActivity.myMediaList && !CollageGridViewActivity.myMediaList.isEmpty() && CollageGridViewActivity.myMediaList.get(position).getMediaType().contains("file"))
        {
            int currentItemPosition = collageViewPager.getCurrentItem();
            mediaImageSliderAdapter.setCurrentItemSelected(currentItemPosition);
            mediaImageSliderAdapter.setCollageItemPosition(position, currentItemPosition);
            mediaImageSliderAdapter.videoRendering(true, position, null, null, null);
        }
        else if (null != CollageGridViewActivity.favMediaList && !CollageGridViewActivity.favMediaList.isEmpty() && CollageGridViewActivity.favMediaList.get(position).getMediaType().contains("file"))
        {
            int currentItemPosition = collageViewPager.getCurrentItem();
            favMediaImageSliderAdapter.setCurrentItemSelected(currentItemPosition);
            favMediaImageSliderAdapter.setCollageItemPosition(position, currentItemPosition);
            // Uses getCurrentItem rather than position; after a settled selection both hold the
            // same index.
            favMediaImageSliderAdapter.videoRendering(true, collageViewPager.getCurrentItem(), null, null, null);
        }
    }


    /**
     * Called from onPageScrolled with the scrolled page index. Image pages lock the screen to
     * portrait. Video pages (media type containing "file") allow rotation, and the current
     * configuration then chooses between the portrait layout with feed info and a fullscreen
     * landscape layout. Either video case seeks and starts playback.
     */
    public void orientationChange(int position) {

        if ( CollageGridViewActivity.mediaList != null && !CollageGridViewActivity.mediaList.isEmpty() && CollageGridViewActivity.mediaList.get(position).getMediaType().contains("image")||
                CollageGridViewActivity.myMediaList != null &&!CollageGridViewActivity.myMediaList.isEmpty() && CollageGridViewActivity.myMediaList.get(position).getMediaType().contains("image")||
                CollageGridViewActivity.favMediaList != null && !CollageGridViewActivity.favMediaList.isEmpty() && CollageGridViewActivity.favMediaList.get(position).getMediaType().contains("image"))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Only a stopped video loses its controller, so controls of a video that is still
            // playing stay attached.
            if (videoView != null && !videoView.isPlaying()) {
                videoView.setMediaController(null);
            }

        }
        else
        if (CollageGridViewActivity.mediaList != null && !CollageGridViewActivity.mediaList.isEmpty() && CollageGridViewActivity.mediaList.get(position).getMediaType().contains("file")||
                CollageGridViewActivity.myMediaList != null && !CollageGridViewActivity.myMediaList.isEmpty() && CollageGridViewActivity.myMediaList.get(position).getMediaType().contains("file")||
                CollageGridViewActivity.favMediaList != null && !CollageGridViewActivity.favMediaList.isEmpty() && CollageGridViewActivity.favMediaList.get(position).getMediaType().contains("file")) {
            // FULL_USER lets the sensor rotate the screen within the user's rotation setting, so
            // the checks below see whichever orientation is current.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                feedInfo.setVisibility(View.VISIBLE);
                if (videoView != null) {
                    // A new MediaController is created and attached each time this runs, and
                    // playback resumes from restoredPositionvideo.
                    videoView.seekTo(restoredPositionvideo);
                    videoView.setVisibility(View.VISIBLE);
                    mediaController = new MediaController(this);
                    mediaController.setAnchorView(videoView);
                    videoView.setMediaController(mediaController);
                    videoView.start();

                }

            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // INVISIBLE hides the feed info but keeps its layout space, unlike GONE.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                feedInfo.setVisibility(View.INVISIBLE);
                if (videoView != null) {
                    videoView.seekTo(restoredPositionvideo);
                    videoView.setVisibility(View.VISIBLE);
                    mediaController = new MediaController(this);
                    mediaController.setAnchorView(videoView);
                    videoView.setMediaController(mediaController);
                    videoView.start();

                }

            } else
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The position is saved only if the video is still playing. After a back press videoView
        // is already null, so the 0 stored there is kept.
        if (videoView != null && videoView.isPlaying()) {
            videoView.getCurrentPosition();
            Log.d("onPs", "onPsonDestroy" + videoView.getCurrentPosition());
            SharedInstance.getInstance().setVideo_retainPosition(videoView.getCurrentPosition());

        }

        // Lets LeakCanary check that this activity is garbage-collected after destruction, when a
        // watcher is available.
        RefWatcher refWatcher = FNSApplication.getRefWatcher(this);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
        // Detaching drawables and child views drops references from the view tree first;
        // System.gc() is only a request to the runtime.
        unbindDrawables(rootLayout);
        System.gc();
    }

    @Override
    protected void onStart()
    {
        FNSLogger.i("positionPlayback", "onStart " +  SharedInstance.getInstance().getVideo_retainPosition());
        super.onStart();
        // The guard is needed because EventBus throws when the same subscriber is registered
        // twice, and onStart runs again after each onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        FNSLogger.i("onPs", "onResume()");

        // Resume logic runs only with a network connection; otherwise an alert is shown and the
        // video is left as it is.
        if (Utilities.checkInternetConnection(this)) {
            restoredPositionvideo = SharedInstance.getInstance().getVideo_retainPosition();
            if (null != videoView)
            {
                videoView.seekTo(restoredPositionvideo);
                //Play back mechanism here
                if (manual_pause) {
                    videoView.pause();
                    manual_pause = false;
                } else {
                    videoView.start();
                }


            }
            FNSLogger.i("onPs", "onResume()" +  restoredPositionvideo);


        } else {
            Utilities.showAlertLoginDialog(this, "",
                    getResources().getString(R.string.internet_unavailable_msg));
        }
        // Runs after any start above, so a video started while the screen is not interactive is
        // paused again.
        setPowerButtonEvent();
    }


    public void setPowerButtonEvent()
    {

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = false;
        // isInteractive exists from API 20; older releases fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= 20) {
            isScreenOn = powerManager.isInteractive();
        } else {
            isScreenOn = powerManager.isScreenOn();
        }
        FNSLogger.i("positionPlayback", "onResume " + restoredPositionvideo);

        // Pauses the video only when the screen is off and the video is playing; otherwise nothing
        // happens.
        if (null != videoView && !isScreenOn)
        {
            if (null != videoView && videoView.isPlaying()) {
                videoView.pause();
            }

        }

    }


    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onPause() {
        super.onPause();
        FNSLogger.i("onPs","onPause()");
        // manual_pause records whether the video was stopped before this pause, and onResume reads
        // it to choose between pause and start.
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.getCurrentPosition();
                videoView.pause();
                manual_pause = false;
            }
            else
            {
                manual_pause = true;
            }
            Log.d("onPs", "onPause" + videoView.getCurrentPosition());
            // The offset in milliseconds goes to the shared singleton, so onResume or a later open
            // can seek back to it.
            SharedInstance.getInstance().setVideo_retainPosition(videoView.getCurrentPosition());
        }

    }


    @Override
    protected void onStop()
    {
        super.onStop();
        // Unregistering here pairs with the registration in onStart, so avatar events are received
        // only while the activity is started.
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }


        // A video still playing at this point is paused and its offset stored, as in onPause.
        if (null != videoView  && videoView.isPlaying())
        {
            videoView.pause();
            SharedInstance.getInstance().setVideo_retainPosition(videoView.getCurrentPosition());
        }

    }

    @Override
    public void onBackPressed() {
       // The static lists are cleared only when formCollageGridView is false; otherwise they are
       // kept for the grid screen.
       if (!formCollageGridView)
       {
           CollageGridViewActivity.setMediaList(null);
           CollageGridViewActivity.setFavMediaList(null);
           CollageGridViewActivity.setMyMediaList(null);
       }
        super.onBackPressed();

        // This runs after super.onBackPressed() has called finish(). Nulling videoView makes the
        // later onPause and onDestroy skip their saves, so the retained position stays 0.
        if (null != videoView )
        {
            videoView =null;
            SharedInstance.getInstance().setVideo_retainPosition(0);
        }
    }


    /**
     * Without a thread mode, EventBus delivers on the posting thread. invalidateLoggedInUserImage
     * runs directly if that thread is the UI thread and is posted to it otherwise.
     */
    @Subscribe
    public void receiveAvatarUpdateEvent(AvatarUpdateEvent event){
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();

        // The reload through invalidateLoggedInUserImage is taken only when both ids are present
        // and differ, compared ignoring case. Every other case, including missing ids, loads the
        // event user's avatar URL.
        if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getUserId() != null && !SharedInstance.getInstance().getLoginDetails().getUserId().isEmpty()
                && event.getUser_id() != null && !event.getUser_id().isEmpty() &&
                !SharedInstance.getInstance().getLoginDetails().getUserId().equalsIgnoreCase(event.getUser_id()))
        {
            invalidateLoggedInUserImage(event.getUser_id());
        }else
        {
            loadImageFromLoader("https://media.example/api/users/" + event.getUser_id() + "/avatar", event.getUser_id());
        }

    }

    /**
     * Does nothing for a null or empty URL. The first two branches load into authorImage; the last
     * one, taken for a non-null user_id, loads into a detached ImageView so that only the
     * listener's side effects matter.
     */
    void loadImageFromLoader(String avtarUrl, String user_id) {
        if (null != avtarUrl && !avtarUrl.isEmpty()) {

            if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getUserId() != null && SharedInstance.getInstance().getLoginDetails().getUserId().isEmpty()
                    && userId != null && SharedInstance.getInstance().getLoginDetails().getUserId().equalsIgnoreCase(userId.toString())) {
                setImageLoader(avtarUrl, user_id, authorImage);
            } else if (user_id == null) {
                setImageLoader(avtarUrl, user_id, authorImage);
            } else {
                setImageLoader(avtarUrl, user_id, new ImageView(this));
            }
        }
    }

    /**
     * Whatever view receives the image, the listener writes fallback backgrounds and results to
     * authorImage and the login details.
     */
    void setImageLoader(String avtarUrl, final String user_id, final ImageView imageView) {

        ImageLoader.getInstance().displayImage(avtarUrl,
                imageView, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);

                        FNSLogger.i("onLoadingStarted", "success" );
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        // Cancellation and failure both set the default background on authorImage,
                        // even when the load targeted a detached view.
                        authorImage.setBackground(getResources().getDrawable(
                                R.drawable.default_image_50));
                        super.onLoadingCancelled(imageUri, view);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);

                        // authorImage gets the bitmap only when the logged-in user id equals the
                        // shown author's userId, compared as strings ignoring case.
                        if (loadedImage != null && SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getUserId() != null && !SharedInstance.getInstance().getLoginDetails().getUserId().isEmpty()
                                && userId != null) {
                            if (SharedInstance.getInstance().getLoginDetails().getUserId().equalsIgnoreCase(userId.toString())) {

                                authorImage.setImageBitmap(loadedImage);
                            }

                          // The bitmap is stored as the login's user image only for loads started
                          // with a user id, that is, from avatar events.
                          if (null!= user_id)
                          {
                              SharedInstance.getInstance().getLoginDetails().setUserImage(loadedImage);
                          }

                        }

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        FNSLogger.i("Failed_Reason", failReason+"");
                        authorImage.setBackground(getResources().getDrawable(
                                R.drawable.default_image_50));

                        super.onLoadingFailed(imageUri, view, failReason);
                    }
                });
    }


    /**
     * REUSE runs the body directly when already on the UI thread and posts it otherwise. Both
     * caches are cleared first, so the load goes back to the downloader.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void invalidateLoggedInUserImage(final String user_id)
    {
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        // A detached ImageView is the target, so only the listener decides where the bitmap ends
        // up.
        ImageLoader.getInstance().displayImage("https://media.example/api/users/"+user_id+"/avatar",
                new ImageView(this), options, new SimpleImageLoadingListener() {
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
                            // A match with the logged-in user updates the stored user image.
                            // Otherwise, a match with the shown author updates authorImage.
                            if (SharedInstance.getInstance().getLoginDetails().getUserId().equalsIgnoreCase(user_id)) {
                                SharedInstance.getInstance().getLoginDetails().setUserImage(loadedImage);
                            }else if (userId.toString().equalsIgnoreCase(user_id)) {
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
    /*
         * Handling Memory Leak
         */
    private void unbindDrawables(View view) {
        // Walks the view tree depth-first: it clears each background's callback, drops ImageView
        // bitmaps and recurses into children before removing them.
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                imageView.setImageBitmap(null);
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    unbindDrawables(viewGroup.getChildAt(i));
                }
                // AdapterView throws on removeAllViews, so its children are only unbound and not
                // removed.
                if (!(view instanceof AdapterView)) {
                    viewGroup.removeAllViews();
                }
            }
        }
    }
}
