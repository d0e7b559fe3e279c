/*
 * Binds a conversation's messages into RecyclerView rows that all share one layout. Each row holds
 * a received half, a sent half, a day header and a notification line. For each row,
 * onBindViewHolder decides whether the message is a group event, a message from the logged-in user
 * or one from someone else. It then shows or hides the matching views for text, image or video and
 * fills in times, day headers, captions and thumbnails. Thumbnails come either from local content
 * URIs, decoded on the UI thread, or from Universal Image Loader with session headers. Login,
 * user-list and conversation-type state is read from the SharedInstance singleton, and the context
 * must be an Activity implementing RetryEventListener.
 */
package com.telrevex.adapters;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.UiThread;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telrevex.R;
import com.telrevex.activities.MessageScreenActivity_;
import com.telrevex.activities.VideoFullscreenActivity;
import com.telrevex.activities.ViewProfilePicActivity_;
import com.telrevex.databinding.MessageListRowBinding;
import com.telrevex.models.Messages.Message;
import com.telrevex.models.Messages.Users;
import com.telrevex.uilisteners.RetryEventListener;
import com.telrevex.utils.CustomImageDownaloder;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.ImageFilePath;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every row uses the same view type, and visibility alone decides which half appears. Each bind
 * must therefore set every view it does not use, because RecyclerView hands back holders that last
 * showed another position.
 */
public class MessageRecyclerViewAdapter extends RecyclerView.Adapter<MessageRecyclerViewAdapter.MyViewHolder> {
    /**
     * Process-wide Universal Image Loader instance. It stays null when the constructor finds no
     * session, and setImageFromLoader then creates it on first use.
     */
    private ImageLoader imageLoader = null;
    /**
     * Passed to sentIntent as its type argument. sentIntent treats 0 as "read the bitmap from
     * receivedImageIV" and any other value as "read it from sentImageIV".
     */
    private static final int MESSAGE_RECEIVED = 0;
    private static final int MESSAGE_SENT = 1;
    private static final int THUMBSIZE = 192;
    /**
     * Both typefaces are loaded once per adapter from assets; setTypeface applies only the regular
     * one, on every bind.
     */
    Typeface typefaceLatoBold, typefaceLatoRegular;
    /**
     * Parses the part of a local timestamp string that starts at index 11, inside getTime.
     */
    public SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm:ss");
    /**
     * Parses the first ten characters of a local timestamp inside getDate; the resulting midnight
     * instant is what the day header formats.
     */
    public SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Besides RetryEventListener, this context is cast to Activity, to AppCompatActivity and, for
     * some group events, to MessageScreenActivity_, so it must satisfy all of them.
     */
    private Context context;
    /**
     * Owned by the caller; the adapter reads entries by position and changes only the
     * upload-failed flag of a Message on retry.
     */
    private List<Message> messageList;
    /**
     * Scratch flag for the current bind: true when the row's poster is the logged-in user. It is
     * reset at the start of each bind so a recycled holder never inherits the previous row's side.
     */
    private boolean myChat = false;
    /**
     * Receives retry requests from the retry button; obtained by casting the context in the
     * constructor.
     */
    public RetryEventListener mListener;

    /**
     * Display options shared by every image load, carrying the header map. They are built here in
     * the constructor or later by initImageLoaderOptions.
     */
    private DisplayImageOptions options;

    /**
     * The loader is configured here only when a session id exists, because the header map needs
     * it. Otherwise imageLoader and options stay null until setImageFromLoader first runs.
     */
    public MessageRecyclerViewAdapter(List<Message> messageList, Context context) {
        this.messageList = messageList;
        this.context = context;
        // Throws ClassCastException at construction unless the context implements
        // RetryEventListener.
        mListener = (RetryEventListener) context;

        if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {
            // This map is attached below as the downloader extra, so every thumbnail request made
            // with these options carries the app key and the current session id.
            Map<String, String> headers = new HashMap<String, String>();

            headers.put("appKey", "YOUR_APP_KEY");
            headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());

            // Uses the package's custom downloader with ten loading threads; memory and disk
            // caching are switched on per request in the options rather than here.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .imageDownloader(new CustomImageDownaloder(context))
                    .threadPoolSize(10)
                    .build();

            // The video background drawable is shown both for a null or empty URI and for a failed
            // load. RGB_565 uses two bytes per pixel instead of four, and EXACTLY scales the
            // decoded image down to the target view's size.
            options = new DisplayImageOptions.Builder()
                    .delayBeforeLoading(0)
                    .resetViewBeforeLoading(true)
                    .showImageForEmptyUri(R.drawable.video_background)
                    .showImageOnFail(R.drawable.video_background)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .considerExifParams(true)
                    .extraForDownloader(headers)
                    .build();
            // getInstance returns the library's single shared instance, so this init configures it
            // for every other ImageLoader user in the process.
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
        }
        // The font path is "fonts/" plus a name read from string resources plus ".ttf"; a missing
        // asset makes createFromAsset fail at adapter construction, not at bind time.
        String pathLatoBold = "fonts/" + context.getResources().getString(R.string.Lato_Bold) + ".ttf";
        typefaceLatoBold = Typeface.createFromAsset(context.getAssets(), pathLatoBold);

