/*
 * Drives the sign-in screen. It validates the typed email and password and checks connectivity.
 * When a different email signs in, it first wipes the previous user's stored preferences,
 * singleton state and local tables, then sends the login on a background thread. The server's
 * result code becomes either an alert or, on success, a UI-thread step that opens the
 * change-password screen for a first login or the main screen otherwise. AndroidAnnotations
 * generates the subclass that injects views, beans and preferences and routes @Background and
 * @UiThread methods to their threads. One progressDialog field is shown before each request and
 * dismissed on each path that ends it, and a separate marketing-notify request reports its
 * failures the same way.
 */
package com.telrevex.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.appevents.PinchZoomEvent;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.LoginEvents;
import com.telrevex.businessevents.NotificationEvents;
import com.telrevex.businessvalidations.LoginClientValidations;
import com.telrevex.database.DBHelper;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.InputEmptyOrNullException;
import com.telrevex.exceptions.LoginUnsuccessfulException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.exceptions.TouchUnsuccessfulException;
import com.telrevex.models.Author;
import com.telrevex.models.Comment;
import com.telrevex.models.FNSCoach;
import com.telrevex.models.FNSFacility;
import com.telrevex.models.FNSFeeds;
import com.telrevex.models.FNSProgram;
import com.telrevex.models.FNSProgramsData;
import com.telrevex.models.FavoritesAuthor;
import com.telrevex.models.FavoritesFeeds;
import com.telrevex.models.FavoritesMedia;
import com.telrevex.models.FavoritesPost;
import com.telrevex.models.FeedsComments;
import com.telrevex.models.ForgotPasswd;
import com.telrevex.models.Login;
import com.telrevex.models.Media;
import com.telrevex.models.Messages.Conversation;
import com.telrevex.models.Messages.DeletedMessage;
import com.telrevex.models.Messages.Members;
import com.telrevex.models.Messages.Message;
import com.telrevex.models.Messages.MessageConversations;
import com.telrevex.models.Messages.MessageMedia;
import com.telrevex.models.Messages.Messages;
import com.telrevex.models.Messages.PostedBy;
import com.telrevex.models.MyAuthor;
import com.telrevex.models.MyCoach;
import com.telrevex.models.MyFacility;
import com.telrevex.models.MyFeeds;
import com.telrevex.models.MyMedia;
import com.telrevex.models.MyPost;
import com.telrevex.models.MyProgram;
import com.telrevex.models.MyProgramsData;
import com.telrevex.models.Post;
import com.telrevex.models.Role;
import com.telrevex.networkutils.CheckNetwork;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;
import com.telrevex.utils.Utilities;
import com.j256.ormlite.table.TableUtils;
import com.squareup.leakcanary.RefWatcher;

import java.sql.SQLException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.springframework.http.converter.HttpMessageConversionException;

