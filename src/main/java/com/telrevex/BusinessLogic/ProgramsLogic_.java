/*
 * Subclass of ProgramsLogic that holds an Android Context. getInstance_ builds a new instance on
 * every call, and rebind swaps the context and reruns the empty init_.
 */
package com.telrevex.BusinessLogic;

import android.content.Context;

public final class ProgramsLogic_
    extends ProgramsLogic
{

    private Context context_;

    private ProgramsLogic_(Context context) {
        context_ = context;
        init_();
    }

    public static ProgramsLogic_ getInstance_(Context context) {
        return new ProgramsLogic_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
