package com.telrevex.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.telrevex.R;
import com.telrevex.appevents.ExceptionHandlerEvent;
import com.telrevex.appevents.PinchZoomEvent;
import com.telrevex.appevents.UserStatusChangeEvent;
import com.telrevex.businessevents.LoginEvents;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.InputEmptyOrNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.ForgotPasswd;
import com.telrevex.models.Role;
import com.telrevex.models.User;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;
import com.telrevex.utils.Utilities;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.springframework.http.converter.HttpMessageConversionException;

import java.io.IOException;

/**
 * Common base of the app's screens: the shared progress dialog, alerts, the toolbar with a back
 * arrow, picking and reading media, the message for a failed call, the marketing (reactivation)
 * request and the handling of an expired session or an inactive user.
 * It does not register with EventBus itself; each subclass registers where it needs events,
 * and the subscriber methods below are then delivered to it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    protected ProgressDialog progressDialog;

    @Bean
    LoginEvents loginEvent;

    private boolean destroyed = false;

    /**
     * Keeps login details that are already in memory (e.g. right after a login, before they are
     * saved); otherwise rebuilds the user from the saved preferences.
     */
    public void setLoginDetails() {
        if (SharedInstance.getInstance().getLoginDetails() != null) {
            return;
        }
        SharedPreferenceData_ sharedPreferenceData = new SharedPreferenceData_(this);
        if (!sharedPreferenceData.isLoggedIn().get()) {
            return;
        }
        User user = new User();
        user.setFirstName(sharedPreferenceData.firstName().get());
        user.setLastName(sharedPreferenceData.lastName().get());
        user.setSessionId(sharedPreferenceData.sessionId().get());
        user.setUserId(sharedPreferenceData.userId().get());
        Role userRole = new Role();
        userRole.setId(sharedPreferenceData.userRoleId().get());
        userRole.setName(sharedPreferenceData.userRoleName().get());
        user.setRole(userRole);
        user.setLoggedIn(true);
        SharedInstance.getInstance().setLoginDetails(user);
    }

    /**
     * The screen's toolbar with its title and a back arrow that closes the screen.
     */
    void setupBackToolbar(Toolbar toolbar, int titleId) {
        toolbar.setTitle(getResources().getString(titleId));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Utilities.applyFontForToolbarTitle(this);
    }

    /**
     * The screen's toolbar with its title and an up arrow that goes back as the back key does.
     */
    void setupUpToolbar(Toolbar toolbar, CharSequence title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Utilities.applyFontForToolbarTitle(this, toolbar, getResources().getString(R.string.Lato_Bold));
    }

    /**
     * Shows the screen's progress dialog (not cancelable) with the "Loading" message.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(getResources().getString(R.string.Loading));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(String errorMsg) {
        Utilities.showAlertDialog(this, "", errorMsg);
        dismissProgressDialog();
    }

    @Subscribe
    public void onEvent(PinchZoomEvent event) {
        FNSLogger.i(SharedInstance.getTag(), event.message);
    }

    /**
     * Asks marketing to reactivate the account of the given email (POST /api/marketing/notify).
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void notifyToMarketingUI(String email) {
        showLoadingDialog();
        notifyToMarketing(email);
    }

    @Background
    public void notifyToMarketing(String email) {
        boolean bRequested = false;
        String errorMsg = "";
        ForgotPasswd postData = new ForgotPasswd();
        postData.setUser(email);
        try {
            Constants.MarketingNotifyEnum marketingNotifyEnum = loginEvent.callMarketingNotifyu(postData);
            switch (marketingNotifyEnum) {
                case REQUESTED:
                    bRequested = true;
                    break;
                case DATANULL:
                    errorMsg = getResources().getString(R.string.error_dataNull);
                    break;
                case INVALID_REQUEST:
                    errorMsg = getResources().getString(R.string.error_invalidRequest);
                    break;
                case UNAUTHORIZED_ACCESS:
                    errorMsg = getResources().getString(R.string.error_unauthorisedAccess);
                    break;
                case UNKNOWN_SERVER_ERROR:
                    errorMsg = getResources().getString(R.string.error_unknownServer);
                    break;
                case REQUEST_TIMEOUT:
                    errorMsg = getResources().getString(R.string.error_timeout);
                    break;
            }
        } catch (DataNullException | HeadersNullException | InputEmptyOrNullException e) {
            Log.e(SharedInstance.getTag(), TAG, e);
        } catch (NoNetConnectionException e) {
            Log.e(SharedInstance.getTag(), TAG, e);
            errorMsg = getResources().getString(R.string.internet_unavailable_msg);
        } catch (HttpMessageConversionException e) {
            Log.e(SharedInstance.getTag(), TAG, e);
            errorMsg = getResources().getString(R.string.http_msg_converter_exception) + e.getMessage();
        }
        handleMarketingNotifyResult(bRequested, errorMsg);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void handleMarketingNotifyResult(boolean bRequested, String errorMsg) {
        dismissProgressDialog();
        if (!bRequested && errorMsg != null && errorMsg.length() > 0) {
            Utilities.showAlertDialog(this, "", errorMsg);
        }
    }

    /**
     * Logs a call that failed with one of the data layer's exceptions and returns the message the
     * user is shown: the network's or the converter's, or none ("") for missing data.
     */
    String callFailureMessage(String tag, Exception e) {
        FNSLogger.e(SharedInstance.getTag(), tag, e);
        if (e instanceof NoNetConnectionException) {
            return getResources().getString(R.string.internet_unavailable_msg);
        }
        if (e instanceof HttpMessageConversionException) {
            return getResources().getString(R.string.http_msg_converter_exception) + e.getMessage();
        }
        return "";
    }

    /**
     * Opens the device's picker for a file of this type ("image/*", "video/*"); the result comes
     * back with the request code.
     */
    void pickMedia(String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The picture that a picked uri points to, or null when it can't be read.
     */
    Bitmap readBitmap(Uri uri) {
        try {
            return MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (IOException | SecurityException e) {
            FNSLogger.e(TAG, "readBitmap " + e.getMessage());
            return null;
        }
    }

    /**
     * A call answered "session expired" (902): the dialog that leads back to login.
     */
    void showSessionExpired() {
        Utilities.showAlertDialogSession(this, "", getResources().getString(R.string.error_sessionExpired), "902",
                new SharedPreferenceData_(this));
    }

    /**
     * The message for a profile call that failed with this status.
     */
    String getProfileErrorMessage(Constants.ProfileEnum profileEnum) {
        switch (profileEnum) {
            case INVALID_PROFILE_ACCESS:
                return getResources().getString(R.string.profile_invalid_access);
            case UNAUTHORIZED_ACCESS:
                return getResources().getString(R.string.error_unauthorisedAccess);
            case UNKNOWN_SERVER_ERROR:
                return getResources().getString(R.string.error_unknownServer);
            case REQUEST_TIMEOUT:
                return getResources().getString(R.string.error_timeout);
            default:
                return getResources().getString(R.string.error_dataNull);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void showSesseionExpireDialog(String message, String emailId) {
        Utilities.showSessionExpiredAlertDialog(this, message, emailId);
    }

    /**
     * An expired session (HTTP 440) or an inactive user: the session is dropped, the saved user
     * cleared and, once for all screens, the session-expired dialog leads back to login.
     */
    @Subscribe
    public void userInactiveEvent(ExceptionHandlerEvent userInactiveEvent) {
        FNSLogger.e(SharedInstance.getTag(), "ExceptionHandlerEvent-- " + getClass().getSimpleName());
        dismissProgressDialog();

        if (SharedInstance.getInstance().getLoginDetails() != null) {
            SharedInstance.getInstance().getLoginDetails().setSessionId("");
        }
        if (!SharedInstance.getInstance().isSessionExpiredTriggered()) {
            String message = getResources().getString(R.string.inactive_user);
            String emailId = loginEvent.getUserEmailId();
            loginEvent.clearUserDetails();
            SharedInstance.getInstance().setSessionExpiredTriggered(true);
            showSesseionExpireDialog(message, emailId);
        }
    }

    /**
     * A push saying that the logged-in user became INACTIVE is handled as an expired session.
     */
    @Subscribe
    public void userStatusChangeEvent(UserStatusChangeEvent userStatusChangeEvent) {
        User user = SharedInstance.getInstance().getLoginDetails();
        if (user != null && user.getUserId() != null
                && userStatusChangeEvent.getUser_id() != null
                && user.getUserId().equalsIgnoreCase(userStatusChangeEvent.getUser_id())
                && "INACTIVE".equalsIgnoreCase(userStatusChangeEvent.getStatus())) {
            FNSLogger.i(SharedInstance.getTag(), "Inactive User :: userStatusChangeEvent");
            EventBus.getDefault().post(new ExceptionHandlerEvent("440"));
        }
    }

    @Override
    public boolean isDestroyed() {
        return destroyed || super.isDestroyed();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        dismissProgressDialog();
        super.onDestroy();
    }
}
