/*
 * Maps server response models for login, forgot password, change password, join-us, logout and
 * notification settings onto Constants enums by matching each response's string status code. Each
 * Validate method starts from DATANULL and keeps it for a null response or for an unlisted status.
 * The exception is the two notification methods, which return UNKNOWN_SERVER_ERROR for a null
 * response. Login details are also published to SharedInstance. The notification methods read and
 * write the notificationStatus preference through sharedPreferenceData.
 */
package com.telrevex.businessvalidations;

import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.LoginUnsuccessfulException;
import com.telrevex.models.ChangeNotificationResponse;
import com.telrevex.models.ChangePassword;
import com.telrevex.models.ForgotPassword;
import com.telrevex.models.LogoutResponse;
import com.telrevex.models.NotificationResponse;
import com.telrevex.models.Status;
import com.telrevex.models.User;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean

public class LoginValidations {
    /**
     * Nothing in this class assigns this field. LoginValidations_ sets it in init_, so a plain new
     * LoginValidations() leaves it null, and both notification methods would then fail.
     */
    @Pref
    SharedPreferenceData_ sharedPreferenceData;

    //CAll for Login Validations
    public Constants.LoginEnum ValidateLoginDetails(User loginDetails) throws DataNullException, LoginUnsuccessfulException {
        // DATANULL is returned both for a null response and for a status that matches none of the
        // codes below.
        Constants.LoginEnum loginStatus = Constants.LoginEnum.DATANULL;
        if (loginDetails != null) {
            // The details are shared before the status is checked, so a failed login still
            // replaces the shared copy.
            SharedInstance.getInstance().setLoginDetails(loginDetails);
            // For these digit strings, compareToIgnoreCase(...) == 0 is an exact match. Only
            // loginDetails is null-checked, so a null status throws NullPointerException.
            if (loginDetails.getStatus().compareToIgnoreCase("200") == 0) {
                loginStatus = Constants.LoginEnum.SUCCESSFUL;
                loginDetails.setLoggedIn(true);
                FNSLogger.i(SharedInstance.getTag(), "sessionId received");
            } else if (loginDetails.getStatus().compareToIgnoreCase("201") == 0) {
                loginStatus = Constants.LoginEnum.INVALID_REQUEST;
            } else if (loginDetails.getStatus().compareToIgnoreCase("202") == 0) {
                loginStatus = Constants.LoginEnum.NO_EMAIL;
            } else if (loginDetails.getStatus().compareToIgnoreCase("203") == 0) {
                loginStatus = Constants.LoginEnum.CREDENTIALS_MISMATCH;
            } else if (loginDetails.getStatus().compareToIgnoreCase("901") == 0) {
                loginStatus = Constants.LoginEnum.UNAUTHORIZED_ACCESS;
            } else if (loginDetails.getStatus().compareToIgnoreCase("999") == 0) {
                loginStatus = Constants.LoginEnum.UNKNOWN_SERVER_ERROR;
            } else if (loginDetails.getStatus().compareToIgnoreCase("204") == 0) {
                loginStatus = Constants.LoginEnum.INACTIVE_USER;
            }
        }
        return loginStatus;
    }

    //CAll for ForgotPassword Validations
    public Constants.ForgotPasswordEnum ValidateForgotPassword(ForgotPassword forgotPassword) {
        // Status codes are specific to each call. Here "400" means REQUESTED, while "901" and
        // "999" map to the same-named constants in every method that checks them.
        Constants.ForgotPasswordEnum forgotPassOutput = Constants.ForgotPasswordEnum.DATANULL;
        if (forgotPassword != null) {
            if (forgotPassword.getStatus().compareToIgnoreCase("400") == 0) {
                forgotPassOutput = Constants.ForgotPasswordEnum.REQUESTED;
            } else if (forgotPassword.getStatus().compareToIgnoreCase("401") == 0) {
                forgotPassOutput = Constants.ForgotPasswordEnum.INVALID_REQUEST;
            } else if (forgotPassword.getStatus().compareToIgnoreCase("901") == 0) {
                forgotPassOutput = Constants.ForgotPasswordEnum.UNAUTHORIZED_ACCESS;
            } else if (forgotPassword.getStatus().compareToIgnoreCase("999") == 0) {
                forgotPassOutput = Constants.ForgotPasswordEnum.UNKNOWN_SERVER_ERROR;
            }
        }
        return forgotPassOutput;
    }

    //Call for Change Password validations
    public Constants.ChangePasswordEnum ValidateChangePassword(ChangePassword changePassword) {
        Constants.ChangePasswordEnum changePasswordStatus = Constants.ChangePasswordEnum.DATANULL;

        // The extra status check makes a response with a null status return DATANULL instead of
        // throwing.
        if (changePassword != null && changePassword.getStatus() != null) {
            if (changePassword.getStatus().compareToIgnoreCase("404") == 0) {
                changePasswordStatus = Constants.ChangePasswordEnum.CHANGED;
            } else if (changePassword.getStatus().compareToIgnoreCase("402") == 0) {
                changePasswordStatus = Constants.ChangePasswordEnum.INVALID_REQUEST;
            } else if (changePassword.getStatus().compareToIgnoreCase("901") == 0) {
                changePasswordStatus = Constants.ChangePasswordEnum.UNAUTHORIZED_ACCESS;
            } else if (changePassword.getStatus().compareToIgnoreCase("902") == 0) {
                // In this method "902" is SESSION_EXPIRED. ValidateMarketingNotify maps the same
                // code to INVALID_REQUEST.
                changePasswordStatus = Constants.ChangePasswordEnum.SESSION_EXPIRED;
            } else if (changePassword.getStatus().compareToIgnoreCase("999") == 0) {
                changePasswordStatus = Constants.ChangePasswordEnum.UNKNOWN_SERVER_ERROR;
            }
        }
        return changePasswordStatus;
    }

