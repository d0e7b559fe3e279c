/*
 * Pages through a list of Media in a ViewPager: items of type "image" load into an ImageView,
 * while items of type "file" show a downloaded thumbnail and give a VideoView the item URL to
 * play. instantiateItem inflates a page and points the public imageView, videoThumbnail and
 * videoView fields at that page's views. handlingMediaAndSetupView then configures those fields by
 * media type, so they always refer to the page created most recently. currentPosition, set through
 * setCurrentItemSelected, decides when a page takes its position as view id and when a video error
 * raises an alert. collageItemPosition records a clicked video page, and handlingCurrentPosition
 * clears it when that page's playback fails.
 */
package com.telrevex.adapters;

import android.app.Activity;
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
import com.telrevex.models.Media;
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
import java.util.Set;

public class ImageSliderAdapter extends PagerAdapter {
    private Context context;
    /**
     * Overwritten by each instantiateItem call, so it refers only to the latest page's image view.
     */
    public ImageView imageView;
    private List<Media> mediaList;
    /**
     * Scratch value shared by every page; it holds the URL of the last page set up.
     */
    String url = "";
    /**
     * Maps a page position to the selected position at record time, both stored as strings; for
     * example, a click on page 3 while page 3 is current stores "3" -> "3".
     */
    HashMap<String, String> collageItemPosition = new HashMap<>();

    public VideoView videoView;
    public ImageView videoThumbnail;
    Map<String, String> headers;
    private int video_retainPosition;
    /**
     * Starts at 0 until setCurrentItemSelected is called.
     */
    int currentPosition;
    /**
     * Position of the page that was clicked to open the slider; it is set to -1 after being
     * recorded, so re-creating that page records nothing.
     */
    private int imageClickPos;
    CollageImageSliderActivity _activity;
    private DisplayImageOptions options;

