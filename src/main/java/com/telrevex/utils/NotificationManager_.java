/*
 * Builds NotificationManager's preference store, database manager and comment updater from a
 * Context. getInstance_ returns a new object on every call. rebind swaps the Context and rebuilds
 * all three dependencies.
 */
package com.telrevex.utils;

import android.content.Context;

import com.telrevex.database.OrmLiteDBManager_;

public final class NotificationManager_
    extends NotificationManager
{

    private Context context_;

    private NotificationManager_(Context context) {
        context_ = context;
        init_();
    }

    public static NotificationManager_ getInstance_(Context context) {
        return new NotificationManager_(context);
    }

    private void init_() {
        sharedPreferenceData = new SharedPreferenceData_(context_);
        dbManager = OrmLiteDBManager_.getInstance_(context_);
        updateComments = UpdateComments_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
