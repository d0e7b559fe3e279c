/*
 * Handles incoming FCM messages. Each call logs the sender, the data payload with its message id,
 * and any notification payload. Only while the app is in the foreground does it pass the data map
 * to NotificationManager; in the background it just logs.
 */
package com.telrevex.services;

import android.util.Log;

import com.telrevex.application.FNSApplication;
import com.telrevex.utils.NotificationManager;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EService;

/**
 * An {@link FirebaseMessagingService} that is notified when an FCM message is received.
 */
@EService
public class FNSFirebaseMessagingService extends FirebaseMessagingService {

    @Bean
    NotificationManager notificationManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(SharedInstance.getTag(), "From: " + remoteMessage.getFrom());
        Log.d(SharedInstance.getTag(), "Message Data: " + remoteMessage.getData().toString() + "--FCM-MsgId-->" +remoteMessage.getMessageId() );
        Log.d(SharedInstance.getTag(), "Notification Message Body: " + remoteMessage.getNotification());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(SharedInstance.getTag(), "Notification Message Body: " + remoteMessage.getNotification().toString());
        }

        // Utilities.isAppInBackground decides the branch, using the application context so the
        // check does not depend on this service's own context.
        if(!Utilities.isAppInBackground(FNSApplication.getInstance().getApplicationContext())) {
            Log.d(SharedInstance.getTag(), "App in foreground");
            // Only the data map is handed on; the notification payload is logged but not passed to
            // NotificationManager.
            notificationManager.setDataMessagesMap(remoteMessage.getData());
        }
        else
        {
            Log.d(SharedInstance.getTag(), "App in background");
        }
    }


}
