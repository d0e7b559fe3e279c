/*
 * Subclass whose factory returns a new instance on every call. It has no injected fields, so init_
 * does nothing and rebind only replaces the stored context.
 */
package com.telrevex.businessvalidations;

import android.content.Context;

public final class VideosValidations_
    extends VideosValidations
{

    private Context context_;

    private VideosValidations_(Context context) {
        context_ = context;
        init_();
    }

    public static VideosValidations_ getInstance_(Context context) {
        return new VideosValidations_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
