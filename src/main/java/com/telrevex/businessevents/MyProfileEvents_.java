/*
 * Creates a MyProfileEvents with its data source and profile validations filled from each bean's
 * getInstance_ for the given Context; getInstance_ returns a new object on each call.
 */
package com.telrevex.businessevents;

import android.content.Context;

import com.telrevex.businessvalidations.MyProfileValidations_;
import com.telrevex.services.FNSDataSource_;

/**
 * MyProfileEvents_ class wires the MyProfileValidations and FNSDataSource beans used by MyProfileEvents
 */
public final class MyProfileEvents_ extends MyProfileEvents {
    private Context context_;


    private MyProfileEvents_(Context context) {
        context_ = context;
        init_();
    }

    public static MyProfileEvents_ getInstance_(Context context) {
        return new MyProfileEvents_(context);
    }

    private void init_() {
        dataSource = FNSDataSource_.getInstance_(context_);
        myProfileValidations = MyProfileValidations_.getInstance_(context_);
    }

    /**
     * Replaces the stored Context and reassigns both beans, so later calls use beans built for the
     * new Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
