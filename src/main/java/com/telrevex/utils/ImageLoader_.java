/*
 * Subclass of ImageLoader whose constructor and rebind both set the inherited dataSource to an
 * FNSDataSource_ obtained for the current context.
 */
package com.telrevex.utils;

import android.content.Context;

import com.telrevex.services.FNSDataSource_;

public final class ImageLoader_
    extends ImageLoader
{

    private Context context_;

    private ImageLoader_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    /**
     * Each call builds a new loader; no instance is cached.
     */
    public static ImageLoader_ getInstance_(Context context) {
        return new ImageLoader_(context);
    }

    private void init_() {
        dataSource = FNSDataSource_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
