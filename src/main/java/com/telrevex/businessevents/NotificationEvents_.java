/*
 * Creates a NotificationEvents with its data source and NotificationValidations filled from each
 * bean's getInstance_ for the given Context; rebind replaces the Context and refills both.
 */
package com.telrevex.businessevents;

import android.content.Context;

import com.telrevex.services.FNSDataSource_;

public final class NotificationEvents_
        extends NotificationEvents {

    private Context context_;

    private NotificationEvents_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call builds a separate instance; nothing is cached.
     */
    public static NotificationEvents_ getInstance_(Context context) {
        return new NotificationEvents_(context);
    }

    private void init_() {
        dataSource = FNSDataSource_.getInstance_(context_);
        notificationValidations = NotificationValidations_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }


}
