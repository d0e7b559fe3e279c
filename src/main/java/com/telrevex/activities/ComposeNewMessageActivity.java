/*
 * A new message: recipients (users and groups picked in AddRecipientsActivity, kept in
 * SharedInstance's selected list and shown as chips), a text, and photos, videos or library
 * videos (the draft lives in SharedInstance so that it survives the trips to AddRecipientsActivity
 * and to the video library). Sending queues, for every recipient, the text and each attachment
 * through the sync manager; once every PostMessageGREvents is in, the conversation of a single
 * recipient opens, or the Messages tab for several.
 */
package com.telrevex.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.adapters.NewVideoMessageAdapter;
import com.telrevex.appevents.PostMessageGREvents;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.MessageEvents;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.models.Datum;
import com.telrevex.models.Messages.Users;
import com.telrevex.models.PostMediaObject;
import com.telrevex.services.SyncManager;
import com.telrevex.uilisteners.HandleEmptyListEvent;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.ImageFilePath;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.activity_compose_new_message)
public class ComposeNewMessageActivity extends BaseActivity implements HandleEmptyListEvent {

    /**
     * Tag for the log line written when a video thumbnail cannot be made.
     */
    private static final String TAG = "ComposeNewMsgActivity";
    static final int REQUEST_PICK_PHOTO = 301;
    static final int REQUEST_PICK_VIDEO = 302;

    /* Library videos picked in VideoSelectionActivity, attached when this screen shows */
    public static List<Datum> videoList;

    @ViewById(R.id.app_bar)
    Toolbar toolbar;
    /**
     * Holds one chip per recipient and is rebuilt in full by showRecipients.
     */
    @ViewById(R.id.composeChipLayout)
    LinearLayout composeChipLayout;
    /**
     * Visible only while no recipient is picked; tapping it also opens the recipient picker.
     */
    @ViewById(R.id.composeNoRecipientTextView)
    TextView noRecipientTextView;
    @ViewById(R.id.composeMessageEditText)
    EditText messageEditText;
    /**
     * Horizontal list of attachments, hidden while mediaList is empty.
     */
    @ViewById(R.id.composeMediaRecyclerView)
    RecyclerView mediaRecyclerView;

    /**
     * Handed to SharedInstance in afterViews, so other components can reach this database manager.
     */
    @Bean
    OrmLiteDBManager dbManager;
    @Bean
    MessageEvents messageEvents;

    /**
     * Tells which screen opened this one: compose_message clears the recipients, and
     * "VideoSelectionActivity" changes what addRecipients does.
     */
    String intentString;
    /**
     * The same list object as SharedInstance's new-message media list, so attachments survive when
     * this screen is finished and reopened. It is cleared only after a successful send.
     */
    ArrayList<PostMediaObject> mediaList;
    NewVideoMessageAdapter mediaAdapter;

    /* Posts queued and not yet answered; the single recipient and the conversation it got */
    int pendingPosts = 0;
    /**
     * Set only when exactly one recipient is picked; it decides whether messagesSent opens a
     * conversation or the Messages tab.
     */
    Users singleRecipient;
    /**
     * Each SUCCESS answer overwrites this, so it holds the conversation id of the last successful
     * answer received.
     */
    String sentConversationId;
    /**
     * A single failed answer is enough to show the error, even if every other post succeeded.
     */
    Constants.MessageEnum lastFailure;

    /**
     * Read once by the next afterViews, which appends the videos and then sets this back to null.
     */
    public static void setVideoList(List<Datum> videos) {
        videoList = videos;
    }

