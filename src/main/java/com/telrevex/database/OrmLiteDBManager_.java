/*
 * Subclass of OrmLiteDBManager that holds a Context, which rebind can replace later. getInstance_
 * builds a new object on every call, and init_ does nothing.
 */
package com.telrevex.database;

import android.content.Context;

public final class OrmLiteDBManager_
    extends OrmLiteDBManager
{
    private Context context_;

    private OrmLiteDBManager_(Context context) {
        context_ = context;
        init_();
    }

    // Returns a new instance on every call.
    public static OrmLiteDBManager_ getInstance_(Context context) {
        return new OrmLiteDBManager_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
