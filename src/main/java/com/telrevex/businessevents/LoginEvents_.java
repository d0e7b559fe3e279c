/*
 * Builds a LoginEvents bound to a Context by filling its preferences, data source and validations
 * through their factories. getInstance_ returns a new object on every call. rebind swaps in a new
 * context and recreates all three collaborators.
 */
package com.telrevex.businessevents;

import android.content.Context;

import com.telrevex.businessvalidations.LoginValidations_;
import com.telrevex.services.FNSDataSource_;
import com.telrevex.utils.SharedPreferenceData_;

public final class LoginEvents_
        extends LoginEvents {

    private Context context_;

    private LoginEvents_(Context context) {
        context_ = context;
        init_();
    }

    public static LoginEvents_ getInstance_(Context context) {
        return new LoginEvents_(context);
    }

    private void init_() {
        sharedPreferenceData = new SharedPreferenceData_(context_);
        dataSource = FNSDataSource_.getInstance_(context_);
        loginValidations = LoginValidations_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
