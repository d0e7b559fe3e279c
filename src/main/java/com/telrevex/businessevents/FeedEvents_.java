/*
 * Builds a FeedEvents bound to a Context by filling its injected collaborators through their
 * factories: preferences, data source, feed validations, feed database logic and the ORM manager.
 * getInstance_ creates a new object on every call. rebind replaces the context and rebuilds all
 * five collaborators, so objects created for the old context are no longer referenced.
 */
package com.telrevex.businessevents;

import android.content.Context;

import com.telrevex.BusinessLogic.FeedsDBLogic_;
import com.telrevex.businessvalidations.FeedValidations_;
import com.telrevex.database.OrmLiteDBManager_;
import com.telrevex.services.FNSDataSource_;
import com.telrevex.utils.SharedPreferenceData_;

public final class FeedEvents_
        extends FeedEvents {

    private Context context_;

    private FeedEvents_(Context context) {
        context_ = context;
        init_();
    }

    public static FeedEvents_ getInstance_(Context context) {
        return new FeedEvents_(context);
    }

    private void init_() {
        sharedPreferenceData = new SharedPreferenceData_(context_);
        dataSource = FNSDataSource_.getInstance_(context_);
        feedValidations = FeedValidations_.getInstance_(context_);
        feedsDBLogic = FeedsDBLogic_.getInstance_(context_);
        dbManager = OrmLiteDBManager_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
