/*
 * Stand-in for Firebase Cloud Messaging's service (a device service; no public registry serves
 * it). The device delivers a push message as an intent to the app's subclass (found through its
 * MESSAGING_EVENT intent filter); the extras become a RemoteMessage passed to onMessageReceived
 * on a worker thread.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                onMessageReceived(new RemoteMessage(intent == null ? null : intent.getExtras()));
            }
        }, "firebase-messaging").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
