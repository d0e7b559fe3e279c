/*
 * Turns a list of conversations into list rows, pairing each conversation with the recent message
 * at the same index. getView inflates a new data-binding row, sets the date, sender name and role
 * icon, and picks a preview text from the message's group activity code, media type or text. It
 * then loads a rounded avatar through Universal Image Loader. Every helper writes to the single
 * listViewBinding field, so each acts on whichever row getView inflated most recently. A
 * position-keyed selection map, changed through public methods that call notifyDataSetChanged,
 * decides which rows show the selected marker.
 */
package com.telrevex.adapters;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telrevex.R;
import com.telrevex.databinding.MessageListviewRowItemBinding;
import com.telrevex.models.Messages.Conversation;
import com.telrevex.models.Messages.Message;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class MessageListAdapter extends BaseAdapter {

    /**
     * Set both by injection and by the constructor; used for resources, font assets and lazy image
     * loader setup.
     */
    @RootContext
    Context context;

    private LayoutInflater inflater = null;
    /**
     * Null until setData runs; getCount and getItem dereference it directly, so the list must not
     * ask for rows before setData.
     */
    ObservableList<Conversation> conversationList;
    /**
     * Built in the constructor only when a session id exists; otherwise it stays null until
     * setImageUrl builds it on first use.
     */
    public DisplayImageOptions options;
    /**
     * Replaced on every getView call; setTypeFace, setRoleImage, notifyUI and the group message
     * helpers all write through it.
     */
    MessageListviewRowItemBinding listViewBinding;
    private ImageLoader imageLoader;

    Activity _activity;
    /**
     * Matched to conversationList by index; may be null or shorter, in which case the extra rows
     * show the default prompt.
     */
    List<Message> recentMsgList;
    /**
     * Parses only the yyyy-MM-dd prefix that getDate cuts from the converted timestamp.
     */
    public SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");

    private ArrayList<Integer> mSelected = new ArrayList();
    /**
     * Keys are row positions, not conversation ids, so a selection stays with the index if the
     * list contents change.
     */
    private HashMap<Integer, Boolean> mSelection = new HashMap<>();

    /**
     * Loaded once in the constructor and reused for every row.
     */
    Typeface typefaceLatoBold, typefaceLatoRegular;

    public MessageListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) LayoutInflater.from(context);

        //Initialize the DisplayImageOptions and ImageLoader Classes
        if (SharedInstance.getInstance().getLoginDetails() != null) {
            // The loader is configured only for a logged-in user with a session id; without one,
            // setImageUrl falls back to lazy setup.
            if (SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {

                // Passed to the downloader as its extra on every display call, so each avatar
                // request carries the app key and the session id.
                Map<String, String> headers = new HashMap<>();
                headers.put("appKey", "YOUR_APP_KEY");
                headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());

                // Up to 10 download threads; the configuration is applied to the process-wide
                // ImageLoader singleton below.
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                        .imageDownloader(new CustomImageDownaloder(context))
                        .threadPoolSize(10).build();

                // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves avatar
                // memory; the displayer rounds corners with a radius of 60 pixels.
                options = new DisplayImageOptions.Builder()
                                .displayer(new RoundedBitmapDisplayer(60))
                        .showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .considerExifParams(true)
                        .extraForDownloader(headers)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .build();
                imageLoader = ImageLoader.getInstance();
                imageLoader.init(config);
            }
        }
        // The font name comes from a string resource, so a resource value X resolves to the asset
        // path fonts/X.ttf.
        String pathLatoBold = "fonts/" + context.getResources().getString(R.string.Lato_Bold) + ".ttf";
        typefaceLatoBold = Typeface.createFromAsset(context.getAssets(), pathLatoBold);
        String pathLatoRegular = "fonts/" + context.getResources().getString(R.string.Lato_Regular) + ".ttf";
        typefaceLatoRegular = Typeface.createFromAsset(context.getAssets(), pathLatoRegular);
    }

    // this function is used for set list items.
    public void setData(ObservableList<Conversation> conversationList, List<Message> recentMsgList) {
        // Keeps the caller's references and does not notify the list; the caller triggers the
        // redraw.
        this.conversationList = conversationList;
        this.recentMsgList = recentMsgList;
    }

    /**
     * Clears both caches so the next display downloads the avatars again; does nothing if the
     * loader was never created.
     */
    public void invalidateImageLoader() {
        if (imageLoader != null) {
            imageLoader.clearDiskCache();
            imageLoader.clearMemoryCache();
        }
    }

    @Override
    public int getCount() {
        return conversationList.size();
    }

    @Override
    public Object getItem(int position) {
        return conversationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so ids are not stable when items are added or removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on each call and stored in the shared field before any helper
        // runs, because the helpers write to that field.
        listViewBinding = DataBindingUtil.inflate(inflater,
                R.layout.message_listview_row_item, parent, false);

        try {

            final Conversation conversation = conversationList.get(position);
            // With 5 conversations and 3 recent messages, positions 3 and 4 get a null message and
            // fall through to the prompt text.
            final Message message = (recentMsgList != null && position < recentMsgList.size()) ? recentMsgList.get(position) : null;
            listViewBinding.setConversation(conversation);
            listViewBinding.setMessage(message);

            setTypeFace();
            //Set chat date.
            listViewBinding.tvDate.setText(getDate(conversationList.get(position).getPostedOn()));

            // Set role and message sender as per role
            final String type = conversationList.get(position).getType();
            listViewBinding.selectedItemIV.setVisibility(View.INVISIBLE);

            // A null type makes the switch throw a NullPointerException, which the handler below
            // logs; the row keeps what was set so far.
            setRoleImage(type, position);

            // The order is: deleted message gives the prompt, then a group activity code, then
            // media, then plain text; a message with none of these also gets the prompt.
            if (recentMsgList != null && message != null) {
                if (!message.isDeleted()) {
                    if (message.getGroupActivity() != null && !message.getGroupActivity().isEmpty()) {
                        groupActivityMsgProcess(message);
                    } else if (message.getMedia() != null && message.getMedia().getType() != null) {
                        // The media type is compared case-insensitively with "image"; any other
                        // media type is labelled as a video.
                        if (message.getMedia().getType().toString().equalsIgnoreCase("image")) {
                            listViewBinding.tvMsgContent.setText("Photo Added");
                        } else {
                            listViewBinding.tvMsgContent.setText("Video Added");
                        }
                    } else if (message.getMsg() != null) {
                        // An empty text leaves the preview as inflated from the layout.
                        if (message.getMsg().length() > 0) {
                            if (message.getGroupActivity() != null && !message.getGroupActivity().isEmpty()
                                    && message.getGroupActivity().equalsIgnoreCase("rc")) {
                                listViewBinding.tvMsgContent.setText(R.string.TAP_AND_SEND_MSG);
                            }
                            else if (message.getGroupActivity() != null && !message.getGroupActivity().isEmpty()
                                    && (message.getGroupActivity().equalsIgnoreCase("rd") || message.getGroupActivity().equalsIgnoreCase("ru"))) {
                                listViewBinding.tvMsgContent.setText("");
                            }
                            else {
                                listViewBinding.tvMsgContent.setText(message.getMsg());
                            }
                        }
                    } else {
                        listViewBinding.tvMsgContent.setText(R.string.TAP_AND_SEND_MSG);
                    }
                } else {
                    listViewBinding.tvMsgContent.setText(R.string.TAP_AND_SEND_MSG);
                }
            } else {
                listViewBinding.tvMsgContent.setText(R.string.TAP_AND_SEND_MSG);
            }

            // Used for the group avatar URL when the conversation has no poster.
            final String convId = conversationList.get(position).getId();

            // Set Image Profile
            setImageUrl(listViewBinding.ivProfile, convId, position);
            // The marker is shown only when the selection map holds true for this position.
            listViewBinding.selectedItemIV.setVisibility(View.INVISIBLE);
            if (isPositionChecked(position)) {
                listViewBinding.selectedItemIV.setVisibility(View.VISIBLE);// this is a selected position
            }
        }
        catch (NullPointerException nPE) {
            // Both handlers let the row be returned as far as it was filled, so errors while
            // filling a row do not escape getView.
            FNSLogger.i(SharedInstance.getTag(),""+nPE.getMessage());
        }
        catch (Throwable e){
            // the row is returned as far as it could be filled
        }
        return listViewBinding.getRoot();
    }

    /**
     * Bold for the sender name, regular for the date and the preview.
     */
    private void setTypeFace() {
        listViewBinding.tvMsgSender.setTypeface(typefaceLatoBold);
        listViewBinding.tvDate.setTypeface(typefaceLatoRegular);
        listViewBinding.tvMsgContent.setTypeface(typefaceLatoRegular);
    }

    /**
     * Stores the flag and redraws; a false value stays in the map as a key instead of removing it.
     */
    public void setNewSelection(int position, boolean value) {
        mSelection.put(position, value);
        notifyDataSetChanged();
    }

    /**
     * A position with no entry counts as unchecked.
     */
    public boolean isPositionChecked(int position) {
        Boolean result = mSelection.get(position);
        return result == null ? false : result;
    }

    /**
     * Returns a new list of all keys, including positions stored as false, in HashMap order, which
     * has no set sequence.
     */
    public List<Integer> getCurrentCheckedPosition() {

        ArrayList<Integer> checkedIDs = new ArrayList<>();
        checkedIDs.addAll(mSelection.keySet());
        return checkedIDs;
    }

    public void removeSelection(int position) {
        mSelection.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Replaces the map instead of clearing it, then redraws so every marker is hidden.
     */
    public void clearSelection() {
        mSelection = new HashMap<Integer, Boolean>();
        notifyDataSetChanged();
    }

    /**
     * Runs at once when called on the main thread, otherwise posted to it. A poster with a
     * non-empty avatar path gets the API base plus that path, and a poster without one loads
     * nothing. With no poster, the group avatar endpoint for convId is used.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void setImageUrl(final ImageView ivProfile, String convId, int position) {
        try {
            // Guards the index; if the list shrinks during the call, the IndexOutOfBoundsException
            // handler below logs it instead.
            if (conversationList != null && conversationList.size() > 0 && position < conversationList.size()) {
                //Get image Url.
                String imageUrl = null;
                String avtarUrl = "https://api.service.example/api";

                // use the poster's avatar if there is a poster, otherwise the group avatar
                if (conversationList.get(position).getPostedBy() != null && !conversationList.get(position).getPostedBy().equals("")) {
                    String avtar = conversationList.get(position).getPostedBy().getAvatar();
                    if (avtar != null && !avtar.equals("")) {
                        avtarUrl += avtar;
                        imageUrl = avtarUrl;
                    }
                } else {
                    imageUrl = "https://api.service.example/api/messages/groups/" + convId + "/avatar";
                }
                Log.i(SharedInstance.getTag(), "Profile Image Url- " + position + "- " + imageUrl);

                // Passing false stops the wrapper from checking the view's actual measured size.
                ImageAware imageAware = new ImageViewAware(ivProfile, false);
                if (ivProfile != null && imageUrl != null && imageAware != null) {
                    FNSLogger.i("beforeLoadingStarted", "url  " + imageUrl);
                    // Lazy setup for when the constructor skipped the loader because there was no
                    // session; the options take whatever login details exist now.
                    if (imageLoader == null) {
                        options = initImageLoaderOptions();
                        imageLoader = Utilities.initImageLoader(context);
                    }

                    // The singleton may exist without a configuration, and displayImage needs one.
                    if (!imageLoader.isInited())
                        imageLoader = Utilities.initImageLoader(context);

                    imageLoader.displayImage(imageUrl, imageAware, options, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                            FNSLogger.i("onLoadingStarted", "success");
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            // The placeholder is set as the background, so it sits behind whatever
                            // the displayer draws in the image itself.
                            ivProfile.setBackground(context.getResources().getDrawable(R.drawable.default_image_50));
                            super.onLoadingCancelled(imageUri, view);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            FNSLogger.i("Failed_Reason", "" + failReason);
                            ivProfile.setBackground(context.getResources().getDrawable(R.drawable.default_image_50));
                            super.onLoadingFailed(imageUri, view, failReason);
                        }

                    });
                }
            }
        }
        catch (IndexOutOfBoundsException iE){
            FNSLogger.i(SharedInstance.getTag(),""+iE.getMessage());
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void notifyUI() {
        // Refreshes only the most recently inflated row's bindings.
        listViewBinding.notifyChange();
    }

    @Background
    void setProfile(String avtar) {

        if (avtar.length() > 0) {
            //Get image Url.
            String avtarUrl = "https://api.service.example/api";
            avtarUrl += avtar;
            Log.i(SharedInstance.getTag(),"ImageUrl-"+avtarUrl);
        } else if (Build.VERSION.SDK_INT >= 21) {

        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void loadingCompleted(Bitmap loadedImage) {
        if (loadedImage == null) {
            listViewBinding.notifyChange();
        } else {
            listViewBinding.notifyChange();
        }
    }

    /**
     * GROUP rows get the group icon and the conversation name. INDIVIDUAL and DIRECT rows get the
     * poster's name and a role icon. Any other type leaves the row as inflated.
     */
    public void setRoleImage(String type, int position) {
        switch (type) {
            case "GROUP": {
                listViewBinding.ivRole.setImageDrawable(context.getResources().getDrawable(R.drawable.group));
                if (conversationList.get(position).getName() != null) {
                    String groupName = conversationList.get(position).getName().toString();
                    listViewBinding.tvMsgSender.setText(groupName);
                }
            }
            break;

            case "INDIVIDUAL":
            case "DIRECT": {
                // Stays empty when there is no poster, so the inner switch matches no role and the
                // icon is left unchanged.
                String userRoll = "";
                if (conversationList.get(position).getPostedBy() != null) {
                    String name = (conversationList.get(position).getPostedBy().getFirstName() + " " + conversationList.get(position).getPostedBy().getLastName());
                    listViewBinding.tvMsgSender.setText(name);
                    // A poster without a role throws a NullPointerException here, and getView
                    // catches it.
                    userRoll = conversationList.get(position).getPostedBy().getRole().getName();
                }

                switch (userRoll) {
                    case "OWNER":
                        listViewBinding.ivRole.setImageDrawable(context.getResources().getDrawable(R.drawable.queen_1));
                        break;
                    case "COACH":
                        listViewBinding.ivRole.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_coach));
                        break;
                    // Athletes get no role icon, and roles not listed keep the icon from the
                    // layout.
                    case "ATHLETE":
                        listViewBinding.ivRole.setImageDrawable(null);
                        break;
                    case "MARKETING":
                        listViewBinding.ivRole.setImageDrawable(context.getResources().getDrawable(R.drawable.briefcase_69));
                        break;
                    case "HEAD COACH":
                        listViewBinding.ivRole.setImageDrawable(context.getResources().getDrawable(R.drawable.head_coach_69));
                        break;
                    case "LEAD COACH":
                        listViewBinding.ivRole.setImageDrawable(context.getResources().getDrawable(R.drawable.lead_coach_69));
                        break;
                    case "OPERATION MANAGER":
                        listViewBinding.ivRole.setImageDrawable(context.getResources().getDrawable(R.drawable.operation_manager_69));
                        break;
                    case "SUPPORT COACH":
                        listViewBinding.ivRole.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_support_coach));
                        break;
                }
            }
            break;
        }
    }

    /**
     * Converts the GMT timestamp to local time, keeps the first 10 characters, parses them as a
     * date at local midnight, and formats those milliseconds for display. A ParseException yields
     * an empty string. A result shorter than 10 characters throws StringIndexOutOfBoundsException,
     * which reaches getView's handlers.
     */
    private String getDate(String _date) {
        String strDate = "";
        try {
            String updatedTime = Utilities.modifyTimeGMTtoLocal(_date);
            Date fromEventsDate = sdfDate.parse(updatedTime.substring(0, 10));
            long milisecs = fromEventsDate.getTime();
            String frmDt = Utilities.getFormattedDateForMsg(milisecs);
            FNSLogger.i("DATE:  ", frmDt.toString());
            strDate = frmDt.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * Same settings as the constructor's options, but the session id is added only when login
     * details exist, and the result also replaces the shared field.
     */
    public DisplayImageOptions initImageLoaderOptions() {
        Map<String, String> headers = new HashMap<>();
        headers.put("appKey", "YOUR_APP_KEY");
        if (SharedInstance.getInstance().getLoginDetails() != null)
            headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());
        options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(60))
                .showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .extraForDownloader(headers)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        return options;
    }

    /**
     * Maps each activity code to its preview text; an unknown code leaves the preview as inflated.
     */
    private void groupActivityMsgProcess(Message message) {
        switch (message.getGroupActivity()) {
            case "rc":
                groupCreatedMsg(message);
                break;
            case "au":
                groupAddedMsg(message);
                break;
            case "ru":
                groupRemovedMsg(message);
                break;
            case "r":
                groupRenamedMsg(message);
                break;
            case "rd":
                groupDeleteMsg(message);
                break;
            case "room_changed_description":
                groupAvatarChangeMsg(message);
                break;

        }
    }

    // this message appear when group icon is changed
    private void groupAvatarChangeMsg(Message message) {
        // Needs a poster with both names non-empty; otherwise the preview is left unchanged.
        if (message.getPostedBy() != null && message.getPostedBy().getFirstName() != null && message.getPostedBy().getLastName() != null) {
            if (!message.getPostedBy().getFirstName().isEmpty() && !message.getPostedBy().getLastName().isEmpty()) {
                listViewBinding.tvMsgContent.setText(message.getPostedBy().getFirstName() + " " + message.getPostedBy().getLastName() + " Updated group's icon");
            }
        }
    }

    // this message appear when group deleted
    private void groupDeleteMsg(Message message) {
        if (message.getPostedBy() != null) {
            if (message.getPostedBy().getFirstName() != null && message.getPostedBy().getLastName() != null) {
                if (!message.getPostedBy().getFirstName().isEmpty() && !message.getPostedBy().getLastName().isEmpty()) {
                    listViewBinding.tvMsgContent.setText(message.getPostedBy().getFirstName() + " " + message.getPostedBy().getLastName() + " Deleted the group");
                }
            }
        }
    }

    // this message appear when group rename by someone
    private void groupRenamedMsg(Message message) {
        // The message text holds the new group name, which is appended after the poster's name.
        if (message.getPostedBy() != null) {
            if (message.getPostedBy().getFirstName() != null && message.getPostedBy().getLastName() != null) {
                if (!message.getPostedBy().getFirstName().isEmpty() && !message.getPostedBy().getLastName().isEmpty()) {
                    listViewBinding.tvMsgContent.setText(message.getPostedBy().getFirstName() + " " + message.getPostedBy().getLastName() + " Updated group name " + message.getMsg());
                }
            }
        }
    }

    // this message appear when someone removed from group
    private void groupRemovedMsg(Message message) {
        // The verb passed in begins with a space, so it joins the poster's name directly.
        textForRemoveUser(message, " Removed");
    }

    // this message appear when someone added in group
    private void groupAddedMsg(Message message) {
        textForAddUser(message, " Added");
    }

    // this message appear when group created
    private void groupCreatedMsg(Message message) {
        // The text "First Last Added you" is shown only when someone other than the logged-in user
        // created the group. The creator's own view, missing login details, or missing names give
        // the prompt.
        if (message.getPostedBy() != null && SharedInstance.getInstance().getLoginDetails() != null
                && SharedInstance.getInstance().getLoginDetails().getUserId() != null && !SharedInstance.getInstance().getLoginDetails().getUserId().isEmpty()
                && !message.getPostedBy().getId().equalsIgnoreCase(SharedInstance.getInstance().getLoginDetails().getUserId())) {
            if (message.getPostedBy().getFirstName() != null && message.getPostedBy().getLastName() != null
                    && !message.getPostedBy().getFirstName().isEmpty() && !message.getPostedBy().getLastName().isEmpty()) {
                listViewBinding.tvMsgContent.setText(message.getPostedBy().getFirstName() + " " + message.getPostedBy().getLastName() + " Added you");
            } else {
                listViewBinding.tvMsgContent.setText(R.string.TAP_AND_SEND_MSG);
            }
        } else {
            listViewBinding.tvMsgContent.setText(R.string.TAP_AND_SEND_MSG);
        }
    }

    // text for add user in group
    private void textForAddUser(Message message, String text) {
        // The message text holds the target user's id. If it matches the logged-in id, ignoring
        // case, the preview reads "First Last Added you". Otherwise the shared user list is
        // searched for that id, and the first match's name is appended. With no match, the preview
        // is left unchanged.
        if (message.getPostedBy() != null) {
            if (message.getPostedBy().getFirstName() != null && message.getPostedBy().getLastName() != null) {
                if (!message.getPostedBy().getFirstName().isEmpty() && !message.getPostedBy().getLastName().isEmpty()) {
                    if (SharedInstance.getInstance().getLoginDetails() != null) {
                        if (SharedInstance.getInstance().getLoginDetails().getUserId() != null && !SharedInstance.getInstance().getLoginDetails().getUserId().isEmpty()
                                && message.getMsg().equalsIgnoreCase(SharedInstance.getInstance().getLoginDetails().getUserId())) {
                            listViewBinding.tvMsgContent.setText(message.getPostedBy().getFirstName() + " " + message.getPostedBy().getLastName() + text + " you");
                        } else {
                            if (SharedInstance.getInstance().getMessageUser() != null) {
                                if (SharedInstance.getInstance().getMessageUser().getUsers() != null && SharedInstance.getInstance().getMessageUser().getUsers().size() > 0) {
                                    for (Users users : SharedInstance.getInstance().getMessageUser().getUsers()) {
                                        if (users.getId().toString().equalsIgnoreCase(message.getMsg())) {
                                            listViewBinding.tvMsgContent.setText(message.getPostedBy().getFirstName() + " " + message.getPostedBy().getLastName() + text + " " + users.getFirstName() + " " + users.getLastName());
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // text for remove user from group
    private void textForRemoveUser(Message message, String text) {
        // Works like textForAddUser with the verb passed by groupRemovedMsg; a target not found in
        // the shared user list leaves the preview unchanged.
        if (message.getPostedBy() != null) {
            if (message.getPostedBy().getFirstName() != null && message.getPostedBy().getLastName() != null) {
                if (!message.getPostedBy().getFirstName().isEmpty() && !message.getPostedBy().getLastName().isEmpty()) {
                    if (SharedInstance.getInstance().getLoginDetails() != null) {
                        if (SharedInstance.getInstance().getLoginDetails().getUserId() != null && !SharedInstance.getInstance().getLoginDetails().getUserId().isEmpty()
                                && message.getMsg().equalsIgnoreCase(SharedInstance.getInstance().getLoginDetails().getUserId())) {
                            listViewBinding.tvMsgContent.setText(message.getPostedBy().getFirstName() + " " + message.getPostedBy().getLastName() + text + " you");
                        } else {
                            if (SharedInstance.getInstance().getMessageUser() != null) {
                                if (SharedInstance.getInstance().getMessageUser().getUsers() != null && SharedInstance.getInstance().getMessageUser().getUsers().size() > 0) {
                                    for (Users users : SharedInstance.getInstance().getMessageUser().getUsers()) {
                                        if (users.getId().toString().equalsIgnoreCase(message.getMsg())) {
                                            listViewBinding.tvMsgContent.setText(message.getPostedBy().getFirstName() + " " + message.getPostedBy().getLastName() + text + " " + users.getFirstName() + " " + users.getLastName());
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