    //Call for Join US Validations
    public Constants.JoinUsEnum ValidateJoinUs(Status status) {
        Constants.JoinUsEnum joinUsOut = Constants.JoinUsEnum.DATANULL;

        if (status != null) {
            // "100" is this call's success code. "102" and "103" are extra outcomes specific to
            // joining.
            if (status.getStatus().compareToIgnoreCase("100") == 0) {
                joinUsOut = Constants.JoinUsEnum.CREATED;
            } else if (status.getStatus().compareToIgnoreCase("101") == 0) {
                joinUsOut = Constants.JoinUsEnum.INVALID_REQUEST;
            } else if (status.getStatus().compareToIgnoreCase("102") == 0) {
                joinUsOut = Constants.JoinUsEnum.ALREADY_GENERATED;
            } else if (status.getStatus().compareToIgnoreCase("103") == 0) {
                joinUsOut = Constants.JoinUsEnum.LEADISACTIVEUSERMESSAGE;
            } else if (status.getStatus().compareToIgnoreCase("901") == 0) {
                joinUsOut = Constants.JoinUsEnum.UNAUTHORIZED_ACCESS;
            } else if (status.getStatus().compareToIgnoreCase("999") == 0) {
                joinUsOut = Constants.JoinUsEnum.UNKNOWN_SERVER_ERROR;
            }
        }
        return joinUsOut;
    }

    //Call for Logout Response
    public Constants.logoutEnum ValidateLogOut(LogoutResponse logoutStatus) {
        Constants.logoutEnum logoutStatusOut = Constants.logoutEnum.DATANULL;

        // Any non-null response counts as SUCCESS, and none of its fields are read.
        if (logoutStatus != null) {
            logoutStatusOut = Constants.logoutEnum.SUCCESS;
        }
        return logoutStatusOut;
    }

    //CAll for getting NotificationStatus
    public Constants.NotificationEnum ValidateGetNotification(NotificationResponse notificationStatus) {
        Constants.NotificationEnum getNotificationOut = Constants.NotificationEnum.DATANULL;

        // A null response gives UNKNOWN_SERVER_ERROR, so this method never returns DATANULL.
        if (notificationStatus != null) {
            getNotificationOut = Constants.NotificationEnum.SUCCESS;
            // The value is kept in two places, in memory on SharedInstance and persisted in the
            // preference. A null notification value throws when intValue() is called.
            SharedInstance.getInstance().setNotificationStatus(notificationStatus.getNotification());
            sharedPreferenceData.notificationStatus().put(notificationStatus.getNotification().intValue());
        } else {
            getNotificationOut = Constants.NotificationEnum.UNKNOWN_SERVER_ERROR;
        }
        return getNotificationOut;
    }

    //CAll for setting Changed Notification
    public Constants.NotificationEnum ValidateChangeNotification(ChangeNotificationResponse changeNotificationStatus) {
        Constants.NotificationEnum changeNotificationOut = Constants.NotificationEnum.DATANULL;

        if (changeNotificationStatus != null) {
            // Only "405" changes anything. Any other status returns DATANULL and leaves the stored
            // preference as it was.
            if (changeNotificationStatus.getStatus().compareToIgnoreCase("405") == 0) {
                changeNotificationOut = Constants.NotificationEnum.SUCCESS;
                // Toggle the saved notification status
                if (sharedPreferenceData.notificationStatus().get().intValue() == 0) {
                    sharedPreferenceData.notificationStatus().put(1);
                } else
                    sharedPreferenceData.notificationStatus().put(0);
            }
        } else {
            changeNotificationOut = Constants.NotificationEnum.UNKNOWN_SERVER_ERROR;
        }
        return changeNotificationOut;
    }

    //CAll for Marketting Notification
    public Constants.MarketingNotifyEnum ValidateMarketingNotify(ForgotPassword changeNotificationStatus) {
        // The response arrives as a ForgotPassword model, and only its status string is read.
        // "110" maps to REQUESTED.
        Constants.MarketingNotifyEnum changeNotificationOut = Constants.MarketingNotifyEnum.DATANULL;

        if (changeNotificationStatus != null) {
            if (changeNotificationStatus.getStatus().compareToIgnoreCase("110") == 0) {
                changeNotificationOut = Constants.MarketingNotifyEnum.REQUESTED;
            } else if (changeNotificationStatus.getStatus().compareToIgnoreCase("902") == 0) {
                changeNotificationOut = Constants.MarketingNotifyEnum.INVALID_REQUEST;
            } else if (changeNotificationStatus.getStatus().compareToIgnoreCase("901") == 0) {
                changeNotificationOut = Constants.MarketingNotifyEnum.UNAUTHORIZED_ACCESS;
            } else if (changeNotificationStatus.getStatus().compareToIgnoreCase("999") == 0) {
                changeNotificationOut = Constants.MarketingNotifyEnum.UNKNOWN_SERVER_ERROR;
            }
        }
        return changeNotificationOut;
    }
}
