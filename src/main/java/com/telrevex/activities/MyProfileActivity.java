/*
 * Shows the signed-in user's profile, lets the two profile texts be edited and saved, and lets the
 * avatar be replaced with a picked picture. afterViews first fills the header from the cached
 * login details and then loads the profile on a background thread. Each network call here follows
 * the same pattern: a loading dialog is shown on the UI thread, the request runs in a @Background
 * method that turns exceptions into an error string, and a @UiThread handler dismisses the dialog
 * and branches on the result enum. After a successful text save or avatar upload,
 * notifyProfileChanged calls whichever static listeners other screens have registered.
 */
package com.telrevex.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.ProfileEvents;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.ChangeProfileData;
import com.telrevex.models.Profile;
import com.telrevex.models.User;
import com.telrevex.uilisteners.FeedsOwnerProfileChangeListener;
import com.telrevex.uilisteners.HandleProfileChangeListner;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.squareup.leakcanary.RefWatcher;

import java.io.FileNotFoundException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.converter.HttpMessageConversionException;

/**
 * The logged-in user's profile (GET /api/users/{id}): name, role, avatar, "my interest" and
 * "success story". The two texts can be edited (PUT /api/users) and the avatar replaced by a
 * picked picture (POST /api/users/{id}/avatar). After a change the registered listeners (the
 * main screen's drawer header, the feed lists) are told to show the new data.
 */
@EActivity(R.layout.activity_my_profile)
public class MyProfileActivity extends BaseActivity {

    /**
     * Tag passed to callFailureMessage and FNSLogger.e so that failures logged from the three
     * background calls can be traced to this screen.
     */
    private static final String DATA_TAG = "MyProfileActivity";
    static final int PICK_IMAGE_REQUEST = 3;
    // Longest side of an uploaded avatar.
    private static final int AVATAR_MAX_SIZE = 640;

    /**
     * These listeners are static, so they belong to the class and not to an instance: other
     * screens can set them whether or not this activity is open, and they stay set across
     * instances. Each one may be null. Nothing in this class clears them unless null is passed to
     * a setter.
     */
    private static HandleProfileChangeListner handleProfileChangeListner;
    private static FeedsOwnerProfileChangeListener fnsFeedsOwnerProfileChangeListner;
    private static FeedsOwnerProfileChangeListener myFeedsOwnerProfileChangeListner;
    private static FeedsOwnerProfileChangeListener favouriteFeedsOwnerProfileChangeListner;

    /**
     * Stores the listener whose handleProfileChangeClick is called after each successful save or
     * upload; a later call replaces the earlier listener.
     */
    public static void setImageClickListner(HandleProfileChangeListner listener) {
        handleProfileChangeListner = listener;
    }

    /**
     * This setter and the next two each fill one feed-list slot; all three slots get
     * handleOwnerImageChange from notifyProfileChanged.
     */
    public static void setFNSFeedsOwnerProfileChangeListner(FeedsOwnerProfileChangeListener listener) {
        fnsFeedsOwnerProfileChangeListner = listener;
    }

    public static void setMyFeedsOwnerProfileChangeListner(FeedsOwnerProfileChangeListener listener) {
        myFeedsOwnerProfileChangeListner = listener;
    }

    public static void setFavouriteFeedsOwnerProfileChangeListner(FeedsOwnerProfileChangeListener listener) {
        favouriteFeedsOwnerProfileChangeListner = listener;
    }

    /**
     * Injected from the intent extra "USERID". It may be absent, in which case afterViews falls
     * back to the logged-in user's id.
     */
    @Extra("USERID")
    String userId;

    @Bean
    ProfileEvents profileEvents;

    @ViewById(R.id.app_bar)
    Toolbar toolbar;

    @ViewById(R.id.myProfileImageView)
    ImageView profileImageView;

    @ViewById(R.id.myProfileChangePictureTextView)
    TextView changePictureTextView;

    @ViewById(R.id.myProfileNameTextView)
    TextView nameTextView;

    @ViewById(R.id.myProfileRoleTextView)
    TextView roleTextView;

    @ViewById(R.id.myInterestEditText)
    EditText myInterestEditText;

    @ViewById(R.id.successStoryEditText)
    EditText successStoryEditText;

    @ViewById(R.id.myProfileEditButton)
    Button editButton;

