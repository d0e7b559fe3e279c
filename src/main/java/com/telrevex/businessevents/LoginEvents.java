/*
 * Handles account operations: login, forgotten and changed passwords, sign-up leads, logout,
 * notification settings and a marketing notify call. Each one sends its request through the
 * injected data source and turns the raw response into a Constants enum through LoginValidations.
 * Methods that take a model reject empty input up front with InputEmptyOrNullException. An
 * IOException from the network layer is logged and turned into REQUEST_TIMEOUT, and every other
 * declared exception passes to the caller. The stored email and user details live in the injected
 * shared preferences.
 */
package com.telrevex.businessevents;

import com.telrevex.businessvalidations.LoginValidations;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.InputEmptyOrNullException;
import com.telrevex.exceptions.LoginUnsuccessfulException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.exceptions.TouchUnsuccessfulException;
import com.telrevex.models.ChangePasswd;
import com.telrevex.models.ForgotPasswd;
import com.telrevex.models.Lead;
import com.telrevex.models.Login;
import com.telrevex.models.Notification;
import com.telrevex.services.FNSDataSource;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;

import java.io.IOException;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.springframework.web.client.ResourceAccessException;

@EBean
public class LoginEvents {

    @Bean
    LoginValidations loginValidations;

    @Bean
    FNSDataSource dataSource;

    /**
     * Generated preferences wrapper. getSharedPreferenceDataInstance hands out this same object,
     * so a value written through it is what getUserEmailId reads.
     */
    @Pref
    SharedPreferenceData_ sharedPreferenceData;

    public SharedPreferenceData_ getSharedPreferenceDataInstance()
    {
        return sharedPreferenceData;
    }

    public Constants.LoginEnum login(Login postData) throws LoginUnsuccessfulException, DataNullException, ResourceAccessException, HeadersNullException, TouchUnsuccessfulException, InputEmptyOrNullException, NoNetConnectionException
    {
        // The starting DATANULL is replaced on every return path, either by the validator's result
        // or by REQUEST_TIMEOUT. A thrown exception leaves the method without returning a value.
        Constants.LoginEnum le = Constants.LoginEnum.DATANULL;

        // The null check comes first so the short-circuit never dereferences a null model. The
        // fields are tested with isEmpty only, which checks length, so a value of " " passes this
        // check.
        if(postData == null || postData.getPassword().isEmpty() || postData.getUser().isEmpty())
        {
            throw new InputEmptyOrNullException("email or password empty or null");
        }
        else
        {
            try
            {
                // The data source sends the request and LoginValidations interprets the response.
                // ResourceAccessException from the transport is not caught here and reaches the
                // caller.
                le = loginValidations.ValidateLoginDetails(dataSource.doLogin(postData));
            }
            catch (IOException e)
            {
                // Any IOException becomes REQUEST_TIMEOUT, whatever actually caused it, and the
                // stack trace is printed as well as logged.
                le = Constants.LoginEnum.REQUEST_TIMEOUT;
                FNSLogger.e(SharedInstance.getTag(), e.getMessage());
                e.printStackTrace();
            }
        }

        return le;

    }

    public Constants.ForgotPasswordEnum forgotPassword(ForgotPasswd postData) throws DataNullException, ResourceAccessException, HeadersNullException, InputEmptyOrNullException, NoNetConnectionException
    {
        Constants.ForgotPasswordEnum fpe = Constants.ForgotPasswordEnum.DATANULL;

        // Only the user field is needed to request a reset.
        if(postData == null || postData.getUser().isEmpty())
        {
            throw new InputEmptyOrNullException("email empty or null");
        }
        else
        {
            try
            {
                // Same pattern as login: the data source call is wrapped by the validator, and
                // only IOException is handled locally.
                fpe = loginValidations.ValidateForgotPassword(dataSource.forgotPassword(postData));
            }
            catch (IOException e)
            {
                fpe = Constants.ForgotPasswordEnum.REQUEST_TIMEOUT;
                FNSLogger.e(SharedInstance.getTag(), e.getMessage());
                e.printStackTrace();
            }
        }

        return fpe;

    }

    public Constants.ChangePasswordEnum changePassword(ChangePasswd postData) throws DataNullException, ResourceAccessException, HeadersNullException, InputEmptyOrNullException, NoNetConnectionException
    {
        Constants.ChangePasswordEnum cpe = Constants.ChangePasswordEnum.DATANULL;

        // Only the new and confirmation fields must be non-empty. This method does not check
        // whether the two are equal.
        if(postData == null || postData.getNewPassword().isEmpty() || postData.getConfirmPassword().isEmpty())
        {
            throw new InputEmptyOrNullException("old and new password empty or null");
        }
        else
        {
            try
            {
                cpe = loginValidations.ValidateChangePassword(dataSource.changePassword(postData));
            }
            catch (IOException e)
            {
                cpe = Constants.ChangePasswordEnum.REQUEST_TIMEOUT;
                FNSLogger.e(SharedInstance.getTag(), e.getMessage());
                e.printStackTrace();
            }
        }

        return cpe;

    }

