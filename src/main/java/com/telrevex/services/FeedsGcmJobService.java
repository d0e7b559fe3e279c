/*
 * Job scheduler service that runs GCM-scheduled feed syncs with the app's JobManager. On each task
 * it checks connectivity and, depending on the task tag, queues an FNS or favorite feed sync. When
 * tasks are initialised for a logged-in user, it queues both syncs.
 */
package com.telrevex.services;

import android.support.annotation.NonNull;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.telrevex.application.FNSApplication;
import com.telrevex.networkutils.CheckNetwork;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.google.android.gms.gcm.TaskParams;

public class FeedsGcmJobService  extends GcmJobSchedulerService

{
    @NonNull
    @Override
    protected JobManager getJobManager()
    {
        // Returns the JobManager held by the application's sync manager, so scheduled jobs and
        // app-queued jobs share one queue.
        return FNSApplication.getInstance().getSyncManager().getJobManager();
    }

    @Override
    public int onRunTask(TaskParams taskParams)
    {
        CheckNetwork checkNetworkBean = new CheckNetwork(getApplicationContext());
        FNSLogger.i(SharedInstance.getTag(), "FeedsGcmJobService onRunTask");

        // Without a connection nothing is queued, yet the method still returns 0.
        if(checkNetworkBean.checkInternetConnection())
        {
            String tag=taskParams.getTag();
            FNSLogger.i(SharedInstance.getTag(), "task tag = "+ tag);
            if ("TaskFNSFeed".equalsIgnoreCase(tag)) {

                FNSApplication.getInstance().getSyncManager().queueFNSFeeds(false, false, true, false, false);
            } else if ("TaskFavFeed".equalsIgnoreCase(tag)) {
                FNSApplication.getInstance().getSyncManager().queueFavFeeds(true, false, true, false, false);
            }
        }
        // 0 is GcmNetworkManager's RESULT_SUCCESS, so the task is never rescheduled for a retry,
        // even when offline or when the tag is unknown.
        return 0;
    }

    @Override
    public void onInitializeTasks()
    {
        super.onInitializeTasks();
        // Both syncs are queued only for a logged-in user; without login details, task
        // initialisation queues nothing.
        if(SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().isLoggedIn()) {
            FNSApplication.getInstance().getSyncManager().queueFNSFeeds(false, false, true, false, false);
            FNSApplication.getInstance().getSyncManager().queueFavFeeds(true, false, true, false, false);
        }
    }


}
