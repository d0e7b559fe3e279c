/*
 * Stand-in for the GCM Network Manager's task service (Play services; no public registry serves
 * it). GcmNetworkManager creates the app's service and calls onRunTask with the task's tag, as
 * the device's scheduler does.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {
    public static final int RESULT_SUCCESS = 0;

    public abstract int onRunTask(TaskParams params);

    public void onInitializeTasks() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    int run(Context context, TaskParams params) {
        attachBaseContext(context);
        onCreate();
        try {
            return onRunTask(params);
        } finally {
            onDestroy();
        }
    }
}
