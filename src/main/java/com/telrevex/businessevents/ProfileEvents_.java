/*
 * Creates a ProfileEvents with its data source and profile validations filled from each bean's
 * getInstance_ for the given Context. getInstance_ returns a new object per call, and rebind
 * replaces the Context and refills both beans.
 */
package com.telrevex.businessevents;

import android.content.Context;

import com.telrevex.businessvalidations.ProfileValidations_;
import com.telrevex.services.FNSDataSource_;

public final class ProfileEvents_ extends ProfileEvents {
    private Context context_;


    private ProfileEvents_(Context context) {
        context_ = context;
        init_();
    }

    public static ProfileEvents_ getInstance_(Context context) {
        return new ProfileEvents_(context);
    }

    private void init_() {
        dataSource = FNSDataSource_.getInstance_(context_);
        profileValidations = ProfileValidations_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
