/*
 * Supplies LoginClientValidations with a Context and builds its preference accessor from it.
 * getInstance_ returns a new instance on each call, and rebind swaps the Context and rebuilds the
 * accessor.
 */
package com.telrevex.businessvalidations;

import android.content.Context;

import com.telrevex.utils.SharedPreferenceData_;

public final class LoginClientValidations_ extends LoginClientValidations {
    private Context context_;

    private LoginClientValidations_(Context context) {
        context_ = context;
        init_();
    }

    public static LoginClientValidations_ getInstance_(Context context) {
        return new LoginClientValidations_(context);
    }

    private void init_() {
        sharedPreferenceData = new SharedPreferenceData_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
