/*
 * Acts as the GCM-backed scheduler service for the app's job queue, handing the library the
 * JobManager owned by the sync manager. When GCM fires a task and the device is online, the task
 * tag chooses whether messages or conversations are queued for sync. When GCM asks for tasks to be
 * set up again, it re-registers the feed and message schedules, but only for a logged-in user.
 */
package com.telrevex.services;

import android.support.annotation.NonNull;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.telrevex.application.FNSApplication;
import com.telrevex.database.DBHelper;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.networkutils.CheckNetwork;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.google.android.gms.gcm.TaskParams;
import com.j256.ormlite.android.apptools.OpenHelperManager;

public class MessagesGcmJobService extends GcmJobSchedulerService {
    String TAG = "MessagesGcmJobService";
    OrmLiteDBManager dbManager;
    @NonNull
    @Override
    protected JobManager getJobManager() {
        // The library runs scheduled jobs on this manager, so it must be the same one the sync
        // manager queues to.
        return FNSApplication.getInstance().getSyncManager().getJobManager();
    }

    @Override
    public int onRunTask(TaskParams taskParams) {
        CheckNetwork checkNetworkBean = new CheckNetwork(getApplicationContext());
        FNSLogger.i(SharedInstance.getTag(), "MessagesGcmJobService onRunTask");
        if (checkNetworkBean.checkInternetConnection()) {
            String task = taskParams.getTag();
            // Tags are compared ignoring case; any other tag, or no connection, queues nothing.
            if ("TaskMessages".equalsIgnoreCase(task))
            {
                FNSLogger.i(SharedInstance.getTag(), "messageModule :: onRunTask - TASK_MESSAGES :: GCM called");
                FNSApplication.getInstance().getSyncManager().queueGetMessages(true,"");
            }
            else if ("TaskConversations".equalsIgnoreCase(task))
            {
                FNSLogger.i(SharedInstance.getTag(), "messageModule :: onRunTask - TASK_CONVERSATIONS :: GCM called");
                FNSApplication.getInstance().getSyncManager().queueGetConversations(true);
            }
        }
        // 0 is GcmNetworkManager.RESULT_SUCCESS, returned in every branch including offline, so
        // GCM does not reschedule the task.
        return 0;
    }
    @Override
    public void onInitializeTasks() {
        super.onInitializeTasks();
        FNSLogger.i(SharedInstance.getTag(), "onInitializeTasks" );


        // GCM calls onInitializeTasks when its scheduled tasks have to be registered again, and
        // schedules are restored only when login details exist and report logged in.
        if (SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().isLoggedIn()) {
            FNSLogger.i(SharedInstance.getTag(), "inside if(SharedInstance.getInstance().getLoginDetails()!=null");
            FNSApplication.getInstance().getSyncManager().setFeedsAndMessagesSchedule();
        }

    }

    /**
     * Builds a database manager from OpenHelperManager's helper and publishes it through
     * SharedInstance for code that reads it from there.
     */
    public void CreateDbManagerObject() {
        dbManager = new OrmLiteDBManager();
        dbManager.setDbHelper(OpenHelperManager.getHelper(getApplicationContext(), DBHelper.class));
        SharedInstance.getInstance().setDBManager(dbManager);
    }
}
