/*
 * Stand-in for Firebase's instance id (a device service; no public registry serves it). The id
 * is made locally and kept in the app's own preferences. When a new one is made (the first
 * getToken() and the first after deleteInstanceId()), the app's FirebaseInstanceIdService,
 * found through its INSTANCE_ID_EVENT intent filter, is told through onTokenRefresh, as the
 * device's Firebase does.
 */
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class FirebaseInstanceId {
    static final String ACTION = "com.google.firebase.INSTANCE_ID_EVENT";
    private static FirebaseInstanceId instance;

    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null || instance.context != ActivityThread.currentApplication()) {
            instance = new FirebaseInstanceId(ActivityThread.currentApplication());
        }
        return instance;
    }

    private SharedPreferences store() {
        return context.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
    }

    public synchronized String getToken() {
        String token = store().getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            store().edit().putString("token", token).commit();
            refreshToken();
        }
        return token;
    }

    public synchronized void deleteInstanceId() throws IOException {
        store().edit().remove("token").commit();
    }

    private void refreshToken() {
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        for (ResolveInfo info : services) {
            try {
                final FirebaseInstanceIdService service = (FirebaseInstanceIdService)
                        Class.forName(info.serviceInfo.name).newInstance();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        service.refresh(context);
                    }
                }, "firebase-iid").start();
            } catch (Exception e) {
                Log.e("FirebaseInstanceId", "token refresh not delivered", e);
            }
        }
    }
}
