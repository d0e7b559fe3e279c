/*
 * Feeds a list view with one row per video item: each row shows the name, a duration formatted as
 * mm:ss or h:mm:ss, an expandable description and a thumbnail loaded asynchronously through
 * Universal Image Loader. The constructor prepares the image loader and display options only when
 * a session id exists. When it does not, displayThumbnailImage builds them on first use, and every
 * row's thumbnail goes through that method. getView reuses row views through a Holder kept in the
 * view tag. It wires a thumbnail tap that opens the fullscreen player with the video URL and a
 * JPEG copy of the shown thumbnail, or shows an alert when offline.
 */
package com.telrevex.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.VideoFullscreenActivity;
import com.telrevex.activities.VideoSubSubCategoryActivity;
import com.telrevex.models.Datum;
import com.telrevex.utils.CustomImageDownaloder;
import com.telrevex.utils.FNSLogger;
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

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListAdapter extends BaseAdapter {
    /**
     * Activity used to inflate rows, read resources and strings, check connectivity and start the
     * fullscreen player.
     */
    VideoSubSubCategoryActivity context;
    /**
     * Backing data; getCount and getView index straight into it, so positions must stay within its
     * size.
     */
    List<Datum> videoList;
    private LayoutInflater inflater = null;
    /**
     * Shared by every thumbnail request; stays null until the constructor runs with a session id
     * or displayThumbnailImage first needs it.
     */
    private DisplayImageOptions options;
    /**
     * Null when the constructor found no session id; displayThumbnailImage then fills it lazily.
     */
    ImageLoader imageLoader;

    /**
     * Caches a row's child views after the first findViewById lookups so recycled rows skip the
     * search.
     */
    public class Holder {
        TextView titleTv;
        ExpandableTextView expTv;
        TextView timeTV,expandebleTv;
        ImageView thumbnailIV, imageViewPlay;
        ProgressBar progressBarVideoItem;
    }

    public VideoListAdapter(VideoSubSubCategoryActivity context, List<Datum> videoList) {
        this.context = context;
        this.videoList = videoList;
        this.inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Setup here needs a session id, which goes into the request headers; without one, both
        // options and imageLoader stay null.
        if(SharedInstance.getInstance().getLoginDetails()!=null && SharedInstance.getInstance().getLoginDetails().getSessionId()!=null) {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("appKey", "YOUR_APP_KEY");
            headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());

            // The header map is handed to the downloader as its extra. resetViewBeforeLoading
            // clears a recycled row's old thumbnail before the new one arrives. RGB_565 uses 2
            // bytes per pixel instead of the 4 of ARGB_8888.
            options = new DisplayImageOptions.Builder().extraForDownloader(headers).delayBeforeLoading(0)
                    .resetViewBeforeLoading(true).showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
                    .showImageOnFail(R.drawable.video_background).cacheInMemory(true)
                    .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();
            // Configures the process-wide ImageLoader singleton with the custom downloader and up
            // to 10 loading threads.
            ImageLoaderConfiguration _config = new ImageLoaderConfiguration.Builder(context)
                    .imageDownloader(new CustomImageDownaloder(context)).threadPoolSize(10).build();
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(_config);
        }
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // views are looked up once.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.video_list_item, null);
            holder = new Holder();
            holder.titleTv = (TextView) convertView.findViewById(R.id.titleTV);
            holder.timeTV = (TextView) convertView.findViewById(R.id.receivedTimeTV);
            holder.expTv = (ExpandableTextView) convertView.findViewById(R.id.expand_text_view);
            holder.thumbnailIV = (ImageView) convertView.findViewById(R.id.thumbnailIV);
            holder.imageViewPlay = (ImageView) convertView.findViewById(R.id.imageViewPlay);
            holder.expandebleTv=(TextView)convertView.findViewById(R.id.expandable_text);
            holder.progressBarVideoItem=(ProgressBar  )convertView.findViewById(R.id.progressBarVideoItem);
            convertView.setTag(holder);

        } else {
            // Recycled row: its Holder was stored in the tag when the row was first inflated.
            holder = (Holder) convertView.getTag();
        }
        int time = videoList.get(position).getDuration();
        holder.titleTv.setText(videoList.get(position).getName());

        String timeConverted = timeConversion(time);
        holder.timeTV.setText(String.valueOf(timeConverted));

        holder.expTv.setText(videoList.get(position).getDescription());
        // position is captured as final so the listener opens the item this row is bound to now; a
        // later rebind sets new listeners.
        holder.thumbnailIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.checkInternetConnection(context)) {
                    // Tells the player to start at the beginning before the activity is launched.
                    VideoFullscreenActivity.setStartFromZero(true);
                    Intent i = new Intent(context, VideoFullscreenActivity.class);
                    i.putExtra("URL", videoList.get(position).getLink());
                    context.startActivity(i);
                } else
                    Utilities.showAlertDialog(context, "", context.getResources().getString(R.string.internet_unavailable_msg));
            }
        });

        displayThumbnailImage(holder.thumbnailIV, videoList.get(position).getThumbnail(),holder.progressBarVideoItem);

        Utilities.setTypeface(holder.timeTV, context.getResources().getString(R.string.Lato_Regular),context);
        Utilities.setTypeface(holder.titleTv,context.getResources().getString(R.string.Lato_Bold),context);
        Utilities.setTypeface(holder.expandebleTv,context.getResources().getString(R.string.Lato_Regular),context);

        
        final Holder holderRef = holder;
        
        // Setting this listener takes the place of the one set above, since a view keeps a single
        // click listener; this one also passes the thumbnail.
        holder.thumbnailIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.checkInternetConnection(context)) {
                    VideoFullscreenActivity.setStartFromZero(true);
                    Intent i = new Intent(context, VideoFullscreenActivity.class);

                    // Only when a thumbnail drawable is present is it compressed to JPEG at
                    // quality 50 and sent as bytes under byteArray, alongside the URL.
                    if(((BitmapDrawable)holderRef.thumbnailIV.getDrawable())!=null) {
                        Bitmap bitmap = ((BitmapDrawable) holderRef.thumbnailIV.getDrawable()).getBitmap();
                        ByteArrayOutputStream bs = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bs);
                        i.putExtra("byteArray", bs.toByteArray());
                    }

                    i.putExtra("URL", videoList.get(position).getLink());
                    context.startActivity(i);
                } else
                    Utilities.showAlertDialog(context, "", context.getResources().getString(R.string.internet_unavailable_msg));
            }
        });

        return convertView;
    }

    /**
     * Loads thumbnailUrl into imageView with the shared options, creating the loader and options
     * first if the constructor skipped them. It hides the row's progress bar once loading
     * completes, fails or is cancelled.
     */
    void displayThumbnailImage(ImageView imageView, String thumbnailUrl, final ProgressBar progressBarVideoItem) {

        // false tells the library not to measure the view's actual size.
        ImageAware imageAware = new ImageViewAware(imageView, false);

        // Null only when the constructor found no session id; options are built here too, so
        // requests still carry the appKey header.
        if(imageLoader==null) {
            options = initImageLoaderOptions();
            imageLoader = Utilities.initImageLoader(context);
        }

        // Re-initialises when the singleton exists but has no configuration yet.
        if (!imageLoader.isInited()) {
            imageLoader = Utilities.initImageLoader(context);
        }

        imageLoader.displayImage(thumbnailUrl,
                imageAware, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);

                        FNSLogger.i("onLoadingStarted", "success");
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        // On cancel or failure the view gets the video background as its backdrop,
                        // and the spinner is hidden so the row no longer shows it.
                        if (view != null)
                            view.setBackground(context.getResources().getDrawable(R.drawable.video_background));

                        progressBarVideoItem.setVisibility(View.GONE);

                        super.onLoadingCancelled(imageUri, view);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);

                        progressBarVideoItem.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        FNSLogger.i("Failed_Reason", ""
                                + failReason);

                        if (view != null)
                            view.setBackground(context.getResources().getDrawable(R.drawable.video_background));

                        progressBarVideoItem.setVisibility(View.GONE);

                        super.onLoadingFailed(imageUri, view, failReason);
                    }
                });

    }

    /**
     * Splits seconds into hours, minutes and seconds. For example, 3725 gives 5 s and 62 total
     * minutes, which is 2 min and 1 h, returned as 1:02:05. Under an hour the hours part is
     * dropped, so 125 gives 02:05.
     */
    private String timeConversion(int totalSeconds) {

        final int MINUTES_IN_AN_HOUR = 60;
        final int SECONDS_IN_A_MINUTE = 60;

        int seconds = totalSeconds % SECONDS_IN_A_MINUTE;
        int totalMinutes = totalSeconds / SECONDS_IN_A_MINUTE;
        int minutes = totalMinutes % MINUTES_IN_AN_HOUR;
        int hours = totalMinutes / MINUTES_IN_AN_HOUR;

        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Builds the same display options as the constructor, but sets the appKey header always and
     * sessionId only when login details hold one, so it works without a session.
     */
    public DisplayImageOptions initImageLoaderOptions() {

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("appKey", "YOUR_APP_KEY");
        if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {
            headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());
        }

        DisplayImageOptions options = new DisplayImageOptions.Builder().extraForDownloader(headers).delayBeforeLoading(0)
                .resetViewBeforeLoading(true).showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
                .showImageOnFail(R.drawable.video_background).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();

      return  options;
    }
}
