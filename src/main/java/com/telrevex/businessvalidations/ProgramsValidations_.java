/*
 * Subclass that fills both injected fields from a Context. getInstance_ builds a fresh instance on
 * each call, and rebind swaps the context and looks up both dependencies again.
 */
package com.telrevex.businessvalidations;

import android.content.Context;

import com.telrevex.BusinessLogic.ProgramsLogic_;
import com.telrevex.database.OrmLiteDBManager_;

public final class ProgramsValidations_
    extends ProgramsValidations
{

    private Context context_;

    private ProgramsValidations_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Nothing is cached, so two calls give two separate objects.
     */
    public static ProgramsValidations_ getInstance_(Context context) {
        return new ProgramsValidations_(context);
    }

    private void init_() {
        programsLogic = ProgramsLogic_.getInstance_(context_);
        dbManager = OrmLiteDBManager_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
