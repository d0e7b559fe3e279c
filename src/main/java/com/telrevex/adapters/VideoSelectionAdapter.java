/*
 * Feeds a grid of videos: each cell shows the thumbnail, title and duration of one Datum from the
 * list, plus a picked or unpicked mark read from a map of positions. The map changes only through
 * setNewSelection, removeSelection and clearSelection. Each of them calls notifyDataSetChanged so
 * the visible cells redraw their marks. Thumbnails load through the shared image loader, using
 * request headers and display options built once in the constructor.
 */
package com.telrevex.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.models.Datum;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid of videos to pick from (VideoSelectionActivity): thumbnail, title and duration of each
 * video, with a mark on the picked ones. The picked positions are kept here as the grid's
 * multi-choice listener reports them.
 */
public class VideoSelectionAdapter extends BaseAdapter {

    Context context;
    List<Datum> videoList;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    // picked positions
    private HashMap<Integer, Boolean> mSelection = new HashMap<>();

    public VideoSelectionAdapter(Context context, List<Datum> videoList) {
        this.context = context;
        this.videoList = videoList;
        inflater = LayoutInflater.from(context);

        // thumbnails are fetched with the same headers as in the video list
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("appKey", "YOUR_APP_KEY");
        // The sessionId header is added only when login details exist at construction time. The
        // headers map is then held inside the options and goes with every thumbnail request.
        if (SharedInstance.getInstance().getLoginDetails() != null) {
            headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());
        }
        // Thumbnails with an empty or failed address fall back to the video background drawable.
        options = new DisplayImageOptions.Builder().extraForDownloader(headers)
                .showImageForEmptyUri(R.drawable.video_background)
                .showImageOnFail(R.drawable.video_background).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();
        imageLoader = ImageLoader.getInstance();
        // The loader is a process-wide singleton, and it is set up here only if nothing else has
        // set it up yet.
        if (!imageLoader.isInited()) {
            imageLoader = Utilities.initImageLoader(context);
        }
    }

    private class Holder {
        ImageView thumbnailIV;
        ImageView selectedIV;
        TextView titleTV;
        TextView durationTV;
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not follow a video if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Cells are recycled: a new one is inflated, and its views cached in a Holder, only when
        // no old cell is passed in.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.video_selection_grid_item, parent, false);
            holder = new Holder();
            holder.thumbnailIV = (ImageView) convertView.findViewById(R.id.videoSelectionThumbnailIV);
            holder.selectedIV = (ImageView) convertView.findViewById(R.id.videoSelectionSelectedIV);
            holder.titleTV = (TextView) convertView.findViewById(R.id.videoSelectionTitleTV);
            holder.durationTV = (TextView) convertView.findViewById(R.id.videoSelectionDurationTV);
            // The cast needs the context to be an Activity; any other Context throws
            // ClassCastException here.
            Utilities.setTypeface(holder.titleTV, context.getResources().getString(R.string.Lato_Bold), (Activity) context);
            Utilities.setTypeface(holder.durationTV, context.getResources().getString(R.string.Lato_Regular), (Activity) context);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Datum datum = videoList.get(position);
        holder.titleTV.setText(datum.getName());
        if (datum.getDuration() != null) {
            holder.durationTV.setText(timeConversion(datum.getDuration()));
        } else {
            // The duration is cleared rather than left alone, or a recycled cell would keep the
            // previous video's duration.
            holder.durationTV.setText("");
        }
        // The mark is set on every bind for the same recycling reason; a position never stored
        // reads as unpicked.
        holder.selectedIV.setImageResource(isPositionChecked(position) ? R.drawable.select_on : R.drawable.select_off);
        imageLoader.displayImage(datum.getThumbnail(), holder.thumbnailIV, options);

        return convertView;
    }

    // seconds as mm:ss, or h:mm:ss from an hour up
    private String timeConversion(int totalSeconds) {
        // For example, 3725 seconds gives seconds 5, minutes 62 % 60 = 2 and hours 1, so
        // "1:02:05"; 125 seconds gives "02:05".
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    public void setNewSelection(int position, boolean value) {
        mSelection.put(position, value);
        notifyDataSetChanged();
    }

    public boolean isPositionChecked(int position) {
        Boolean result = mSelection.get(position);
        return result == null ? false : result;
    }

    /**
     * Lists every position stored by setNewSelection and not removed since, whatever flag it
     * holds, in the map's own order. The list is a new one, so changing it leaves the selection
     * alone.
     */
    public List<Integer> getCurrentCheckedPosition() {
        return new ArrayList<>(mSelection.keySet());
    }

    public void removeSelection(int position) {
        mSelection.remove(position);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // Swaps in an empty map, after which every position reads as unpicked.
        mSelection = new HashMap<Integer, Boolean>();
        notifyDataSetChanged();
    }
}
