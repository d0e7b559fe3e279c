/*
 * Collects four trimmed form fields into a Lead on the UI thread and passes it to a background
 * method that calls LoginEvents.joinUs. That method maps the returned JoinUsEnum, or one of the
 * caught exceptions, to a string resource and posts the outcome back to the UI thread. The loading
 * dialog is shown before the background call and is dismissed only in handleJoinUsResult, so every
 * handled path ends there. An email extra, when present, prefills the email field.
 */
package com.telrevex.activities;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import com.telrevex.R;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.LoginEvents;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.InputEmptyOrNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.Lead;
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
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.http.converter.HttpMessageConversionException;

/**
 * "Join us": a visitor leaves first name, last name, email and contact number, sent as a lead to
 * POST /api/lead. Opened from Login, or from the unregistered-user dialog with the typed email.
 */
@EActivity(R.layout.activity_contact_details)
public class ContactDetailsActivity extends BaseActivity {

    /**
     * Tag passed to FNSLogger for every log line of this screen.
     */
    private static final String DATA_TAG = "ContactDetailsActivity";

    /**
     * Null when the screen is opened without it, and the email field then keeps its layout
     * content.
     */
    @Extra("email")
    String email;

    @Bean
    LoginEvents loginEvents;

    @ViewById(R.id.app_bar)
    Toolbar toolbar;

    @ViewById(R.id.etFirstName)
    EditText etFirstName;

    @ViewById(R.id.etLastName)
    EditText etLastName;

    @ViewById(R.id.etContactEmail)
    EditText etEmail;

    @ViewById(R.id.etContactNumber)
    EditText etContactNumber;

    @ViewById(R.id.btnJoinUsSubmit)
    Button btnSubmit;

    /**
     * Runs after injection, so every view field is non-null here. The font names come from string
     * resources: regular for the inputs, bold for the button.
     */
    @AfterViews
    void afterViews() {
        setupBackToolbar(toolbar, R.string.contactDeatilsActivity_name);
        if (email != null) {
            etEmail.setText(email);
        }
        String latoRegular = getResources().getString(R.string.Lato_Regular);
        Utilities.setTypeface(etFirstName, latoRegular, this);
        Utilities.setTypeface(etLastName, latoRegular, this);
        Utilities.setTypeface(etEmail, latoRegular, this);
        Utilities.setTypeface(etContactNumber, latoRegular, this);
        Utilities.setTypeface(btnSubmit, getResources().getString(R.string.Lato_Bold), this);
    }

    @Click(R.id.btnJoinUsSubmit)
    void submitJoinUsRequest() {
        // The keyboard is hidden first so it does not sit over the loading dialog.
        Utilities.hideKeyboard(this);
        // Trimming makes whitespace-only input empty, so joinUs refuses it like a blank field.
        Lead postData = new Lead();
        postData.setFirstName(etFirstName.getText().toString().trim());
        postData.setLastName(etLastName.getText().toString().trim());
        postData.setEmail(etEmail.getText().toString().trim());
        postData.setContactNo(etContactNumber.getText().toString().trim());
        // Shown on the UI thread before the request starts; handleJoinUsResult closes it.
        showLoadingDialog();
        handleJoinUsEvent(postData);
    }

    /**
     * Runs on a background thread so the request does not block the UI.
     */
    @Background
    void handleJoinUsEvent(Lead postData) {
        // If joinUs returns a constant with no case below, these defaults stay and a dialog with
        // an empty message is shown.
        boolean bCreated = false;
        String message = "";
        try {
            // joinUs refuses a lead with an empty field (InputEmptyOrNullException).
            Constants.JoinUsEnum joinUsEnum = loginEvents.joinUs(postData);
            switch (joinUsEnum) {
                case CREATED:
                    // Only CREATED sets this flag; each other outcome below just picks its
                    // message.
                    bCreated = true;
                    message = getResources().getString(R.string.join_us_created);
                    break;
                case ALREADY_GENERATED:
                    message = getResources().getString(R.string.join_us_already_generated);
                    break;
                case LEADISACTIVEUSERMESSAGE:
                    message = getResources().getString(R.string.join_us_active_user);
                    break;
                case DATANULL:
                    message = getResources().getString(R.string.error_dataNull);
                    break;
                case INVALID_REQUEST:
                    message = getResources().getString(R.string.error_invalidRequest);
                    break;
                case UNAUTHORIZED_ACCESS:
                    message = getResources().getString(R.string.error_unauthorisedAccess);
                    break;
                case UNKNOWN_SERVER_ERROR:
                    message = getResources().getString(R.string.error_unknownServer);
                    break;
                case REQUEST_TIMEOUT:
                    message = getResources().getString(R.string.error_timeout);
                    break;
            }
            // The raw enum is logged for every returned outcome, including unlisted ones.
            FNSLogger.i(DATA_TAG, "joinUs = " + joinUsEnum);
        } catch (InputEmptyOrNullException e) {
            FNSLogger.e(SharedInstance.getTag(), DATA_TAG, e);
            message = getResources().getString(R.string.join_us_fields_empty);
        } catch (DataNullException | HeadersNullException e) {
            FNSLogger.e(SharedInstance.getTag(), DATA_TAG, e);
            message = getResources().getString(R.string.error_dataNull);
        } catch (NoNetConnectionException e) {
            FNSLogger.e(SharedInstance.getTag(), DATA_TAG, e);
            message = getResources().getString(R.string.internet_unavailable_msg);
        } catch (HttpMessageConversionException e) {
            FNSLogger.e(SharedInstance.getTag(), DATA_TAG, e);
            // The exception's own text is appended straight after the localized prefix.
            message = getResources().getString(R.string.http_msg_converter_exception) + e.getMessage();
        }
        // Reached after the switch and after each caught exception, so the loading dialog is
        // closed on all of those paths.
        handleJoinUsResult(bCreated, message);
    }

    /**
     * A created lead is confirmed and this screen closes with the confirmation; any other outcome
     * is shown and the form stays for another try.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void handleJoinUsResult(boolean bCreated, String message) {
        // The dialog is closed before the alert so the two are not stacked.
        dismissProgressDialog();
        if (bCreated) {
            Utilities.showAlertLoginDialog(this, "", message);
        } else {
            Utilities.showAlertDialog(this, "", message);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        Utilities.hideKeybord(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null watcher means no leak check; otherwise the destroyed activity is reported if it
        // stays reachable.
        RefWatcher refWatcher = FNSApplication.getRefWatcher(this);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }
}
