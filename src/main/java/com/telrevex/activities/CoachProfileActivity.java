/*
 * Shows another user's profile, read-only. onCreate restores the login from preferences when none
 * is in memory. afterViews sets up the toolbar, role badge and fonts, then starts a background
 * load only when online. getProfile asks for the profile and, only if that succeeds, for the
 * avatar. handleProfileResult then runs on the UI thread and reads the loaded profile from
 * SharedInstance instead of from a return value. The screen is registered with EventBus only
 * between onStart and onStop, so BaseActivity's session-expiry and inactive-user handlers reach it
 * only while it is visible.
 */
package com.telrevex.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.ProfileEvents;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.Profile;
import com.telrevex.uilisteners.HandleProfileChangeListner;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.squareup.leakcanary.RefWatcher;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.converter.HttpMessageConversionException;

/**
 * Another user's profile, read-only: name, role, avatar, "my interest" and "success story"
 * (GET /api/users/{id} and its avatar). Opened from a drawer row or another author's avatar.
 */
@EActivity(R.layout.activity_coach_profile)
public class CoachProfileActivity extends BaseActivity {

    /**
     * Tag under which callFailureMessage and the 440 path log this screen's failures.
     */
    private static final String DATA_TAG = "CoachProfileActivity";

    /**
     * Held in a static field, so it stays set across instances of this screen until another
     * listener replaces it; null means nobody is told about a new avatar.
     */
    private static HandleProfileChangeListner handleProfileChangeListner;

    public static void setImageClickListner(HandleProfileChangeListner listener) {
        handleProfileChangeListner = listener;
    }

    /**
     * Id passed to both the profile call and the avatar call.
     */
    @Extra("USER_ID")
    String userId;

    /**
     * Role text shown as is and matched exactly in showRole.
     */
    @Extra("USER_ROLE")
    String userRole;

    @Bean
    ProfileEvents profileEvents;

    @ViewById(R.id.app_bar)
    Toolbar toolbar;

    @ViewById(R.id.coachProfileImageView)
    ImageView profileImageView;

    @ViewById(R.id.coachProfileNameTextView)
    TextView nameTextView;

    @ViewById(R.id.coachProfileRoleImageView)
    ImageView roleImageView;

    @ViewById(R.id.coachProfileRoleTextView)
    TextView roleTextView;

    @ViewById(R.id.coachMyInterestTextView)
    TextView myInterestTextView;

