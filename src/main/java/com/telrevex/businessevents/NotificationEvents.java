/*
 * Registers and removes the notification token with the service. updateNotification builds a
 * NotificationToken from the old and new tokens stored in shared preferences and sends it, while
 * deleteNotification sends only the stored new token. Both pass the service Status to
 * NotificationValidations and turn an IOException into REQUEST_TIMEOUT. The getters and setters
 * let the two collaborating beans be replaced after construction.
 */
package com.telrevex.businessevents;

import com.telrevex.application.FNSApplication;
import com.telrevex.models.DeleteToken;
import com.telrevex.models.NotificationToken;
import com.telrevex.services.FNSDataSource;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;

import java.io.IOException;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class NotificationEvents {

    @Bean
    FNSDataSource dataSource;
    @Bean
    NotificationValidations notificationValidations;

    public Constants.NotificationResEnum updateNotification() {
        Constants.NotificationResEnum re;
        NotificationToken notificationToken;
        re = Constants.NotificationResEnum.DATANULL;

        notificationToken = getNotificationTokenObj();
        try {
            // Passes false with the token object and a null delete argument; deleteNotification
            // uses true with the reverse pairing.
            re = notificationValidations.validateNotificationData(dataSource.sendDeleteNotification(false, notificationToken, null));
        } catch (IOException e) {
            re = Constants.NotificationResEnum.REQUEST_TIMEOUT;
            e.printStackTrace();
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
        }

        return re;

    }

    /**
     * Static, so it can be called without an instance; it reads preferences through the
     * application Context rather than any injected one.
     */
    public static NotificationToken getNotificationTokenObj() {
        NotificationToken notificationToken;
        SharedPreferenceData_ sharedPreferenceData;
        notificationToken = new NotificationToken();
        sharedPreferenceData = new SharedPreferenceData_(FNSApplication.getInstance().getApplicationContext());
        // A non-empty stored old token is copied; otherwise the old token is set to an empty
        // string explicitly. The new token is copied as stored, with no such check.
        if (sharedPreferenceData.oldToken().get().isEmpty()) {
            notificationToken.setOldToken("");
        } else {
            notificationToken.setOldToken(sharedPreferenceData.oldToken().get());
        }
        notificationToken.setToken(sharedPreferenceData.newToken().get());
        return notificationToken;
    }

    public Constants.NotificationResEnum deleteNotification() throws IllegalArgumentException {
        Constants.NotificationResEnum re;
        DeleteToken deleteToken;
        SharedPreferenceData_ sharedPreferenceData;
        re = Constants.NotificationResEnum.DATANULL;
        deleteToken = new DeleteToken();
        sharedPreferenceData = new SharedPreferenceData_(FNSApplication.getInstance().getApplicationContext());
        // With no stored token, nothing is sent and INVALID_INPUT is returned at once.
        if (sharedPreferenceData.newToken().get().isEmpty()) {
            re = Constants.NotificationResEnum.INVALID_INPUT;
        } else {
            deleteToken.setToken(sharedPreferenceData.newToken().get());

            try {
                // Passes true with a null token object and the DeleteToken, the reverse of the
                // argument pairing in updateNotification.
                re = notificationValidations.validateNotificationDeleteData(dataSource.sendDeleteNotification(true, null, deleteToken));
            } catch (IOException e) {
                re = Constants.NotificationResEnum.REQUEST_TIMEOUT;
                e.printStackTrace();
                FNSLogger.e(SharedInstance.getTag(), e.getMessage());
            }
        }
        return re;
    }

    public FNSDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(FNSDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public NotificationValidations getNotificationValidations() {
        return notificationValidations;
    }

    public void setNotificationValidations(NotificationValidations notificationValidations) {
        this.notificationValidations = notificationValidations;
    }

}
