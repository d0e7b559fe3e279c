/*
 * Shows thumbnails of the selected media from a List of PostMediaObject that the caller owns,
 * adding a play overlay for videos and a remove icon on each row. A remove click reads the
 * holder's current adapter position, deletes that item from the shared list and refreshes the
 * whole RecyclerView. When exactly one item is left after a removal, it shifts the clicked row's
 * image to the right by a margin chosen from the screen density. Once the list is empty, it asks
 * the IHandleActionMenuIconListener given at construction to change the action menu icon. The
 * context is cast to Activity during a removal, so the adapter has to be created with an Activity.
 */
package com.telrevex.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.models.PostMediaObject;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * PostMultipleMediaAdapter shows the thumbnails of the selected media
 * and handles removing an item from the list
 */

public class PostMultipleMediaAdapter extends RecyclerView.Adapter<PostMultipleMediaAdapter.ViewHolder> {

    /**
     * Layout resource inflated for every row in onCreateViewHolder.
     */
    int resourceId;
    RecyclerView rv_list_frames;
    private Context context;
    /**
     * Held by reference, so removals done here change the caller's list too.
     */
    private List<PostMediaObject> postMediaObjectList;
    private DisplayImageOptions options;
    /**
     * Called only when a removal leaves the list empty.
     */
    private IHandleActionMenuIconListener handleActionMenuIconListener;

    public PostMultipleMediaAdapter(Context context, List<PostMediaObject> objects, int resource, IHandleActionMenuIconListener handleActionMenuIconListener) {

        this.context = context;
        this.postMediaObjectList = objects;
        this.resourceId = resource;
        this.handleActionMenuIconListener = handleActionMenuIconListener;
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

    /**
     * method returns the number of media items in the list
     * @return
     */
    @Override
    public int getItemCount() {
        // Reads the shared list directly, so it reflects removals as soon as they happen.
        return postMediaObjectList.size();

    }

    /**
     * method inflates the item layout and creates its view holder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false);
        return new ViewHolder(view);
    }

    /**
     * method gets the media at the position and sets its thumbnail bitmap,
     * it sets the remove icon in that image.
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // RecyclerView binds only positions below getItemCount, so this guard passes for any row
        // it asks to bind.
        if (postMediaObjectList.size() != position) {
            final PostMediaObject postMediaObject = postMediaObjectList.get(position);
            // The stored local bitmap is used for every media type before the overlay is chosen.
            holder.videoImageView.setImageBitmap(postMediaObjectList.get(position).getThumbnailBitmap());

        // Any media type other than IMAGE or VIDEO leaves the play overlay as the recycled holder
        // last had it.
        if (postMediaObject.getMediaType() == PostMediaObject.MEDIATYPE.IMAGE) {
            holder.imageViewPlayVideo.setVisibility(View.GONE);
        } else if (postMediaObject.getMediaType() == PostMediaObject.MEDIATYPE.VIDEO) {
            holder.imageViewPlayVideo.setVisibility(View.VISIBLE);
        }

        /**
         * Click Listener to remove the selected media from the adapter's list
         */
        holder.removeVideoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The holder's current position is read at click time instead of the index
                    // captured at bind time, so earlier removals are taken into account.
                    // NO_POSITION, returned while the holder is not bound to a valid place, makes
                    // the click do nothing.
                    final int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    FNSLogger.i(SharedInstance.getTag(), "PostMultipleMediaAdapter--- before " + postMediaObjectList.size());
                    // An empty list skips the removal, but the notifications below still run.
                    if (postMediaObjectList != null && !postMediaObjectList.isEmpty()) {
                        postMediaObjectList.remove(position);
                        FNSLogger.i(SharedInstance.getTag(), "PostMultipleMediaAdapter--- Position -" + position);
                        FNSLogger.i(SharedInstance.getTag(), "PostMultipleMediaAdapter--- after " + postMediaObjectList.size());
                    }
                    // Size after the removal, used both for the ranged notification and for the
                    // single-item margin case.
                    int postmediasize = postMediaObjectList.size();
                    Log.v("postmediasize",String.valueOf(postmediasize));
                    Log.v("adapterPosition",String.valueOf(holder.getAdapterPosition()));
                    // The final notifyDataSetChanged rebinds every row, which covers the two
                    // narrower notifications before it.
                    notifyItemRangeChanged(position, postmediasize);
                    notifyItemChanged(position);
                    notifyDataSetChanged();

                    // With one item left, the left margin is set in raw pixels by density bucket.
                    // For example, xhdpi gives 80 on the left and 3 on the right, and any density
                    // not listed, such as mdpi, uses the 130 of the xxxhdpi case.
                    if(postmediasize==1) {
                        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) holder.videoImageView.getLayoutParams();
                        DisplayMetrics metrics = new DisplayMetrics();
                        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        switch(metrics.densityDpi){
                            case DisplayMetrics.DENSITY_HIGH:
                                marginParams.setMargins(40,0, 3, 0); break;
                            case DisplayMetrics.DENSITY_XHIGH:
                                marginParams.setMargins(80,0, 3,0); break;
                            case DisplayMetrics.DENSITY_XXHIGH:
                                marginParams.setMargins(120, 0, 3, 0); break;
                            case DisplayMetrics.DENSITY_XXXHIGH:
                                marginParams.setMargins(130, 0, 3, 0); break;
                            default:
                                marginParams.setMargins(130, 0, 3, 0);
                        }
                        // Setting the params again makes the view request a layout with the new
                        // margins.
                        holder.videoImageView.setLayoutParams(marginParams);
                    }
                    // Only an empty list triggers the action menu change. Removing down to one
                    // item only adjusts the margin.
                    if(postMediaObjectList.size() == 0)
                        handleActionMenuIconListener.changeActionMenuDrawable();

                } catch (IndexOutOfBoundsException e) {
                    // A stale index is only printed, and no listener is called.
                    e.printStackTrace();
                }
            }
        });
         }
    }

    // Formats a duration in seconds as mm:ss
    private String timeConversion(int totalSeconds) {
        // Minutes wrap at 60, so hours are dropped. For example, 3725 seconds gives 62 total
        // minutes, wrapped to 2, and formats as "02:05".
        int seconds = totalSeconds % 60;
        int totalMinutes = totalSeconds / 60;
        int minutes = totalMinutes % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Implemented by the screen that owns the action menu, and called once the media list becomes
     * empty after a removal.
     */
    public interface IHandleActionMenuIconListener {
        public void changeActionMenuDrawable();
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
