/*
 * Maps the status string in a service Status reply to a Constants.NotificationResEnum. One mapping
 * is for token updates and one for token deletion. Both compare ignoring case and fall back to
 * DATANULL.
 */
package com.telrevex.businessevents;

import com.telrevex.models.Status;
import com.telrevex.utils.Constants;

import org.androidannotations.annotations.EBean;

@EBean
public class NotificationValidations {


    // Maps the status code returned by the service to a result value.
    public Constants.NotificationResEnum validateNotificationData(Status notificationRes) {

        Constants.NotificationResEnum re;
        // Stays DATANULL when the reply or its status is null, or when the status matches none of
        // the four strings; for example, a status of "500" returns DATANULL.
        re = Constants.NotificationResEnum.DATANULL;

        if (notificationRes == null) {
        } else {
            if (notificationRes.getStatus() == null) {
            } else {
                // Here "408" gives SUCCESS and "407" gives INVALID_REQUEST, while the delete
                // mapping uses "410" and "409"; "901" and "999" map to the same values in both.
                if (notificationRes.getStatus().compareToIgnoreCase("408") == 0) {
                    re = Constants.NotificationResEnum.SUCCESS;
                } else if (notificationRes.getStatus().compareToIgnoreCase("407") == 0) {
                    re = Constants.NotificationResEnum.INVALID_REQUEST;
                } else if (notificationRes.getStatus().compareToIgnoreCase("901") == 0) {
                    re = Constants.NotificationResEnum.UNAUTHORIZED_ACCESS;
                } else if (notificationRes.getStatus().compareToIgnoreCase("999") == 0) {
                    re = Constants.NotificationResEnum.UNKNOWN_SERVER_ERROR;
                }
            }
        }

        return re;
    }

    public Constants.NotificationResEnum validateNotificationDeleteData(Status notificationRes) {

        Constants.NotificationResEnum re;
        re = Constants.NotificationResEnum.DATANULL;
        // The null reply and the null status are checked in one condition, and || short-circuits,
        // so getStatus is never called on a null reply.
        if (notificationRes == null || notificationRes.getStatus() == null) {
        } else {
            if (notificationRes.getStatus().compareToIgnoreCase("410") == 0) {
                re = Constants.NotificationResEnum.SUCCESS;
            } else if (notificationRes.getStatus().compareToIgnoreCase("409") == 0) {
                re = Constants.NotificationResEnum.INVALID_REQUEST;
            } else if (notificationRes.getStatus().compareToIgnoreCase("901") == 0) {
                re = Constants.NotificationResEnum.UNAUTHORIZED_ACCESS;
            } else if (notificationRes.getStatus().compareToIgnoreCase("999") == 0) {
                re = Constants.NotificationResEnum.UNKNOWN_SERVER_ERROR;
            }
        }
        return re;
    }
}
