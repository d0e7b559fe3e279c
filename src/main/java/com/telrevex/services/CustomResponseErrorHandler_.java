/*
 * Subclass of CustomResponseErrorHandler built through getInstance_. init_ fills the application
 * field, and rebind replaces the context and fills it again.
 */
package com.telrevex.services;

import android.content.Context;

import com.telrevex.application.FNSApplication_;

public final class CustomResponseErrorHandler_
    extends CustomResponseErrorHandler
{

    private Context context_;

    private CustomResponseErrorHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static CustomResponseErrorHandler_ getInstance_(Context context) {
        return new CustomResponseErrorHandler_(context);
    }

    private void init_() {
        // Must run before any code reads application, since the parent class never sets that field
        // itself.
        application = FNSApplication_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
