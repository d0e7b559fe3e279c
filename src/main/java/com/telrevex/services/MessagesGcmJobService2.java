/*
 * Runs a scheduled job that, when the device reports an internet connection, reads the "TAG" extra
 * and asks the application's sync manager to queue a messages fetch or a conversations fetch. With
 * no connection, or with any other tag, it does nothing. Returning false from onStartJob tells the
 * scheduler the job is finished once the request is queued. CreateDbManagerObject is a separate
 * helper that builds a database manager and publishes it through SharedInstance; onStartJob does
 * not call it.
 */
package com.telrevex.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.telrevex.application.FNSApplication;
import com.telrevex.database.DBHelper;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.networkutils.CheckNetwork;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.j256.ormlite.android.apptools.OpenHelperManager;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MessagesGcmJobService2 extends JobService {
    String TAG = "MessagesGcmJobService2";




    public void CreateDbManagerObject() {
        dbManager = new OrmLiteDBManager();
        dbManager.setDbHelper(OpenHelperManager.getHelper(getApplicationContext(), DBHelper.class));
        SharedInstance.getInstance().setDBManager(dbManager);
    }

    OrmLiteDBManager dbManager;

    @Override
    public boolean onStartJob(JobParameters jobParameters) {

        CheckNetwork checkNetworkBean = new CheckNetwork(getApplicationContext());
        FNSLogger.i(SharedInstance.getTag(), "MessagesGcmJobService2 onRunTask");
        if (checkNetworkBean.checkInternetConnection()) {

            // getString yields null when the extra is absent; comparing from the literal side
            // keeps that null case out of both branches.
            String tag = jobParameters.getExtras().getString("TAG");

            FNSLogger.i(SharedInstance.getTag(), "task tag = " + tag);
            if ("TaskMessages".equalsIgnoreCase(tag)) {
                FNSLogger.i("MessagesGcmJobService2", "GCM called");
                FNSApplication.getInstance().getSyncManager().queueGetMessages(true, "");
            } else if ("TaskConversations".equalsIgnoreCase(tag)) {
                FNSLogger.i("MessagesGcmJobService2", "GCM called for conversations");
                FNSLogger.i(SharedInstance.getTag(), "Message Job  MessagesGcmJobService2 onRunTask every 20 seconds else:: ");
                FNSApplication.getInstance().getSyncManager().queueGetConversations(true);
            }
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }


}
