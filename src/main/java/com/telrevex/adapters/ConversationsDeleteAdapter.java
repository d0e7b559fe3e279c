/*
 * Feeds a list view of conversations on a delete-selection screen, pairing each conversation with
 * the message at the same position in a parallel list. When a login session exists, the
 * constructor sets up the shared image loader. That setup sends the session id as a download
 * header and shrinks avatars to 60x60 with rounded corners; otherwise setImageUrl builds the
 * loader and options on first use. getView fills a recycled row with preview text, date, avatar,
 * unread dot and role badge, and marks rows whose positions sit in mSelected. onItemSelect toggles
 * mSelected and getSelectedIds hands it out.
 */
package com.telrevex.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.ConversationDeleteActivity;
import com.telrevex.models.Messages.Conversation;
import com.telrevex.models.Messages.Message;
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
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationsDeleteAdapter extends BaseAdapter {
    /**
     * Parses only the first ten characters (the yyyy-MM-dd part) of the local time string built in
     * getDate.
     */
    public SimpleDateFormat sdfDate  = new SimpleDateFormat("yyyy-MM-dd");
    ConversationDeleteActivity context;
    private LayoutInflater inflater = null;
    Typeface typefaceLatoBold,typefaceLatoRegular;
    List<Conversation> conversationsList;
    /**
     * Indexed in step with conversationsList, so it must hold at least as many entries, since
     * getView reads both at the same position; null entries are allowed and show the send-message
     * prompt.
     */
    List<Message> messageList;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Holds row positions, not conversation ids, so it only stays meaningful while the list order
     * is unchanged.
     */
    public ArrayList<Integer> mSelected = new ArrayList<Integer>();

    public ConversationsDeleteAdapter(ConversationDeleteActivity conversationsFragment, List<Conversation> conversationsList, List<Message> messageList){
        this.context=conversationsFragment;
        this.conversationsList=conversationsList;
        this.messageList = messageList;
        inflater = ( LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without a session id, imageLoader and options stay null here and setImageUrl creates
        // them lazily.
        if(SharedInstance.getInstance().getLoginDetails()!=null && SharedInstance.getInstance().getLoginDetails().getSessionId()!=null) {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("appKey", "YOUR_APP_KEY");
            headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());
            inflater = ( LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 1024*1024*40 = 41,943,040 bytes of memory cache and 1024*1024*100 = 104,857,600
            // bytes of disk cache, with ten download threads.
            final int cacheSize = 1024 * 1024 * 40;
            final int cacheSize1 = 1024 * 1024 * 100;
            final int threadPollSize = 10;
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .imageDownloader(new CustomImageDownaloder(context))
                    .memoryCacheSize(cacheSize)
                    .discCacheSize(cacheSize1).threadPoolSize(threadPollSize).build();
            // The headers map rides along as the downloader extra, so every avatar request hands
            // the app key and session id to the custom downloader set in the config.
            options = new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(60))
                    .showImageForEmptyUri(android.R.drawable.ic_menu_report_image).showImageOnFail(R.drawable.default_image_50)
                    .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
                    .extraForDownloader(headers)
                    .preProcessor(new BitmapProcessor() {
                        @Override
                        public Bitmap process(Bitmap bmp) {
                            // Shrinks each decoded bitmap to 60x60 before display; a null bitmap
                            // passes through as null.
                            return bmp != null ? Utilities.getResizedBitmap(bmp, 60, 60) : null;
                        }}).build();
            imageLoader = ImageLoader.getInstance();
            // ImageLoader.getInstance returns a process-wide singleton, so this configuration
            // applies to every user of the loader, not just this adapter.
            imageLoader.init(config);
        }

        // Font file names come from string resources: a resource value X resolves to the asset
        // fonts/X.ttf.
        String pathLatoBold = "fonts/"+ context.getResources().getString(R.string.Lato_Bold)+ ".ttf";
        typefaceLatoBold= Typeface.createFromAsset(context.getAssets(), pathLatoBold);
        String pathLatoRegular = "fonts/"+ context.getResources().getString(R.string.Lato_Regular)+ ".ttf";
        typefaceLatoRegular= Typeface.createFromAsset(context.getAssets(), pathLatoRegular);

    }
    @Override
    public int getCount() {
        return conversationsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Conversation, so callers must look the item
        // up in the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConversationsDeleteAdapter.Holder holder;
        // Inflates and caches child views only for new rows; recycled rows reuse the Holder stored
        // in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_listview_row_item, null);
            holder = new ConversationsDeleteAdapter.Holder();
            holder.tvMsgSender = (TextView) convertView.findViewById(R.id.tvMsgSender);
            holder.tvMsgContent = (TextView) convertView.findViewById(R.id.tvMsgContent);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            holder.ivProfile = (ImageView)convertView.findViewById(R.id.ivProfile);
            holder.ivRole=(ImageView)convertView.findViewById(R.id.ivRole);
            holder.selectedItemIV = (ImageView) convertView.findViewById(R.id.selectedItemIV);
            holder.unreadNotifyImage = (ImageView) convertView.findViewById(R.id.unreadNotifyImage);

            convertView.setTag(holder);
        } else {
            holder = (ConversationsDeleteAdapter.Holder) convertView.getTag();
        }
        holder.tvDate.setText(getDate(conversationsList.get(position).getPostedOn()));

        Message message;
        Conversation conversation;
        message=messageList.get(position);
        conversation=conversationsList.get(position);

        // Picks the preview. Deleted or null messages show the tap-to-send prompt. Messages with
        // media show "Photo Added" when the type reads "image" in any case and "Video Added"
        // otherwise. Plain text is shown as is, and an empty string shows blank.
        if (message!=null && !message.isDeleted()) {
            if (message.getMedia() != null && message.getMedia().getType()!= null) {
                if(message.getMedia().getType().toString().equalsIgnoreCase("image")){
                    holder.tvMsgContent.setText("Photo Added");
                }else{
                    holder.tvMsgContent.setText("Video Added");
                }
            } else if(message.getMsg()!=null) {
                if (message.getMsg().length() > 0) {
                    holder.tvMsgContent.setText(message.getMsg());
                } else {
                    holder.tvMsgContent.setText("");
                }
            }else{
                holder.tvMsgContent.setText(R.string.TAP_AND_SEND_MSG);
            }
        }else{
            holder.tvMsgContent.setText(R.string.TAP_AND_SEND_MSG);
        }
        String convId= conversation.getId();
        setImageUrl(holder.ivProfile,convId,conversation);

        // The int position is boxed to Integer, which compares by value, so this matches entries
        // added by onItemSelect.
        if(mSelected.contains(position)){
            holder.selectedItemIV.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
            // shift when toggled.
            holder.selectedItemIV.setVisibility(View.INVISIBLE);
        }
        if(conversation.isRead()){
            holder.unreadNotifyImage.setVisibility(View.GONE);
        }else{
            holder.unreadNotifyImage.setVisibility(View.VISIBLE);
        }

        // getType must not be null, since a string switch throws NullPointerException on null. A
        // type other than the three listed leaves the sender text and badge as the recycled row
        // last had them.
        switch (conversation.getType()){
            case "GROUP":
                holder.ivRole.setImageDrawable(context.getResources().getDrawable(R.drawable.group));
                if(conversation.getName()!=null){
                    String groupName=conversation.getName().toString();
                    holder.tvMsgSender.setText(groupName);
                }

                break;
            case "DIRECT":
            case "INDIVIDUAL":
                // Stays empty when there is no poster, which falls to the default case and clears
                // the badge.
                String role = "";
                if(conversation.getPostedBy() != null) {
                    String userName = conversation.getPostedBy().getFirstName() + " " + conversation.getPostedBy().getLastName();
                    holder.tvMsgSender.setText(userName);
                    role=conversation.getPostedBy().getRole().getName();
                } else {
                    holder.tvMsgSender.setText("");
                }
                // Maps the poster's role name to a badge drawable; ATHLETE and any unlisted role
                // get no badge.
                switch (role) {
                    case "ATHLETE":
                        holder.ivRole.setImageDrawable(null);
                        break;
                    case "OWNER":
                        holder.ivRole.setImageDrawable(context.getResources().getDrawable(R.drawable.queen_1));
                        break;
                    case "COACH":
                        holder.ivRole.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_coach));
                        break;
                    case "SUPPORT COACH":
                        holder.ivRole.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_support_coach));
                        break;
                    case "LEAD COACH":
                        holder.ivRole.setImageDrawable(context.getResources().getDrawable(R.drawable.lead_coach_69));
                        break;
                    case "HEAD COACH":
                        holder.ivRole.setImageDrawable(context.getResources().getDrawable(R.drawable.head_coach_69));
                        break;
                    case "OPERATION MANAGER":
                        holder.ivRole.setImageDrawable(context.getResources().getDrawable(R.drawable.operation_manager_69));
                        break;
                    case "MARKETING":
                        holder.ivRole.setImageDrawable(context.getResources().getDrawable(R.drawable.briefcase_69));
                        break;
                    default:
                        holder.ivRole.setImageDrawable(null);
                }

                break;
        }

        holder.tvMsgSender.setTypeface(typefaceLatoBold);
        holder.tvDate.setTypeface(typefaceLatoRegular);
        holder.tvMsgContent.setTypeface(typefaceLatoRegular);
        return convertView;
    }
    /**
     * Boxing matters here: mSelected.remove(int) would remove by index, while remove(Object)
     * removes the value. With mSelected [5, 2], tapping position 2 leaves [5] instead of failing
     * at index 2.
     */
    public void onItemSelect(int pos){
        Integer position = new Integer(pos);
        if(mSelected.contains(position)){
            mSelected.remove(position);
        }else {
            mSelected.add(position);
        }
    }
    public class Holder{
        TextView tvMsgSender,tvMsgContent,tvDate;
        ImageView ivProfile,ivRole;
        ImageView selectedItemIV,unreadNotifyImage;
    }
    /**
     * Converts the GMT timestamp to local time, keeps the date part and formats it for display. A
     * ParseException yields "". A converted string shorter than ten characters throws
     * StringIndexOutOfBoundsException, which is not caught.
     */
    private String getDate(String date) {
        String frmDate = "";

        try {
            String updatedTime = Utilities.modifyTimeGMTtoLocal(date);
            Date fromEventsDate = sdfDate.parse(updatedTime.substring(0, 10));
            long milisecs = fromEventsDate.getTime();
            frmDate = Utilities.getFormattedDateForMsg(milisecs);
            FNSLogger.i("DATE:  ","frmDate"+frmDate.toString());
        }catch (ParseException e){
            e.printStackTrace();
        }
        return frmDate.toString();
    }

    /**
     * Uses the poster's avatar when there is a poster, otherwise the conversation's own avatar. A
     * null or empty path leaves uri null, which the options render as the empty-uri icon.
     */
    public void setImageUrl(ImageView ivProfile,String convId,Conversation conversation) {
        String avtar = "";

        if(conversation.getPostedBy() != null && !conversation.getPostedBy().equals("")) {
            avtar = conversation.getPostedBy().getAvatar();
        }else{
            avtar = conversation.getAvatar();
        }

        String uri=null;
        if(avtar!=null && !avtar.equals("")) {
            // The stored avatar is a path appended to the fixed API base to form the full URL.
            String avtarUrl= "https://app.example/api"+avtar;
            uri = avtarUrl;
        }

        // Covers the case where the constructor skipped setup because no session id existed at
        // creation time.
        if (imageLoader==null){
            options = initImageLoaderOptions();
           imageLoader = Utilities.initImageLoader(context);
        }
        // Re-initialises if the singleton has not been configured, since displayImage needs an
        // initialised loader.
        if(!imageLoader.isInited()){
            imageLoader = Utilities.initImageLoader(context);
        }

        imageLoader.displayImage(uri, ivProfile, options, new SimpleImageLoadingListener() {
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
                FNSLogger.i("Failed_Reason",""+failReason);

                // Sets the default image as the view's background on failure, in addition to the
                // fail image set in the options.
                view.setBackground(context.getResources().getDrawable(R.drawable.default_image_50));
                super.onLoadingFailed(imageUri, view, failReason);
            }
        });
    }

    /**
     * Only builds and logs the full avatar URL; an empty path does nothing, and a null path throws
     * NullPointerException.
     */
    void setProfile(String avtar){
        if(avtar.length()>0) {
            String avtarUrl= "https://app.example/api"+avtar;

            Log.i(SharedInstance.getTag()  ,"ImageUrl-"+avtarUrl);

        } else if (Build.VERSION.SDK_INT >= 21) {
        }
    }

    /**
     * Refreshes the list whether or not a bitmap arrived.
     */
    void loadingCompleted(Bitmap loadedImage) {
        if (loadedImage!= null) {
            notifyDataSetChanged();
        }else {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live selection list, not a copy, so a caller's changes alter which rows getView
     * marks.
     */
    public List<Integer> getSelectedIds() {
        return mSelected;
    }

    /**
     * Builds the same display settings as the constructor. The session id header is added only
     * when login details exist, so without a login only the app key is sent.
     */
    public DisplayImageOptions initImageLoaderOptions(){
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("appKey", "YOUR_APP_KEY");
        if (SharedInstance.getInstance().getLoginDetails() != null) {
            headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(60))
                .showImageForEmptyUri(android.R.drawable.ic_menu_report_image) .showImageOnFail(R.drawable.default_image_50)
                .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
                .extraForDownloader(headers)
                .preProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bmp) {
                        return bmp != null ? Utilities.getResizedBitmap(bmp, 60, 60) : null;
                    }}).build();
        return options;
    }
}