        String pathLatoRegular = "fonts/" + context.getResources().getString(R.string.Lato_Regular) + ".ttf";
        typefaceLatoRegular = Typeface.createFromAsset(context.getAssets(), pathLatoRegular);
    }

    /**
     * The viewType argument is ignored: every row inflates message_list_row without attaching it,
     * and the holder binds it once with data binding.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_row, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * Reads the live list size, so the caller must notify the adapter whenever it changes the
     * list.
     */
    @Override
    public int getItemCount() {
        return messageList.size();
    }

    /**
     * Binds in a fixed order: data binding, side detection, fonts, day header, then one of five
     * layouts (group notice, received media, received text, sent media, sent text). Last come
     * click listeners that capture this message, holder and position.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try {
            // position comes from RecyclerView and must index messageList at bind time; the final
            // Message is captured by the listeners below.
            final Message message = messageList.get(position);
            FNSLogger.i("Time----", message.getPostedOn());
            // Pushes the message into the generated binding and flushes it immediately, so the
            // binding's own view updates are already applied before the explicit visibility and
            // text changes below.
            holder.getBinding().setVariable(18, message);
            holder.getBinding().executePendingBindings();
            // A message with no poster keeps myChat false and is drawn as received.
            myChat = false;
            if (message.getPostedBy() != null) {
                myChat = isMsgFromLoggedInUser(message.getPostedBy().getId());
            }

            setTypeface(holder);

            // The first row always shows its own day. Every later row is compared with the
            // previous message and shows its day only when the two differ. The last-row and middle
            // branches pass the same arguments.
            if (position == 0) {
                setDateForMsgScreen(holder, message.getPostedOn(), null);
            } else if (position == messageList.size() - 1) {
                Message messagePrev = messageList.get(position - 1);
                setDateForMsgScreen(holder, messagePrev.getPostedOn(), message.getPostedOn());
            } else {
                Message messagePrev = messageList.get(position - 1);
                setDateForMsgScreen(holder, messagePrev.getPostedOn(), message.getPostedOn());
            }

            // Group events are recognised by six activity codes, compared ignoring case. Such rows
            // hide both message halves and carry only the notification line.
            if (message.getGroupActivity() != null && message.getGroupActivity().length() > 0
                    && (message.getGroupActivity().equalsIgnoreCase("rc") || message.getGroupActivity().equalsIgnoreCase("rd")
                    || message.getGroupActivity().equalsIgnoreCase("au") || message.getGroupActivity().equalsIgnoreCase("ru") ||
                    message.getGroupActivity().equalsIgnoreCase("r") || message.getGroupActivity().equalsIgnoreCase("room_changed_description"))) {

                // Only group conversations make the notification line visible here; this branch
                // never hides it.
                if (isTypeGroup(holder)) {
                    holder.getBinding().notificationTv.setVisibility(View.VISIBLE);
                }
                holder.getBinding().receivedMessageContainer.setVisibility(View.GONE);
                holder.getBinding().sentMessageContainer.setVisibility(View.GONE);
                // Fills the notification text for the specific code; the helpers may also leave it
                // unchanged when data is missing.
                groupActivityMsgProcess(message, holder);
            } else {

                // Ordinary messages never show the notification line.
                holder.getBinding().notificationTv.setVisibility(View.GONE);

                if (!myChat) {
                    //MSG Received----------------------------------------------->>
                    if (message.getMedia() != null && message.getMedia().getType() != null) {
                        FNSLogger.i("TAG ", "--Type--" + message.getMedia().getType());
                        // String switch with exactly two cases; a type other than IMAGE or VIDEO
                        // matches neither and sets none of the row's visibility in this branch.
                        switch (message.getMedia().getType()) {
                            // Received image: the sent half is hidden, and the received image
                            // block is shown with its own time label in place of the text bubble's
                            // time and triangle.
                            case "IMAGE":
                                holder.getBinding().sentVideoPlayImg.setVisibility(View.GONE);
                                holder.getBinding().sentMessageContainer.setVisibility(View.GONE);
                                holder.getBinding().sentTimeTV.setVisibility(View.GONE);
                                holder.getBinding().sentTraingleImage.setVisibility(View.GONE);
                                holder.getBinding().sentTextMessageTV.setVisibility(View.GONE);
                                holder.getBinding().sentTimeTVForImage.setVisibility(View.GONE);
                                holder.getBinding().sentVideoCaption.setVisibility(View.GONE);
                                holder.getBinding().sentImageIV.setVisibility(View.GONE);
                                holder.getBinding().receivedMessageContainer.setVisibility(View.VISIBLE);
                                holder.getBinding().receivedTraingleImage.setVisibility(View.GONE);
                                holder.getBinding().receiveImageViewLayout.setVisibility(View.VISIBLE);
                                holder.getBinding().receivedImageIV.setVisibility(View.VISIBLE);
                                holder.getBinding().receivedTimeTVForImage.setVisibility(View.VISIBLE);
                                holder.getBinding().receivedTextMessageTV.setVisibility(View.GONE);
                                holder.getBinding().receivedTimeTVForImage.setText(getTime(message));
                                holder.getBinding().receiveProgressbarImg.setVisibility(View.GONE);
                                holder.getBinding().receivedVideoPlayImg.setVisibility(View.GONE);
                                holder.getBinding().receivedTimeTV.setVisibility(View.GONE);
                                // The caption view is used for any non-empty message text attached
                                // to the media.
                                if (message.getMsg() != null && message.getMsg().length() > 0) {
                                    holder.getBinding().receiveVideoCaption.setVisibility(View.VISIBLE);
                                    holder.getBinding().receiveVideoCaption.setText(message.getMsg());
                                } else {
                                    holder.getBinding().receiveVideoCaption.setVisibility(View.GONE);
                                }
                                // A thumbnail string containing "content" is treated as a local
                                // content URI and decoded synchronously through MediaStore. Any
                                // other string, including null, goes to the image loader, which
                                // shows the video background for a null URI.
                                if (message.getMedia().getThumbnail() != null && message.getMedia().getThumbnail().contains("content")) {
                                    Bitmap bitmap = null;
                                    try {
                                        // Decodes the full-size image. An IOException or missing
                                        // read permission leaves bitmap null and is only logged.
                                        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(message.getMedia().getThumbnail()));
                                    } catch (IOException | SecurityException e1) {
                                        e1.printStackTrace();
                                        FNSLogger.e(SharedInstance.getTag(), "ErrorMsg " + e1.getMessage());
                                    }
                                    // Resizing receives the context cast to AppCompatActivity, and
                                    // a null bitmap when decoding failed above.
                                    holder.getBinding().receivedImageIV.setImageBitmap(Utilities.bitmapResize((AppCompatActivity) context, bitmap));
                                } else {
                                    setImageFromLoader(message.getMedia().getThumbnail(), holder.getBinding().receivedImageIV);
                                }

                                // The sender label above media appears only in group conversations
                                // and only when the poster is known.
                                if (isTypeGroup(holder) && message.getPostedBy() != null) {
                                    holder.getBinding().receivedSenderNameTVForImage.setVisibility(View.VISIBLE);
                                } else {
                                    holder.getBinding().receivedSenderNameTVForImage.setVisibility(View.GONE);
                                }
                                break;

                            // Received video: same layout as a received image, plus the play
                            // overlay.
                            case "VIDEO":

                                holder.getBinding().sentMessageContainer.setVisibility(View.GONE);
                                holder.getBinding().sentImageViewLayout.setVisibility(View.GONE);
                                holder.getBinding().sentTimeTV.setVisibility(View.GONE);
                                holder.getBinding().sentTraingleImage.setVisibility(View.GONE);
                                holder.getBinding().sentTextMessageTV.setVisibility(View.GONE);
                                holder.getBinding().sentTimeTVForImage.setVisibility(View.GONE);
                                holder.getBinding().sentVideoCaption.setVisibility(View.GONE);
                                holder.getBinding().sentImageIV.setVisibility(View.GONE);
                                holder.getBinding().receiveProgressbarImg.setVisibility(View.GONE);
                                holder.getBinding().receivedTraingleImage.setVisibility(View.GONE);
                                holder.getBinding().receivedMessageContainer.setVisibility(View.VISIBLE);
                                holder.getBinding().receivedTimeTVForImage.setVisibility(View.VISIBLE);
                                holder.getBinding().receivedImageIV.setVisibility(View.VISIBLE);
                                holder.getBinding().receivedVideoPlayImg.setVisibility(View.VISIBLE);
                                holder.getBinding().receiveImageViewLayout.setVisibility(View.VISIBLE);
                                holder.getBinding().receivedTextMessageTV.setVisibility(View.GONE);
                                holder.getBinding().receivedTimeTVForImage.setText(getTime(message));
                                holder.getBinding().receivedTimeTV.setVisibility(View.GONE);
                                if (message.getMsg() != null && message.getMsg().length() > 0) {
                                    holder.getBinding().receiveVideoCaption.setVisibility(View.VISIBLE);
                                    holder.getBinding().receiveVideoCaption.setText(message.getMsg());
                                } else {
                                    holder.getBinding().receiveVideoCaption.setVisibility(View.GONE);
                                }
                                // Both URL and thumbnail must be present to try either source; if
                                // either is missing, the static video background drawable is shown
                                // instead.
                                if (message.getMedia().getUrl() != null && message.getMedia().getThumbnail() != null) {
                                    // A local content URL has a frame extracted right now on this
                                    // thread. If extraction throws, the view receives a null
                                    // bitmap, which clears it.
                                    if (message.getMedia().getUrl().contains("content")) {
                                        Bitmap bitmap = null;
                                        try {
                                            bitmap = retrieveVideoFrameFromVideo(Uri.parse(message.getMedia().getUrl()));
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                        holder.getBinding().receivedImageIV.setImageBitmap(bitmap);
                                    } else {
                                        // A non-local URL shows the thumbnail string through the
                                        // image loader asynchronously.
                                        setImageFromLoader(message.getMedia().getThumbnail(), holder.getBinding().receivedImageIV);
                                    }
                                } else {
                                    // Resources.getDrawable without a theme argument returns the
                                    // video background placeholder.
                                    holder.getBinding().receivedImageIV.setImageDrawable(context.getResources().getDrawable(R.drawable.video_background));
                                }
                                // Same group-and-poster rule as the image sender label.
                                if (isTypeGroup(holder) && message.getPostedBy() != null) {
                                    holder.getBinding().receivedSenderNameTVForImage.setVisibility(View.VISIBLE);
                                } else {
                                    holder.getBinding().receivedSenderNameTVForImage.setVisibility(View.GONE);
                                }
                                break;
                        }

                    } else {
                        // Received text: the received bubble, its time and its triangle are shown.
                        // Every sent view and every media-only received view is hidden so a
                        // recycled media row does not show through.
                        holder.getBinding().receivedMessageContainer.setVisibility(View.VISIBLE);
                        holder.getBinding().receivedTextMessageTV.setVisibility(View.VISIBLE);
                        holder.getBinding().receivedMessageLayout.setVisibility(View.VISIBLE);
                        holder.getBinding().receivedTimeTV.setVisibility(View.VISIBLE);
                        holder.getBinding().receivedTimeTV.setText(getTime(message));
                        holder.getBinding().receivedTraingleImage.setVisibility(View.VISIBLE);
                        holder.getBinding().receiveProgressbarImg.setVisibility(View.GONE);
                        holder.getBinding().receiveImageViewLayout.setVisibility(View.GONE);
                        holder.getBinding().receivedVideoPlayImg.setVisibility(View.GONE);
                        holder.getBinding().sentVideoPlayImg.setVisibility(View.GONE);
                        holder.getBinding().sentImageIV.setVisibility(View.GONE);
                        holder.getBinding().receivedImageIV.setVisibility(View.GONE);
                        holder.getBinding().sentMessageContainer.setVisibility(View.GONE);
                        holder.getBinding().sentTimeTV.setVisibility(View.GONE);
                        holder.getBinding().sentTraingleImage.setVisibility(View.GONE);
                        holder.getBinding().sentProgressbarImg.setVisibility(View.GONE);
                        holder.getBinding().sentTextMessageTV.setVisibility(View.GONE);
                        holder.getBinding().sentTimeTVForImage.setVisibility(View.GONE);
                        holder.getBinding().sentVideoCaption.setVisibility(View.GONE);
                        holder.getBinding().receivedTimeTVForImage.setVisibility(View.GONE);
                        holder.getBinding().receiveVideoCaption.setVisibility(View.GONE);
                        holder.getBinding().receivedSenderNameTVForImage.setVisibility(View.GONE);

                        // The sender name inside the text bubble follows the same group-and-poster
                        // rule as the media label.
                        if (isTypeGroup(holder) && message.getPostedBy() != null) {
                            holder.getBinding().receivedSenderNameTV.setVisibility(View.VISIBLE);
                        } else {
                            holder.getBinding().receivedSenderNameTV.setVisibility(View.GONE);
                        }

                    }
                } else {

                    // The sent side mirrors the received side and adds upload progress and retry
                    // state taken from the message's flags.
                    if (message.getMedia() != null && message.getMedia().getType() != null) {
                        //MSG Sent----------------------------------------------->>
                        switch (message.getMedia().getType()) {
                            case "IMAGE":
                                // Sent image: the whole received half, including both sender
                                // labels, is hidden first.
                                holder.getBinding().receivedMessageContainer.setVisibility(View.GONE);
                                holder.getBinding().receiveProgressbarImg.setVisibility(View.GONE);
                                holder.getBinding().receiveImageViewLayout.setVisibility(View.GONE);
                                holder.getBinding().receivedTraingleImage.setVisibility(View.GONE);
                                holder.getBinding().receivedTextMessageTV.setVisibility(View.GONE);
                                holder.getBinding().receivedTimeTV.setVisibility(View.GONE);
                                holder.getBinding().receivedImageIV.setVisibility(View.GONE);
                                holder.getBinding().receivedMessageLayout.setVisibility(View.GONE);
                                holder.getBinding().receivedTimeTVForImage.setVisibility(View.GONE);
                                holder.getBinding().receiveVideoCaption.setVisibility(View.GONE);
                                holder.getBinding().receivedSenderNameTV.setVisibility(View.GONE);
                                holder.getBinding().receivedSenderNameTVForImage.setVisibility(View.GONE);
                                holder.getBinding().sentTextMessageTV.setVisibility(View.GONE);
                                holder.getBinding().sentTimeTV.setVisibility(View.GONE);
                                // The image time label's text is set here and made visible a few
                                // lines below.
                                holder.getBinding().sentTimeTVForImage.setText(getTime(message));
                                holder.getBinding().sentTraingleImage.setVisibility(View.GONE);

                                // The progress bar is shown while isUploadSuccess is true and
                                // hidden otherwise; a failed upload further down hides it again.
                                if (message.isUploadSuccess()) {
                                    holder.getBinding().sentProgressbarImg.setVisibility(View.VISIBLE);
                                } else {
                                    holder.getBinding().sentProgressbarImg.setVisibility(View.GONE);
                                }
                                holder.getBinding().receivedVideoPlayImg.setVisibility(View.GONE);
                                holder.getBinding().sentVideoPlayImg.setVisibility(View.GONE);
                                holder.getBinding().sentMessageContainer.setVisibility(View.VISIBLE);
                                holder.getBinding().sentImageViewLayout.setVisibility(View.VISIBLE);
                                holder.getBinding().sentImageIV.setVisibility(View.VISIBLE);
                                holder.getBinding().sentTimeTVForImage.setVisibility(View.VISIBLE);
                                // Caption text goes under the sent image only when the message
                                // text is non-empty.
                                if (message.getMsg() != null && message.getMsg().length() > 0) {
                                    holder.getBinding().sentVideoCaption.setVisibility(View.VISIBLE);
                                    holder.getBinding().sentVideoCaption.setText(message.getMsg());
                                } else {
                                    holder.getBinding().sentVideoCaption.setVisibility(View.GONE);
                                }

                                if (message != null && message.getMedia() != null) {
                                    // For a local content thumbnail, the image is decoded from its
                                    // resolved file path rather than through the content resolver,
                                    // then reduced to a thumbnail and rotated.
                                    if (message.getMedia().getThumbnail() != null && message.getMedia().getThumbnail().contains("content")) {
                                        Bitmap bitmap = null;
                                        try {
                                            Uri imageUri = Uri.parse(message.getMedia().getThumbnail());
                                            String imagePath = ImageFilePath.getPath(context, imageUri);
                                            ContentResolver contentResolver = context.getContentResolver();
                                            // Grants read access to this app's own package, then
                                            // asks for a persistable grant with no mode flags. A
                                            // SecurityException from either call skips decoding
                                            // and goes to the catch.
                                            context.grantUriPermission(context.getPackageName(), imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            contentResolver.takePersistableUriPermission(imageUri, 0);
                                            // decodeFile returns null when the path cannot be
                                            // decoded; the thumbnail helper then receives that
                                            // null.
                                            bitmap = BitmapFactory.decodeFile(imagePath);
                                            bitmap = Utilities.getThumbnailBitmap(bitmap);
                                            // Rotation needs the file path as well as the bitmap,
                                            // and runs only when a bitmap was produced.
                                            if (bitmap != null) {
                                                bitmap = Utilities.imageRotate(bitmap, imagePath);
                                            }

                                        } catch (SecurityException | OutOfMemoryError ex) {
                                            // A permission failure or out-of-memory while decoding
                                            // falls back to loading the thumbnail string through
                                            // the image loader.
                                            setImageFromLoader(message.getMedia().getThumbnail(), holder.getBinding().sentImageIV);
                                        }
                                        holder.getBinding().sentImageIV.setImageBitmap(bitmap);
                                    } else {
                                        setImageFromLoader(message.getMedia().getThumbnail(), holder.getBinding().sentImageIV);
                                    }
                                }
                                // A failed upload swaps the progress bar for the retry button;
                                // otherwise the retry button is hidden.
                                if (message.isUploadFailed()) {
                                    holder.getBinding().sentProgressbarImg.setVisibility(View.GONE);
                                    holder.getBinding().retryImgBtn.setVisibility(View.VISIBLE);
                                } else {
                                    holder.getBinding().retryImgBtn.setVisibility(View.GONE);
                                }
                                break;
                            // Sent video: the sent media block is shown with the play overlay, and
                            // the received half is hidden entirely.
                            case "VIDEO":
                                holder.getBinding().receivedMessageContainer.setVisibility(View.GONE);
                                holder.getBinding().receiveProgressbarImg.setVisibility(View.GONE);
                                holder.getBinding().receiveImageViewLayout.setVisibility(View.GONE);
                                holder.getBinding().receivedTraingleImage.setVisibility(View.GONE);
                                holder.getBinding().receivedTextMessageTV.setVisibility(View.GONE);
                                holder.getBinding().receivedTimeTV.setVisibility(View.GONE);
                                holder.getBinding().receivedImageIV.setVisibility(View.GONE);
                                holder.getBinding().receivedMessageLayout.setVisibility(View.GONE);
                                holder.getBinding().receivedTimeTVForImage.setVisibility(View.GONE);
                                holder.getBinding().receiveVideoCaption.setVisibility(View.GONE);
                                holder.getBinding().receivedSenderNameTV.setVisibility(View.GONE);
                                holder.getBinding().receivedSenderNameTVForImage.setVisibility(View.GONE);

                                holder.getBinding().sentMessageContainer.setVisibility(View.VISIBLE);
                                holder.getBinding().sentImageViewLayout.setVisibility(View.VISIBLE);
                                holder.getBinding().sentImageIV.setVisibility(View.VISIBLE);
                                holder.getBinding().sentTimeTVForImage.setVisibility(View.VISIBLE);
                                holder.getBinding().sentVideoPlayImg.setVisibility(View.VISIBLE);
                                holder.getBinding().sentTextMessageTV.setVisibility(View.GONE);
                                holder.getBinding().sentTimeTV.setVisibility(View.GONE);
                                holder.getBinding().sentTimeTVForImage.setText(getTime(message));
                                holder.getBinding().sentTraingleImage.setVisibility(View.GONE);
                                // Same progress rule as the sent image: visible while
                                // isUploadSuccess is true.
                                if (message.isUploadSuccess()) {
                                    holder.getBinding().sentProgressbarImg.setVisibility(View.VISIBLE);
                                } else {
                                    holder.getBinding().sentProgressbarImg.setVisibility(View.GONE);
                                }
                                if (message.getMsg() != null && message.getMsg().length() > 0) {
                                    holder.getBinding().sentVideoCaption.setVisibility(View.VISIBLE);
                                    holder.getBinding().sentVideoCaption.setText(message.getMsg());
                                } else {
                                    holder.getBinding().sentVideoCaption.setVisibility(View.GONE);
                                }
                                if (message.getMedia() != null) {
                                    // A local content URL has its frame extracted synchronously; a
                                    // remote URL, or a null one, shows the thumbnail through the
                                    // image loader.
                                    if (message.getMedia().getUrl() != null && message.getMedia().getUrl().contains("content")) {
                                        Bitmap bitmap = null;
                                        try {
                                            Uri videoUri = Uri.parse(message.getMedia().getUrl());
                                            bitmap = retrieveVideoFrameFromVideo(videoUri);
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                            FNSLogger.e(SharedInstance.getTag(), "throwableMsg " + throwable.getMessage());
                                            // When extraction throws, the error is logged and the
                                            // thumbnail goes to the image loader before the null
                                            // bitmap below is set.
                                            setImageFromLoader(message.getMedia().getThumbnail(), holder.getBinding().sentImageIV);
                                        }
                                        holder.getBinding().sentImageIV.setImageBitmap(bitmap);
                                    } else {
                                        setImageFromLoader(message.getMedia().getThumbnail(), holder.getBinding().sentImageIV);
                                    }

                                } else {
                                    holder.getBinding().sentImageIV.setImageDrawable(context.getResources().getDrawable(R.drawable.video_background));
                                }
                                // Failure also hides the play overlay, so only the retry button
                                // sits over the thumbnail.
                                if (message.isUploadFailed()) {
                                    holder.getBinding().sentProgressbarImg.setVisibility(View.GONE);
                                    holder.getBinding().sentVideoPlayImg.setVisibility(View.GONE);
                                    holder.getBinding().retryImgBtn.setVisibility(View.VISIBLE);
                                } else {
                                    holder.getBinding().retryImgBtn.setVisibility(View.GONE);
                                }
                                break;
                        }
                    } else {
                        // Sent text: the sent bubble with its time and triangle is shown; all
                        // received views and all sent media views are hidden.
                        holder.getBinding().sentMessageContainer.setVisibility(View.VISIBLE);
                        holder.getBinding().sentTextMessageTV.setVisibility(View.VISIBLE);
                        holder.getBinding().sentTimeTV.setVisibility(View.VISIBLE);
                        holder.getBinding().sentTimeTV.setText(getTime(message));
                        holder.getBinding().sentTraingleImage.setVisibility(View.VISIBLE);
                        holder.getBinding().sentProgressbarImg.setVisibility(View.GONE);
                        holder.getBinding().sentImageViewLayout.setVisibility(View.GONE);
                        holder.getBinding().receivedVideoPlayImg.setVisibility(View.GONE);
                        holder.getBinding().sentVideoPlayImg.setVisibility(View.GONE);

                        holder.getBinding().receivedMessageContainer.setVisibility(View.GONE);
                        holder.getBinding().receiveProgressbarImg.setVisibility(View.GONE);
                        holder.getBinding().receiveImageViewLayout.setVisibility(View.GONE);
                        holder.getBinding().receivedTraingleImage.setVisibility(View.GONE);
                        holder.getBinding().receivedTextMessageTV.setVisibility(View.GONE);
                        holder.getBinding().receivedTimeTV.setVisibility(View.GONE);
                        holder.getBinding().receivedImageIV.setVisibility(View.GONE);
                        holder.getBinding().sentImageIV.setVisibility(View.GONE);
                        holder.getBinding().receivedMessageLayout.setVisibility(View.GONE);
                        holder.getBinding().sentTimeTVForImage.setVisibility(View.GONE);
                        holder.getBinding().receivedTimeTVForImage.setVisibility(View.GONE);
                        holder.getBinding().sentVideoCaption.setVisibility(View.GONE);
                        holder.getBinding().receiveVideoCaption.setVisibility(View.GONE);
                        holder.getBinding().receivedSenderNameTV.setVisibility(View.GONE);
                        holder.getBinding().receivedSenderNameTVForImage.setVisibility(View.GONE);
                    }

                }
            }

            // Tapping a received thumbnail passes MESSAGE_RECEIVED, so sentIntent reads the bitmap
            // shown in receivedImageIV.
            View.OnClickListener imageClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sentIntent(message, holder, MESSAGE_RECEIVED);
                }
            };
            // Tapping a sent thumbnail passes MESSAGE_SENT, so sentIntent reads the bitmap shown
            // in sentImageIV.
            View.OnClickListener sentImageClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sentIntent(message, holder, MESSAGE_SENT);
                }

            };

            // Listeners are replaced on every bind so a recycled view always acts on the message
            // it now shows.
            holder.getBinding().receivedImageIV.setOnClickListener(imageClickListener);
            holder.getBinding().sentImageIV.setOnClickListener(sentImageClickListener);

            // Retry works only with a connection. The row switches to uploading state and the
            // failed flag is cleared before the listener is called, so a rebind during the retry
            // shows progress rather than the retry button.
            holder.getBinding().retryImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utilities.checkInternetConnection(context)) {
                        holder.getBinding().retryImgBtn.setVisibility(View.GONE);
                        holder.getBinding().sentProgressbarImg.setVisibility(View.VISIBLE);
                        message.setUploadFailed(false);
                        // Hands the listener the message together with the position captured when
                        // this row was bound.
                        mListener.retryFailedMessage(message, position);
                        // Reads the media type directly, so the message must carry media with a
                        // type when retry is pressed; only a video gets its play overlay back.
                        if (message.getMedia().getType().equalsIgnoreCase("VIDEO")) {
                            holder.getBinding().sentVideoPlayImg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Offline, nothing in the row changes; the user only sees the
                        // unavailable-connection alert.
                        showAlertDialog(context.getResources().getString(R.string.internet_unavailable_msg));
                    }
                }
            });
        } catch (OutOfMemoryError ex) {
            // Only OutOfMemoryError is caught here; it is logged, and the row keeps whatever state
            // was applied before the failure. Other exceptions reach RecyclerView.
            FNSLogger.e(SharedInstance.getTag(), "errorMsg" + ex.getMessage());

        }
    }

    /**
     * Exact, case-sensitive string switch with no default case: a code outside these six sets no
     * notification text.
     */
    private void groupActivityMsgProcess(Message message, MyViewHolder holder) {
        switch (message.getGroupActivity()) {
            case "rc":
                groupCreatedMsg(message, holder);
                break;
            case "au":
                groupAddedMsg(message, holder);
                break;
            case "ru":
                groupRemovedMsg(message, holder);
                break;
            case "r":
                groupRenamedMsg(message, holder);
                break;
            case "rd":
                groupDeleteMsg(message, holder);
                break;
            case "room_changed_description":
                groupAvatarChangeMsg(message, holder);
                break;
        }
    }

    /**
     * Sets "<first> <last> Updated group's icon" only when the poster and both non-empty names are
     * present; otherwise the text is left as it was.
     */
    private void groupAvatarChangeMsg(Message message, MyViewHolder holder) {
        if (message.getPostedBy() != null && message.getPostedBy().getFirstName() != null
                && message.getPostedBy().getLastName() != null && !message.getPostedBy().getFirstName().isEmpty()
                && !message.getPostedBy().getLastName().isEmpty()) {

            holder.getBinding().notificationTv.setText(message.getPostedBy().getFirstName() + " " +
                    message.getPostedBy().getLastName() + " Updated group's icon");
        }
    }

    /**
     * Besides the row text, this stores a lowercase deletion sentence in the hosting
     * MessageScreenActivity_ field every time the row is bound, so the context must be that
     * activity.
     */
    private void groupDeleteMsg(Message message, MyViewHolder holder) {
        if (message.getPostedBy() != null && message.getPostedBy().getFirstName() != null
                && message.getPostedBy().getLastName() != null && !message.getPostedBy().getFirstName().isEmpty()
                && !message.getPostedBy().getLastName().isEmpty()) {
            holder.getBinding().notificationTv.setText(message.getPostedBy().getFirstName() + " " +
                    message.getPostedBy().getLastName() + " Deleted the group");
            ((MessageScreenActivity_) context).grpDeleteNotificationText = message.getPostedBy().getFirstName() + " " +
                    message.getPostedBy().getLastName() + " deleted this group.";
        }
    }

    /**
     * Appends the message text after " Updated group name "; a null message text is concatenated
     * as the word null.
     */
    private void groupRenamedMsg(Message message, MyViewHolder holder) {
        if (message.getPostedBy() != null && message.getPostedBy().getFirstName() != null
                && message.getPostedBy().getLastName() != null && !message.getPostedBy().getFirstName().isEmpty()
                && !message.getPostedBy().getLastName().isEmpty()) {

            holder.getBinding().notificationTv.setText(message.getPostedBy().getFirstName() + " " +
                    message.getPostedBy().getLastName() + " Updated group name " + message.getMsg());
        }
    }

    /**
     * Passes the verb " Removed" to textForRemoveUser, which also handles the removed-you case.
     */
    private void groupRemovedMsg(Message message, MyViewHolder holder) {
        String text = " Removed";
        textForRemoveUser(message, holder, text);
    }

    /**
     * Passes the verb " Added" to textForAddUser.
     */
    private void groupAddedMsg(Message message, MyViewHolder holder) {
        String text = " Added";
        textForAddUser(message, holder, text);
    }

    /**
     * Clears the text first so a recycled notification never shows. It then names the poster only
     * when the room was created by someone other than the logged-in user and the login has a
     * non-empty user id.
     */
    private void groupCreatedMsg(Message message, MyViewHolder holder) {
        holder.getBinding().notificationTv.setText("");
        if (message.getPostedBy() != null && SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getUserId() != null
                && !SharedInstance.getInstance().getLoginDetails().getUserId().isEmpty()) {

            // The poster's id must be non-null here; the comparison ignores case.
            if (!message.getPostedBy().getId().equalsIgnoreCase(SharedInstance.getInstance().getLoginDetails().getUserId())) {
                if (message.getPostedBy().getFirstName() != null && message.getPostedBy().getLastName() != null
                        && !message.getPostedBy().getFirstName().isEmpty() && !message.getPostedBy().getLastName().isEmpty()) {

                    holder.getBinding().notificationTv.setText(message.getPostedBy().getFirstName() + " "
                            + message.getPostedBy().getLastName() + " Added you");
                }
            }
        }
    }

    /**
     * message.getMsg() is compared against user ids. If it equals the logged-in user's id,
     * ignoring case, the text ends in "you". Otherwise the id is looked up in SharedInstance's
     * message user list. Example: verb " Added" with a matching id gives "<first> <last> Added
     * you".
     */
    private void textForAddUser(Message message, MyViewHolder holder, String text) {
        if (message.getPostedBy() != null && message.getPostedBy().getFirstName() != null
                && message.getPostedBy().getLastName() != null && !message.getPostedBy().getFirstName().isEmpty()
                && !message.getPostedBy().getLastName().isEmpty() && (SharedInstance.getInstance().getLoginDetails() != null)) {
            if (SharedInstance.getInstance().getLoginDetails().getUserId() != null
                    && !SharedInstance.getInstance().getLoginDetails().getUserId().isEmpty() && message.getMsg().equalsIgnoreCase(SharedInstance.getInstance().getLoginDetails().getUserId())) {
                holder.getBinding().notificationTv.setText(message.getPostedBy().getFirstName() + " "
                        + message.getPostedBy().getLastName() + text + " " + "you");
            } else {
                if (SharedInstance.getInstance().getMessageUser() != null && SharedInstance.getInstance().getMessageUser().getUsers() != null
                        && SharedInstance.getInstance().getMessageUser().getUsers().size() > 0) {
                    List<Users> userList = SharedInstance.getInstance().getMessageUser().getUsers();
                    Users usersTemp = null;
                    // The first user whose id string equals the message text, ignoring case, wins.
                    // No match, or an empty user list, leaves the notification text unchanged.
                    for (Users users : userList) {
                        if (users.getId().toString().equalsIgnoreCase(message.getMsg())) {
                            usersTemp = users;
                            break;
                        }
                    }

                    if (usersTemp != null) {
                        holder.getBinding().notificationTv.setText(message.getPostedBy().getFirstName() + " "
                                + message.getPostedBy().getLastName() + text + " " + usersTemp.getFirstName() + " " + usersTemp.getLastName());
                    }
                }
            }
        }
    }

    /**
     * Same matching as textForAddUser. When the logged-in user is the one removed, it also records
     * a "removed you." sentence on the hosting MessageScreenActivity_.
     */
    private void textForRemoveUser(Message message, MyViewHolder holder, String text) {
        if (message.getPostedBy() != null && message.getPostedBy().getFirstName() != null
                && message.getPostedBy().getLastName() != null && !message.getPostedBy().getFirstName().isEmpty()
                && !message.getPostedBy().getLastName().isEmpty() && (SharedInstance.getInstance().getLoginDetails() != null)) {
            if (SharedInstance.getInstance().getLoginDetails().getUserId() != null
                    && !SharedInstance.getInstance().getLoginDetails().getUserId().isEmpty() && message.getMsg().equalsIgnoreCase(SharedInstance.getInstance().getLoginDetails().getUserId())) {
                // The row text and the activity sentence differ: the row uses the passed verb plus
                // "you", and the activity field always gets " removed you.".
                holder.getBinding().notificationTv.setText(message.getPostedBy().getFirstName() + " "
                        + message.getPostedBy().getLastName() + text + " " + "you");
                ((MessageScreenActivity_) context).grpDeleteNotificationText = message.getPostedBy().getFirstName() + " "
                        + message.getPostedBy().getLastName() + " removed you.";
            } else {
                if (SharedInstance.getInstance().getMessageUser() != null && SharedInstance.getInstance().getMessageUser().getUsers() != null
                        && SharedInstance.getInstance().getMessageUser().getUsers().size() > 0) {
                    List<Users> userList = SharedInstance.getInstance().getMessageUser().getUsers();
                    Users usersTemp = null;
                    for (Users users : userList) {
                        if (users.getId().toString().equalsIgnoreCase(message.getMsg())) {
                            usersTemp = users;
                            break;
                        }
                    }

                    if (usersTemp != null) {
                        holder.getBinding().notificationTv.setText(message.getPostedBy().getFirstName() + " "
                                + message.getPostedBy().getLastName() + text + " " + usersTemp.getFirstName() + " " + usersTemp.getLastName());
                    }
                }
            }
        }
    }

    /**
     * Sets the media-clicked flag in SharedInstance before any check, so it is set even when
     * nothing opens. A null message, media or type, or no connection, leaves intent null and
     * starts nothing.
     */
    private void sentIntent(final Message message, final MyViewHolder holder, int type) {
        Intent intent = null;
        SharedInstance.getInstance().setMediaClicked(true);

        if (message != null && message.getMedia() != null && message.getMedia().getType() != null) {
            if (message.getMedia().getType().equals("IMAGE")) {
                if (Utilities.checkInternetConnection(context)) {
                    // The image viewer receives the full media URL, not the thumbnail.
                    intent = new Intent(context, ViewProfilePicActivity_.class);
                    intent.putExtra("CHAT_IMAGE", message.getMedia().getUrl());
                } else {
                    showAlertDialog(context.getResources().getString(R.string.internet_unavailable_msg));

                }
            } else if (message.getMedia().getType().equals("VIDEO")) {
                if (Utilities.checkInternetConnection(context)) {
                    intent = new Intent(context, VideoFullscreenActivity.class);
                    // The start-from-zero flag is set statically on the activity class before the
                    // intent is started.
                    VideoFullscreenActivity.setStartFromZero(true);
                    Bitmap bitmap = null;
                    // type 0 is MESSAGE_RECEIVED. The chosen view's current drawable must be a
                    // BitmapDrawable or the cast throws.
                    if (type == 0) {
                        if (holder.getBinding().receivedImageIV.getDrawable() != null) {
                            bitmap = ((BitmapDrawable) holder.getBinding().receivedImageIV.getDrawable()).getBitmap();
                        }
                    } else {
                        if (holder.getBinding().sentImageIV.getDrawable() != null) {
                            bitmap = ((BitmapDrawable) holder.getBinding().sentImageIV.getDrawable()).getBitmap();
                        }
                    }


                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                    if (bitmap != null) {
                        // The displayed thumbnail is re-encoded as JPEG at quality 50 into the
                        // byteArray extra. With no drawable the extra is omitted and only the URL
                        // is sent.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bs);
                        intent.putExtra("byteArray", bs.toByteArray());
                    }
                    FNSLogger.i("TAG_ID", "mediaURL" + message.getMedia().getUrl());
                    intent.putExtra("URL", message.getMedia().getUrl());
                } else {
                    showAlertDialog(context.getResources().getString(R.string.internet_unavailable_msg));
                }
            }
        }
        // Starts the activity from the adapter's context; intent is null for offline taps and for
        // types other than IMAGE and VIDEO.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Shows the alert with an empty title; the context must be an Activity.
     */
    @UiThread
    public void showAlertDialog(String errorMsg) {
        Utilities.showAlertDialog((Activity) context, "", errorMsg);

    }

    /**
     * As called from onBindViewHolder, currentDate is the previous message's timestamp and
     * nextDate this message's, with null only for the first row. Example: if the previous message
     * formats to one day and this one to the next, the header shows this message's day; the same
     * day hides it. Two unparseable timestamps both give an empty string, compare equal and hide
     * the header.
     */
    private void setDateForMsgScreen(MyViewHolder holder, String currentDate, String nextDate) {
        if (nextDate == null) {
            holder.getBinding().dayTV.setVisibility(View.VISIBLE);
            holder.getBinding().dayTV.setText(getDate(currentDate));
        } else {
            if (!getDate(currentDate).equalsIgnoreCase(getDate(nextDate))) {
                holder.getBinding().dayTV.setVisibility(View.VISIBLE);
                holder.getBinding().dayTV.setText(getDate(nextDate));
            } else {
                holder.getBinding().dayTV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns false with no login details or an empty id. Otherwise both ids are trimmed and
     * compared ignoring case, which requires non-null userId and a non-null logged-in user id.
     */
    private boolean isMsgFromLoggedInUser(String userId) {
        boolean isNeeded = false;
        if (SharedInstance.getInstance().getLoginDetails() != null) {
            if (!(userId.isEmpty()) && SharedInstance.getInstance().getLoginDetails().getUserId().trim().equalsIgnoreCase(userId.trim())) {
                isNeeded = true;
            }
        }
        return isNeeded;
    }

    /**
     * Converts the GMT timestamp to local time, takes the part from index 11 and reformats it in
     * 12-hour form with an AM/PM marker. Example: a local part 09:30:00 becomes 9:30 AM. A parse
     * failure returns an empty string; the converted string must be at least 11 characters long.
     */
    private String getTime(Message message) {
        String s;
        try {
            String updatedTime = Utilities.modifyTimeGMTtoLocal(message.getPostedOn());

            // hh parses the hour field in the 12-hour range before reformatting.
            Date fromEventsTime = sdfTime.parse(updatedTime.substring(11));
            fromEventsTime.setTime(fromEventsTime.getTime());
            String frmtime = new SimpleDateFormat("h:mm aa").format(fromEventsTime);
            s = frmtime.toString();
        } catch (ParseException e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }

    /**
     * Resolves a content URI to a file path and returns the frame at 1 microsecond, which
     * MediaMetadataRetriever rounds to a nearby sync frame. It returns null when the query yields
     * no cursor. Any exception is rethrown as a Throwable with the original message appended, and
     * the retriever is released in every case.
     */
    public Bitmap retrieveVideoFrameFromVideo(Uri selectedMediaUri) throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        String contentPath = "";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // The self-grant and persistable grant come first; a SecurityException from
            // takePersistableUriPermission ends the method through the catch below.
            context.grantUriPermission(context.getPackageName(), selectedMediaUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            contentResolver.takePersistableUriPermission(selectedMediaUri, 0);
            String[] proj = {MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.MIME_TYPE};
            // The cursor only confirms that the URI can be queried; the file path itself comes
            // from ImageFilePath.
            Cursor cursor = context.getContentResolver().query(selectedMediaUri, proj, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                contentPath = ImageFilePath.getPath(context, selectedMediaUri);
                cursor.close();
                FNSLogger.i(SharedInstance.getTag(), "-contentPath : " + contentPath);

                mediaMetadataRetriever = new MediaMetadataRetriever();
                // setDataSource needs a readable file path; an empty or unreadable path throws,
                // and the error is wrapped below.
                mediaMetadataRetriever.setDataSource(contentPath);

                bitmap = mediaMetadataRetriever.getFrameAtTime(1L);

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Callers receive only a Throwable whose message contains the original exception's
            // message; the original stack trace is printed here.
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());

        } finally {
            // Releasing in finally frees the native retriever whether or not extraction succeeded.
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    /**
     * Only the text bubbles, their times, the day header and the notification line get the regular
     * face; image time labels and captions keep the layout's fonts.
     */
    private void setTypeface(MyViewHolder holder) {
        holder.getBinding().receivedTextMessageTV.setTypeface(typefaceLatoRegular);
        holder.getBinding().receivedTimeTV.setTypeface(typefaceLatoRegular);
        holder.getBinding().dayTV.setTypeface(typefaceLatoRegular);
        holder.getBinding().sentTextMessageTV.setTypeface(typefaceLatoRegular);
        holder.getBinding().sentTimeTV.setTypeface(typefaceLatoRegular);
        holder.getBinding().notificationTv.setTypeface(typefaceLatoRegular);
    }

    /**
     * Converts to local time, keeps the first ten characters and parses them as yyyy-MM-dd. This
     * gives local midnight of that day in milliseconds, which Utilities.getFormattedDateForMsg
     * turns into the header text. A parse failure yields an empty string.
     */
    private String getDate(String date) {
        String s;
        try {
            String updatedTime = Utilities.modifyTimeGMTtoLocal(date);
            Date fromEventsDate = sdfDate.parse(updatedTime.substring(0, 10));

            long milisecs = fromEventsDate.getTime();
            String frmDt = Utilities.getFormattedDateForMsg(milisecs);
            FNSLogger.i("DATE:  ", "frmDate" + frmDt.toString());
            s = frmDt.toString();
        } catch (ParseException e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }

    /**
     * Image-loader path for every non-local thumbnail. The view is wrapped without checking its
     * actual size, the loader and options are created on first use when the constructor skipped
     * them, and the load runs asynchronously.
     */
    private void setImageFromLoader(String url, ImageView imageView) {
        final ImageAware imageAware = new ImageViewAware(imageView, false);

        // A null imageLoader means no session existed at construction; options are rebuilt with
        // whatever login details exist now.
        if (imageLoader == null) {
            options = initImageLoaderOptions();
            imageLoader = Utilities.initImageLoader(context);
        }
        // Also covers a loader instance that exists but was never initialised.
        if (!imageLoader.isInited()) {

            imageLoader = Utilities.initImageLoader(context);
        }

        // The callbacks only call through to the base listener, with a log at start; placeholder
        // and failure images come from options.
        imageLoader.displayImage(url, imageAware, options, new SimpleImageLoadingListener() {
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
    }

    /**
     * Depends only on SharedInstance's latest conversation group type, not on the holder.
     * String.valueOf turns a null type into the text "null", which yields false.
     */
    private boolean isTypeGroup(MyViewHolder holder) {
        boolean result = false;
        if ("GROUP".equalsIgnoreCase(String.valueOf(SharedInstance.getInstance().getLatestConversationGroupType()))) {
            result = true;
        }
        return result;
    }

    /**
     * Holds one row's data binding; every view access in the adapter goes through getBinding.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        MessageListRowBinding mMessageListRowBinding;

        public MyViewHolder(View rowView) {
            super(rowView);
            if (mMessageListRowBinding == null) {
                // Binds the inflated row once; the generated binding exposes the row's views as
                // fields.
                mMessageListRowBinding = DataBindingUtil.bind(rowView);
            }
        }

        public MessageListRowBinding getBinding() {
            return mMessageListRowBinding;
        }
    }

    /**
     * Builds the same options as the constructor. The sessionId entry is added only when login
     * details exist and holds null if that login has no session id.
     */
    public DisplayImageOptions initImageLoaderOptions() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("appKey", "YOUR_APP_KEY");
        if (SharedInstance.getInstance().getLoginDetails() != null)
            headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .delayBeforeLoading(0)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.video_background)
                .showImageOnFail(R.drawable.video_background)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .extraForDownloader(headers)
                .build();
        return options;
    }
}
