/*
 * Creates a NotificationValidations for a Context; init_ has no beans to wire, so construction and
 * rebind only store the Context.
 */
package com.telrevex.businessevents;

import android.content.Context;

public final class NotificationValidations_ extends NotificationValidations {

    private Context context_;

    private NotificationValidations_(Context context) {
        context_ = context;
        init_();
    }

    public static NotificationValidations_ getInstance_(Context context) {
        // Returns a new instance on every call.
        return new NotificationValidations_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }


}
