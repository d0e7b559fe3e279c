/*
 * Final ChipView subclass built only through getInstance_, which makes a new instance on each
 * call; rebind can replace its stored context.
 */
package com.telrevex.ui;

import android.content.Context;

public final class ChipView_
        extends ChipView {

    private Context context_;

    private ChipView_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static ChipView_ getInstance_(Context context) {
        return new ChipView_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