    public ImageSliderAdapter(Context context, List<Media> mediaList, int imageClickPos) {
        this.context = context;
        this.mediaList = mediaList;
        this.imageClickPos = imageClickPos;
        // The context must be a CollageImageSliderActivity, or this cast throws
        // ClassCastException.
        _activity = (CollageImageSliderActivity) context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // No loading placeholder is set; the video background image covers empty URIs and
        // failures.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.video_background)
                .showImageOnFail(R.drawable.video_background)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .build();
        if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {
            headers = new HashMap<>();
            headers.put("appKey", "YOUR_APP_KEY");
            headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());
        }
    }

    /**
     * Field initialisers run before the constructor body whatever their textual order, so this
     * null is set first and then replaced by the constructor's assignment.
     */
    private LayoutInflater inflater = null;

    @Override
    public int getCount() {
        // Requires a non-null mediaList; unlike setup, the count has no null guard.
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page root itself, so identity comparison is enough; the cast
        // requires that root to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FNSLogger.i("positions instantiateItem method inside ImageSlider Adapter ", position + "");
        // Inflated without attaching; the page is added to the container explicitly below.
        View itemView = inflater.inflate(R.layout.collage_view_pager_item, container, false);
        imageView = (ImageView) itemView.findViewById(R.id.imageViewSlider);
        videoThumbnail = (ImageView) itemView.findViewById(R.id.imageViewSliderThumbnail);
        videoView = (VideoView) itemView.findViewById(R.id.videoViewSlider);
        // Must run after the three field assignments above, because setup reads the fields rather
        // than taking views as arguments.
        handlingMediaAndSetupView(position);

        container.addView(itemView);
        videoView.setTag(position);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    private void handlingMediaAndSetupView(int position) {
        // An empty or null list leaves the inflated page in its layout defaults.
        if (mediaList != null && !mediaList.isEmpty()) {
            Media mediaAtPosition = mediaList.get(position);
            String type = mediaAtPosition.getMediaType();
            // Types other than "image" and "file", in any case, match neither branch and keep the
            // layout defaults.
            if (mediaAtPosition.getMediaType().equalsIgnoreCase("image")) {
                url = mediaAtPosition.getUrl();
                imageView.setVisibility(View.VISIBLE);
                videoThumbnail.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                // Only the currently selected page's image view takes its position as id.
                if (position == getCurrentItemSelected()) {
                    imageView.setId(position);
                }
                loadingImage(imageView, url);
            } else if (type.equalsIgnoreCase("file")) {
                imageView.setVisibility(View.GONE);
                videoThumbnail.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                // The thumbnail path combines the post id of the list's first item with this
                // item's own id.
                url = "https://app.example/api/feeds/" + mediaList.get(0).getPostId() + "/media/" + mediaAtPosition.getId() + "/thumbnail";
                loadingImage(videoThumbnail, url);
                videoThumbnail.setId(position);
                videoView.setId(position);
                // Hides the image view from id lookups by position, since this page shows video.
                imageView.setId(-1);
                FNSLogger.i("positions instantiateItem video position ", position + " position " + position + " imageViewId " + imageView.getId() + " getCurrentItemSelected() "
                        + getCurrentItemSelected() + " collageItemPosition size " + collageItemPosition.size());
                // Records the page only when the clicked page is also the current one; for
                // example, clicked page 2 with current 2 stores "2" -> "2", then imageClickPos
                // becomes -1.
                if (position == imageClickPos && imageClickPos == getCurrentItemSelected()) {
                    setCollageItemPosition(position, getCurrentItemSelected());
                    imageClickPos = -1;
                }
                // The passed views and flag are not read; videoRendering uses the fields, which at
                // this point hold this page's views.
                videoRendering(false, position, videoView, imageView, videoThumbnail);
            }
        }
    }

    public void setCollageItemPosition(int position, int currentItemSelected) {
        collageItemPosition.put(position + "", currentItemSelected + "");
    }

    public void clearcollageItemPositionList() {
        collageItemPosition.clear();
    }

    public void loadingImage(final ImageView displayImage, String url) {
        // The listener only logs the start of a load; failures fall back to the showImageOnFail
        // drawable.
        ImageLoader.getInstance().displayImage(url, displayImage, options, new SimpleImageLoadingListener() {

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

    public void videoRendering(boolean colleageViewClickPosition, final int position, VideoView videoViewArg, ImageView imageViewArg, ImageView videoThumbArg) {
        // Copies the fields into final locals so the listeners keep this page's views after the
        // fields move on to a later page.
        final VideoView videoView = this.videoView;
        final ImageView imageView = this.imageView;
        final ImageView videoThumbnail = this.videoThumbnail;
        if (videoView != null && imageView != null && videoThumbnail != null) {
            FNSLogger.i("positions videorendring imageClickPos ", imageClickPos + " position " + position + " imageViewId " + this.imageView.getId() + " videoViewId " + this.videoView.getId() + " getCurrentItemSelected() " + getCurrentItemSelected());
            final ImageView finalVideoThumb = videoThumbnail;
            // Runs outside the try block, so a position beyond the list throws to the caller.
            Media mediaAtPosition = mediaList.get(position);
            videoView.setVisibility(View.VISIBLE);
            videoView.requestFocus();
            try {
                Uri videouri = Uri.parse(mediaAtPosition.getUrl());
                // The thumbnail stays visible until preparation finishes or the first video frame
                // renders, whichever listener fires first.
                videoThumbnail.setVisibility(View.VISIBLE);
                videoView.setVideoURI(videouri);
                video_retainPosition = SharedInstance.getInstance().getVideo_retainPosition();
                videoView.requestFocus();
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        finalVideoThumb.setVisibility(View.GONE);
                    }
                });
                videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Returning true marks the rendering-start event as handled; every other
                        // info event returns false.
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

            // Returning true tells VideoView that the error is handled, so it shows no error
            // dialog of its own and does not call the completion listener.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    FNSLogger.i(" positions Collageviewtesting------------colleageViewClickPosition what  ", what + "");
                    FNSLogger.i("positions Collageviewtesting------------colleageViewClickPosition extra ", extra + "");
                    handlingCurrentPosition(position);
                    return true;
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    FNSLogger.i(" positions onCompletion------------colleageViewClickPosition what  ", "");
                }
            });
        }

    }

    private void handlingCurrentPosition(int position) {

        // Walks all entries and keeps the last one visited; with one entry that is the recorded
        // click, and with several the pick follows HashMap iteration order.
        Set<Map.Entry<String, String>> mapSet = collageItemPosition.entrySet();
        Iterator<Map.Entry<String, String>> mapIterator = mapSet.iterator();

        String initPosition, selectedPosition;
        initPosition = selectedPosition = null;
        while (mapIterator.hasNext()) {
            Map.Entry<String, String> mapEntry = mapIterator.next();
            initPosition = mapEntry.getKey();
            selectedPosition = mapEntry.getValue();
        }
        FNSLogger.i(" positions error  imageView.getId() ",
                imageView.getId() + " initPosition " + initPosition + " selectedPosition " + selectedPosition + " position " + position +
                        " getCurrentItemSelected() " + getCurrentItemSelected() + " collageItemPosition size " + collageItemPosition.size());
        // Alerts only when a click was recorded and the failing page is the current one. For
        // example, with {"3":"3"} and current 3, an error on page 3 clears the map and alerts. An
        // error on page 4 does nothing, and later errors stay silent until another click is
        // recorded.
        if (initPosition != null && selectedPosition != null) {
            if (position == getCurrentItemSelected()) {
                collageItemPosition.clear();
                FNSLogger.i(" positions error  collageItemPosition size ", "" + collageItemPosition.size());
                // The context must also be an Activity for the dialog call.
                Utilities.showAlertDialog((Activity) context, "", context.getResources().getString(R.string.video_view_error_message_for_unplayable_file_formats));
            }
        }

    }

    /**
     * Expected to be called as the pager's selection changes, since page ids, click recording and
     * error alerts all compare against this value.
     */
    public void setCurrentItemSelected(int position) {
        this.currentPosition = position;
    }

    public int getCurrentItemSelected() {

        return currentPosition;
    }
}
