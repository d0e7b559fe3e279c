/*
 * Each getInstance_ call returns a new instance rather than a shared one; rebind replaces the
 * stored Context and runs the empty init_ again.
 */
package com.telrevex.services;

import android.content.Context;

public final class MockDataClient_
    extends MockDataClient
{

    private Context context_;

    private MockDataClient_(Context context) {
        context_ = context;
        init_();
    }

    public static MockDataClient_ getInstance_(Context context) {
        return new MockDataClient_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
