/*
 * Feeds a grid of media thumbnails from a list of MyMedia items, reusing cell views through a
 * holder kept in each view's tag. When a login session exists, the constructor builds display
 * options that pass appKey and sessionId headers to the downloader, and initialises the shared
 * ImageLoader with a CustomImageDownaloder. getView then asks that loader for each cell's
 * thumbnail. Items typed "image" use their own thumbnail URL, while every other type gets a play
 * badge and a thumbnail URL built from the feeds API.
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
import com.telrevex.models.MyMedia;
import com.telrevex.utils.CustomImageDownaloder;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollageGridAdapter extends BaseAdapter {

    /**
     * Backing list; every position the grid passes in indexes straight into it.
     */
    List<MyMedia> mediaList;
    CollageGridViewActivity context;
    private LayoutInflater inflater = null;

    /**
     * Stays null unless the constructor found a session id, because it is only built inside that
     * branch.
     */
    private DisplayImageOptions options;

    public MyCollageGridAdapter(CollageGridViewActivity context, List<MyMedia> mediaList) {
        this.context = context;
        this.mediaList = mediaList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Headers, options and the loader configuration are set up only when both the login
        // details and their session id are present.
        if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {
            Map<String, String> headers = new HashMap<>();
            headers.put("appKey", "YOUR_APP_KEY");
            headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());

            // RGB_565 uses half the memory per pixel of ARGB_8888. The later imageScaleType(NONE)
            // call replaces the earlier EXACTLY, so bitmaps are decoded unscaled.
            options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.video_background)
                    .showImageOnFail(R.drawable.video_background)
                    .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .considerExifParams(true)
                    .extraForDownloader(headers)
                    .imageScaleType(ImageScaleType.NONE)
                    .build();

            // Initialises the app-wide ImageLoader singleton with the custom downloader, which
            // receives the headers map as the options' downloader extra.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).imageDownloader(new CustomImageDownaloder(context)).build();
            ImageLoader.getInstance().init(config);
        }
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public Object getItem(int position) {
        return mediaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder holder = null;
        // A null convertView means there is no recycled cell, so one is inflated and its two image
        // views are cached in the tag; later reuse then skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.collage_gridview_item, parent, false);

            holder = new Viewholder();

            holder.collageGridImageView = (ImageView) convertView.findViewById(R.id.collageGridImageView);
            holder.playButtonImage = (ImageView) convertView.findViewById(R.id.playButton);
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }

        String url = "";
        // Only "image" in any case counts as a picture; every other type is shown as a video cell.
        if (mediaList.get(position).getMediaType().equalsIgnoreCase("image")) {
            // Both branches set the badge's visibility because a recycled cell still carries the
            // previous item's state.
            holder.playButtonImage.setVisibility(View.GONE);
            url = mediaList.get(position).getThumbnail();
        } else {
            holder.playButtonImage.setVisibility(View.VISIBLE);
            FNSLogger.i("CollageGridAdapter----", "position- " + position);
            // The post id is taken from the first item, so all items are treated as one post's
            // media. For example, post 7 and media id 12 give .../feeds/7/media/12/thumbnail.
            url = "https://api.example/api/feeds/" + mediaList.get(0).getPostId() + "/media/" + mediaList.get(position).getId() + "/thumbnail";
            FNSLogger.i("CollageGridAdapter-----", "url- " + url);
        }

        // The listener only forwards to the base class and logs when loading starts. When options
        // were built, empty or failed loads show video_background.
        ImageLoader.getInstance().displayImage(url, holder.collageGridImageView, options, new SimpleImageLoadingListener() {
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

        return convertView;
    }

    public class Viewholder {
        ImageView collageGridImageView;
        ImageView playButtonImage;
    }

}
