/*
 * On each run, starts FNSFirebaseMessagingService if Utilities reports that it is not running, and
 * otherwise only logs. Returning 0, which is GcmNetworkManager.RESULT_SUCCESS, marks the task as
 * done, so it is not rescheduled or retried.
 */
package com.telrevex.services;

import android.content.Intent;
import android.util.Log;

import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

public class NotificationsGcmJobService extends GcmTaskService {
    @Override
    public int onRunTask(TaskParams taskParams) {
        if (!Utilities.isServiceRunning(FNSFirebaseMessagingService.class)) {
            Log.i(SharedInstance.getTag(), "restart service");
            Intent msgService = new Intent(getApplicationContext(), FNSFirebaseMessagingService.class);
            startService(msgService);
        } else {
            Log.i(SharedInstance.getTag(), "service running");
        }

        return 0;
    }
}
