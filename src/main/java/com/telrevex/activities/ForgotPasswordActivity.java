package com.telrevex.activities;

import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;

import com.telrevex.R;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.LoginEvents;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.InputEmptyOrNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.ForgotPasswd;
import com.telrevex.networkutils.CheckNetwork;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.squareup.leakcanary.RefWatcher;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.http.converter.HttpMessageConversionException;

/**
 * Login's "forgot password": the user's email goes to POST /api/settings/password, which sends
 * a new password to it. Login empties its fields when this screen returns (request code 2).
 */
@EActivity(R.layout.activity_forgot_password)
public class ForgotPasswordActivity extends BaseActivity {

    private static final String DATA_TAG = "ForgotPasswordActivity";

    @Bean
    LoginEvents loginEvents;

    @Bean
    CheckNetwork checkNetwork;

    @ViewById(R.id.app_bar)
    Toolbar toolbar;

    @ViewById(R.id.etForgotPasswordEmail)
    EditText etEmail;

    @ViewById(R.id.btnForgotPasswordSubmit)
    Button btnSubmit;

    @AfterViews
    void afterViews() {
        setupBackToolbar(toolbar, R.string.forgot_password_title);
        Utilities.setTypeface(etEmail, getResources().getString(R.string.Lato_Regular), this);
        Utilities.setTypeface(btnSubmit, getResources().getString(R.string.Lato_Bold), this);
    }

    @Click(R.id.btnForgotPasswordSubmit)
    void submitForgotPasswordRequest() {
        Utilities.hideKeyboard(this);
        String email = etEmail.getText().toString().trim();
        if (email.length() == 0) {
            Utilities.showAlertDialog(this, "", getResources().getString(R.string.emailEmpty));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Utilities.showAlertDialog(this, "", getResources().getString(R.string.invalidEmail));
        } else if (!checkNetwork.checkInternetConnection()) {
            Utilities.showAlertDialog(this, "", getResources().getString(R.string.internet_unavailable_msg));
        } else {
            showLoadingDialog();
            handleForgotPasswordEvent(email);
        }
    }

    @Background
    void handleForgotPasswordEvent(String email) {
        boolean bRequested = false;
        String errorMsg = "";
        ForgotPasswd postData = new ForgotPasswd();
        postData.setUser(email);
        try {
            Constants.ForgotPasswordEnum forgotPasswordEnum = loginEvents.forgotPassword(postData);
            switch (forgotPasswordEnum) {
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
            FNSLogger.i(DATA_TAG, "forgotPassword = " + forgotPasswordEnum);
        } catch (DataNullException | HeadersNullException e) {
            FNSLogger.e(SharedInstance.getTag(), DATA_TAG, e);
            errorMsg = getResources().getString(R.string.error_dataNull);
        } catch (InputEmptyOrNullException e) {
            FNSLogger.e(SharedInstance.getTag(), DATA_TAG, e);
            errorMsg = getResources().getString(R.string.emailEmpty);
        } catch (NoNetConnectionException e) {
            FNSLogger.e(SharedInstance.getTag(), DATA_TAG, e);
            errorMsg = getResources().getString(R.string.internet_unavailable_msg);
        } catch (HttpMessageConversionException e) {
            FNSLogger.e(SharedInstance.getTag(), DATA_TAG, e);
            errorMsg = getResources().getString(R.string.http_msg_converter_exception) + e.getMessage();
        }
        handleForgotPasswordResult(bRequested, errorMsg);
    }

    /**
     * On success the confirmation is shown and this screen closes with it; otherwise the error is
     * shown and the user can try again.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void handleForgotPasswordResult(boolean bRequested, String errorMsg) {
        dismissProgressDialog();
        if (bRequested) {
            Utilities.showAlertLoginDialog(this, "", getResources().getString(R.string.forgot_password_requested));
        } else {
            Utilities.showAlertDialog(this, "", errorMsg);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Utilities.hideKeybord(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RefWatcher refWatcher = FNSApplication.getRefWatcher(this);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }
}
