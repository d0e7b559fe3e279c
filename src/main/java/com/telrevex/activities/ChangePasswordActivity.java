/*
 * Lets the user choose a new password, checks both entries locally, sends the change to the server
 * on a background thread, and reports the outcome. A submit click copies the two fields into
 * newPassword and confirmPassword. It then checks connectivity and runs the six local checks. If
 * all pass, it shows a progress dialog and calls handleChangePasswordEvent. That method turns the
 * server result or a caught exception into success, an expired session, or an error text. It
 * passes these back to UI-thread methods, which dismiss the dialog and then alert, finish or
 * navigate. The isFirstTimeLogin extra picks what happens after success and on back.
 */
package com.telrevex.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import com.telrevex.R;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.LoginEvents;
import com.telrevex.businessvalidations.LoginClientValidationNotifier;
import com.telrevex.businessvalidations.LoginClientValidations;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.InputEmptyOrNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.ChangePasswd;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;
import com.telrevex.utils.Utilities;
import com.squareup.leakcanary.RefWatcher;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.springframework.http.converter.HttpMessageConversionException;

@EActivity(R.layout.activity_change_password)
public class ChangePasswordActivity extends BaseActivity {

    private static final String DATA_TAG = "ChangePasswordActivity";
    /**
     * Only 0 and 1 have branches in handleChangePasswordResult. onBackPressed treats only 1 as a
     * first-time login.
     */
    @Extra("firstTimeLogin")
    int isFirstTimeLogin;
    @Pref
    SharedPreferenceData_ sharedPreferenceData;
    /**
     * Property to notify the validations.
     */
    @Bean
    LoginClientValidations passwordValidations;
    @Bean
    LoginEvents loginEvents;
    @ViewById(R.id.app_bar)
    Toolbar toolbar;
    @ViewById(R.id.etNewPassword)
    EditText etNewPassword;
    @ViewById(R.id.etConfirmPassword)
    EditText etConfirmPassword;
    @ViewById(R.id.btnSubmit)
    Button btnSubmit;
    /**
     * Set only by submitChangePasswordRequest. isValidInput, showValidationAlertMessage and
     * handleChangePasswordResult all read these fields rather than taking parameters, so they must
     * be filled before those run. onDestroy clears them.
     */
    String newPassword;
    String confirmPassword;

    @AfterViews
    void afterViews() {
        setupToolbar(true);

        // Resets the shared singleton's successful-post flag to false each time the views are
        // bound.
        SharedInstance.getInstance().setSuccessfulPost(false);
        Utilities.setStatusBarTranslucent(true, this);
        Utilities.setTypeface(etConfirmPassword, getResources().getString(R.string.Lato_Regular), this);
        Utilities.setTypeface(etNewPassword, getResources().getString(R.string.Lato_Regular), this);
        Utilities.setTypeface(btnSubmit, getResources().getString(R.string.Lato_Bold), this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Utilities.hideKeybord(this);
    }

    void setupToolbar(boolean isTransparent) {

        // setSupportActionBar must run before getSupportActionBar, or the next call has no action
        // bar to configure.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (isTransparent) {
            this.toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }

        toolbar.setNavigationIcon(R.drawable.arrow_back);
        Utilities.applyFontForToolbarTitle(this);
    }

    @Click(R.id.btnSubmit)
    void submitChangePasswordRequest() {
        Utilities.hideKeyboard(this);
        newPassword = etNewPassword.getText().toString();
        confirmPassword = etConfirmPassword.getText().toString();

        // Connectivity is checked before validation, so when offline only the network alert
        // appears, even if the input is also invalid.
        if (Utilities.checkInternetConnection(this)) {
            if (isValidInput()) {
                // With REUSE propagation this runs at once on the click's UI thread, so the dialog
                // is showing before the background request is queued. The method does not use its
                // two arguments.
                showProgressDialog(newPassword, confirmPassword);
                handleChangePasswordEvent(newPassword, confirmPassword);
            } else {
                showValidationAlertMessage();
            }
        } else {
            showNetworkAlert();
        }
    }

