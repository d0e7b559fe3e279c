/*
 * Builds a feed post from text, picked photos and videos, and a facility selection, then sends it
 * on a background thread. mediaList is the list handed to the media adapter; addMedia appends to
 * it and refreshes the horizontal strip. Photos are decoded and scaled to at most 1280 px. Videos
 * are resolved to a readable file, and are copied into the cache when no such file exists.
 * updatePostAction keeps the post menu item's enabled state and icon in step with hasContent, and
 * it runs after text edits, menu preparation, and media being added or removed. postFeed validates
 * the input, encodes the text, snapshots mediaList and shows a progress dialog. uploadPost then
 * builds the JSON body, where the ShareWithActivity flags become facility ids, and
 * handleUploadResult maps the result enum to a message or closes the screen.
 */
package com.telrevex.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrevex.R;
import com.telrevex.adapters.PostMultipleMediaAdapter;
import com.telrevex.businessevents.FeedEvents;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.Facilities;
import com.telrevex.models.PostMediaObject;
import com.telrevex.models.User;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.ImageFilePath;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;
import com.telrevex.utils.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.http.converter.HttpMessageConversionException;
import org.springframework.web.client.ResourceAccessException;

/**
 * Writes a new feed post: its text, photos and videos, and the facilities it is shared with
 * (picked in ShareWithActivity). Text only goes through FeedEvents.uploadFeedPost, a post with
 * media through uploadFeedPostThroughOkHttpCall. On success the feeds are told to refresh
 * (SharedInstance.setSuccessfulPost) and the screen closes.
 */
@EActivity(R.layout.activity_post_new_feed)
@OptionsMenu(R.menu.menu_post_new_feed)
public class PostNewFeedActivity extends BaseActivity implements PostMultipleMediaAdapter.IHandleActionMenuIconListener {

    /**
     * Prefix for FNSLogger entries written by this screen.
     */
    private static final String TAG = "PostNewFeedActivity";
    static final int REQUEST_PICK_PHOTO = 401;
    static final int REQUEST_PICK_VIDEO = 402;
    static final int REQUEST_SHARE_WITH = 403;
    /**
     * afterTextChanged shows a toast when the length equals this value. The code here only warns;
     * it does not cut the text.
     */
    private static final int POST_TEXT_LIMIT = 500;
    /** Longest side of a picked photo as it is uploaded. */
    private static final int MAX_PHOTO_SIZE = 1280;

    @ViewById(R.id.app_bar)
    Toolbar toolbar;

    @ViewById(R.id.postProfileImageView)
    ImageView postProfileImageView;

    @ViewById(R.id.postUserNameTextView)
    TextView postUserNameTextView;

    @ViewById(R.id.postShareWithTextView)
    TextView postShareWithTextView;

    @ViewById(R.id.postFeedEditText)
    EditText postFeedEditText;

    @ViewById(R.id.postMediaRecyclerView)
    RecyclerView postMediaRecyclerView;

    /**
     * Stays null until onPrepareOptionsMenu runs, and until then updatePostAction does nothing.
     */
    MenuItem postMenuItem;

    @Bean
    FeedEvents feedEvents;

    @Pref
    SharedPreferenceData_ sharedPreferenceData;

    ArrayList<PostMediaObject> mediaList = new ArrayList<>();
    /**
     * Built in afterViews over mediaList, so it displays the same list that addMedia appends to.
     */
    PostMultipleMediaAdapter mediaAdapter;

    /** The choice made in ShareWithActivity (index 0 "All", then one flag per facility); empty means "All". */
    ArrayList<Boolean> selectedRecipients = new ArrayList<>();

