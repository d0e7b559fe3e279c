/*
 * Backs a searchable list of users. setDrawerListData sorts the given users by first name, then by
 * last name, keeps two copies of them and, when a session exists, sets up the shared image loader.
 * getView inflates each row once, fills in the name, requests the avatar through the image loader
 * and picks a role badge by role name. ItemFilter matches a query against the lowercased "first
 * last" name of every user in the full copy, then swaps the shown list. As a result, data is what
 * the rows show, while originalData stays the complete sorted set.
 */
package com.telrevex.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.FNSActivity;
import com.telrevex.models.FeedsUser;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class DrawerListAdapter extends BaseAdapter implements Filterable {

    Context context;
    /**
     * Rows currently shown and returned by getModifyList. The filter replaces this list wholesale,
     * so it can become null when the filter runs before any data was set.
     */
    ArrayList<FeedsUser> data = null;
    /**
     * Full sorted copy kept as the search source. The filter always reads this, never data, so a
     * query can both narrow and widen the rows without losing users.
     */
    ArrayList<FeedsUser> originalData = null;

    /**
     * Layout inflated for every new row. It stays 0 until setDrawerListData assigns it, so that
     * method must run before rows are drawn.
     */
    int resourceId;
    FNSActivity _activity;
    private final Object mLock = new Object();
    private ItemFilter mFilter = new ItemFilter();

    /**
     * Remains null when no session existed during setDrawerListData. In that case getView builds
     * the loader and options lazily.
     */
    private ImageLoader imageLoader = null;
    private DisplayImageOptions options;

    public DrawerListAdapter(Context context) {
        this.context = context;
        // The cast means the context must be an FNSActivity. Any other Context throws
        // ClassCastException here.
        _activity = (FNSActivity) context;
    }

    /**
     * resourceId is assigned even when data is null. A null list, however, leaves data,
     * originalData and the image loader as they were.
     */
    public void setDrawerListData(int resource, List<FeedsUser> data) {
        this.resourceId = resource;
        if (data != null) {
            // The caller's list is sorted in place before it is copied, so the caller sees the new
            // order too.
            sortData(data);
            // Two independent copies are needed: the filter later replaces data, and originalData
            // must remain the unfiltered source.
            this.data = new ArrayList(data);
            originalData = new ArrayList(data);

            // Set up the image loader only when login details and a session id are present.
            if (SharedInstance.getInstance().getLoginDetails() != null &&
                    SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {
                // These extras reach the image downloader through extraForDownloader on every
                // display call. The session id is read from the current login details.
                Map<String, String> extra = new HashMap<>();
                extra.put("appKey", "YOUR_APP_KEY");
                extra.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());

                // The memory cache is 40 * 1024 * 1024 = 41,943,040 bytes, the disk cache is 100
                // MB, and ten threads download images in parallel.
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                        .imageDownloader(new CustomImageDownaloder(context))
                        .memoryCacheSize(40 * 1024 * 1024)
                        .discCacheSize(100 * 1024 * 1024)
                        .threadPoolSize(10)
                        .build();

                options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.default_image_50)
                        .showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
                        .showImageOnFail(R.drawable.default_image_50)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .considerExifParams(true)
                        .extraForDownloader(extra)
                        .build();

                // ImageLoader.getInstance returns a process-wide singleton, so this configuration
                // is shared with every other screen that uses it.
                imageLoader = ImageLoader.getInstance();
                imageLoader.init(config);
            }
        }
    }

    /**
     * Orders users by first name ignoring case and compares last names only on a tie. For example,
     * "anna Zed" comes before "Bob Adams", and "Anna Bell" comes before "anna Cole".
     */
    private void sortData(List<FeedsUser> data) {
        if (data != null) {

            Collections.sort(data, new Comparator<FeedsUser>() {

                @Override
                public int compare(FeedsUser feedsUser, FeedsUser t1) {
                    int result = 0;
                    if (feedsUser != null && t1 != null) {

                        result = feedsUser.getFirstName().compareToIgnoreCase(t1.getFirstName());
                        //if firstname is same check lastname
                        if (result != 0) {
                            return result;
                        }
                    }

                    result = feedsUser.getLastName().compareToIgnoreCase(t1.getLastName());
                    return result;

                }
            });

        }
    }

    @Override
    public int getCount() {
        // Reports 0 while data is null, so an empty list draws no rows instead of failing.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the filter narrows or widens data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflation and findViewById run only for new rows. Recycled rows reuse the ViewHolder
        // stored in their tag.
        if (convertView == null) {

            LayoutInflater inflator = LayoutInflater.from(_activity);

            convertView = inflator.inflate(resourceId, parent, false);

            holder = new ViewHolder();

            holder.profileImageView =
                    (ImageView) convertView.findViewById(R.id.profileImageView);
            holder.nameTextView =
                    (TextView) convertView.findViewById(R.id.nameTextView);
            holder.roleImageView =
                    (ImageView) convertView.findViewById(R.id.roleImageView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The typeface is applied on every bind, including for recycled rows.
        Utilities.setTypeface(holder.nameTextView, _activity.getResources().getString(R.string.Lato_Regular), _activity);

        FeedsUser currentListItem = (FeedsUser) getItem(position);

        if (currentListItem != null) {


            // Lazy setup for the case where setDrawerListData found no session. Options are built
            // from the current login, so login details must be present by this point.
            if (imageLoader == null) {
                options = initImageLoaderOptions();
                imageLoader = Utilities.initImageLoader(context);
            }
            // Re-runs Utilities.initImageLoader whenever the loader held here reports that it is
            // not initialised yet.
            if (!imageLoader.isInited()) {
                imageLoader = Utilities.initImageLoader(context);
            }

            // The avatar address is built from the user id. The options supply placeholder
            // drawables for loading, empty URI and failure, plus the downloader extras. The
            // listener only logs the start of a load; the other callbacks keep the default
            // behavior.
            imageLoader.displayImage("https://app.example/api/users/" + currentListItem.getId() + "/avatar",
                    holder.profileImageView, options, new SimpleImageLoadingListener() {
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
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                        }
                    }
            );

            holder.nameTextView.setText(currentListItem.getFirstName() + " " + currentListItem.getLastName());

            // Role names are matched exactly and case-sensitively. ATHLETE and any name matching
            // no case clear the badge with resource 0.
            String role = currentListItem.getRole().getName();

            switch (role) {
                case "ATHLETE":
                    holder.roleImageView.setImageResource(0);
                    break;
                case "COACH":
                    holder.roleImageView.setImageResource(R.drawable.white_coach);
                    break;
                case "OWNER":
                    holder.roleImageView.setImageResource(R.drawable.white_owner);
                    break;
                case "MARKETING":
                    holder.roleImageView.setImageResource(R.drawable.white_briefcase);
                    break;
                case "HEAD COACH":
                    holder.roleImageView.setImageResource(R.drawable.white_head_coach);
                    break;
                case "LEAD COACH":
                    holder.roleImageView.setImageResource(R.drawable.white_lead_coach);
                    break;
                case "OPERATION MANAGER":
                    holder.roleImageView.setImageResource(R.drawable.white_operation_manager);
                    break;
                case "SUPPORT COACH":
                    holder.roleImageView.setImageResource(R.drawable.white_support_coach);
                    break;
                default:
                    holder.roleImageView.setImageResource(0);
                    break;

            }
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * performFiltering runs on a worker thread and publishResults on the UI thread. For example,
     * the query "Ann B" becomes "ann b", which matches "anna bell" but not "bell anna".
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // Each query searches the full originalData. If originalData is null, results.values
            // stays null, and publishResults then sets data to null.
            final List<FeedsUser> list = originalData;
            if (list != null) {
                int count = list.size();
                // Sized to the whole list because, at most, every user matches.
                final ArrayList<FeedsUser> nlist = new ArrayList<FeedsUser>(count);
                String filterableString;
                for (int i = 0; i < count; i++) {
                    FeedsUser listData = list.get(i);
                    filterableString = listData.getFirstName().toLowerCase() + " " + listData.getLastName().toLowerCase();
                    Log.v("fullname", filterableString);
                    if (filterableString.contains(filterString)) {
                        nlist.add(listData);
                    }
                }

                results.values = nlist;
                results.count = nlist.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only data is replaced; originalData is untouched, so the next query starts again
            // from the full set.
            data = (ArrayList<FeedsUser>) results.values;
            notifyDataSetChanged();
        }
    }


    /**
     * Returns the live displayed list, not a copy, so it always reflects the latest filter result.
     */
    public ArrayList<FeedsUser> getModifyList() {
        return data;
    }


    private class ViewHolder {
        ImageView profileImageView;
        TextView nameTextView;
        ImageView roleImageView;
    }

    /**
     * Builds the same display options as setDrawerListData, each time with a fresh extras map.
     */
    public DisplayImageOptions initImageLoaderOptions() {
        Map<String, String> extra = new HashMap<>();
        extra.put("appKey", "YOUR_APP_KEY");
        if (SharedInstance.getInstance().getLoginDetails() != null)
            extra.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_image_50)
                .showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
                .showImageOnFail(R.drawable.default_image_50)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .extraForDownloader(extra)
                .build();
        return options;
    }

    /**
     * Clears the caches of the shared singleton, so images cached for other screens are dropped
     * too and are reloaded the next time they are displayed.
     */
    public void clearImageLoaderCache() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.clearDiskCache();
        imageLoader.clearMemoryCache();
    }
}