    /**
     * Method to show the validation message.
     */
    public void showValidationAlertMessage() {
        // Every check is evaluated separately, with no early exit. Constants.setFlag receives each
        // check's flag value and whether that check failed, so the notifier gets one mask covering
        // all failing rules together.
        int validationMask = 0;

        validationMask = Constants.setFlag(validationMask, Constants.Validation.ValidationNewPasswordEmpty.getValue(), !passwordValidations.passWordTextIsNonEmpty(newPassword));

        validationMask = Constants.setFlag(validationMask, Constants.Validation.ValidationNewPasswordIncorrect.getValue(), !passwordValidations.validatePassword(newPassword));

        validationMask = Constants.setFlag(validationMask, Constants.Validation.ValidationSamePasswordAsDefault.getValue(), !passwordValidations.passwordCompareToOldPassword(newPassword));

        validationMask = Constants.setFlag(validationMask, Constants.Validation.ValidationConfirmPasswordEmpty.getValue(), !passwordValidations.passWordTextIsNonEmpty(confirmPassword));

        validationMask = Constants.setFlag(validationMask, Constants.Validation.ValidationConfirmPasswordIncorrect.getValue(), !passwordValidations.validatePassword(confirmPassword));

        validationMask = Constants.setFlag(validationMask, Constants.Validation.ValidationPasswordMisMatch.getValue(), !passwordValidations.passwordEqualsConfirmPassword(newPassword, confirmPassword));

        LoginClientValidationNotifier loginClientValidationNotifier = new LoginClientValidationNotifier(this);
        loginClientValidationNotifier.showAlertForValidations(validationMask);
    }

