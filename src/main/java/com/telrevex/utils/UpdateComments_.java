/*
 * Subclass of UpdateComments that holds a Context: getInstance_ builds a new instance per call,
 * and rebind swaps the stored Context, running the empty init_ each time.
 */
package com.telrevex.utils;

import android.content.Context;

public final class UpdateComments_
    extends UpdateComments
{

    private Context context_;

    private UpdateComments_(Context context) {
        context_ = context;
        init_();
    }

    public static UpdateComments_ getInstance_(Context context) {
        return new UpdateComments_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
