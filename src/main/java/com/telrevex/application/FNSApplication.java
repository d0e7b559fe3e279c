/*
 * Sets up the application process: it hands the Play Services network task scheduler to the
 * injected SyncManager, has SyncManager configure its job manager, calls
 * SSLCertificateHandler.nuke, and then installs LeakCanary's leak watcher. A static instance and a
 * static RefWatcher lookup let other code reach these objects without holding a reference to the
 * application. getInstance, getSyncManager and clearAllJobsAndSchedules depend on state that
 * onCreate sets, so they only work once the framework has created the application. onTerminate
 * releases the database helpers.
 */
package com.telrevex.application;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.telrevex.database.DBHelper;
import com.telrevex.networkutils.SSLCertificateHandler;
import com.telrevex.services.FeedsGcmJobService;
import com.telrevex.services.SyncManager;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.PeriodicTask;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EApplication;

@EApplication
public class FNSApplication extends MultiDexApplication {

    /**
     * Assigned at the start of onCreate, so getInstance returns null until the framework has
     * created the application.
     */
    private static FNSApplication instance;

    @Bean
    SyncManager syncManager;

    Context mContext;
    private PeriodicTask FNSFeedsTask = null;
    private PeriodicTask FavFeedsTask = null;
    private PeriodicTask MyFeedsTask = null;

    private RefWatcher refWatcher;
    private static final String TASK_FEED =
            "TaskFeed";


    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        mContext = getApplicationContext();
        // The scheduler has to be set before configureJobManager runs. clearAllJobsAndSchedules
        // later reads it back through getmGcmNetworkManager.
        syncManager.setmGcmNetworkManager(GcmNetworkManager.getInstance(this));

        FNSLogger.i(SharedInstance.getTag(), "before configureJobManager()");

        syncManager.configureJobManager(mContext);
        SSLCertificateHandler.nuke();

        // Everything above also runs in the LeakCanary analyzer process. Only the watcher install
        // is skipped there, so refWatcher stays null and getRefWatcher returns null in that
        // process.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        refWatcher = LeakCanary.install(this);

    }

    /**
     * The context's application context is cast to FNSApplication, so this throws
     * ClassCastException when the application is of any other type.
     */
    public static RefWatcher getRefWatcher(Context context) {
        FNSApplication application = (FNSApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    public static FNSApplication getInstance() {
        return instance;
    }

    public SyncManager getSyncManager() {
        return syncManager;
    }

    public void setSyncManager(SyncManager syncManager) {
        this.syncManager = syncManager;
    }


    /**
     * Cancels the tasks scheduled for FeedsGcmJobService on the scheduler stored in onCreate.
     */
    public void clearAllJobsAndSchedules() {
        syncManager.getmGcmNetworkManager().cancelAllTasks(FeedsGcmJobService.class);
    }

    @Override
    public void onTerminate() {
        // The ORMLite shared helper is released first, and then the app's own DBHelper is closed,
        // before the superclass teardown.
        OpenHelperManager.releaseHelper();
        DBHelper.getInstance(getApplicationContext()).close();
        super.onTerminate();
    }
}
