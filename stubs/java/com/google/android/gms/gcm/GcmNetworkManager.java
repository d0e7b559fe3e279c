/*
 * Stand-in for the GCM Network Manager (Play services; no public registry serves it). It keeps
 * the scheduled periodic tasks, one per tag, and every period runs each through the app's own
 * GcmTaskService on a worker thread. The period is counted on the main looper's clock, so the
 * device's time passing (Robolectric's clock in tests and the start command) drives the tasks.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GcmNetworkManager {
    private static GcmNetworkManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, PeriodicTask> tasks = new HashMap<>();
    private final Map<String, Runnable> ticks = new HashMap<>();

    private GcmNetworkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GcmNetworkManager(context);
        }
        return instance;
    }

    public synchronized void schedule(final PeriodicTask task) {
        cancel(task.tag);
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                runTask(task);
                handler.postDelayed(this, task.periodSeconds * 1000L);
            }
        };
        tasks.put(task.tag, task);
        ticks.put(task.tag, tick);
        handler.postDelayed(tick, task.periodSeconds * 1000L);
    }

    public synchronized void cancelAllTasks(Class<? extends GcmTaskService> service) {
        for (PeriodicTask task : new ArrayList<>(tasks.values())) {
            if (task.service.equals(service)) {
                cancel(task.tag);
            }
        }
    }

    private void cancel(String tag) {
        tasks.remove(tag);
        Runnable tick = ticks.remove(tag);
        if (tick != null) {
            handler.removeCallbacks(tick);
        }
    }

    private void runTask(final PeriodicTask task) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    task.service.newInstance().run(context, new TaskParams(task.tag, task.extras));
                } catch (Exception e) {
                    Log.e("GcmNetworkManager", "task " + task.tag + " failed", e);
                }
            }
        }, "gcm-task-" + task.tag).start();
    }
}
