/*
 * Subclass of FNSDataSource built through getInstance_. It keeps a context, and init_ builds the
 * data source's collaborators from it; rebind swaps the context and rebuilds them all.
 */
package com.telrevex.services;

import android.content.Context;

import com.telrevex.networkutils.CheckNetwork_;

public final class FNSDataSource_
    extends FNSDataSource
{

    private Context context_;

    private FNSDataSource_(Context context) {
        context_ = context;
        init_();
    }

    public static FNSDataSource_ getInstance_(Context context) {
        return new FNSDataSource_(context);
    }

    /**
     * Each call makes fresh instances, so rebind discards the previous mock client, error handler,
     * network checker and REST client.
     */
    private void init_() {
        mockDataClient = MockDataClient_.getInstance_(context_);
        Errhandler = CustomResponseErrorHandler_.getInstance_(context_);
        checkNetworkBean = CheckNetwork_.getInstance_(context_);
        restClient = new RestClient_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
