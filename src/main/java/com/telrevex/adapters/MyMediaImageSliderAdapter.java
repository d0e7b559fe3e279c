/*
 * Pages through MyMedia items, inflating one page per position. Images load through ImageLoader,
 * while "file" items show a feeds-API thumbnail over a VideoView that is given the item's URL.
 * Each instantiateItem overwrites the imageView, videoThumbnail and videoView fields, so
 * videoRendering and the error handler act on the page built last. Setup compares positions with
 * the value from setCurrentItemSelected, so that value should be set before pages are built. When
 * the clicked collage item is a video on the current page, it is recorded in collageItemPosition,
 * and a later playback error on the current page uses that record to show one alert.
 */
package com.telrevex.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.telrevex.R;
import com.telrevex.activities.CollageImageSliderActivity;
import com.telrevex.models.MyMedia;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyMediaImageSliderAdapter extends PagerAdapter {
    private LayoutInflater inflater = null;
    /**
     * Position tapped in the collage; it is reset to -1 once its video page has been recorded, so
     * the record is made at most once.
     */
    private int imageClickPos;
    private Context context;
    public ImageView imageView, videoThumbnail;
    public VideoView videoView;
    private int video_retainPosition;
    String url = "";
    private List<MyMedia> mediaList;
    CollageImageSliderActivity _activity;
    /**
     * Maps pager position to selected position, both as strings. It is written by
     * setCollageItemPosition and emptied after an error alert or by clearcollageItemPositionList.
     */
    HashMap<String, String> collageItemPosition = new HashMap<>();
    /**
     * Holds 0 until setCurrentItemSelected is called.
     */
    int currentPosition;

    Map<String, String> headers;
    private DisplayImageOptions options;

    public MyMediaImageSliderAdapter(Context context, List<MyMedia> mediaList, int imageClickPos) {
        this.context = context;
        this.mediaList = mediaList;
        this.imageClickPos = imageClickPos;  // Clicked position of collage view is maintained in this variable
        // The cast requires the context to be a CollageImageSliderActivity; otherwise construction
        // throws ClassCastException.
        this._activity = (CollageImageSliderActivity) context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// Used to inflate the pager item layout

        // Shared by every loadingImage call; empty or failed loads show video_background.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.video_background)
                .showImageOnFail(R.drawable.video_background)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .build();


        // headers stays null when there is no session id.
        if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {

            headers = new HashMap<>();
            headers.put("appKey", "YOUR_APP_KEY");
            headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());
        }
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Relies on the page layout's root being a RelativeLayout; any other root makes this cast,
        // and the one in destroyItem, throw.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The fields are reassigned here before setup reads them, so handlingMyMediaAndSetupView
        // must run after these lookups.
        View itemView = inflater.inflate(R.layout.collage_view_pager_item, container, false);
        imageView = (ImageView) itemView.findViewById(R.id.imageViewSlider);
        videoThumbnail = (ImageView) itemView.findViewById(R.id.imageViewSliderThumbnail);
        videoView = (VideoView) itemView.findViewById(R.id.videoViewSlider);
        FNSLogger.i("Collageviewtesting imageView instantiateItem method inside ImageSliderAdapter  ", "" + imageView);
        FNSLogger.i("Collageviewtesting videoView instantiateItem method inside ImageSliderAdapter  ", "" + videoView);
        FNSLogger.i("Collageviewtesting position instantiateItem method inside ImageSliderAdapter  ", "" + position);
        handlingMyMediaAndSetupView(position);
        // The page is added to the container and returned as the key that isViewFromObject later
        // matches.
        container.addView(itemView);
        videoView.setTag(position);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    private void handlingMyMediaAndSetupView(int position) {
        // A null or empty list leaves the page as inflated, and so does any type other than
        // "image" or "file".
        if (mediaList != null && !mediaList.isEmpty()) {
            MyMedia myMedia = mediaList.get(position);
            String mediatype = myMedia.getMediaType();

            if (myMedia.getMediaType().equalsIgnoreCase("image")) {
                // url is a field, so it holds whatever URL the most recently built page loaded.
                url = myMedia.getUrl();
                imageView.setVisibility(View.VISIBLE);
                videoThumbnail.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                if (position == getCurrentItemSelected())// getCurrentItem == position to get the current image
                {
                    imageView.setId(position);// Displaying image on center position
                }

                loadingImage(imageView, url);

                FNSLogger.i("Collageviewtesting position play method inside ImageSlider Adapter image ", "" + url);

            } else if (mediatype.equalsIgnoreCase("file")) {
                imageView.setVisibility(View.GONE);
                videoThumbnail.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                // Uses the first item's post id for every video. For example, post 7 and media id
                // 12 give .../feeds/7/media/12/thumbnail.
                url = "https://api.example/api/feeds/" + mediaList.get(0).getPostId() + "/media/" + myMedia.getId() + "/thumbnail";
                loadingImage(videoThumbnail, url);

                FNSLogger.i("Collageviewtesting position play method inside ImageSlider Adapter videoThumbnail ", "" +url);

                videoThumbnail.setId(position);// Setting videothumbnail to each view pager item pos 0,1,2
                videoView.setId(position);// Seting videoview to each view pager item
                imageView.setId(-1);// Since the hidden imageview is displayed when swipping its id is -1
                FNSLogger.i("positions instantiateItem video position ", position + " position " + position +
                        " imageViewId " + imageView.getId() + " getCurrentItemSelected() " + getCurrentItemSelected() + " collageItemPosition size " + collageItemPosition.size());
                // Fires only for the tapped page while it is current. If imageClickPos is 2 and
                // the current item is 2, the entry "2"->"2" is stored and imageClickPos drops to
                // -1, so rebuilding page 2 later stores nothing.
                if (position == imageClickPos && imageClickPos == getCurrentItemSelected())
                {
                    setCollageItemPosition(position, getCurrentItemSelected());// Collage view clicked position and inside view pager item it corresponding position is maintaining in this code
                    imageClickPos = -1;
                }

                // Prepares the video on the view fields just assigned in instantiateItem.
                videoRendering(false, position, videoView, imageView, videoThumbnail);

            }
        }
    }

    public void loadingImage(final ImageView displayImage, String mediaUrl) {

        ImageLoader.getInstance().displayImage(mediaUrl, displayImage, options, new SimpleImageLoadingListener() {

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
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
            }
        });
    }

    /**
     * Gives the VideoView this item's URL and wires listeners that hide the thumbnail once the
     * player is prepared or rendering starts. It reads the adapter's view fields, so the page
     * affected is the one last built, and it does nothing if any of those fields is null.
     */
    public void videoRendering(boolean colleageViewClickPosition, final int position, VideoView vm, ImageView im, ImageView videoThumb) {
        // video view initialization
        VideoView videoView = this.videoView;
        ImageView imageView = this.imageView;
        ImageView videoThumbnail = this.videoThumbnail;
        if (videoView != null && imageView != null && videoThumbnail != null) {
            // Final copy so the anonymous listeners keep this page's thumbnail even after the
            // field is reassigned for another page.
            final ImageView finalVideoThumb = videoThumbnail;
            FNSLogger.i("Collageviewtesting VideoView play method inside ImageSliderAdapter  ", "" + videoView);
            FNSLogger.i("Collageviewtesting position play method inside ImageSlider Adapter ", "" + position);
            final MyMedia myMediaVideo = mediaList.get(position);
            videoView.setVisibility(View.VISIBLE);
            videoView.requestFocus();

            try {

                Uri video;

                // A null or bad URL lands in the catch below, which only logs. The prepared and
                // info listeners are then skipped, but the error and completion listeners are
                // still set.
                video = Uri.parse(myMediaVideo.getUrl());
                FNSLogger.i("Collageviewtesting--------------position play method inside ImageSlider Adapter getUrl ", myMediaVideo.getUrl());
                videoThumbnail.setVisibility(View.VISIBLE);
                videoView.setVideoURI(video);   // Setting video path
                // Getvideo_seektimestamp retain position of current video that must be given
                video_retainPosition = SharedInstance.getInstance().getVideo_retainPosition();
                videoView.requestFocus();   // Focusing VideoView to play video
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {

                        // Once video starts it hidding thumbnail
                        finalVideoThumb.setVisibility(View.GONE);
                    }
                });
                videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Returning true marks this info event as handled; every other event
                        // returns false.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            finalVideoThumb.setVisibility(View.GONE);
                            return true;
                        }
                        return false;
                    }
                });
            } catch (Exception e) {

                e.printStackTrace();
                FNSLogger.i("Exception_Video", e.getMessage());
            }

            // Reports videos that cannot be played
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    FNSLogger.i(" positions Collageviewtesting------------colleageViewClickPosition what  ", what + "");
                    FNSLogger.i("positions Collageviewtesting------------colleageViewClickPosition extra ", extra + "");
                    // position is this page's own index, captured when the listener was set.
                    handlingMyMediaCurrentPosition(position);

                    return true;
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    FNSLogger.i(" positions onCompletion------------colleageViewClickPosition what  ", "");
                }
            });
        }
    }

    /**
     * Shows the unplayable-video alert only when a clicked-item record exists and the failing page
     * is the current one. The loop keeps the last entry iterated, so with several entries the one
     * kept depends on HashMap order. Clearing the map before the alert means a second error shows
     * nothing until a new record is stored. Example: with record "3"->"3" and current item 3, an
     * error on page 3 gives one alert, and an error on page 4 gives none.
     */
    private void handlingMyMediaCurrentPosition(int position) {
        Iterator<Map.Entry<String, String>> iterator = collageItemPosition.entrySet().iterator();
        String initPosition = null, selectedPosition = null;

        Map.Entry<String, String> mapEntry;
        while (iterator.hasNext()) {
            mapEntry = iterator.next();
            initPosition = mapEntry.getKey();
            selectedPosition = mapEntry.getValue();
        }
        FNSLogger.i(" positions error  imageView.getId() ", imageView.getId() + " initPosition "
                + initPosition + " selectedPosition " + selectedPosition + " position " + position +
                " getCurrentItemSelected() " + getCurrentItemSelected() + " collageItemPosition size " + collageItemPosition.size());


        if (initPosition != null && selectedPosition != null && position == getCurrentItemSelected())
        {
            collageItemPosition.clear();
            FNSLogger.i(" positions error  collageItemPosition size ", "" + collageItemPosition.size());
            Utilities.showAlertDialog(_activity, "", context.getResources().getString(R.string.video_view_error_message_for_unplayable_file_formats));
        }
    }

    /**
     * Both positions are stored as decimal strings; a repeated pagerItem replaces its earlier
     * value.
     */
    public void setCollageItemPosition(int pagerItem, int currentItemSelected) {
        collageItemPosition.put(pagerItem + "", currentItemSelected + "");
    }

    public void clearcollageItemPositionList() {
        collageItemPosition.clear();
    }

    /**
     * Compared with page positions during setup and when playback fails.
     */
    public void setCurrentItemSelected(int currentItemSelected) {
        currentPosition = currentItemSelected;
    }

    public int getCurrentItemSelected() {
        return currentPosition;
    }
}
