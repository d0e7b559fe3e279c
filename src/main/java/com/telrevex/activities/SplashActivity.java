/*
 * Shows a splash image with a fade-in, then after three seconds checks Google Play services and
 * routes the user. If a login flag is stored, it rebuilds the user from saved preferences into
 * SharedInstance and opens FNSActivity_ as a fresh task; otherwise it opens LoginActivity_. The
 * delayed callback is kept in fields so onDestroy can cancel it and stop navigation from firing
 * after the activity has gone.
 */
package com.telrevex.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.telrevex.R;
import com.telrevex.application.FNSApplication;
import com.telrevex.models.Role;
import com.telrevex.models.User;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;
import com.telrevex.utils.Utilities;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.squareup.leakcanary.RefWatcher;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {
    private Activity _activity;
    Handler splash_time_handler;
    private Runnable r_callingMenu;

    @ViewById(R.id.imageView1)
    ImageView myImageView;

    @Pref
    SharedPreferenceData_ sharedPreferenceData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "convid" extra is only logged; nothing else reads it.
        final Intent startingIntent = getIntent();
        if (null != startingIntent) {
            final String convid = startingIntent.getStringExtra("convid");
            Log.i(SharedInstance.getTag(), "convid = " + convid);
        } else {
            Log.i(SharedInstance.getTag(), "No data");
        }
    }

    @AfterViews
    void applicationStartExecuting() {
        Utilities.setStatusBarTranslucent(true, this);
        // Kept so the Runnable posted below can build intents from this activity.
        _activity = this;
        startFadin();
        splash_time_handler = new Handler();
        r_callingMenu = new Runnable() {
            public void run() {
                navigateAfterSplash();
            }
        };
        // Navigation runs 3000 ms later on the main thread; onDestroy removes this callback if the
        // activity ends first.
        splash_time_handler.postDelayed(r_callingMenu, 3000L);
    }

    void navigateAfterSplash() {
        // Check the device for Google Services
        int enableGcm = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(FNSApplication.getInstance().getApplicationContext());
        // When Play services are missing and the error can be resolved, the platform dialog is
        // shown with 2404 as its request code and no navigation happens; an unresolvable error
        // shows nothing and the splash stays open.
        if (enableGcm != ConnectionResult.SUCCESS) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(enableGcm)) {
                Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, enableGcm,
                        2404);
                dialog.show();
            }
        } else {
            // A stored logged-in flag skips the login screen. The user and role are rebuilt from
            // saved preferences and stored in SharedInstance before the main screen starts, since
            // other screens read login details from there.
            if (sharedPreferenceData.isLoggedIn().get().booleanValue()) {
                sharedPreferenceData.isLoggedIn().put(true);
                //Re-initialize
                User user = new User();
                user.setFirstName(sharedPreferenceData.firstName().get());
                user.setLastName(sharedPreferenceData.lastName().get());
                user.setSessionId(sharedPreferenceData.sessionId().get());
                user.setUserId(sharedPreferenceData.userId().get());
                user.setLoggedIn(true);
                Role userRole = new Role();
                userRole.setId(sharedPreferenceData.userRoleId().get());
                userRole.setName(sharedPreferenceData.userRoleName().get());
                user.setRole(userRole);
                user.setLoggedIn(true);
                SharedInstance.getInstance().setLoginDetails(user);
                Intent i = new Intent(_activity, FNSActivity_.class);
                // Clearing the task leaves the splash off the back stack, so back from the main
                // screen does not return here.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            } else {
                Intent i = new Intent(_activity, LoginActivity_.class);
                // Tells the login screen it was opened from the splash.
                i.putExtra("FirstTime", true);
                startActivity(i);
                finish();
            }
        }
    }

    protected void startFadin() {
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        myImageView.startAnimation(myFadeInAnimation); //Set animation to your ImageView
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending callback stops navigateAfterSplash from starting a new screen after
        // this activity is destroyed.
        splash_time_handler.removeCallbacks(r_callingMenu);
        RefWatcher refWatcher = FNSApplication.getRefWatcher(this);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
