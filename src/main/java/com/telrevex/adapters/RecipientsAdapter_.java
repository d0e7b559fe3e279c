/*
 * Subclass built only through getInstance_, which passes the context on to RecipientsAdapter;
 * init_ is empty, so rebind just stores the new context.
 */
package com.telrevex.adapters;

import android.content.Context;

public final class RecipientsAdapter_ extends RecipientsAdapter
{

    private Context context_;

    private RecipientsAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static RecipientsAdapter_ getInstance_(Context context) {
        return new RecipientsAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