    @AfterViews
    void afterViews() {
        // Login details are restored only when they are missing from SharedInstance.
        if (SharedInstance.getInstance().getLoginDetails() == null) {
            setLoginDetails();
        }
        setupToolbar();
        setUserDetails();

        mediaAdapter = new PostMultipleMediaAdapter(this, mediaList, R.layout.post_new_feed_media_item, this);
        // Horizontal strip; addMedia makes it visible and scrolls it to the newest item.
        postMediaRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        postMediaRecyclerView.setAdapter(mediaAdapter);

        postFeedEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This is an equality test. Typing the 500th character shows the toast, but
                // pasting from 480 straight to 520 characters skips 500 and shows nothing.
                if (s.length() == POST_TEXT_LIMIT) {
                    Toast.makeText(PostNewFeedActivity.this, getResources().getString(R.string.text_limit_message), Toast.LENGTH_SHORT).show();
                }
                // Every edit re-checks whether posting is allowed, so clearing the text greys out
                // the action when there is no media.
                updatePostAction();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Same guarded registration as onStart in the profile screen, which avoids registering
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    void setupToolbar() {
        toolbar.setTitle(getResources().getString(R.string.feeds_new_post_title));
        toolbar.setNavigationIcon(R.drawable.arrow_back);
        setSupportActionBar(toolbar);
        // The back arrow hides the keyboard before finishing so the keyboard does not stay open
        // over the previous screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.hideKeyboard(PostNewFeedActivity.this);
                finish();
            }
        });
        Utilities.applyFontForToolbarTitle(this, toolbar, getResources().getString(R.string.Lato_Bold));
    }

    private void setUserDetails() {
        Utilities.setTypeface(postUserNameTextView, getResources().getString(R.string.Lato_Bold), this);
        Utilities.setTypeface(postShareWithTextView, getResources().getString(R.string.Lato_Regular), this);
        User user = SharedInstance.getInstance().getLoginDetails();
        if (user != null) {
            // Missing name parts are skipped. For example, first "Ann" with last null gives "Ann",
            // first null with last "Lee" gives " Lee", which is trimmed to "Lee", and both null
            // give an empty label.
            String name = (user.getFirstName() != null ? user.getFirstName() : "")
                    + (user.getLastName() != null ? " " + user.getLastName() : "");
            postUserNameTextView.setText(name.trim());
            if (user.getUserImage() != null) {
                postProfileImageView.setImageBitmap(user.getUserImage());
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The item is cached for updatePostAction, and its state is refreshed every time the menu
        // is prepared.
        postMenuItem = menu.findItem(R.id.action_post);
        updatePostAction();
        return super.onPrepareOptionsMenu(menu);
    }

    /** The post action is usable (full icon) once there is text or media to post. */
    void updatePostAction() {
        if (postMenuItem == null) {
            return;
        }
        boolean canPost = hasContent();
        postMenuItem.setEnabled(canPost);
        Drawable icon = postMenuItem.getIcon();
        if (icon != null) {
            // mutate() gives this item its own drawable state, so the alpha change does not affect
            // other users of the same icon resource. 255 is fully opaque; 110 is the dimmed look.
            icon.mutate().setAlpha(canPost ? 255 : 110);
            postMenuItem.setIcon(icon);
        }
    }

    private boolean hasContent() {
        // Whitespace-only text does not count: "   " with no media leaves posting disabled.
        return !postFeedEditText.getText().toString().trim().isEmpty() || !mediaList.isEmpty();
    }

    /** All picked media were removed from the list. */
    @Override
    public void changeActionMenuDrawable() {
        // The strip is hidden and the action re-evaluated, so the post button greys out unless
        // there is text.
        postMediaRecyclerView.setVisibility(View.GONE);
        updatePostAction();
    }

    @Click(R.id.postShareWithLayout)
    void chooseFacilities() {
        Intent intent = new Intent(this, ShareWithActivity_.class);
        // The current selection is passed along (an ArrayList is Serializable) so
        // ShareWithActivity can start from it.
        intent.putExtra("SelectedRecipients", selectedRecipients);
        startActivityForResult(intent, REQUEST_SHARE_WITH);
    }

    @OnActivityResult(REQUEST_SHARE_WITH)
    void onFacilitiesChosen(int resultCode, Intent data) {
        // A cancel keeps both the previous selection and its label.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        boolean[] flags = data.getBooleanArrayExtra("RecipientsArrayInt");
        // The selection is replaced as a whole. A missing flag array leaves it empty, which
        // postData treats as "All".
        selectedRecipients = new ArrayList<>();
        if (flags != null) {
            for (boolean flag : flags) {
                selectedRecipients.add(flag);
            }
        }
        String label = data.getStringExtra("RecipientsList");
        // Without a label in the result, the share-with line falls back to the "All" string.
        postShareWithTextView.setText(label != null ? label : getResources().getString(R.string.feeds_share_with_all));
    }

    @Click(R.id.postAddPhotoImageView)
    void addPhoto() {
        // Same picker helper as the profile screen, limited to images. Videos use the next method
        // with their own code.
        pickMedia("image/*", REQUEST_PICK_PHOTO);
    }

    @Click(R.id.postAddVideoImageView)
    void addVideo() {
        pickMedia("video/*", REQUEST_PICK_VIDEO);
    }

    /** The photo itself is what gets uploaded (FNSDataSource compresses the media's bitmap). */
    @OnActivityResult(REQUEST_PICK_PHOTO)
    void onPhotoPicked(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        Bitmap bitmap = null;
        InputStream input = null;
        try {
            input = getContentResolver().openInputStream(uri);
            // decodeStream returns null for data it cannot decode, and scaleDown passes that null
            // through, so unreadable content ends in the alert below instead of an exception.
            bitmap = scaleDown(BitmapFactory.decodeStream(input));
        } catch (IOException | SecurityException e) {
            FNSLogger.e(TAG, "photo " + e.getMessage());
        } finally {
            // Runs on success and on failure; closeQuietly accepts the null left behind when
            // openInputStream threw.
            closeQuietly(input);
        }
        if (bitmap == null) {
            showAlertDialog(getResources().getString(R.string.feeds_media_unreadable));
            return;
        }
        String path = ImageFilePath.getPath(this, uri);
        // The Uri string stands in for the path when none resolves. The size is the bitmap's
        // memory size, not a file size; for example, a 1280×960 ARGB_8888 bitmap is 1280·960·4 =
        // 4,915,200 bytes.
        addMedia(new PostMediaObject(path != null ? path : uri.toString(), bitmap,
                PostMediaObject.MEDIATYPE.IMAGE, bitmap.getByteCount(), null));
    }

    /** A video is uploaded from its file, so a picked video without one is copied to the cache first. */
    @OnActivityResult(REQUEST_PICK_VIDEO)
    void onVideoPicked(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String path = ImageFilePath.getPath(this, uri);
        // A resolved path is only used if it can be read; otherwise the content is copied into the
        // cache.
        if (path == null || !new File(path).canRead()) {
            path = copyToCache(uri);
        }
        if (path == null) {
            showAlertDialog(getResources().getString(R.string.feeds_media_unreadable));
            return;
        }
        Bitmap thumbnail = null;
        try {
            // Any failure while extracting the frame is caught, so the video is still added, just
            // with a null thumbnail.
            thumbnail = Utilities.getThumbnailBitmap(Utilities.retrieveVideoFrameFromVideo(Uri.fromFile(new File(path))));
        } catch (Throwable throwable) {
            FNSLogger.e(TAG, "video thumbnail " + throwable.getMessage());
        }
        // For videos the size is the file length in bytes, taken from the resolved or copied file.
        addMedia(new PostMediaObject(path, thumbnail, PostMediaObject.MEDIATYPE.VIDEO, new File(path).length(), null));
    }

    private void addMedia(PostMediaObject media) {
        mediaList.add(media);
        // The adapter is notified before the strip is shown and scrolled, so the last index refers
        // to an item the adapter already knows about.
        mediaAdapter.notifyDataSetChanged();
        postMediaRecyclerView.setVisibility(View.VISIBLE);
        postMediaRecyclerView.scrollToPosition(mediaList.size() - 1);
        updatePostAction();
    }

    private Bitmap scaleDown(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Pictures whose longest side is at most 1280 are returned as they are.
        if (longest <= MAX_PHOTO_SIZE) {
            return bitmap;
        }
        float scale = (float) MAX_PHOTO_SIZE / longest;
        // The aspect ratio is kept; for example, 4000×3000 gives scale 0.32, which yields
        // 1280×960. Math.max keeps each side at least 1, because a side such as 1 × 0.256 would
        // otherwise round to 0, and createScaledBitmap rejects a 0 size.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private String copyToCache(Uri uri) {
        // The timestamp gives each copy its own name within the app's cache directory. The ".mp4"
        // suffix is used whatever the source format.
        File file = new File(getCacheDir(), "feed_video_" + System.currentTimeMillis() + ".mp4");
        InputStream input = null;
        OutputStream output = null;
        try {
            input = getContentResolver().openInputStream(uri);
            if (input == null) {
                // openInputStream can return null; the finally block still runs and closes
                // nothing.
                return null;
            }
            output = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // The content is copied in 8 KB chunks until read returns -1 at end of stream.
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            FNSLogger.e(TAG, "copy video " + e.getMessage());
            return null;
        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }
    }

    /**
     * Close errors are swallowed, so a failing close inside a finally block cannot replace the
     * method's return value or its original exception.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    @OptionsItem(R.id.action_post)
    void postFeed() {
        String text = postFeedEditText.getText().toString().trim();
        // Same rule as hasContent: whitespace-only text with no media is refused.
        if (text.isEmpty() && mediaList.isEmpty()) {
            showAlertDialog(getResources().getString(R.string.feeds_post_empty));
            return;
        }
        if (!Utilities.checkInternetConnection(this)) {
            showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
            return;
        }
        Utilities.hideKeyboard(this);
        progressDialog = new ProgressDialog(this);
        // The dialog is stored in the inherited progressDialog field and cannot be cancelled by
        // the user, so it stays up until handleUploadResult calls dismissProgressDialog.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.feeds_posting));
        progressDialog.show();
        // Post text travels encoded (as comments do); the feeds decode it for display.
        uploadPost(Utilities.encodeString(text), new ArrayList<>(mediaList));
    }

    @Background
    void uploadPost(String content, ArrayList<PostMediaObject> media) {
        Constants.PostFeedEnum postFeedEnum = Constants.PostFeedEnum.DATANULL;
        // A null errorMsg means the outcome is decided by the enum. DataNullException and
        // HeadersNullException leave both the enum and errorMsg at their defaults, which produces
        // the data-null message.
        String errorMsg = null;
        try {
            String postData = postData(content);
            // Text-only posts use uploadFeedPost; anything with media goes through the OkHttp
            // multipart call together with the media list.
            if (media.isEmpty()) {
                postFeedEnum = feedEvents.uploadFeedPost(postData);
            } else {
                postFeedEnum = feedEvents.uploadFeedPostThroughOkHttpCall(media, postData);
            }
        } catch (NoNetConnectionException e) {
            FNSLogger.e(TAG, "uploadPost " + e.getMessage());
            errorMsg = getResources().getString(R.string.internet_unavailable_msg);
        } catch (DataNullException | HeadersNullException e) {
            FNSLogger.e(TAG, "uploadPost " + e.getMessage());
        } catch (HttpMessageConversionException e) {
            FNSLogger.e(TAG, "uploadPost " + e.getMessage());
            errorMsg = getResources().getString(R.string.http_msg_converter_exception) + e.getMessage();
        } catch (ResourceAccessException e) {
            FNSLogger.e(TAG, "uploadPost " + e.getMessage());
            // A ResourceAccessException is treated as a timeout and uses the REQUEST_TIMEOUT
            // message.
            postFeedEnum = Constants.PostFeedEnum.REQUEST_TIMEOUT;
        }
        handleUploadResult(postFeedEnum, errorMsg);
    }

    /**
     * The post's data as the server reads it: the encoded text and the ids of the facilities it is
     * shared with, all of them when none or "All" is chosen (flag i > 0 is facility i - 1 of the list).
     */
    private String postData(String content) throws DataNullException, HeadersNullException, NoNetConnectionException {
        if (SharedInstance.getInstance().getListFacilities() == null) {
            // If the cache is empty, the facilities are fetched first. They are then re-read from
            // SharedInstance, so if the fetch leaves them null, facilityIds stays empty.
            feedEvents.getFacilities();
        }
        Facilities facilities = SharedInstance.getInstance().getListFacilities();
        // "All" applies when no flag is true (an empty list or all false) or when flag 0 is true.
        // get(0) is only reached once contains(true) has shown the list is not empty.
        boolean all = !selectedRecipients.contains(true) || selectedRecipients.get(0);
        JSONArray facilityIds = new JSONArray();
        for (int i = 0; facilities != null && facilities.getFacilities() != null && i < facilities.getFacilities().size(); i++) {
            // Flag i + 1 selects facility i. For example, flags [false,true,false,true] over
            // facilities A, B, C select A and C. Facilities beyond the end of the flag list are
            // left out.
            if (all || (i + 1 < selectedRecipients.size() && selectedRecipients.get(i + 1))) {
                facilityIds.put(facilities.getFacilities().get(i).getId());
            }
        }
        JSONObject postData = new JSONObject();
        try {
            postData.put("content", content);
            postData.put("facilityIds", facilityIds);
        } catch (JSONException e) {
            FNSLogger.e(TAG, "postData " + e.getMessage());
        }
        return postData.toString();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void handleUploadResult(Constants.PostFeedEnum postFeedEnum, String errorMsg) {
        // The dialog closes before any branch, so it is gone on success, error and session expiry
        // alike.
        dismissProgressDialog();
        // A message set by uploadPost's exception handling skips the switch and is shown as it is.
        if (errorMsg == null) {
            switch (postFeedEnum) {
                case SUCCESS:
                    // Setting this shared flag tells the feeds to refresh. The return skips the
                    // alert at the end.
                    SharedInstance.getInstance().setSuccessfulPost(true);
                    Toast.makeText(this, getResources().getString(R.string.feeds_posted), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                case INVALID_REQUEST:
                    errorMsg = getResources().getString(R.string.invalid_request);
                    break;
                case UNAUTHORIZED_ACCESS:
                    errorMsg = getResources().getString(R.string.error_unauthorisedAccess);
                    break;
                case SESSION_EXPIRED:
                    // an expired session reported by the okhttp call has already opened the session dialog
                    if (!SharedInstance.getInstance().isSessionExpiredTriggered()) {
                        Utilities.showAlertDialogSession(this, "", getResources().getString(R.string.error_sessionExpired),
                                "902", sharedPreferenceData);
                    }
                    // Returns without the generic alert, because the session dialog (whether it
                    // was opened earlier or just now) is the only message shown.
                    return;
                case UNKNOWN_SERVER_ERROR:
                    errorMsg = getResources().getString(R.string.error_unknownServer);
                    break;
                case REQUEST_TIMEOUT:
                    errorMsg = getResources().getString(R.string.error_timeout);
                    break;
                // DATANULL, and any value not listed above, show the generic data-null message.
                case DATANULL:
                default:
                    errorMsg = getResources().getString(R.string.error_dataNull);
                    break;
            }
        }
        // Reached for every outcome except success and session expiry, with the message chosen
        // above.
        showAlertDialog(errorMsg);
    }
}
