/*
 * Backs the recipient-picking list of AddRecipientsActivity: setRecipientsListData stores two
 * copies of the users and, when a login session exists, configures the shared image loader, and
 * getView then binds each row's avatar, name, role icon and selection mark. The filter always
 * searches the untouched copy and swaps its matches into the displayed copy, so a new query never
 * narrows an earlier result. Selection is a map of row keys (user id, or conversation id for group
 * rows) that the activity edits through setNewSelection, removeSelection and clearSelection, and
 * each of these redraws the list.
 */
package com.telrevex.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.AddRecipientsActivity;
import com.telrevex.models.Messages.Users;
import com.telrevex.utils.CustomImageDownaloder;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class RecipientsAdapter extends BaseAdapter implements Filterable {

    private static final String TAG = "RecipientsAdapter";
    /**
     * Rows currently shown; each filter result replaces this list, so positions passed to getItem
     * and getView refer to it, not to originalData.
     */
    ArrayList<Users> data = null;
    /**
     * Full list kept for filtering; only setRecipientsListData writes it.
     */
    ArrayList<Users> originalData = null;
    AddRecipientsActivity _activity;
    int resourceId;
    Context context;
    private final Object mLock = new Object();
    private ItemFilter mFilter = new ItemFilter();
    /**
     * Keys are user ids as strings, or conversation ids for group rows; getView only checks
     * whether a key is present, so a key stored with false still shows the mark.
     */
    private HashMap<String, Boolean> mSelection = new HashMap<String, Boolean>();
    private ImageLoader imageLoader;
    /**
     * Built in setRecipientsListData, and only when a session id exists.
     */
    private DisplayImageOptions options;


    /**
     * The context must be an AddRecipientsActivity, or the cast below throws ClassCastException;
     * inflation, typefaces and search callbacks all go through that activity.
     */
    public RecipientsAdapter(Context context1) {
        this.context = context1;
         _activity = (AddRecipientsActivity) context1;
    }

    /**
     * Must run before the list is shown, because getView needs resourceId and data from here. Both
     * lists are new copies of fetchedData, so later changes to the caller's list do not reach the
     * adapter, and resetting data here also drops any earlier filter result.
     */
    public void setRecipientsListData(int layoutResourceId, List<Users> fetchedData) {
        this.resourceId = layoutResourceId;
        this.data = new ArrayList<Users>(fetchedData);
        this.originalData = new ArrayList<Users>(fetchedData);
        // Image setup happens only when the shared login details carry a session id; the map built
        // here goes with every image request.
        if(SharedInstance.getInstance().getLoginDetails()!=null && SharedInstance.getInstance().getLoginDetails().getSessionId()!=null){
            Map<String,String> map=new HashMap<>();
            map.put("appKey","YOUR_APP_KEY");
            map.put("sessionId",SharedInstance.getInstance().getLoginDetails().getSessionId());


        // Ten download threads, with each request going through the custom downloader.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .imageDownloader(new CustomImageDownaloder(context)).threadPoolSize(10).build();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int densityDpi = metrics.densityDpi;
        // Rounded display with radius 90, a placeholder while loading and on failure, caching in
        // memory and on disk, RGB_565 bitmaps and exact scaling; extraForDownloader hands the
        // session map to the downloader, and resetViewBeforeLoading clears a recycled row's old
        // avatar.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_image_50)
                .displayer(new RoundedBitmapDisplayer(90))
                .showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
                .showImageOnFail(R.drawable.default_image_50).cacheInMemory(true)
                .cacheOnDisk(true).resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .extraForDownloader(map)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        // ImageLoader.getInstance returns the library's single process-wide instance.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        }
    }

    /**
     * Sorts the given list in place by first name, then last name, both ignoring case; for example
     * "anna Lee" comes before "Anna Zed" because the first names compare equal and "Lee" precedes
     * "Zed".
     */
    private void sortData(List<Users> fetchedData) {
        Collections.sort(fetchedData, new Comparator<Users>() {
            @Override
            public int compare(Users Item1, Users Item2) {
                int res = Item1.getFirstName().compareToIgnoreCase(Item2.getFirstName());
                if (res == 0) {
                    res = Item1.getLastName().compareToIgnoreCase(Item2.getLastName());
                }
                return res;
            }
        });

    }

    @Override
    public int getCount() {
        // Counts the displayed, possibly filtered, list rather than originalData.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when a filter removes rows.
        return position;

    }

    /**
     * Reuses a recycled row through its ViewHolder, then rebinds every field; a
     * NullPointerException anywhere during binding is logged and the row is returned as far as it
     * was bound.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        try {

            // Child views are looked up once per inflated row and cached in its tag.
            if (convertView == null) {

                convertView = LayoutInflater.from(_activity).inflate(resourceId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.profileImageView = (ImageView) convertView.findViewById(R.id.recipientImageView);
                viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.recipientNameTextview);
                viewHolder.roleImageView = (ImageView) convertView.findViewById(R.id.userTypeImageView);
                viewHolder.selectedImageView = (ImageView) convertView.findViewById(R.id.selectedimageView);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();

            }
            Utilities.setTypeface(viewHolder.nameTextView, _activity.getResources().getString(R.string.Lato_Regular), _activity);
            Users currentListItem = (Users) this.getItem(position);
            // Group rows carry id -1 and an avatar path appended to the API base; other rows use
            // the users/<id>/avatar endpoint, so id 42 gives a URL ending in /users/42/avatar.
            String url="";
            if (currentListItem != null && currentListItem.getId()!=null) {
                if (currentListItem.getId()==-1) {
                    url="https://fns360.example/api"+currentListItem.getAvatar();

                } else {
                    url = "https://fns360.example/api/users/" + currentListItem.getId().toString() + "/avatar";

                }
                loadImage(url, viewHolder.profileImageView);
            }
            viewHolder.nameTextView.setText(currentListItem.getFirstName() + " " + currentListItem.getLastName());
            if (currentListItem != null && currentListItem.getRole() != null && currentListItem.getRole().getName() != null) {
                String value;
                value = currentListItem.getRole().getName();
                // Maps role names to icons; ATHLETE and any unlisted name set resource 0, which
                // clears the icon a recycled row may still hold.
                switch (value) {
                    case "ATHLETE":
                        //Image will not be shown
                        viewHolder.roleImageView.setImageResource(0);
                        break;
                    case "COACH":
                        viewHolder.roleImageView.setImageResource(R.drawable.grey_coach);

                        break;
                    case "OWNER":
                        viewHolder.roleImageView.setImageResource(R.drawable.queen_1);

                        break;
                    case "GROUP":
                        viewHolder.roleImageView.setImageResource(R.drawable.group);

                        break;
                    case "LEAD COACH":
                        viewHolder.roleImageView.setImageResource(R.drawable.lead_coach_copy);

                        break;
                    case "HEAD COACH":
                        viewHolder.roleImageView.setImageResource(R.drawable.head_coach_copy);

                        break;
                    case "SUPPORT COACH":
                        viewHolder.roleImageView.setImageResource(R.drawable.a_1_support_coach_grey);

                        break;
                    case "MARKETING":
                        viewHolder.roleImageView.setImageResource(R.drawable.briefcase_copy);

                        break;
                    case "OPERATION MANAGER":
                        viewHolder.roleImageView.setImageResource(R.drawable.operation_manager_copy);

                        break;
                    default:
                        viewHolder.roleImageView.setImageResource(0);
                        break;
                }
            }

            // Hidden first because a recycled row may still show the mark from another position.
            viewHolder.selectedImageView.setVisibility(View.INVISIBLE);

            // Group conversations are keyed by conversation id, users by user id
            String id;
            if(currentListItem.getId()==-1){
                id=currentListItem.getConversationId();
            }else {
                id = String.valueOf(currentListItem.getId());
            }
            if(mSelection.get(id) != null){
                viewHolder.selectedImageView.setVisibility(View.VISIBLE);

            }

        } catch (NullPointerException npe) {
            npe.printStackTrace();
            FNSLogger.e(TAG, npe.getMessage());
        }
        return convertView;

    }

    /**
     * Wraps the view without measuring its actual size and asks the shared loader to fetch, cache
     * and show the image with the options built in setRecipientsListData; the listener only logs
     * when loading starts and otherwise defers to the library's defaults.
     */
    private void loadImage(String data, ImageView imageView) {
        ImageAware imageAware = new ImageViewAware(imageView, false);
        imageLoader.displayImage(data, imageAware, options, new SimpleImageLoadingListener() {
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
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
            }
        });
    }

    /**
     * The key must be in the form getView builds, a user id or a conversation id, or no row will
     * show the mark.
     */
    public void setNewSelection(String position, boolean checked) {
        mSelection.put(position, checked);
        FNSLogger.i("=======>>", "position"+position);
        notifyDataSetChanged();
    }

    /**
     * Removing the key is what hides the mark; storing false under it would not.
     */
    public void removeSelection(String position){
        mSelection.remove(position);
        FNSLogger.i("=======>>", "removeposition"+position);
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new empty map rather than clearing the old one, then redraws so every mark
     * disappears.
     */
    public void clearSelection(){
        mSelection=new HashMap<>();
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }
    /**
     * Returns the live displayed list, so after a search it holds only the matches.
     */
    public ArrayList<Users> getModifyList(){
        return data;
    }

    /**
     * Draws the source into a 180x180 ARGB_8888 bitmap clipped to a circle of radius 90 centred at
     * (89.5, 89.5); the source is stretched to the full square whatever its aspect ratio, so only
     * square inputs keep their proportions.
     */
    public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
        int targetWidth = 90*2;
        int targetHeight = 90*2;
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
                targetHeight,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        Path path = new Path();
        path.addCircle(((float) targetWidth - 1) / 2,
                ((float) targetHeight - 1) / 2,
                (Math.min(((float) targetWidth),
                        ((float) targetHeight)) / 2),
                Path.Direction.CCW);
        canvas.clipPath(path);
        Bitmap sourceBitmap = scaleBitmapImage;
        canvas.drawBitmap(sourceBitmap,
                new Rect(0, 0, sourceBitmap.getWidth(),
                        sourceBitmap.getHeight()),
                new Rect(0, 0, targetWidth,
                        targetHeight), null);
        return targetBitmap;
    }

    /**
     * Create a view holder for each list item
     */
    private class ViewHolder {
        ImageView profileImageView;
        TextView nameTextView;
        ImageView roleImageView;
        ImageView selectedImageView;

    }


    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread, so only publishResults changes data.
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The query is lowercased and stripped of every space, so "Jo S" becomes "jos".
            String filterString = constraint.toString().toLowerCase();
            filterString=filterString.replace(" ", "");
            filterString=filterString.trim();
            FilterResults results = new FilterResults();

            // Searching originalData means each new query starts again from the full list.
            final List<Users> list = originalData;

            int count = list.size();
            final ArrayList<Users> nlist = new ArrayList<Users>(count);

            String filterableStringName;
            String filterableStringFirstName;
            String filterableStringLastName;
            String filterableStringLastNameFirstName;
            for (int i = 0; i < count; i++) {
                Users model =  list.get(i);

                        filterableStringFirstName = model.getFirstName().toLowerCase();
                filterableStringFirstName=filterableStringFirstName.replace(" ", "");

                       filterableStringLastNameFirstName = model.getLastName().toLowerCase();
                filterableStringLastNameFirstName=filterableStringLastNameFirstName.replace(" ", "");
                // Name in first-last order with spaces removed, for example "josmith" for Jo
                // Smith.
                filterableStringName=filterableStringFirstName+filterableStringLastNameFirstName;
                    filterableStringLastName=model.getLastName().toLowerCase();
                filterableStringLastName=filterableStringLastName.replace(" ", "");
                filterableStringFirstName = model.getFirstName().toLowerCase();
                filterableStringFirstName=filterableStringFirstName.replace(" ", "");

                 // The reverse order lets a surname-first query match: "smithj" is contained in
                 // "smithjo". An empty query is contained in both strings, so every user is kept.
                 filterableStringLastNameFirstName = filterableStringLastName+filterableStringFirstName;
                if (filterableStringName.contains(filterString)||filterableStringLastNameFirstName.contains(filterString)) {

                    nlist.add(model);
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the displayed list, redraws it, and only then tells the activity the search
            // has finished.
            data = (ArrayList<Users>) results.values;
            notifyDataSetChanged();
            _activity.getsearchedList();

        }

    }
}
