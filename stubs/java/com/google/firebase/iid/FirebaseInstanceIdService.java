/*
 * Stand-in for Firebase's instance id service (a device service; no public registry serves it):
 * FirebaseInstanceId creates the app's subclass and calls onTokenRefresh when a new id is made.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void refresh(Context context) {
        attachBaseContext(context.getApplicationContext());
        onCreate();
        onTokenRefresh();
        onDestroy();
    }
}
