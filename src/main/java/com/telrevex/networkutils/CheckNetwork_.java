/*
 * Subclass of CheckNetwork that can only be built through getInstance_. It keeps the given
 * context, and rebind swaps that context in later; init_ has nothing to set up.
 */
package com.telrevex.networkutils;

import android.content.Context;

public final class CheckNetwork_
    extends CheckNetwork
{

    private Context context_;

    private CheckNetwork_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static CheckNetwork_ getInstance_(Context context) {
        return new CheckNetwork_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