    @ViewById(R.id.coachSuccessStoryTextView)
    TextView successStoryTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the views and the calls, so a user saved in preferences is back in
        // SharedInstance when getProfile needs the session.
        setLoginDetails();
    }

    @AfterViews
    void afterViews() {
        setupBackToolbar(toolbar, R.string.coach_profile_title);
        showRole();
        String latoRegular = getResources().getString(R.string.Lato_Regular);
        Utilities.setTypeface(nameTextView, getResources().getString(R.string.Lato_Bold), this);
        Utilities.setTypeface(roleTextView, latoRegular, this);
        Utilities.setTypeface(myInterestTextView, latoRegular, this);
        Utilities.setTypeface(successStoryTextView, latoRegular, this);

        // Offline, only the alert shows: no dialog, no request, and the name and text views keep
        // their layout defaults.
        if (Utilities.checkInternetConnection(this)) {
            showLoadingDialog();
            getProfile(userId);
        } else {
            Utilities.showAlertDialog(this, "", getResources().getString(R.string.internet_unavailable_msg));
        }
    }

    /**
     * The role's name and badge (the icons of the drawer's role filter).
     */
    void showRole() {
        // Without a role extra, both the role text and the badge keep their layout defaults.
        if (userRole == null) {
            return;
        }
        roleTextView.setText(userRole);
        // A String switch compares with equals, so it is case-sensitive: "Coach" falls to default
        // and gets no badge.
        switch (userRole) {
            case "OWNER":
                roleImageView.setImageResource(R.drawable.owner);
                break;
            case "COACH":
                roleImageView.setImageResource(R.drawable.grey_coach);
                break;
            case "ATHLETE":
                roleImageView.setImageResource(R.drawable.athlete_logo);
                break;
            case "MARKETING":
                roleImageView.setImageResource(R.drawable.briefcase_69);
                break;
            case "HEAD COACH":
                roleImageView.setImageResource(R.drawable.head_coach_69);
                break;
            case "LEAD COACH":
                roleImageView.setImageResource(R.drawable.lead_coach_69);
                break;
            case "OPERATION MANAGER":
                roleImageView.setImageResource(R.drawable.operation_manager_69);
                break;
            case "SUPPORT COACH":
                roleImageView.setImageResource(R.drawable.grey_support_coach);
                break;
            default:
                // An unknown role still shows its text, but the badge is cleared.
                roleImageView.setImageDrawable(null);
                break;
        }
    }

    /**
     * The avatar is read after the profile, because its validation stores it in the loaded
     * profile.
     */
    @Background
    void getProfile(String userId) {
        // Both start as DATANULL. If getProfile throws a DataNullException, callFailureMessage
        // returns "", so handleProfileResult reaches the switch with DATANULL and shows
        // error_dataNull.
        Constants.ProfileEnum profileEnum = Constants.ProfileEnum.DATANULL;
        Constants.ProfileEnum imageEnum = Constants.ProfileEnum.DATANULL;
        String errorMsg = "";
        try {
            profileEnum = profileEvents.getProfile(userId);
            // If the profile call fails, imageEnum stays DATANULL and the avatar is never
            // requested or shown.
            if (profileEnum == Constants.ProfileEnum.SUCCESS) {
                imageEnum = profileEvents.getUserRoleProfileImage(userId);
            }
        } catch (DataNullException | HeadersNullException | NumberFormatException | NoNetConnectionException
                | HttpMessageConversionException e) {
            // Returns "" for DataNull, HeadersNull and NumberFormat failures, so those fall
            // through to the status switch instead of this message.
            errorMsg = callFailureMessage(DATA_TAG, e);
        } catch (IllegalArgumentException e) {
            // HTTP 440: the ExceptionHandlerEvent posted by the request interceptor handles it.
            FNSLogger.e(SharedInstance.getTag(), DATA_TAG, e);
            dismissProgressDialog();
            // Returns before handleProfileResult, so this screen shows no alert of its own for a
            // 440.
            return;
        }
        handleProfileResult(profileEnum, imageEnum, errorMsg);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void handleProfileResult(Constants.ProfileEnum profileEnum, Constants.ProfileEnum imageEnum, String errorMsg) {
        dismissProgressDialog();
        // Never null: errorMsg starts as "" and callFailureMessage returns either a resource
        // string or "".
        if (errorMsg.length() > 0) {
            Utilities.showAlertDialog(this, "", errorMsg);
            return;
        }
        switch (profileEnum) {
            case SUCCESS:
                // With a null profile the views are left unchanged, with no alert.
                Profile profile = SharedInstance.getInstance().getProfileData();
                if (profile != null) {
                    nameTextView.setText(profile.getFirstName() + " " + profile.getLastName());
                    myInterestTextView.setText(profile.getMyInterest());
                    successStoryTextView.setText(profile.getSuccessStory());
                    // Both checks are needed: an avatar call that threw leaves imageEnum at
                    // DATANULL even though the profile text is shown.
                    if (imageEnum == Constants.ProfileEnum.SUCCESS && profile.getUserImage() != null) {
                        profileImageView.setImageBitmap(profile.getUserImage());
                        // The drawer rebinds its rows, so it shows the avatars as now loaded.
                        if (handleProfileChangeListner != null) {
                            handleProfileChangeListner.handleProfileChangeClick();
                        }
                    }
                }
                break;
            case SESSION_EXPIRED:
                // The 902 dialog, which leads back to login.
                showSessionExpired();
                break;
            default:
                // Any other status, DATANULL included, maps to its message through
                // getProfileErrorMessage.
                Utilities.showAlertDialog(this, "", getProfileErrorMessage(profileEnum));
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check matters because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            // Once stopped, the BaseActivity subscribers no longer fire for this screen.
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the leak watcher gets the finished activity; a null
        // watcher is skipped.
        RefWatcher refWatcher = FNSApplication.getRefWatcher(this);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }
}
