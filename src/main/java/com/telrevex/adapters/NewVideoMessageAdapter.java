/*
 * Shows a horizontal strip of media thumbnails for a message being composed, one row per
 * PostMediaObject in a list the caller owns and passes in by reference. Each bind picks the
 * thumbnail source and overlays from the item's media type. Local images and videos use a bitmap
 * already held by the item, while VIMEOVIDEO items load a remote thumbnail through the Universal
 * Image Loader singleton and show a duration label. Tapping a row's remove icon deletes that item
 * from the shared list and rebinds every row. When the list becomes empty, the adapter calls the
 * static HandleEmptyListEvent set through setEmptyListEventListner, with no null check, so that
 * listener has to be set before the last item can be removed.
 */
package com.telrevex.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.models.PostMediaObject;
import com.telrevex.uilisteners.HandleEmptyListEvent;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * Class for showing video thumbnails
 */

public class NewVideoMessageAdapter extends RecyclerView.Adapter<NewVideoMessageAdapter.ViewHolder> {

    /**
     * Layout resource inflated for every row in onCreateViewHolder.
     */
    int resourceId;
    /**
     * The caller's list, kept by reference, so removals made here are visible to the caller and
     * getItemCount always reads its current size.
     */
    ArrayList<PostMediaObject> postMediaObjectList;
    private Context context;
    /**
     * Static, so every instance of this adapter shares one listener, and the latest call to
     * setEmptyListEventListner replaces it for all of them.
     */
    private static HandleEmptyListEvent emptyListEvent;
    /**
     * Built once in the constructor and used only for VIMEOVIDEO thumbnails fetched by URL:
     * rounded corners of radius 12, fallback drawables for an empty URI or a failed load, and
     * caching in memory and on disk.
     */
    private DisplayImageOptions options;

    public static void setEmptyListEventListner(HandleEmptyListEvent emptyListEvent) {
        NewVideoMessageAdapter.emptyListEvent = emptyListEvent;
    }

    public NewVideoMessageAdapter(Context context, ArrayList<PostMediaObject> objects, int resource) {
        FNSLogger.i(SharedInstance.getTag(), "ComposeNewMsgActivity-setUpRecyclerView()");
        this.context = context;
        this.resourceId = resource;
        this.postMediaObjectList = objects;
        // Default options for ImageLoader
        options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(12))
                .showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
                .showImageOnFail(R.drawable.default_media)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .build();
    }

    @Override
    public NewVideoMessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, and parent is passed
        // only so the layout's params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false);
        return new NewVideoMessageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewVideoMessageAdapter.ViewHolder holder, final int position) {

        final PostMediaObject postMediaObject = postMediaObjectList.get(position);

        if (postMediaObjectList.size() != position) {

            // Media types other than the three below change nothing here, so a recycled holder
            // keeps the thumbnail and overlays from its last item and only gets a new remove
            // listener.
            if (postMediaObject.getMediaType() == PostMediaObject.MEDIATYPE.IMAGE) {
                holder.imageViewPlayVideo.setVisibility(View.GONE);
                holder.timeTextView.setVisibility(View.GONE);
                holder.videoImageView.setImageBitmap(postMediaObject.getThumbnailBitmap());

            } else if (postMediaObject.getMediaType() == PostMediaObject.MEDIATYPE.VIDEO) {
                // A local video shows the play overlay over its stored bitmap but no duration
                // label.
                holder.imageViewPlayVideo.setVisibility(View.VISIBLE);
                holder.timeTextView.setVisibility(View.GONE);
                holder.videoImageView.setImageBitmap(postMediaObject.getThumbnailBitmap());

            } else if (postMediaObject.getMediaType() == PostMediaObject.MEDIATYPE.VIMEOVIDEO) {
                // Remote video: play overlay and duration are both shown, and the thumbnail comes
                // from the item's datum rather than a local bitmap.
                holder.imageViewPlayVideo.setVisibility(View.VISIBLE);
                holder.timeTextView.setVisibility(View.VISIBLE);
                // The duration is truncated to whole seconds by intValue and then formatted, for
                // example 125 becomes "02:05".
                holder.timeTextView.setText(String.valueOf(timeConversion(postMediaObject.getDatum().getDuration().intValue())));
                // Loading is asynchronous. The listener overrides only call super, plus a log line
                // on start, so a failed load falls back to the showImageOnFail drawable from
                // options.
                ImageLoader.getInstance().displayImage(postMediaObject.getDatum().getThumbnail(), holder.videoImageView, options, new SimpleImageLoadingListener() {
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
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        super.onLoadingComplete(imageUri, view, bitmap);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                    }
                });

            }

            /**
             * Click Listener to remove the selected media from the adapter's list
             */
            holder.removeVideoImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // position is the index captured when this row was bound. notifyDataSetChanged
                    // below rebinds every row, so each remaining row's listener is set again with
                    // its new index.
                    try {
                        // Removes the item from the caller's list itself, not from a copy.
                        postMediaObjectList.remove(position);
                        FNSLogger.i(SharedInstance.getTag(), "ComposeNewMsgActivity-NewMessageAdapter-postMediaObjectList-size - " + postMediaObjectList.size());
                        // The shared message media list is read here only so its size can be
                        // logged.
                        ArrayList<PostMediaObject> media = SharedInstance.getInstance().getNewMessageMediaList();
                        FNSLogger.i(SharedInstance.getTag(), "ComposeNewMsgActivity-NewMessageAdapter SharedInstanceSize -" + media.size());
                        FNSLogger.i(SharedInstance.getTag(), "ComposeNewMsgActivity-NewMessageAdapter Position -" + position);
                        // A full rebind, rather than a single removal notice, is what gives every
                        // shifted row a listener with its updated position.
                        notifyDataSetChanged();

                        // Runs only after the last item is removed, so the screen can react to
                        // having no media.
                        if (postMediaObjectList.isEmpty()) {
                            emptyListEvent.handleEmptyListEvent();
                        }

                    } catch (IndexOutOfBoundsException e) {
                        // An index that is no longer in the list is only printed, and the list and
                        // views stay as they were.
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return postMediaObjectList.size();
    }

    // Formats a duration in seconds as mm:ss
    private String timeConversion(int totalSeconds) {
        // Minutes are not wrapped into hours, for example 3725 seconds gives 62 minutes and 5
        // seconds, which formats as "62:05".
        int seconds = totalSeconds % 60;
        int totalMinutes = totalSeconds / 60;
        return String.format("%02d:%02d", totalMinutes, seconds);
    }

    /**
     * ViewHolder definition for RecyclerView
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per inflated row, and each id must exist in the resourceId
         * layout or its field stays null.
         */
        public ImageView videoImageView;
        public TextView timeTextView;
        public ImageView removeVideoImageView;
        public ImageView imageViewPlayVideo;

        public ViewHolder(View itemView) {
            super(itemView);
            videoImageView = (ImageView) itemView.findViewById(R.id.videoImageView);
            timeTextView = (TextView) itemView.findViewById(R.id.timeTextView);
            removeVideoImageView = (ImageView) itemView.findViewById(R.id.removeVideoImageView);
            imageViewPlayVideo = (ImageView) itemView.findViewById(R.id.imageViewPlay);
        }
    }


}