    /**
     * Method to check the valid input.
     */
    public boolean isValidInput() {
        // The &= operator on booleans does not short-circuit, so all six checks always run. The
        // result stays true only if every one passes. These are the same six checks that
        // showValidationAlertMessage turns into flags.
        boolean result = true;
        result &= passwordValidations.passWordTextIsNonEmpty(this.newPassword);
        result &= passwordValidations.validatePassword(this.newPassword);
        result &= passwordValidations.passwordCompareToOldPassword(this.newPassword);
        result &= passwordValidations.passWordTextIsNonEmpty(this.confirmPassword);
        result &= passwordValidations.validatePassword(this.confirmPassword);
        result &= passwordValidations.passwordEqualsConfirmPassword(this.newPassword, this.confirmPassword);
        return result;
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialogSessionExpired(String errorMsg) {
        // The progress dialog is dismissed before the session alert is shown, which also passes
        // the shared preferences.
        dismissProgressDialog();
        final String errorMsgSession = errorMsg;
        Utilities.showAlertDialogSession(this, "", errorMsgSession, "902", sharedPreferenceData);
    }

    @Background
    void handleChangePasswordEvent(String newPassword, String confirmPassword) {
        // Starts as DATANULL, so if changePassword throws, the finally block does not take the
        // expired-session branch unless a catch changes it. An errorMessage of "" means no error
        // to report.
        Constants.ChangePasswordEnum changePasswordEnum = Constants.ChangePasswordEnum.DATANULL;

        ChangePasswd postData = new ChangePasswd();
        postData.setConfirmPassword(confirmPassword);
        postData.setNewPassword(newPassword);
        String errorMessage = "";
        boolean bPasswordChanged = false;
        try {
            changePasswordEnum = loginEvents.changePassword(postData);
            // SESSION_EXPIRED shows its alert here and leaves errorMessage empty. Any enum value
            // without a case, such as SESSION_EXPIRED2, also leaves it empty, so no error alert
            // follows.
            switch (changePasswordEnum) {
                case CHANGED:
                    bPasswordChanged = true;
                    break;
                case DATANULL:
                    FNSLogger.i(DATA_TAG, "DATANULL");
                    errorMessage = getResources().getString(R.string.error_dataNull);
                    break;
                case INVALID_REQUEST:
                    FNSLogger.i(DATA_TAG, "INVALID_REQUEST");
                    errorMessage = getResources().getString(R.string.error_invalidRequest);
                    break;
                case SESSION_EXPIRED:
                    FNSLogger.i(DATA_TAG, "SESSION_EXPIRED");
                    String errorMsg = getResources().getString(R.string.error_sessionExpired);
                    showAlertDialogSessionExpired(errorMsg);
                    break;
                case UNAUTHORIZED_ACCESS:
                    FNSLogger.i(DATA_TAG, "UNAUTHORIZED_ACCESS");
                    errorMessage = getResources().getString(R.string.error_unauthorisedAccess);
                    break;
                case UNKNOWN_SERVER_ERROR:
                    FNSLogger.i(DATA_TAG, "UNKNOWN_SERVER_ERROR");
                    errorMessage = getResources().getString(R.string.error_unknownServer);
                    break;
                case REQUEST_TIMEOUT:
                    errorMessage = getResources().getString(R.string.error_timeout);
                    break;
            }
        } catch (DataNullException | InputEmptyOrNullException | HeadersNullException | NoNetConnectionException e) {
            FNSLogger.e(SharedInstance.getTag(), DATA_TAG, e);
            // A NoNetConnectionException is reported with the internet-unavailable text. The other
            // three exception types all get the unknown-server text.
            errorMessage = getResources().getString(e instanceof NoNetConnectionException ? R.string.internet_unavailable_msg : R.string.error_unknownServer);
        } catch (HttpMessageConversionException e) {
            FNSLogger.e(SharedInstance.getTag(), DATA_TAG, e);
            // The alert is shown here with the exception message appended. errorMessage stays "",
            // so the finally block does not show a second alert.
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
        } catch (IllegalArgumentException e) { // treated as an expired session
            FNSLogger.e(SharedInstance.getTag(), DATA_TAG, e);
            // No session alert is shown for this case. The finally block only dismisses the dialog
            // and finishes the activity.
            changePasswordEnum = Constants.ChangePasswordEnum.SESSION_EXPIRED;
        } finally {
            // On success, handleChangePasswordResult runs with an empty message. After that,
            // either kind of expired session dismisses the dialog and closes the screen. Otherwise
            // an error is reported only if a message was set. For example, UNAUTHORIZED_ACCESS
            // sets the message, leaves the enum un-expired and leaves success false, so the last
            // branch shows that message.
            if (bPasswordChanged)
                handleChangePasswordResult(bPasswordChanged, errorMessage);
            if (changePasswordEnum == Constants.ChangePasswordEnum.SESSION_EXPIRED || changePasswordEnum == Constants.ChangePasswordEnum.SESSION_EXPIRED2) {
                dismissProgressDialog();
                finish();
            } else if (!bPasswordChanged && errorMessage != "") {
                handleChangePasswordResult(bPasswordChanged, errorMessage);
            }
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void showProgressDialog(String newPassword, String confirmPassword) {
        progressDialog = new ProgressDialog(this);
        // Not cancellable, so the user cannot dismiss it while the request is in progress.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.Loading));
        if (!progressDialog.isShowing())
            progressDialog.show();
    }


    @UiThread(propagation = UiThread.Propagation.REUSE)
    void handleChangePasswordResult(boolean bPasswordChanged, String errorMessage) {
        dismissProgressDialog();
        // Both branches handle failure the same way. They differ only on success: 0 stays on this
        // screen and shows a confirmation dialog, while 1 moves on to the main activity.
        switch (isFirstTimeLogin) {
            case 0:
                if (bPasswordChanged) {
                    // Stores the hash of the newPassword field, not the raw text, and only after
                    // the server confirmed the change.
                    sharedPreferenceData.password().put(LoginClientValidations.hashPassword(newPassword));
                    FNSLogger.i(DATA_TAG, "handleChangePasswordResult isFirstTimeLogin = " + isFirstTimeLogin);
                    Utilities.showAlertLoginDialog(this, null, "Password changed successfully.");
                } else {
                    Utilities.showAlertDialog(this, "", errorMessage);
                    FNSLogger.i(DATA_TAG, "handleChangePasswordResult validation_error = " + errorMessage);
                }
                break;
            case 1:
                if (bPasswordChanged) {
                    FNSLogger.i(DATA_TAG, "handleChangePasswordResult isFirstTimeLogin = " + isFirstTimeLogin);
                    Intent intent = new Intent(this, FNSActivity_.class);
                    sharedPreferenceData.password().put(LoginClientValidations.hashPassword(newPassword));
                    // NEW_TASK together with CLEAR_TASK empties the task's back stack, so Back
                    // from FNSActivity_ cannot return to this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    Utilities.showAlertDialog(this, "", errorMessage);
                    FNSLogger.i(DATA_TAG, "handleChangePasswordResult validation_error = " + errorMessage);
                }
                break;
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void showNetworkAlert() {
        Utilities.showAlertDialog(this, "", getResources().getString(R.string.internet_unavailable_msg));
        // At the submit call site no progress dialog has been shown yet. The dismiss call still
        // follows the alert here, as in showAlertDialog.
        dismissProgressDialog();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(String errorMsg) {
        Utilities.showAlertDialog(this, "", errorMsg);
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FNSLogger.i(SharedInstance.getTag(), "onDestroy");
        // LeakCanary's RefWatcher watches the destroyed activity so that a retained reference can
        // be reported. It is checked for null before use.
        RefWatcher refWatcher = FNSApplication.getRefWatcher(this);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
        // Drops the typed password strings held in the fields when the activity is destroyed.
        newPassword = null;
        confirmPassword = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow goes through onBackPressed, so it gets the same
                // first-time-login handling as the system Back key.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // In the first-time flow this starts LoginActivity_, and super.onBackPressed then closes
        // this screen. For other values, Back just behaves as usual.
        if (isFirstTimeLogin == 1) {
            Intent intent = new Intent(this, LoginActivity_.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }
}
