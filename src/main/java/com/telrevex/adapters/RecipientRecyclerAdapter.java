/*
 * Lists recipients a user can pick, sorted by first name and then last name. Each row shows an
 * avatar fetched from a URL built from the user id, the full name and a badge for the user's role.
 * setRecipientsListData has to be called before the list is shown. It sets the row layout, sorts
 * the incoming list, and keeps two copies: data, which is what the rows show, and originalData,
 * which is the full set the filter searches. ItemFilter matches the query against names with
 * spaces removed, in either order, and swaps in a new data list. Row taps are forwarded with their
 * position to an optional OnItemClickListener, and instances are created through
 * RecipientRecyclerAdapter_.
 */
package com.telrevex.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.AddRecipientsActivity;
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

/**
 * Class for handling particular custom recycler view.
 */
@EBean
public class RecipientRecyclerAdapter extends RecyclerView.Adapter<RecipientRecyclerAdapter.ViewHolder> implements Filterable {

    /**
     * Set by casting the constructor's context, and used for the name typeface and its resources.
     */
    AddRecipientsActivity _activity;
    int resourceId;
    /**
     * Rows currently shown, replaced by each filter result. It stays null until
     * setRecipientsListData runs, so getItemCount reports 0 before then.
     */
    ArrayList<FeedsUser> data = null;
    /**
     * Full sorted set that every filter pass searches, so successive queries do not narrow each
     * other.
     */
    ArrayList<FeedsUser> originalData = null;
    Context context;
    private final Object mLock = new Object();
    private DisplayImageOptions options;
    /**
     * One filter per adapter, returned by getFilter.
     */
    private ItemFilter mFilter = new ItemFilter();

    /**
     * May stay null, in which case row taps are ignored.
     */
    OnItemClickListener mItemClickListener;

    public RecipientRecyclerAdapter(Context context) {
        this.context = context;
        // Throws ClassCastException for any context that is not an AddRecipientsActivity.
        _activity = (AddRecipientsActivity)context;
    }

    /**
     * method sets the item layout and the recipients sorted by name,
     * and configures the image loader when a session is present
     * @param resource
     * @param recipientsListData
     */
    public void setRecipientsListData(int resource, List<FeedsUser> recipientsListData) {
        this.resourceId = resource;
        // Sorts the caller's list in place before copying it, so the caller also sees the new
        // order.
        sortData(recipientsListData);

        // Two separate copies keep filtering from touching originalData and keep later changes to
        // the caller's list out of the adapter.
        data = new ArrayList<>(recipientsListData);
        originalData = new ArrayList<>(recipientsListData);

        // Without a session, options keeps its previous value, which is null on the first call,
        // and the ImageLoader is not configured here.
        if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {
            Map<String, String> headers = new HashMap<String, String>();
            // These headers are handed to the image downloader as extra data on every request made
            // with these options.
            headers.put("appKey", "YOUR_APP_KEY");
            headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());
        /* Default options for ImageLoader*/
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
                    .showImageOnFail(R.drawable.default_image_50)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .considerExifParams(true)
                    .extraForDownloader(headers)
                    .build();

            // Installs CustomImageDownaloder on the process-wide ImageLoader singleton, which
            // other code reaches through ImageLoader.getInstance() as well.
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context).imageDownloader(new CustomImageDownaloder(context)).build());
        }
    }

    /**
     * Comparison ignores case: first names decide, and last names break ties. For example, "anna
     * Lee" sorts before "Anna Moss" because the first names compare equal and "Lee" < "Moss".
     */
    private void sortData(List<FeedsUser> data) {
        Collections.sort(data, new Comparator<FeedsUser>() {
            @Override
            public int compare(FeedsUser lhs, FeedsUser rhs) {
                int res = 0;
                res = lhs.getFirstName().compareToIgnoreCase(rhs.getFirstName());
                if (res == 0) {
                    res = lhs.getLastName().compareToIgnoreCase(rhs.getLastName());
                }
                return res;
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The typeface is reapplied on every bind, including for recycled holders.
        Utilities.setTypeface(viewHolder.nameTextView,_activity.getResources().getString(R.string.Lato_Regular),_activity);
        // position indexes data, the filtered list, not originalData.
        final FeedsUser currentListItem = data.get(position);

                    /* Image Loading using Universal ImageLoader */
                        ImageLoader.getInstance().displayImage("https://app.example/api/users/"+currentListItem.getId()+"/avatar", viewHolder.profileImageView, options, new SimpleImageLoadingListener() {
                            // These overrides only call super, plus a log line on start, so a
                            // failed avatar load shows the showImageOnFail drawable from options.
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
        // First and last name are joined with a single space.
        viewHolder.nameTextView.setText(currentListItem.getFirstName() + " " + currentListItem.getLastName());
        FNSLogger.i("currentListItem==", currentListItem.getFirstName() +" "+currentListItem.getLastName()+" "+currentListItem.getId()+"   "+position);

        /**
         * Shows the badge for the user's role
         */
        String role=currentListItem.getRole().getName();
        // Only COACH and OWNER get a badge. "ATHLET" and any other role name clear the image with
        // resource 0, so a recycled row never keeps an old badge.
        switch (role) {
            case "ATHLET":
                viewHolder.roleImageView.setImageResource(0);
                break;
            case "COACH":
                viewHolder.roleImageView.setImageResource(R.drawable.grey_coach);
                break;
            case "OWNER":
                viewHolder.roleImageView.setImageResource(R.drawable.owner);
                break;
            default:
                viewHolder.roleImageView.setImageResource(0);
                break;

        }

    }

    /**
     * Returns the same filter instance on every call.
     */
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setRecipientsListData has run.
        return (null != data ? data.size() : 0);
    }

    /**
     * Replaces any previous listener, and passing null turns row taps off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Receives the tapped row view and its position in the filtered data.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Spaces are removed from names but not from the query, so a query containing a space
            // matches no name. An empty query matches every user.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();
            // Always searches the full sorted set, so the result keeps the sorted order.
            ArrayList<FeedsUser> list = originalData;
            int count = list.size();
            final ArrayList<FeedsUser> nlist = new ArrayList<FeedsUser>(count);

            FeedsUser listData;

            for (int i = 0; i < count; i++) {
                listData = list.get(i);
                // For first name "Mary Ann" and last name "Lee" this gives "maryannlee", and the
                // reverse gives "leemaryann". The query "annlee" matches the first, and "leemary"
                // matches the second.
                String fullName = listData.getFirstName().toLowerCase().replace(" ", "") + listData.getLastName().toLowerCase().replace(" ", "");
                String fullNameReverse = listData.getLastName().toLowerCase().replace(" ", "") + listData.getFirstName().toLowerCase().replace(" ", "");
                if (fullName.contains(filterString)
                        || fullNameReverse.contains(filterString)) {

                    nlist.add(listData);
                }
            }

            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list with the new match list, while originalData stays intact for
            // the next query.
            data = (ArrayList<FeedsUser>) results.values;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView profileImageView,roleImageView;
        TextView nameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            profileImageView = (ImageView) itemView.findViewById(R.id.recipientImageView);
            nameTextView = (TextView) itemView.findViewById(R.id.recipientNameTextview);
            roleImageView = (ImageView)itemView.findViewById(R.id.userTypeImageView);
            // The whole row is the tap target, and this holder handles the click.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The reported position indexes the filtered data list, not originalData.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }
}
