/*
 * Binds a list of Users to RecyclerView rows, each showing the member's name, an icon chosen from
 * the role name, and an avatar fetched through the Universal Image Loader singleton. The
 * constructor builds the loader configuration and display options only when SharedInstance holds
 * login details with a session id. The app key and that session id go to the downloader as extras.
 * onCreateViewHolder inflates a row and caches its three views in GroupInfoMemberViewHolder, and
 * onBindViewHolder fills them for one position. clearImageLoaderCache empties both caches of the
 * shared loader.
 */
package com.telrevex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevex.R;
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
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupInfoMemberListAdapter extends RecyclerView.Adapter<GroupInfoMemberListAdapter.GroupInfoMemberViewHolder> {
    private static final String TAG = "GroupInfoMemberListAdapter";
    /**
     * Holds the caller's list itself; the initial empty list is replaced in the constructor, and a
     * null list makes getItemCount report zero.
     */
    private List<Users> mMessagesUserList = new ArrayList<>();
    Context mContext;
    Resources resources;
    /**
     * Assigned only when a session id existed at construction; otherwise it stays null and avatars
     * are requested with null options.
     */
    private DisplayImageOptions options;
    /**
     * Only assigned here; binding calls ImageLoader.getInstance() directly, which returns this
     * same singleton.
     */
    private ImageLoader imageLoader;

    public GroupInfoMemberListAdapter(List<Users> messageUserDataLists, Context context) {
        mMessagesUserList = messageUserDataLists;
        mContext = context;
        resources = context.getResources();
        // Setup is gated on the session because the session id is part of the header map handed to
        // the downloader.
        if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {
            Map<String, String> headers = new HashMap<>();
            headers.put("appKey", "YOUR_APP_KEY");
            headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());

            // Ten download threads plus the custom downloader; this applies process-wide once init
            // runs on the singleton.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .imageDownloader(new CustomImageDownaloder(context))
                    .threadPoolSize(10)
                    .build();

            // Shows a placeholder while loading and on failure, and caches in memory and on disk.
            // RGB_565 uses two bytes per pixel instead of four, and EXACTLY scales the bitmap to
            // the view size. The headers map rides along as the downloader extra.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_image_50)
                    .showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
                    .showImageOnFail(R.drawable.default_image_50)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .resetViewBeforeLoading(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .considerExifParams(true)
                    .extraForDownloader(headers)
                    .build();
            imageLoader = ImageLoader.getInstance();
            // The library keeps its first configuration if the singleton is already initialised,
            // so a later adapter's config does not replace it.
            imageLoader.init(config);
        }
    }

    @Override
    public GroupInfoMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_info_members_row, parent, false);
        return new GroupInfoMemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GroupInfoMemberViewHolder holder, int position) {
        try {
            // An out-of-range position throws here and is caught at the end, leaving the row
            // unbound.
            final Users messagesUser = mMessagesUserList.get(position);
            // The Context must be an Activity; any other Context throws ClassCastException, which
            // neither catch handles.
            Utilities.setTypeface(holder.tvGroupMemberName, resources.getString(R.string.Lato_Regular), (Activity) mContext);
            // Clears the recycled row's icon first, so a reused row shows no stale icon when the
            // role is null or unmatched.
            holder.ivUserRoleImage.setImageResource(0);
            if (messagesUser != null) {
                if (messagesUser.getRole() != null && messagesUser.getRole().getName() != null) {
                    // The string switch is exact and case-sensitive; "Coach" or an unlisted role
                    // matches no case and keeps the cleared icon.
                    switch (messagesUser.getRole().getName()) {
                        case "OWNER":
                            // set Owner icon
                            holder.ivUserRoleImage.setImageResource(R.drawable.queen_1);
                            break;
                        case "COACH":
                            // set the coach icon
                            holder.ivUserRoleImage.setImageResource(R.drawable.grey_coach);
                            break;
                        case "ATHLETE":
                            // athletes get no role icon
                            holder.ivUserRoleImage.setImageResource(0);
                            break;
                        case "MARKETING":
                            // set the marketing icon
                            holder.ivUserRoleImage.setImageResource(R.drawable.briefcase_69);
                            break;
                        case "HEAD COACH":
                            // set head coach icon
                            holder.ivUserRoleImage.setImageResource(R.drawable.head_coach_69);
                            break;
                        case "LEAD COACH":
                            // set Lead coach icon
                            holder.ivUserRoleImage.setImageResource(R.drawable.lead_coach_69);
                            break;
                        case "OPERATION MANAGER":
                            // set operation manager icon
                            holder.ivUserRoleImage.setImageResource(R.drawable.operation_manager_69);
                            break;
                        case "SUPPORT COACH":
                            // set support coach icon
                            holder.ivUserRoleImage.setImageResource(R.drawable.grey_support_coach);
                            break;
                    }
                }
            }
            // The name shows as "First Last" only when both parts are non-null; otherwise the text
            // is left as it was.
            if (messagesUser != null && (messagesUser.getFirstName() != null && messagesUser.getLastName() != null))
                holder.tvGroupMemberName.setText(messagesUser.getFirstName() + " "
                        + messagesUser.getLastName());
            if (messagesUser != null && (messagesUser.getAvatar() != null)) {
                // With checkActualViewSize false, the target size comes from layout parameters
                // rather than the measured view.
                ImageAware imageAware = new ImageViewAware(holder.ivGroupMemberImage, false);
                // The request URL is a fixed base path followed by the avatar path from the model.
                ImageLoader.getInstance().displayImage("https://app.example/api" + messagesUser.getAvatar(), imageAware, options, new SimpleImageLoadingListener() {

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
                        // Forces the default image from the row's holder, alongside the
                        // showImageOnFail option.
                        holder.ivGroupMemberImage.setImageResource(R.drawable.default_image_50);
                    }
                });
            } else {
                // Cancelling first stops a load started for an earlier member on this recycled
                // view from later replacing the default image.
                ImageLoader.getInstance().cancelDisplayTask(holder.ivGroupMemberImage);
                holder.ivGroupMemberImage.setImageResource(R.drawable.default_image_50);
            }


        } catch (NullPointerException e) {
            e.printStackTrace();
            FNSLogger.e(TAG, e.getMessage());
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            FNSLogger.e(TAG, e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return mMessagesUserList != null ? mMessagesUserList.size() : 0;
    }

    /**
     * Looks up the three row views once per inflated row, so binding avoids repeated findViewById
     * calls.
     */
    public class GroupInfoMemberViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivGroupMemberImage;
        ImageView ivUserRoleImage;
        TextView tvGroupMemberName;

        GroupInfoMemberViewHolder(View v) {
            super(v);
            ivGroupMemberImage = (CircleImageView) v.findViewById(R.id.ivGroupMemberImage);
            tvGroupMemberName = (TextView) v.findViewById(R.id.tvGroupMemberName);
            ivUserRoleImage = (ImageView) v.findViewById(R.id.ivUserRoleImage);
        }
    }

    /**
     * Clears the caches of the process-wide singleton, so every image shown through it must be
     * fetched again.
     */
    public void clearImageLoaderCache() {
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
    }
}
