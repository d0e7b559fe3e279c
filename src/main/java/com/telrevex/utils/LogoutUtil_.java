/*
 * Supplies LogoutUtil's dependencies from a Context and moves its annotated methods onto the right
 * threads. logOut runs through BackgroundExecutor, while handleLogoutResult and showAlertDialog
 * are posted to the UI thread. Each override then calls the superclass body.
 */
package com.telrevex.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.telrevex.businessevents.LoginEvents_;
import com.telrevex.businessevents.NotificationEvents_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class LogoutUtil_
    extends LogoutUtil
{

    private Context context_;

    private LogoutUtil_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a new instance on every call; nothing is cached or shared between callers.
     */
    public static LogoutUtil_ getInstance_(Context context) {
        return new LogoutUtil_(context);
    }

    private void init_() {
        sharedPreferenceData = new SharedPreferenceData_(context_);
        loginEvents = LoginEvents_.getInstance_(context_);
        notificationEvents = NotificationEvents_.getInstance_(context_);
    }

    /**
     * Swaps the context and rebuilds all three dependencies from it, replacing the previous
     * objects.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    void handleLogoutResult(final Constants.logoutEnum _result, final String _message, final Activity _activity, final ProgressDialog progressDialog) {
        // Queues the superclass body on the UI thread with no delay; the calling thread does not
        // wait for it to run.
        UiThreadExecutor.runTask("", new Runnable() {


            @SuppressWarnings("unchecked")
            public void run() {
                LogoutUtil_.super.handleLogoutResult(_result, _message, _activity, progressDialog);
            }

        }, 0L);
    }

    public void showAlertDialog(final Activity _activity, final String errorMsg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @SuppressWarnings("unchecked")
            public void run() {
                LogoutUtil_.super.showAlertDialog(_activity, errorMsg);
            }

        }, 0L);
    }

    public void logOut(final Activity _activity, final ProgressDialog progressDialog) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @SuppressWarnings("unchecked")
            public void execute() {
                try {
                    // Any throwable escaping the superclass body is passed to the default
                    // uncaught-exception handler instead of being lost inside the executor.
                    LogoutUtil_.super.logOut(_activity, progressDialog);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
