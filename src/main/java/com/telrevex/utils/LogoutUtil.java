/*
 * Logs the user out in two phases. logOut runs off the main thread: it removes the current
 * notification and the Firebase instance ID, calls the logout service, and maps the returned enum
 * to a string resource. Its finally block always hands off to handleLogoutResult on the UI thread.
 * That method dismisses the progress dialog, wipes stored and in-memory session state, cancels
 * notifications and restarts at the login screen, so the user lands there whether the call
 * succeeded, failed or threw. The fields and thread switching are supplied only by the LogoutUtil_
 * subclass, so instances must come from it.
 */
package com.telrevex.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.telrevex.R;
import com.telrevex.activities.LoginActivity_;
import com.telrevex.businessevents.LoginEvents;
import com.telrevex.businessevents.NotificationEvents;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.InputEmptyOrNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.springframework.http.converter.HttpMessageConversionException;

@EBean
public class LogoutUtil {

    /**
     * Set in LogoutUtil_.init_; performs the logout service call and reports its outcome as a
     * Constants.logoutEnum.
     */
    @Bean
    LoginEvents loginEvents;

    /**
     * Preference store whose login flag, names, session, user id and token entries are reset
     * during logout.
     */
    @Pref
    SharedPreferenceData_ sharedPreferenceData;

    /**
     * Used here only to delete the current notification before the service call.
     */
    @Bean
    NotificationEvents notificationEvents;

    /**
     * Calls the logout service and then returns to the login screen.
     *
     * @param _activity       the current invoked activity.
     * @param progressDialog
     */
    @Background
    public void logOut(Activity _activity, ProgressDialog progressDialog) {
        // The local cleanup runs before the service call, so it happens even when that call later
        // fails or throws.
        notificationEvents.deleteNotification();
        deleteNotificationToken();
        // Kept when loginEvents.logOut throws before returning, so handleLogoutResult always
        // receives a non-null result; message likewise stays empty on every exception path.
        Constants.logoutEnum result = Constants.logoutEnum.DATANULL;
        String message = "";
        try {
            result = loginEvents.logOut();
            switch (result) {
                case SUCCESS:
                    message = _activity.getResources().getString(R.string.SUCCESS);
                    // Login details may be absent, hence the guard before clearing the in-memory
                    // logged-in flag.
                    if (SharedInstance.getInstance().getLoginDetails() != null) {
                        SharedInstance.getInstance().getLoginDetails().setLoggedIn(false);
                    }
                    SharedInstance.getInstance().setForegroundScreenName("");
                    SharedInstance.getInstance().setFromScreen(null);
                    // A new token is requested only after a successful logout; the other outcomes
                    // leave the instance ID deleted.
                    createNewNotificationToken();
                    break;
                case DATANULL:
                    message = _activity.getResources().getString(R.string.DATANULL);
                    break;
                case UNAUTHORIZED_ACCESS:
                    message = _activity.getResources().getString(R.string.UNAUTHORIZED_ACCESS);
                    break;
                case INVALID_REQUEST:
                    message = _activity.getResources().getString(R.string.INVALID_REQUEST);
                    break;
                case UNKNOWN_SERVER_ERROR:
                    message = _activity.getResources().getString(
                            R.string.UNKNOWN_SERVER_ERROR);
                    break;
                case REQUEST_TIMEOUT:
                    message = _activity.getResources().getString(R.string.error_timeout);
                    break;
            }

        } catch (DataNullException e) {
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (InputEmptyOrNullException e) {
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            // The alert is queued on the UI thread before the finally block queues the logout
            // handling.
            showAlertDialog(_activity, _activity.getResources().getString(R.string.internet_unavailable_msg));
            e.printStackTrace();
        } catch (HttpMessageConversionException e) {
            showAlertDialog(_activity, _activity.getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            FNSLogger.i(SharedInstance.getTag(), "SessionExpired--logOut()");
            result = Constants.logoutEnum.SESSION_EXPIRED;
        } finally {
            // Runs on every path, including caught exceptions, so the progress dialog is dismissed
            // and the login screen shown even when the service call fails.
            handleLogoutResult(result, message, _activity, progressDialog);
        }
    }

    /**
     * @param _result   logout enumeration
     * @param _message  status message
     * @param _activity  the activity content
     * @param progressDialog
     */
    @UiThread
    void handleLogoutResult(Constants.logoutEnum _result, String _message, Activity _activity, ProgressDialog progressDialog) {
        // The null check lets callers pass no progress dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Stored session data is cleared before navigating, so the login screen starts with no
        // session.
        clearUserDetailsLogin();
        android.app.NotificationManager notificationManager = (android.app.NotificationManager) _activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        if (_activity != null) {
            Intent loginActivity = new Intent(_activity, LoginActivity_.class);
            // Finishing every activity in the task first stops Back from returning to logged-in
            // screens; the login activity then starts as the only one.
            _activity.finishAffinity();
            _activity.startActivity(loginActivity);
        }
    }

    /**
     * Resets both the persisted preferences and the in-memory SharedInstance fields, including tab
     * position 0 and the relaunch and fetch flags, so the next login starts from a clean state.
     */
    private void clearUserDetailsLogin() {
        sharedPreferenceData.isLoggedIn().put(false);
        sharedPreferenceData.firstName().put("");
        sharedPreferenceData.lastName().put("");
        sharedPreferenceData.sessionId().put("");
        sharedPreferenceData.userId().put("");
        SharedInstance.getInstance().setTabPosition(0);
        SharedInstance.getInstance().isAppReLaunch = true;
        SharedInstance.getInstance().myFeedsTabOnRelaunch = false;
        SharedInstance.getInstance().favFeedsTabOnRelaunch = false;
        SharedInstance.getInstance().setFetchConversations(false);
        if (SharedInstance.getInstance().getLoginDetails() != null) {
            SharedInstance.getInstance().getLoginDetails().setSessionId("");
        }
    }

    @UiThread
    public void showAlertDialog(Activity _activity, String errorMsg) {
        // Writes the logged-in flag as true before showing the message in a dialog with an empty
        // title.
        sharedPreferenceData.isLoggedIn().put(true);
        Utilities.showAlertDialog(_activity, "", errorMsg);
    }

    /**
     * deleteInstanceId is a blocking call, which is why it runs inside the background logOut; on
     * IOException the two puts are skipped and the stored tokens keep their values.
     */
    private void deleteNotificationToken() {
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId();
            sharedPreferenceData.oldToken().put("");
            sharedPreferenceData.newToken().put("");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void createNewNotificationToken() {
        // The returned token is not used here.
        FirebaseInstanceId.getInstance().getToken();
    }
}