    /**
     * Read by editOrSaveProfile to decide whether a tap starts editing or saves. Only setEditing
     * writes it, which keeps the flag, the EditTexts' enabled state and the button label in step.
     */
    boolean isEditing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs ahead of afterViews, which reads the login details from SharedInstance straight
        // away.
        setLoginDetails();
    }

    @AfterViews
    void afterViews() {
        setupBackToolbar(toolbar, R.string.my_profile_title);
        User user = SharedInstance.getInstance().getLoginDetails();
        // An explicit extra takes precedence. If both the extra and the login details are missing,
        // userId stays null and is passed to getProfile as it is.
        if (userId == null && user != null) {
            userId = user.getUserId();
        }
        // Fills the header from the cache before the network answers, so name and avatar appear
        // even when offline.
        showUserDetails();
        String latoRegular = getResources().getString(R.string.Lato_Regular);
        Utilities.setTypeface(nameTextView, getResources().getString(R.string.Lato_Bold), this);
        Utilities.setTypeface(roleTextView, latoRegular, this);
        Utilities.setTypeface(myInterestEditText, latoRegular, this);
        Utilities.setTypeface(successStoryEditText, latoRegular, this);
        Utilities.setTypeface(editButton, getResources().getString(R.string.Lato_Bold), this);

        // When offline, no request is made and the interest and story fields stay empty; the
        // cached header is still shown.
        if (Utilities.checkInternetConnection(this)) {
            // The dialog is opened here on the UI thread and closed either by handleProfileResult
            // or by the IllegalArgumentException branch of getProfile.
            showLoadingDialog();
            getProfile(userId);
        } else {
            Utilities.showAlertDialog(this, "", getResources().getString(R.string.internet_unavailable_msg));
        }
    }

    /**
     * Name, role and avatar come from the login details; the profile texts from the loaded
     * profile.
     */
    void showUserDetails() {
        User user = SharedInstance.getInstance().getLoginDetails();
        // With no login details the views keep their layout defaults. This method is also called
        // after a successful load, so it shows whatever the login details hold at that point.
        if (user != null) {
            nameTextView.setText(user.getFirstName() + " " + user.getLastName());
            if (user.getRole() != null) {
                roleTextView.setText(user.getRole().getName());
            }
            // A cached bitmap takes priority; otherwise the bundled default image is shown.
            if (user.getUserImage() != null) {
                profileImageView.setImageBitmap(user.getUserImage());
            } else {
                profileImageView.setImageResource(R.drawable.default_image_50);
            }
        }
    }

    @Background
    void getProfile(String userId) {
        // DATANULL is only a starting value. If an exception is caught, errorMsg is set and the
        // handler shows that message before it ever looks at this enum.
        Constants.ProfileEnum profileEnum = Constants.ProfileEnum.DATANULL;
        String errorMsg = "";
        try {
            profileEnum = profileEvents.getProfile(userId);
            // The avatar is fetched once; ProfileValidations keeps it in the login details.
            if (profileEnum == Constants.ProfileEnum.SUCCESS && SharedInstance.getInstance().getLoginDetails() != null
                    && SharedInstance.getInstance().getLoginDetails().getUserImage() == null) {
                profileEvents.getProfileImage(userId);
            }
        } catch (DataNullException | HeadersNullException | NumberFormatException | NoNetConnectionException
                | HttpMessageConversionException e) {
            // The handler shows any non-empty message. If callFailureMessage returns an empty
            // string, the handler falls through to the switch with DATANULL instead.
            errorMsg = callFailureMessage(DATA_TAG, e);
        } catch (IllegalArgumentException e) {
            // HTTP 440: the ExceptionHandlerEvent posted by the request interceptor handles it.
            FNSLogger.e(SharedInstance.getTag(), DATA_TAG, e);
            // This path never reaches handleProfileResult: only the dialog is closed, and the
            // profile texts are left unchanged.
            dismissProgressDialog();
            return;
        }
        handleProfileResult(profileEnum, errorMsg);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void handleProfileResult(Constants.ProfileEnum profileEnum, String errorMsg) {
        // Dismissing first means the dialog closes on every path below, whether it ends in an
        // error, success or session expiry.
        dismissProgressDialog();
        if (errorMsg.length() > 0) {
            Utilities.showAlertDialog(this, "", errorMsg);
            return;
        }
        switch (profileEnum) {
            case SUCCESS:
                // The texts are read from the shared profile data, not from the returned enum. If
                // that data is null, the EditTexts keep their current contents.
                Profile profile = SharedInstance.getInstance().getProfileData();
                if (profile != null) {
                    myInterestEditText.setText(profile.getMyInterest());
                    successStoryEditText.setText(profile.getSuccessStory());
                }
                showUserDetails();
                break;
            case SESSION_EXPIRED:
                showSessionExpired();
                break;
            // Every other enum value, DATANULL included, is turned into text by
            // getProfileErrorMessage.
            default:
                Utilities.showAlertDialog(this, "", getProfileErrorMessage(profileEnum));
                break;
        }
    }

    /**
     * First tap makes the texts editable; the second sends them.
     */
    @Click(R.id.myProfileEditButton)
    void editOrSaveProfile() {
        if (!isEditing) {
            setEditing(true);
            // Focus moves to the first field so the user can type at once.
            myInterestEditText.requestFocus();
        } else {
            // isEditing stays true through the save. Only a CHANGED result calls
            // setEditing(false), so after a failed or offline save the texts are still editable
            // and can be sent again.
            Utilities.hideKeyboard(this);
            if (Utilities.checkInternetConnection(this)) {
                // Only the two texts are sent; name, role and avatar are not part of this request.
                ChangeProfileData postData = new ChangeProfileData();
                postData.setMyInterest(myInterestEditText.getText().toString());
                postData.setSuccessStory(successStoryEditText.getText().toString());
                showLoadingDialog();
                changeProfile(postData);
            } else {
                Utilities.showAlertDialog(this, "", getResources().getString(R.string.internet_unavailable_msg));
            }
        }
    }

    void setEditing(boolean editing) {
        isEditing = editing;
        myInterestEditText.setEnabled(editing);
        successStoryEditText.setEnabled(editing);
        // setText with a resource id, so the label switches between the save and edit strings.
        editButton.setText(editing ? R.string.profile_save : R.string.profile_edit);
    }

    @Background
    void changeProfile(ChangeProfileData postData) {
        // Same error contract as getProfile: a non-empty errorMsg takes priority, and an
        // IllegalArgumentException closes the dialog without calling the handler.
        Constants.ChangeProfileEnum changeProfileEnum = Constants.ChangeProfileEnum.DATANULL;
        String errorMsg = "";
        try {
            changeProfileEnum = profileEvents.changeProfileData(postData);
        } catch (DataNullException | HeadersNullException | NumberFormatException | NoNetConnectionException
                | HttpMessageConversionException e) {
            errorMsg = callFailureMessage(DATA_TAG, e);
        } catch (IllegalArgumentException e) {
            FNSLogger.e(SharedInstance.getTag(), DATA_TAG, e);
            dismissProgressDialog();
            return;
        }
        handleChangeProfileResult(changeProfileEnum, errorMsg);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void handleChangeProfileResult(Constants.ChangeProfileEnum changeProfileEnum, String errorMsg) {
        dismissProgressDialog();
        if (errorMsg.length() > 0) {
            Utilities.showAlertDialog(this, "", errorMsg);
            return;
        }
        switch (changeProfileEnum) {
            case CHANGED:
                // Editing ends only on success. Listeners are notified before the confirmation
                // dialog opens.
                setEditing(false);
                notifyProfileChanged();
                Utilities.showAlertDialog(this, "", getResources().getString(R.string.profile_changed));
                break;
            case SESSION_EXPIRED:
                showSessionExpired();
                break;
            case UNAUTHORIZED_ACCESS:
                Utilities.showAlertDialog(this, "", getResources().getString(R.string.error_unauthorisedAccess));
                break;
            case UNKNOWN_SERVER_ERROR:
                Utilities.showAlertDialog(this, "", getResources().getString(R.string.error_unknownServer));
                break;
            case REQUEST_TIMEOUT:
                Utilities.showAlertDialog(this, "", getResources().getString(R.string.error_timeout));
                break;
            // DATANULL and any other value not listed above share the generic data-null message.
            default:
                Utilities.showAlertDialog(this, "", getResources().getString(R.string.error_dataNull));
                break;
        }
    }

    @Click(R.id.myProfileImageView)
    void showFullPicture() {
        // ViewProfilePicActivity_ is the generated subclass of the target screen. The "profile"
        // extra is the only data passed to it.
        Intent intent = new Intent(this, ViewProfilePicActivity_.class);
        intent.putExtra("profile", "profile");
        startActivity(intent);
    }

    @Click(R.id.myProfileChangePictureTextView)
    void pickNewPicture() {
        // Limits the picker to image MIME types. The result comes back to onPicturePicked under
        // PICK_IMAGE_REQUEST.
        pickMedia("image/*", PICK_IMAGE_REQUEST);
    }

    @OnActivityResult(PICK_IMAGE_REQUEST)
    void onPicturePicked(int resultCode, Intent data) {
        // A cancelled pick, or a result without a Uri, returns without any message.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = readPicture(data.getData());
        // Readability is checked before connectivity, so an unreadable picture gets its own
        // message even when offline.
        if (bitmap == null) {
            Utilities.showAlertDialog(this, "", getResources().getString(R.string.profile_picture_unreadable));
        } else if (!Utilities.checkInternetConnection(this)) {
            Utilities.showAlertDialog(this, "", getResources().getString(R.string.internet_unavailable_msg));
        } else {
            showLoadingDialog();
            uploadPicture(bitmap);
        }
    }

    Bitmap readPicture(Uri uri) {
        // readBitmap returns null for content it cannot read; that null is passed straight back to
        // the caller.
        Bitmap bitmap = readBitmap(uri);
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Only oversized pictures are scaled, and the aspect ratio is kept. For example, 3000×2000
        // gives scale 640/3000 ≈ 0.2133, which yields 640×427. A 600×400 picture is returned
        // unchanged.
        if (longest > AVATAR_MAX_SIZE) {
            float scale = (float) AVATAR_MAX_SIZE / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        return bitmap;
    }

    @Background
    void uploadPicture(Bitmap bitmap) {
        Constants.UploadAvatarEnum uploadAvatarEnum = Constants.UploadAvatarEnum.DATANULL;
        String errorMsg = "";
        try {
            // The scaled bitmap is uploaded under userId.
            uploadAvatarEnum = profileEvents.handleImageUploadThroughOkHttpCall(userId, bitmap);
        } catch (DataNullException | HeadersNullException | NumberFormatException | FileNotFoundException
                | NoNetConnectionException e) {
            errorMsg = callFailureMessage(DATA_TAG, e);
        }
        // The same bitmap goes to the handler, so the screen shows exactly the image that was
        // uploaded.
        handleUploadResult(uploadAvatarEnum, bitmap, errorMsg);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void handleUploadResult(Constants.UploadAvatarEnum uploadAvatarEnum, Bitmap bitmap, String errorMsg) {
        dismissProgressDialog();
        if (errorMsg.length() > 0) {
            Utilities.showAlertDialog(this, "", errorMsg);
            return;
        }
        switch (uploadAvatarEnum) {
            case CHANGED:
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    // Storing the bitmap in the login details means later showUserDetails calls
                    // display it. It also means getProfile's avatar fetch, which only runs while
                    // the cached image is null, is skipped.
                    SharedInstance.getInstance().getLoginDetails().setUserImage(bitmap);
                }
                profileImageView.setImageBitmap(bitmap);
                // Listeners are called after the bitmap has been stored, so any of them that read
                // the login details see the new image.
                notifyProfileChanged();
                Utilities.showAlertDialog(this, "", getResources().getString(R.string.profile_picture_changed));
                break;
            case SESSION_EXPIRED:
                showSessionExpired();
                break;
            case UNAUTHORIZED_ACCESS:
                Utilities.showAlertDialog(this, "", getResources().getString(R.string.error_unauthorisedAccess));
                break;
            case UNKNOWN_SERVER_ERROR:
                Utilities.showAlertDialog(this, "", getResources().getString(R.string.error_unknownServer));
                break;
            case REQUEST_TIMEOUT:
                Utilities.showAlertDialog(this, "", getResources().getString(R.string.error_timeout));
                break;
            default:
                Utilities.showAlertDialog(this, "", getResources().getString(R.string.error_dataNull));
                break;
        }
    }

    /**
     * Tells the main screen and the feed lists that the user's avatar or profile changed.
     */
    void notifyProfileChanged() {
        // Runs after both text saves and avatar uploads, so the feed listeners receive
        // handleOwnerImageChange even when only the texts changed. The drawer header listener is
        // called first, then the three feed lists, and each call is skipped if its slot is null.
        if (handleProfileChangeListner != null) {
            handleProfileChangeListner.handleProfileChangeClick();
        }
        if (fnsFeedsOwnerProfileChangeListner != null) {
            fnsFeedsOwnerProfileChangeListner.handleOwnerImageChange();
        }
        if (myFeedsOwnerProfileChangeListner != null) {
            myFeedsOwnerProfileChangeListner.handleOwnerImageChange();
        }
        if (favouriteFeedsOwnerProfileChangeListner != null) {
            favouriteFeedsOwnerProfileChangeListner.handleOwnerImageChange();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check prevents a second registration, which EventBus rejects, if
        // onStart runs without a matching onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering on stop means events are only delivered while the screen is started.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard as the screen leaves the foreground, for example while the
        // picker is open.
        Utilities.hideKeybord(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destroy, the activity is handed to the leak watcher so it is reported if it stays
        // reachable. The watcher is skipped when getRefWatcher returns null.
        RefWatcher refWatcher = FNSApplication.getRefWatcher(this);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }
}
