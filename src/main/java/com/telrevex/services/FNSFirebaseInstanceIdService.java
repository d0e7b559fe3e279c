/*
 * Firebase service that reacts to instance-id token refreshes. It moves the previously stored
 * token into oldToken, saves the new one in shared preferences, and records a notification token
 * row in the database. When a user is logged in, it builds a NotificationEvents object by hand and
 * calls updateNotification to report the change.
 */
package com.telrevex.services;

import android.database.SQLException;
import android.util.Log;

import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.NotificationEvents;
import com.telrevex.businessevents.NotificationValidations;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.networkutils.CheckNetwork;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EService;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EService
public class FNSFirebaseInstanceIdService extends FirebaseInstanceIdService  {
    @Pref
    SharedPreferenceData_ sharedPreferenceData;
    @Bean
    OrmLiteDBManager dbManager;
    NotificationEvents notificationEvents;
    @Override
    public void onTokenRefresh() {
        //Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The order matters: newToken is copied into oldToken before being overwritten, so
        // oldToken keeps the value that was current before this refresh.
        sharedPreferenceData.oldToken().put(sharedPreferenceData.newToken().get());
        sharedPreferenceData.newToken().put(refreshedToken);
        try {
            // Database failures from either SQLException type are printed and swallowed, so the
            // login check and server update still run.
            dbManager.addNotificationToken(NotificationEvents.getNotificationTokenObj());
        } catch (SQLException e) {
            e.printStackTrace();
        }catch (java.sql.SQLException e1) {
            e1.printStackTrace();
        }
        // The server update is skipped when there is no login, so the new token is only kept
        // locally.
        if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().isLoggedIn()) {
            sendRegistrationToServer();
        }
        Log.i(SharedInstance.getTag(), "Refreshed token received");

    }
    private void sendRegistrationToServer() {
        createMessagesEventsObject();
        notificationEvents.updateNotification();

    }
    /**
     * Must run before notificationEvents is used, because that field is null until this method
     * assigns it. It wires plain instances of the validator, data source, mock client, network
     * checker and error handler rather than the instances built through getInstance_.
     */
    private void createMessagesEventsObject()
    {
        FNSLogger.i(SharedInstance.getTag(), "inside createMessagesEventsObject");
        notificationEvents = new NotificationEvents();
        notificationEvents.setNotificationValidations(new NotificationValidations());
        notificationEvents.setDataSource(new FNSDataSource());
        notificationEvents.getDataSource().setMockDataClient(new MockDataClient());
        notificationEvents.getDataSource().setCheckNetworkBean(new CheckNetwork(FNSApplication.getInstance()));
        notificationEvents.getDataSource().setErrhandler(new CustomResponseErrorHandler());
    }
}