/**
 * The generated LoginActivity_ subclass sets this layout and is the class other screens launch, as
 * this screen does with ChangePasswordActivity_ and FNSActivity_.
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    static final String TAG = "LoginActivity";
    @Bean
    LoginEvents loginEvents;
    /**
     * Persisted preferences; emailId holds the email of the last successful login and decides
     * whether local data is wiped on the next one.
     */
    @Pref
    SharedPreferenceData_ sharedPreferenceData;
    @ViewById(R.id.etEmail)
    public EditText etemail;

    @ViewById(R.id.etPassword)
    public EditText etpassword;

    @ViewById(R.id.loginButton)
    Button loginButton;

    @ViewById(R.id.textviewForgotPwd)
    TextView textviewForgotPwd;

    @ViewById(R.id.textViewJoinus)
    TextView textViewJoinus;

    @ViewById(R.id.app_bar)
    Toolbar toolbar;

    @Bean
    NotificationEvents notificationEvents;

    /**
     * Elapsed-realtime stamp of the last accepted login tap; starting at 0 lets the first tap
     * through once the clock is past 2000 ms.
     */
    private long mLastClickTime = 0;

    /**
     * Queried once per accepted tap, before any local data is cleared, so an offline tap never
     * wipes the previous user's data.
     */
    @Bean
    CheckNetwork checkNetwork;

    @AfterViews
    void afterView() {

        Utilities.CheckForGooglePlayServices(LoginActivity.this);
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");
        loginButton.setTypeface(myTypeface);

        // Puts the cursor after any text already in the email field; an empty field gives position
        // 0.
        etemail.setSelection(etemail.getText().length());

        Utilities.setStatusBarTranslucent(true, LoginActivity.this);


        Utilities.setTypeface(etemail, getResources().getString(R.string.Lato_Regular), this);
        Utilities.setTypeface(etpassword, getResources().getString(R.string.Lato_Regular), this);
        Utilities.setTypeface(textViewJoinus, getResources().getString(R.string.Lato_Regular), this);
        Utilities.setTypeface(textviewForgotPwd, getResources().getString(R.string.Lato_Regular), this);
        Utilities.setTypeface(loginButton, getResources().getString(R.string.Lato_Bold), this);


        // Registers this activity with the shared singleton through setAssetManager each time the
        // views are bound.
        SharedInstance.getInstance().setAssetManager(this);
        setupToolbar(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FNSLogger.i(SharedInstance.getTag(), "onCreate");
        // Marks in the shared singleton that the login screen has been launched; the layout is not
        // bound yet at this point.
        SharedInstance.getInstance().setLoginLaunch(true);


    }


    /**
     * Override onPause method.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Utilities.hideKeybord(LoginActivity.this);

    }

    /**
     * Override dispatchTouchEvent method.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event still reaches the views through super, but its result is dropped and true is
        // returned, so callers always see the event as consumed.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * Override onTouchEvent method.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports every touch that reaches the activity itself as handled without acting on it.
        return true;
    }

    @Click(R.id.loginButton)
    public void sendLoginRequestToServer() {

        // The keyboard is hidden even for taps that the two-second guard then ignores.
        Utilities.hideKeyboard(LoginActivity.this);
        // Ignore repeated taps within two seconds.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
            return;
        }
        // For example, a tap at 10,000 ms is accepted; a tap at 11,500 ms gives 1,500 < 2,000 and
        // is ignored without moving the stamp; a tap at 12,100 ms is accepted.
        mLastClickTime = SystemClock.elapsedRealtime();

        String email = etemail.getText().toString();
        String password = etpassword.getText().toString();
        if (email.length() == 0) {
            Utilities.showAlertDialog(this, "", getResources().getString(R.string.emailEmpty));

        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Utilities.showAlertDialog(this, "", getResources().getString(R.string.invalidEmail));

        } else if (password.length() == 0) {
            Utilities.showAlertDialog(this, "", getResources().getString(R.string.passwordEmpty));

        } else if (password.length() < 6) {
            Utilities.showAlertDialog(this, "", getResources().getString(R.string.passwordLength));

        } else {
            if (checkNetwork.checkInternetConnection()) {


                FNSLogger.i(SharedInstance.getTag(), "Previous User-" + sharedPreferenceData.emailId().get() + "Current User-" + email);
                // A different email, compared without case, clears the stored preferences,
                // singleton state and local tables before the request is sent, so the wipe happens
                // even if that login then fails; the same email keeps everything.
                if (sharedPreferenceData != null) {
                    if (!sharedPreferenceData.emailId().get().equalsIgnoreCase(email))
                    {
                        FNSLogger.i(SharedInstance.getTag(), "User- Clear Data");
                        clearUserDetailsLogin();
                        dropAllDbTables();
                    } else {
                        FNSLogger.i(SharedInstance.getTag(), "User- Same user");
                    }
                }

                // Shown on the UI thread before the background request starts, so the dialog is up
                // while the request runs.
                showProgressDialog(email, password);

                handleLoginEvent(email, password);
            } else {
                Utilities.showAlertDialog(LoginActivity.this, "", getResources().getString(R.string.internet_unavailable_msg));

            }
        }

    }

    @Background
    void handleLoginEvent(String email, String password) {
        String errorMsg = "";
        Login postData = new Login(email, password);
        try {
            Constants.LoginEnum loginEnum = loginEvents.login(postData);

            // Only cases that set errorMsg produce an alert after the switch; SUCCESSFUL,
            // NO_EMAIL, INACTIVE_USER and any unlisted value leave it empty and rely on their own
            // dialogs or on the finally block to close the progress dialog.
            switch (loginEnum) {
                case DATANULL:
                    errorMsg = getResources().getString(R.string.error_dataNull);
                    break;
                case SUCCESSFUL:
                    FNSLogger.i(SharedInstance.getTag(), "before  notificationEvents.updateNotification()");
                    // Called before the logged-in check, so it runs on every SUCCESSFUL code even
                    // when the details then turn out not to be logged in.
                    notificationEvents.updateNotification();
                    // The email is saved and navigation happens only when the singleton holds
                    // login details marked as logged in; otherwise only the finally block runs.
                    if (SharedInstance.getInstance().getLoginDetails() != null) {
                        // login successful
                        if (SharedInstance.getInstance().getLoginDetails().isLoggedIn()) {

                            // Saving the email here is what lets the next login by the same
                            // address skip the data wipe.
                            sharedPreferenceData.emailId().put(email);
                            SharedInstance.getInstance().setObjSharedPreference(sharedPreferenceData);

                            FNSLogger.i(SharedInstance.getTag(), "before getSyncManager().queueGetInitialConvAndMessagesNonDb()");

                            handleLoginResult(password);
                        }
                    }

                    break;
                case NO_EMAIL:
                    displayDialog();

                    FNSLogger.i("", "202");
                    break;
                case CREDENTIALS_MISMATCH:
                    // With no stored login details, errorMsg stays empty and a mismatch ends
                    // without an alert.
                    if (SharedInstance.getInstance().getLoginDetails() != null) {
                        errorMsg = getResources().getString(R.string.credentialsMissmatch);
                    }
                    break;
                case INVALID_REQUEST:
                    errorMsg = getResources().getString(R.string.invalid_request);
                    break;
                case UNAUTHORIZED_ACCESS:
                    errorMsg = getResources().getString(R.string.error_unauthorisedAccess);
                    break;
                case UNKNOWN_SERVER_ERROR:
                    errorMsg = getResources().getString(R.string.error_unknownServer);
                    break;
                case INACTIVE_USER:

                    displayDialogInActiveUser(email);

                    FNSLogger.i("", "204");

                    break;

                case REQUEST_TIMEOUT:
                    errorMsg = getResources().getString(R.string.error_timeout);
                    FNSLogger.i(LoginActivity.class.getSimpleName(), errorMsg);
                    break;
                default:
                    break;
            }

            // On this path dismissProgressDialog is reached here, again inside showAlertDialog and
            // once more in finally.
            if (errorMsg.length() > 0) {
                dismissProgressDialog();
                showAlertDialog(errorMsg);
            }
        } catch (LoginUnsuccessfulException e) {
            // Each exception maps to a fixed message, except InputEmptyOrNullException, whose own
            // message is shown, and HttpMessageConversionException, whose message is appended to a
            // prefix; showAlertDialog posts the alert to the UI thread.
            Log.e(SharedInstance.getTag(), "LoginActivity", e);
            FNSLogger.d(LoginActivity.class.getSimpleName(), e.getMessage());
            showAlertDialog(getResources().getString(R.string.error_unknownServer));
        } catch (DataNullException e) {
            Log.e(SharedInstance.getTag(), "LoginActivity", e);
            FNSLogger.d(LoginActivity.class.getSimpleName(), e.getMessage());
            showAlertDialog(getResources().getString(R.string.error_dataNull));
        } catch (HeadersNullException e) {
            FNSLogger.d(LoginActivity.class.getSimpleName(), e.getMessage());
            Log.e(SharedInstance.getTag(), "LoginActivity", e);
            showAlertDialog(getResources().getString(R.string.error_unknownServer));
        } catch (TouchUnsuccessfulException e) {
            Log.e(SharedInstance.getTag(), "LoginActivity", e);
            FNSLogger.d(LoginActivity.class.getSimpleName(), e.getMessage());
            showAlertDialog(getResources().getString(R.string.error_unknownServer));
        } catch (InputEmptyOrNullException e) {
            Log.e(SharedInstance.getTag(), "LoginActivity", e);
            errorMsg = e.getMessage();
            showAlertDialog(errorMsg);
        } catch (NoNetConnectionException e) {
            Log.e(SharedInstance.getTag(), "LoginActivity", e);
            showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
            FNSLogger.d(LoginActivity.class.getSimpleName(), e.getMessage());
        } catch (HttpMessageConversionException e) {
            Log.e(SharedInstance.getTag(), "LoginActivity", e);
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
        } finally {
            // Runs on every outcome, including success, where handleLoginResult has already closed
            // the dialog.
            dismissProgressDialog();
        }

    }

    /**
     * REUSE runs the body directly when already on the UI thread and posts it otherwise; its only
     * caller is the background login method, so here it is posted.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void handleLoginResult(String password) {
        dismissProgressDialog();
        if (SharedInstance.getInstance().getLoginDetails().isFirstLogin()) {

            // A first login stores only the hash of the password from LoginClientValidations, then
            // opens the change-password screen with firstTimeLogin set to 1.
            sharedPreferenceData.password().put(LoginClientValidations.hashPassword(password));
            Intent intent = new Intent(this, ChangePasswordActivity_.class);
            // NEW_TASK with CLEAR_TASK ends the current task, this screen included, so Back from
            // the next screen cannot return to the login form.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("firstTimeLogin", 1);
            startActivity(intent);

        } else {

            // Clears the singleton's session-expired flag before the main screen opens; the next
            // line logs the value.
            if (SharedInstance.getInstance() != null)
                SharedInstance.getInstance().setSessionExpiredTriggered(false);
            FNSLogger.i(SharedInstance.getTag(), "Group::Trigger isSessionExpiredTriggered " + SharedInstance.getInstance().isSessionExpiredTriggered());
            Intent intent = new Intent(this, FNSActivity_.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }

    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void showProgressDialog(String email, String password) {
        // Builds a new non-cancelable dialog on each call and overwrites the progressDialog field,
        // unlike showProgressDialog(String), which reuses an existing one.
        progressDialog = new ProgressDialog(LoginActivity.this);

        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.show();


    }

    @Click(R.id.textViewJoinus)
    public void joinUsBtn() {

        // Opens the contact-details screen on top of this one, so Back returns here.
        Intent intent = new Intent(LoginActivity.this, ContactDetailsActivity_.class);
        startActivity(intent);

    }

    @Click(R.id.textviewForgotPwd)
    public void forgetPwdBtn() {
        Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity_.class);
        // Request code 2 is what onActivityResult matches to clear the form on return.
        startActivityForResult(intent, 2);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are not checked, so returning from that screen by any route
        // empties both fields.
        if (requestCode == 2/* second activity */) {
            etemail.setText("");
            etpassword.setText("");
        }
    }

    /**
     * This method is to format font in the toolbar.
     */
    void setupToolbar(boolean isTransparent) {
        // Needs the bound toolbar view, which is why afterView calls it.
        setSupportActionBar(toolbar);
        if (isTransparent) {
            toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            Utilities.applyFontForToolbarTitle(LoginActivity.this);
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(String errorMsg) {
        // Callable from background methods; REUSE posts it to the UI thread, where it shows the
        // alert and closes the progress dialog.
        Utilities.showAlertDialog(
                LoginActivity.this, "",
                errorMsg);
        dismissProgressDialog();
    }

    @Override
    public void onEvent(PinchZoomEvent event) {

        // Pinch-zoom events are only logged on this screen.
        FNSLogger.i(SharedInstance.getTag(), event.message);

    }

    public void CreateDialog() {

    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void displayDialog() {
        // Reads the email from the field at display time and passes it with the contact-details
        // activity name string to the shared alert helper.
        Utilities.showAlertDialog(this, "", getResources().getString(R.string.unregistered_user_dialog), getResources().getString(R.string.contactDeatilsActivity_name), etemail.getText().toString());

    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void displayDialogInActiveUser(String email) {
        // Passes the email of the attempted login to the inactive-user dialog helper.
        Utilities.DisplayAlertDialogInactiveUser(this, email, "", getResources().getString(R.string.inactive_user_login));
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showProgressDialog(String email) {

        // Reuses a dialog already held and shows it only when not visible, so repeated calls do
        // not stack dialogs; the background marketing request starts afterwards.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setMessage("Loading...");

        if (!progressDialog.isShowing())
            progressDialog.show();


        marketingNotify(email);
    }

    @Background
    void marketingNotify(String email) {
        // Stays false for every code but REQUESTED, including codes not listed below.
        boolean bRequested = false;
        String errorMsg = "";
        ForgotPasswd forgotPasswd = new ForgotPasswd();
        forgotPasswd.setUser(email);
        try {
            Constants.MarketingNotifyEnum forgotPasswordEnum = loginEvents.callMarketingNotifyu(forgotPasswd);

            if (forgotPasswordEnum == Constants.MarketingNotifyEnum.REQUESTED) {
                bRequested = true;
                FNSLogger.i("handleForgotPasswdEvent", "bRequested = " + bRequested);
                // On REQUESTED the handler only closes the progress dialog, since bRequested is
                // true and errorMsg is still empty.
                handleMarketingNotifyResult(bRequested, errorMsg);
            } else if (forgotPasswordEnum == Constants.MarketingNotifyEnum.INVALID_REQUEST) {
                errorMsg = this.getResources().getString(
                        R.string.error_invalidRequest);
            } else if (forgotPasswordEnum == Constants.MarketingNotifyEnum.UNAUTHORIZED_ACCESS) {
                errorMsg = this.getResources().getString(
                        R.string.error_unauthorisedAccess);
            } else if (forgotPasswordEnum == Constants.MarketingNotifyEnum.UNKNOWN_SERVER_ERROR) {
                errorMsg = this.getResources().getString(
                        R.string.error_unknownServer);
            } else if (forgotPasswordEnum == Constants.MarketingNotifyEnum.REQUEST_TIMEOUT) {
                errorMsg = this.getResources().getString(
                        R.string.error_timeout);
            }

            // A code that set no message reaches no alert; only the finally block closes the
            // dialog.
            if (errorMsg.length() > 0) {
                FNSLogger.i("ForgotPasswordEvent", "errorMsg123" + errorMsg);
                handleMarketingNotifyResult(bRequested, errorMsg);
            }

        } catch (DataNullException | HeadersNullException | InputEmptyOrNullException e) {
            // The data, header and input exceptions share one generic server-error message.
            Log.e(SharedInstance.getTag(), "LoginActivity", e);
            showAlertDialog(this.getResources().getString(R.string.error_unknownServer));
        } catch (NoNetConnectionException e) {
            Log.e(SharedInstance.getTag(), "LoginActivity", e);
            showAlertDialog(this.getResources().getString(R.string.internet_unavailable_msg));
        } catch (HttpMessageConversionException e) {
            Log.e(SharedInstance.getTag(), "LoginActivity", e);
            showAlertDialog(this.getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
        } finally {
            // Closes the dialog on every outcome, even after a result handler or alert already
            // did.
            dismissProgressDialog();

        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void handleMarketingNotifyResult(boolean bRequested, String errorMsg) {
        dismissProgressDialog();
        // An accepted request shows nothing; otherwise the prepared message is shown.
        if (!bRequested) {
            Utilities.showAlertDialog(LoginActivity.this, "", errorMsg);

        }

    }

    @Override
    public void onBackPressed() {

        // Sends the whole task to the background instead of finishing, so this screen stays alive
        // and is shown again when the app is resumed.
        moveTaskToBack(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes any progress dialog left over when the screen comes back from being stopped.
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destruction the activity is handed to LeakCanary's RefWatcher, which reports it if
        // it stays reachable; with no watcher no check is made.
        RefWatcher refWatcher = FNSApplication.getRefWatcher(this);
        if (refWatcher != null) refWatcher.watch(this);
    }

    /**
     * Resets the previous user's state in two places, the persisted preferences and the in-memory
     * singleton; feed times are emptied, sync flags set to false and the first-login flag set back
     * to true.
     */
    private void clearUserDetailsLogin() {

        sharedPreferenceData.isLoggedIn().put(false);

        sharedPreferenceData.firstName().put("");
        sharedPreferenceData.lastName().put("");
        sharedPreferenceData.sessionId().put("");
        sharedPreferenceData.latestFNSFeedTime().put("");

        sharedPreferenceData.latestMyFeedTime().put("");
        sharedPreferenceData.latestFavFeedTime().put("");
        sharedPreferenceData.latestMessageFetchTime().put("");

        sharedPreferenceData.notificationStatus().put(0);
        sharedPreferenceData.isFirstTimeLogIn().put(true);

        sharedPreferenceData.isFeedsSyncUpComplete().put(false);
        sharedPreferenceData.isMyFeedsSyncUpComplete().put(false);
        sharedPreferenceData.isFavFeedsSyncUpComplete().put(false);
        sharedPreferenceData.isProgramsSyncUpComplete().put(false);

        sharedPreferenceData.isMessageSyncUpComplete().put(false);
        sharedPreferenceData.initialMsgCallCompleted().put(false);
        sharedPreferenceData.isStartupMsgLoadingProcess().put(false);

        // The singleton keeps its own copies of the message and sync flags, so they are reset here
        // as well as in the preferences.
        SharedInstance.getInstance().setInitalMsgCallCompleted(false);
        SharedInstance.getInstance().setStartupMsgLoadingProcess(false);

        SharedInstance.getInstance().setFnsFeedsSyncUpComplete(false);
        SharedInstance.getInstance().setMessageSyncUpComplete(false);
        SharedInstance.getInstance().setProgramsSyncUpComplete(false);

        SharedInstance.getInstance().setFNSProgramsData(null);
        SharedInstance.getInstance().setMyProgramsData(null);

        SharedInstance.getInstance().getEventsMap()
                .clear();

        // The old details object is blanked before the reference is dropped, so any other holder
        // of that same object also sees no image and an empty session id.
        if (SharedInstance.getInstance().getLoginDetails() != null) {

            SharedInstance.getInstance().getLoginDetails()
                    .setUserImage(null);
            SharedInstance.getInstance().getLoginDetails()
                    .setSessionId("");
        }
        SharedInstance.getInstance().setLoginDetails(null);
        SharedInstance.getInstance().setMasterlistFavFeeds(null);
        SharedInstance.getInstance().setListMyFavoritesFeedsData(null);
        SharedInstance.getInstance().setMasterlistFNSFeedsData(null);
        SharedInstance.getInstance().setListFeedsData(null);
        SharedInstance.getInstance().setMasterlistMyFeedsData(null);
        SharedInstance.getInstance().setListMyFeedsData(null);
        SharedInstance.getInstance().setMasterObjectMessages(null);
        SharedInstance.getInstance().setTempObjectMessages(null);
        SharedInstance.getInstance().setMasterObjectConversations(null);
        SharedInstance.getInstance().setTempObjConversations(null);
        // All pending jobs and schedules of the application are cleared along with the cached
        // data.
        FNSApplication.getInstance().clearAllJobsAndSchedules();
        SharedInstance.getInstance().setRolesUser(null);
    }

    /**
     * Drops the tables of the listed feed, comment, message, role, program, facility and coach
     * model classes, then has the helper build the schema again.
     */
    void dropAllDbTables() {
        try {
            // The true argument in every dropTable call tells OrmLite to ignore errors from that
            // drop, such as a table that does not exist.
            DBHelper dbHelper = DBHelper.getInstance(getApplicationContext());

            // --------------------Begin Feeds table Delete

            TableUtils.dropTable(dbHelper.getConnectionSource(),
                    FavoritesFeeds.class, true);
            TableUtils.dropTable(dbHelper.getConnectionSource(),
                    FavoritesPost.class, true);
            TableUtils.dropTable(dbHelper.getConnectionSource(),
                    FavoritesMedia.class, true);
            TableUtils.dropTable(dbHelper.getConnectionSource(),
                    FavoritesAuthor.class, true);

            TableUtils.dropTable(dbHelper.getConnectionSource(), MyFeeds.class,
                    true);
            TableUtils.dropTable(dbHelper.getConnectionSource(), MyPost.class,
                    true);
            TableUtils.dropTable(dbHelper.getConnectionSource(), MyMedia.class,
                    true);
            TableUtils.dropTable(dbHelper.getConnectionSource(),
                    MyAuthor.class, true);

            TableUtils.dropTable(dbHelper.getConnectionSource(), FNSFeeds.class,
                    true);
            TableUtils.dropTable(dbHelper.getConnectionSource(), Post.class,
                    true);
            TableUtils.dropTable(dbHelper.getConnectionSource(), Media.class,
                    true);
            TableUtils.dropTable(dbHelper.getConnectionSource(), Author.class,
                    true);


            TableUtils.dropTable(dbHelper.getConnectionSource(),
                    FeedsComments.class, true);

            TableUtils.dropTable(dbHelper.getConnectionSource(), Comment.class,
                    true);
            // --------------------Begin Message table Delete

            TableUtils.dropTable(dbHelper.getConnectionSource(),
                    MessageConversations.class, true);
            TableUtils.dropTable(dbHelper.getConnectionSource(),
                    Conversation.class, true);
            TableUtils.dropTable(dbHelper.getConnectionSource(), Members.class,
                    true);
            TableUtils.dropTable(dbHelper.getConnectionSource(), Messages.class,
                    true);
            TableUtils.dropTable(dbHelper.getConnectionSource(), Message.class,
                    true);
            TableUtils.dropTable(dbHelper.getConnectionSource(), PostedBy.class,
                    true);
            TableUtils.dropTable(dbHelper.getConnectionSource(),
                    MessageMedia.class, true);
            TableUtils.dropTable(dbHelper.getConnectionSource(), Role.class,
                    true);
            TableUtils.dropTable(dbHelper.getConnectionSource(),
                    DeletedMessage.class, true);

            //programs
            TableUtils.dropTable(dbHelper.getConnectionSource(),
                    MyProgramsData.class, true);
            TableUtils.dropTable(dbHelper.getConnectionSource(),
                    MyFacility.class, true);
            TableUtils.dropTable(dbHelper.getConnectionSource(),
                    MyProgram.class, true);

            TableUtils.dropTable(dbHelper.getConnectionSource(),
                    FNSProgramsData.class, true);
            TableUtils.dropTable(dbHelper.getConnectionSource(),
                    FNSFacility.class, true);
            TableUtils.dropTable(dbHelper.getConnectionSource(),
                    FNSProgram.class, true);

            TableUtils.dropTable(dbHelper.getConnectionSource(),
                    MyCoach.class, true);
            TableUtils.dropTable(dbHelper.getConnectionSource(),
                    FNSCoach.class, true);


            // Dropping recreates nothing, so the helper's onCreate is called directly with the
            // writable database and its connection source.
            dbHelper.onCreate(dbHelper.getWritableDatabase(), dbHelper.getConnectionSource());

        } catch (SQLException e) {
            // If any call throws, the remaining drops and the onCreate call are skipped and only a
            // log line records it.
            FNSLogger.i(DBHelper.class.getName(), "Can't drop database");
        }
    }

    /**
     * Dismisses and clears the field only while the dialog is showing; a dialog that exists but is
     * hidden stays in the field.
     */
    public void removeProgressDialog() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
