/*
 * Turns role queries into a Constants.RolesEnum outcome. Each method asks FNSDataSource for data,
 * hands the reply to MyProfileValidations to classify, and turns an IOException into
 * REQUEST_TIMEOUT after logging it. The other exceptions declared in the signatures are not caught
 * here and reach the caller.
 */
package com.telrevex.businessevents;

import com.telrevex.businessvalidations.MyProfileValidations;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.services.FNSDataSource;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;

import java.io.IOException;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.springframework.web.client.ResourceAccessException;

/**
 * MyProfileEvents class used to get the data from MyProfileValidations class and FNSDataSource
 */
@EBean
public class MyProfileEvents {

    /**
     * The generated subclass assigns this before any method is called; both methods dereference it
     * without a null check.
     */
    @Bean
    FNSDataSource dataSource;

    @Bean
    MyProfileValidations myProfileValidations;

    /**
     * getActiveRoles method is used to get the active role from the service through FNSDataSource class
     *
     * @return the RolesEnum value.
     * @throws DataNullException,ResourceAccessException,HeadersNullException,NoNetConnectionException,NumberFormatException
     */
    public Constants.RolesEnum getActiveRoles() throws DataNullException,
            ResourceAccessException, HeadersNullException, NoNetConnectionException, NumberFormatException {
        Constants.RolesEnum re;
        // Publishes this data source through SharedInstance before the request, so code that reads
        // SharedInstance afterwards sees the same instance; getRolesUser does not do this.
        SharedInstance.getInstance().setFnsDataSource(dataSource);

        re = Constants.RolesEnum.DATANULL;

        try {
            re = myProfileValidations.ValidateRoles(dataSource.getActiveRoles());
        } catch (IOException e) {
            // A timeout or other I/O failure is reported as a result value rather than thrown, so
            // callers branch on the enum.
            re = Constants.RolesEnum.REQUEST_TIMEOUT;
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
            e.printStackTrace();
        }

        return re;
    }

    /**
     * get the users of a role.
     *
     * @return the RolesEnum value.
     */
    public Constants.RolesEnum getRolesUser(String query, String roleId) throws DataNullException,
            ResourceAccessException, HeadersNullException, NoNetConnectionException, NumberFormatException {
        Constants.RolesEnum re;
        re = Constants.RolesEnum.DATANULL;

        try {
            // query and roleId are passed to the data source unchanged, and the validator's
            // classification becomes the return value.
            re = myProfileValidations.ValidateFeedsUsers(dataSource.getFeedsUsers(query, roleId));
        } catch (IOException e) {
            re = Constants.RolesEnum.REQUEST_TIMEOUT;
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
            e.printStackTrace();
        }

        return re;
    }

}