    @AfterViews
    void afterViews() {
        // Registered from afterViews until onDestroy, not only while visible, so answers to queued
        // posts are still counted while a picker covers the screen.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        SharedInstance.getInstance().setDBManager(dbManager);
        // An existing MessageEvents instance in SharedInstance is kept; this bean fills the slot
        // only when it is empty.
        if (SharedInstance.getInstance().getMessageEvents() == null) {
            SharedInstance.getInstance().setMessageEvents(messageEvents);
        }
        intentString = getIntent().getStringExtra(getResources().getString(R.string.intent_string));
        // Other entry points keep the recipients already picked, which is how the picks from
        // AddRecipientsActivity show up here.
        if (getResources().getString(R.string.compose_message).equals(intentString)) {
            // a new message from the Messages tab starts without recipients
            SharedInstance.getInstance().getSelectedUersList().clear();
        }

        setupUpToolbar(toolbar, getText(R.string.msg_compose_title));

        // Restores the draft text that saveDraft stored before this screen was last left.
        if (SharedInstance.getInstance().getComposeMessageString() != null) {
            messageEditText.setText(SharedInstance.getInstance().getComposeMessageString());
        }

        mediaList = SharedInstance.getInstance().getNewMessageMediaList();
        // First visit: creates the shared list, so later visits find the same object.
        if (mediaList == null) {
            mediaList = new ArrayList<>();
            SharedInstance.getInstance().setNewMessageMediaList(mediaList);
        }
        // Each library video becomes a VIMEOVIDEO attachment with its link, no thumbnail bitmap
        // and size 0. The Datum is kept for sending.
        if (videoList != null) {
            for (Datum datum : videoList) {
                mediaList.add(new PostMediaObject(datum.getLink(), null, PostMediaObject.MEDIATYPE.VIMEOVIDEO, 0, datum));
            }
            // Cleared, so a later afterViews does not append the same videos again.
            videoList = null;
        }
        // the adapter shows library video thumbnails through the shared image loader
        Utilities.initImageLoader(this);
        mediaRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mediaAdapter = new NewVideoMessageAdapter(this, mediaList, R.layout.new_message_media_item);
        // The adapter's listener is static and is set to this screen; the adapter calls
        // handleEmptyListEvent, which hides the list.
        NewVideoMessageAdapter.setEmptyListEventListner(this);
        mediaRecyclerView.setAdapter(mediaAdapter);
        mediaRecyclerView.setVisibility(mediaList.isEmpty() ? View.GONE : View.VISIBLE);

        showRecipients();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every time the screen leaves the foreground, the typed text is stored in SharedInstance.
        saveDraft();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void saveDraft() {
        // Skipped when the text field is not bound.
        if (messageEditText != null) {
            SharedInstance.getInstance().setComposeMessageString(messageEditText.getText().toString());
        }
    }

    /* One chip per recipient; tapping its picture removes it */
    void showRecipients() {
        // A full rebuild: all chips are dropped and one chip is inflated per current recipient.
        composeChipLayout.removeAllViews();
        final List<Users> recipients = SharedInstance.getInstance().getSelectedUersList();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final Users user : new ArrayList<>(recipients)) {
            View chip = inflater.inflate(R.layout.chips_view, composeChipLayout, false);
            ((TextView) chip.findViewById(R.id.chipnametextView)).setText(user.getFirstName());
            chip.findViewById(R.id.receivedImageIV).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the user from both the shared selection and the chip list, then
                    // rebuilds. When the last one goes, the "no recipient" text shows again.
                    recipients.remove(user);
                    Utilities.getMessagesUsersChipList().remove(user);
                    showRecipients();
                }
            });
            // A user without an avatar path keeps the chip layout's default picture. Otherwise the
            // path is appended to the base URL.
            if (user.getAvatar() != null && !user.getAvatar().isEmpty()) {
                Utilities.initImageLoader(this).displayImage("https://app.example/api" + user.getAvatar(),
                        (ImageView) chip.findViewById(R.id.receivedImageIV), Utilities.initFeedListImageLoaderOptions());
            }
            composeChipLayout.addView(chip);
        }
        noRecipientTextView.setVisibility(recipients.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Click({R.id.composeAddRecipientImageView, R.id.composeNoRecipientTextView})
    void addRecipients() {
        // The draft is saved and a flag set before leaving, so the picker knows it was opened from
        // compose.
        saveDraft();
        SharedInstance.getInstance().setFromComposeMessage(true);
        // No new picker is started in this case; finishing alone goes back.
        if (SharedInstance.getInstance().isFromFNSVideoLibrary() && "VideoSelectionActivity".equals(intentString)) {
            // AddRecipientsActivity is still below this screen
            finish();
            return;
        }
        // AddRecipientsActivity opens this screen again once the recipients are picked
        Intent intent = new Intent(this, AddRecipientsActivity_.class);
        intent.putExtra(getResources().getString(R.string.intent_string), getResources().getString(R.string.compose_message));
        startActivity(intent);
        // This instance finishes; the text and attachments wait in SharedInstance for the next
        // one.
        finish();
    }

    @Click(R.id.composeAttachPhotoImageView)
    void attachPhoto() {
        pickMedia("image/*", REQUEST_PICK_PHOTO);
    }

    @Click(R.id.composeAttachVideoImageView)
    void attachVideo() {
        pickMedia("video/*", REQUEST_PICK_VIDEO);
    }

    /* Library videos: VideoSelectionActivity opens this screen again with them */
    @Click(R.id.composeShareVideosImageView)
    void shareLibraryVideos() {
        saveDraft();
        // Both flags are reset, so the library selection starts as a plain pick from compose.
        SharedInstance.getInstance().setFromMessageActivity(false);
        SharedInstance.getInstance().setFromFNSVideoLibrary(false);
        startActivity(new Intent(this, ShareFNSVideoActivity_.class));
        finish();
    }

    @OnActivityResult(REQUEST_PICK_PHOTO)
    void onPhotoPicked(int resultCode, Intent data) {
        // A cancelled pick or a result without a uri adds nothing.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The whole bitmap is decoded once to check it is readable and to make the thumbnail.
        Bitmap bitmap = readBitmap(data.getData());
        if (bitmap == null) {
            Utilities.showAlertDialog(this, "", getResources().getString(R.string.msg_file_unreadable));
            return;
        }
        // The size is the decoded bitmap's byte count, not the file size; a 1000×1000 ARGB_8888
        // picture gives 4,000,000.
        addMedia(new PostMediaObject(data.getData().toString(), Utilities.getThumbnailBitmap(bitmap),
                PostMediaObject.MEDIATYPE.IMAGE, bitmap.getByteCount(), null));
    }

    @OnActivityResult(REQUEST_PICK_VIDEO)
    void onVideoPicked(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        Bitmap thumbnail = null;
        // A file path is preferred for reading the frame; the uri's own text is used when no path
        // is found.
        String path = ImageFilePath.getPath(this, uri);
        try {
            thumbnail = Utilities.getThumbnailBitmap(Utilities.retrieveVideoFrameFromVideo(Uri.parse(path != null ? path : uri.toString())));
        } catch (Throwable throwable) {
            // A failed thumbnail does not block the attachment; it is added with a null thumbnail.
            FNSLogger.e(TAG, "video thumbnail " + throwable.getMessage());
        }
        addMedia(new PostMediaObject(uri.toString(), thumbnail, PostMediaObject.MEDIATYPE.VIDEO, 0, null));
    }

    private void addMedia(PostMediaObject media) {
        // The list is also SharedInstance's draft list, so the attachment is saved at once.
        mediaList.add(media);
        mediaAdapter.notifyDataSetChanged();
        mediaRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleEmptyListEvent() {
        // Called by the adapter when its last attachment is removed.
        mediaRecyclerView.setVisibility(View.GONE);
    }

    @Click(R.id.composeSendImageView)
    void send() {
        // A copy, so changes to the selection after this point do not affect this send.
        List<Users> recipients = new ArrayList<>(SharedInstance.getInstance().getSelectedUersList());
        // Trimmed, so text of only spaces counts as no text.
        String text = messageEditText.getText().toString().trim();
        if (recipients.isEmpty()) {
            Utilities.showAlertDialog(this, "", getResources().getString(R.string.msg_compose_no_recipient));
            return;
        }
        if (text.isEmpty() && mediaList.isEmpty()) {
            Utilities.showAlertDialog(this, "", getResources().getString(R.string.msg_compose_nothing_to_send));
            return;
        }
        if (!Utilities.checkInternetConnection(this)) {
            Utilities.showAlertDialog(this, "", getResources().getString(R.string.internet_unavailable_msg));
            return;
        }
        // Replaces the shared progressDialog field with one saying "sending", so
        // dismissProgressDialog closes this one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.msg_sending));
        progressDialog.show();

        // Per-send state is reset so answers to an earlier send do not carry over.
        singleRecipient = recipients.size() == 1 ? recipients.get(0) : null;
        sentConversationId = null;
        lastFailure = null;
        synchronized (this) {
            // The number of answers expected. For example, 3 recipients with text and 2
            // attachments give 3 × (1 + 2) = 9. The lock is the same one receivePostMessageEvent
            // uses to count down.
            pendingPosts = recipients.size() * ((text.isEmpty() ? 0 : 1) + mediaList.size());
        }
        // The text is encoded once and passed as null when empty. The attachments are copied so
        // later edits to mediaList do not change what is queued.
        sendToRecipients(recipients, text.isEmpty() ? null : Utilities.encodeString(text), new ArrayList<>(mediaList));
    }

    /* A user is addressed by id (the server finds or makes the conversation), a group row (id -1) by its conversation */
    @Background
    void sendToRecipients(List<Users> recipients, String encodedText, List<PostMediaObject> media) {
        SyncManager syncManager = FNSApplication.getInstance().getSyncManager();
        for (Users user : recipients) {
            // A null or negative id gives userId null, and the conversation id is used instead; a
            // non-negative id sends by user with no conversation id.
            String userId = user.getId() != null && user.getId() >= 0 ? String.valueOf(user.getId()) : null;
            String conversationId = userId == null ? user.getConversationId() : null;
            if (encodedText != null) {
                // Only queued here; each post's result comes back later as a PostMessageGREvents.
                syncManager.queuePostMessage(userId, newMessageId(), conversationId, encodedText);
            }
            for (PostMediaObject mediaObject : media) {
                switch (mediaObject.getMediaType()) {
                    case IMAGE:
                        Uri uri = Uri.parse(mediaObject.getContentPath());
                        String filePath = ImageFilePath.getPath(this, uri);
                        // The picture is decoded again from its uri. The path falls back to the
                        // uri text when no file path is found.
                        syncManager.queuePostPhoto(userId, newMessageId(), "", conversationId, readBitmap(uri),
                                filePath != null ? filePath : mediaObject.getContentPath());
                        break;
                    case VIDEO:
                        syncManager.queuePostVideo(userId, newMessageId(), "", conversationId, mediaObject.getContentPath());
                        break;
                    case VIMEOVIDEO:
                        // Sends the library video's link and thumbnail; no file is uploaded.
                        syncManager.queueVimeoMessage(userId, newMessageId(), conversationId, "",
                                mediaObject.getDatum().getLink(), mediaObject.getDatum().getThumbnail());
                        break;
                }
            }
        }
    }

    private String newMessageId() {
        // The text of a fresh random double serves as each queued post's message id.
        return String.valueOf(Math.random());
    }

    @Subscribe
    public void receivePostMessageEvent(PostMessageGREvents postMessageGREvents) {
        boolean allAnswered;
        synchronized (this) {
            // Answers that arrive when nothing is pending, such as posts from elsewhere or extra
            // answers, are ignored.
            if (pendingPosts <= 0) {
                return;
            }
            pendingPosts--;
            // Decided under the lock, so exactly one answer, the last one, triggers messagesSent.
            allAnswered = pendingPosts == 0;
            if (postMessageGREvents.getMessageEnum() == Constants.MessageEnum.SUCCESS) {
                sentConversationId = postMessageGREvents.getConvId();
            } else {
                lastFailure = postMessageGREvents.getMessageEnum();
            }
        }
        if (allAnswered) {
            // Called outside the lock; @UiThread moves the work to the UI thread.
            messagesSent();
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void messagesSent() {
        dismissProgressDialog();
        // For example, 9 posts with 8 SUCCESS and 1 REQUEST_TIMEOUT show the timeout message, and
        // the draft and recipients stay for another try.
        if (sentConversationId == null || lastFailure != null) {
            showSendError();
            return;
        }
        // The draft is done with
        SharedInstance.getInstance().setComposeMessageString(null);
        messageEditText.setText(null);
        mediaList.clear();
        SharedInstance.getInstance().getSelectedUersList().clear();
        Utilities.clearMessagesUsersChipList();
        SharedInstance.getInstance().setFromFNSVideoLibrary(false);

        Intent intent;
        if (singleRecipient != null) {
            // The same group test as sendToRecipients: a null or negative id is a group row,
            // opened by its conversation without a user id.
            boolean group = singleRecipient.getId() == null || singleRecipient.getId() < 0;
            intent = MessageScreenActivity_.intent(this)
                    .conversationId(sentConversationId)
                    .groupType(group ? "GROUP" : "DIRECT")
                    .groupName(group ? singleRecipient.getFirstName() : null)
                    .name(singleRecipient.getFirstName() + " " + singleRecipient.getLastName())
                    .userID(group ? null : String.valueOf(singleRecipient.getId()))
                    .image_url(singleRecipient.getAvatar() != null && !singleRecipient.getAvatar().isEmpty()
                            ? "https://media.example/api" + singleRecipient.getAvatar() : null)
                    .get();
        } else {
            intent = new Intent(this, FNSActivity_.class);
            intent.putExtra("FROM_MESSAGE_SCREEN", true);
        }
        // Clears the task, so back does not return to this screen or the recipient picker.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void showSendError() {
        int message = R.string.error_unknownServer;
        // Both no-network statuses share one message; a status not listed here shows the
        // unknown-server message.
        if (lastFailure == Constants.MessageEnum.NOINTERNET || lastFailure == Constants.MessageEnum.NO_NET) {
            message = R.string.internet_unavailable_msg;
        } else if (lastFailure == Constants.MessageEnum.REQUEST_TIMEOUT) {
            message = R.string.error_timeout;
        } else if (lastFailure == Constants.MessageEnum.UNAUTHORIZED_ACCESS) {
            message = R.string.error_unauthorisedAccess;
        } else if (lastFailure == Constants.MessageEnum.SESSION_EXPIRED) {
            // An expired session shows the dialog that leads to login instead of a plain alert.
            showSessionExpired();
            return;
        }
        Utilities.showAlertDialog(this, "", getResources().getString(message));
    }
}
