/*
 * Subclass of ProgramsDBLogic that sets its database manager and ProgramsLogic from a Context, at
 * creation and again on rebind.
 */
package com.telrevex.BusinessLogic;

import android.content.Context;

import com.telrevex.database.OrmLiteDBManager_;

public final class ProgramsDBLogic_
    extends ProgramsDBLogic
{

    private Context context_;

    private ProgramsDBLogic_(Context context) {
        context_ = context;
        init_();
    }

    public static ProgramsDBLogic_ getInstance_(Context context) {
        return new ProgramsDBLogic_(context);
    }

    private void init_() {
        dbManager = OrmLiteDBManager_.getInstance_(context_);
        // Gives ProgramsLogic the same Context as the database manager, and rebind replaces both.
        programsLogic = ProgramsLogic_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
