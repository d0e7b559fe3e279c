/*
 * Supplies LoginValidations with a Context and builds sharedPreferenceData from it. getInstance_
 * returns a new instance on each call, and rebind swaps the Context and rebuilds the accessor.
 */
package com.telrevex.businessvalidations;

import android.content.Context;

import com.telrevex.utils.SharedPreferenceData_;

public final class LoginValidations_ extends LoginValidations {
    private Context context_;

    private LoginValidations_(Context context) {
        context_ = context;
        init_();
    }

    public static LoginValidations_ getInstance_(Context context) {
        return new LoginValidations_(context);
    }

    private void init_() {
        sharedPreferenceData = new SharedPreferenceData_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
