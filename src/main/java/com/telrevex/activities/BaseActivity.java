package com.telrevex.activities;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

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

/**
 * Common base of the app's screens: the shared progress dialog, alerts, the marketing
 * (reactivation) request and the handling of an expired session or an inactive user.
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

    public void onEvent(PinchZoomEvent event) {
        FNSLogger.i(SharedInstance.getTag(), event.message);
    }

    /**
     * Asks marketing to reactivate the account of the given email (POST /api/marketing/notify).
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void notifyToMarketingUI(String email) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(getResources().getString(R.string.Loading));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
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