    public Constants.JoinUsEnum joinUs(Lead postData) throws DataNullException, ResourceAccessException, HeadersNullException, InputEmptyOrNullException, NoNetConnectionException
    {
        Constants.JoinUsEnum jue = Constants.JoinUsEnum.DATANULL;

        // All four contact fields must be non-empty. The first empty field short-circuits the
        // remaining checks.
        if(postData == null || postData.getFirstName().isEmpty()
                            || postData.getLastName().isEmpty()
                            || postData.getContactNo().isEmpty()
                            || postData.getEmail().isEmpty())
        {
            throw new InputEmptyOrNullException("Details empty or null");
        }
        else
        {
            try
            {
                jue = loginValidations.ValidateJoinUs(dataSource.joinUs(postData));
            }
            catch (IOException e)
            {
                jue = Constants.JoinUsEnum.REQUEST_TIMEOUT;
                FNSLogger.e(SharedInstance.getTag(), e.getMessage());
                e.printStackTrace();
            }
        }

        return jue;

    }

    /**
     * Takes no input, so there is no precheck. The session being ended is whatever state the data
     * source holds.
     */
    public Constants.logoutEnum logOut() throws DataNullException, ResourceAccessException, HeadersNullException, InputEmptyOrNullException, NoNetConnectionException, IllegalArgumentException
    {
        Constants.logoutEnum le = Constants.logoutEnum.DATANULL;

        try
        {
            // IllegalArgumentException is listed in the signature but is unchecked, so it reaches
            // the caller without being handled here.
            le = loginValidations.ValidateLogOut(dataSource.logOut());
        }
        catch (IOException e)
        {
            le = Constants.logoutEnum.REQUEST_TIMEOUT;
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
            e.printStackTrace();
        }

        return le;
    }

    /**
     * Reads the current notification setting from the server, with the same timeout mapping as the
     * other calls.
     */
    public Constants.NotificationEnum getNotificationStatus() throws DataNullException, ResourceAccessException, HeadersNullException, InputEmptyOrNullException, NoNetConnectionException
    {
        Constants.NotificationEnum ne = Constants.NotificationEnum.DATANULL;

        try
        {
            ne = loginValidations.ValidateGetNotification(dataSource.getNotification());
        }
        catch (IOException e)
        {
            ne = Constants.NotificationEnum.REQUEST_TIMEOUT;
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
            e.printStackTrace();
        }

        return ne;
    }

    /**
     * status is forwarded without a null check, so any validation of it happens in the data source
     * or on the server.
     */
    public Constants.NotificationEnum changeNotificationStatus(Notification status) throws DataNullException, ResourceAccessException, HeadersNullException, InputEmptyOrNullException, NoNetConnectionException
    {
        Constants.NotificationEnum ne = Constants.NotificationEnum.DATANULL;

        try
        {
            ne = loginValidations.ValidateChangeNotification(dataSource.changeNotificationStatus(status));
        }
        catch (IOException e)
        {
            ne = Constants.NotificationEnum.REQUEST_TIMEOUT;
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
            e.printStackTrace();
        }

        return ne;
    }


    /**
     * Reuses the ForgotPasswd model and the same user-only precondition as forgotPassword, but
     * gets its result from the marketing notify validator.
     */
    public Constants.MarketingNotifyEnum callMarketingNotifyu(ForgotPasswd postData) throws DataNullException, ResourceAccessException, HeadersNullException, InputEmptyOrNullException, NoNetConnectionException
    {
        Constants.MarketingNotifyEnum mne = Constants.MarketingNotifyEnum.DATANULL;

        if(postData == null || postData.getUser().isEmpty())
        {
            throw new InputEmptyOrNullException("email empty or null");
        }
        else
        {
            try
            {
                mne = loginValidations.ValidateMarketingNotify(dataSource.callMarketingNotify(postData));
            }
            catch (IOException e)
            {
                mne = Constants.MarketingNotifyEnum.REQUEST_TIMEOUT;
                FNSLogger.e(SharedInstance.getTag(), e.getMessage());
                e.printStackTrace();
            }
        }

        return mne;

    }

    public String getUserEmailId()
    {
        // Reads the stored email from preferences. Before any login has saved one, it returns the
        // preference's default value.
        return sharedPreferenceData.emailId().get();
    }

    public void clearUserDetails()
    {
        // The shared singleton does the clearing. It gets this bean's preferences object so that
        // the same store is wiped.
        SharedInstance.getInstance().clearUserDetailsLogin(sharedPreferenceData);
    }
}
