/*
 * Supplies a pool with new, empty LinearLayout objects. Each one is built from the single Context
 * given at construction, with no attribute set.
 */
package com.telrevex.collageview;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutPoolObjectFactory implements PoolObjectFactory<LinearLayout> {

    private final Context context;

    public LinearLayoutPoolObjectFactory(Context context) {
        this.context = context;
    }

    @Override
    public LinearLayout createObject() {
        return new LinearLayout(context, null);
    }
}
