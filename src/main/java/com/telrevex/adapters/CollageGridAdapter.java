/*
 * Fills a grid with thumbnails for a list of Media. Images use their own thumbnail URL; other
 * types get a play overlay and a server thumbnail path built from post and media ids. With a
 * session, the constructor builds header-bearing options and inits the shared ImageLoader with a
 * custom downloader and a pool of 10 threads. Without one, getView builds them lazily through
 * initCollageImageLoaderOptions and Utilities.initImageLoader. Each cell then loads asynchronously
 * into a recycled view holder.
 */
package com.telrevex.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telrevex.R;
import com.telrevex.activities.CollageGridViewActivity;
import com.telrevex.models.Media;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the CollageAdapterClass to show the grid
 * images on the GridView. This will be used for
 * the collage view of the media images or video on the feeds.
 */
public class CollageGridAdapter extends BaseAdapter{
    /**
     * Used for the inflater and for loader initialization.
     */
    CollageGridViewActivity context;
    List<Media> mediaList;
    private LayoutInflater inflater = null;
    private DisplayImageOptions options;
    /**
     * Both options and imageLoader stay null until getView when the constructor finds no session.
     */
    private ImageLoader imageLoader;


    /**
     * Constructor
     */
    @SuppressWarnings("deprecation")
    public CollageGridAdapter(CollageGridViewActivity context, List<Media> mediaList) {

        this.context = context;
        this.mediaList = mediaList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (SharedInstance.getInstance().getLoginDetails() != null &&
                SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {
            Map<String, String> headers = new HashMap<>();
            headers.put("appKey", "YOUR_APP_KEY");
            headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());

            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .imageDownloader(new CustomImageDownaloder(context))
                    .threadPoolSize(10).build();

            // video_background is shown while loading, for an empty URI and on failure.
            // resetViewBeforeLoading clears a recycled cell so its previous thumbnail is not
            // shown. RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.video_background)
                    .showImageForEmptyUri(R.drawable.video_background)
                    .showImageOnFail(R.drawable.video_background)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .resetViewBeforeLoading(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .considerExifParams(true)
                    .extraForDownloader(headers)
                    .imageScaleType(ImageScaleType.NONE)
                    .build();

            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
        }

    }

    @Override
    public int getCount() {

        // mediaList must be non-null; its size is the cell count.
        return mediaList.size();
    }

    @Override
    public Object getItem(int i) {
        return mediaList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @SuppressWarnings("unused")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Viewholder viewHolder;
        // Inflates a cell only when there is no recycled view; otherwise the cached holder avoids
        // repeated findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.collage_gridview_item, parent, false);
            viewHolder = new Viewholder();

            viewHolder.collageGridImageView = (ImageView) convertView.findViewById(R.id.collageGridImageView);
            viewHolder.playButtonImage = (ImageView) convertView.findViewById(R.id.playButton);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (Viewholder) convertView.getTag();

        }
        String url;
        // The type is compared case-insensitively to "image", and every other type is treated as
        // playable; getMediaType must not return null.
        if(mediaList.get(position).getMediaType().equalsIgnoreCase("image")) {
            viewHolder.playButtonImage.setVisibility(View.GONE);
            url = mediaList.get(position).getThumbnail();

        } else {
            viewHolder.playButtonImage.setVisibility(View.VISIBLE);
            FNSLogger.i("CollageGridAdapter----", "position- " + position);
            // The post id comes from the first item, so all items are taken as one post's media.
            // For example, post 7 and media 42 give the path /feeds/7/media/42/thumbnail.
            url = "https://health-app.example/api/feeds/" + mediaList.get(0).getPostId()
                    +"/media/"+ mediaList.get(position).getId() + "/thumbnail";
            FNSLogger.i("CollageGridAdapter-----", "url- " +  url);
        }

        // Fallback for when the constructor skipped setup because there was no session.
        if(imageLoader == null) {
            options = initCollageImageLoaderOptions();
            imageLoader = Utilities.initImageLoader(this.context);
        }
        // Re-inits when the shared loader reports no configuration.
        if (!imageLoader.isInited())
            imageLoader = Utilities.initImageLoader(this.context);

        FNSLogger.i(SharedInstance.getTag(), "before ImageLoader");
        // Asynchronous; the listener only logs the start and a successful load.
        imageLoader.displayImage(url,
                viewHolder.collageGridImageView,
                options,
                new SimpleImageLoadingListener() {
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
                        FNSLogger.i(SharedInstance.getTag(), "After ImageLoader Success");

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                    }
                });
        return convertView;
    }

    /**
     * method to build the image loader options for the collage adapter
     */
    private DisplayImageOptions initCollageImageLoaderOptions() {
        // sessionId is added only when login details exist, and its value may itself be null.
        Map<String, String> headers = new HashMap<>();
        headers.put("appKey", "YOUR_APP_KEY");
        if (SharedInstance.getInstance().getLoginDetails() != null)
            headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());

        // Unlike the constructor's options, these set no placeholder images.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .extraForDownloader(headers)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();

        return options;
    }

    /**
     * Caches a cell's two image views between recycles.
     */
    public class Viewholder {
        ImageView collageGridImageView;
        ImageView playButtonImage;
    }
}
