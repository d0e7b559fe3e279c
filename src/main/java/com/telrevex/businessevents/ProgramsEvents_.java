/*
 * Creates a ProgramsEvents with its data source, program validations and program database logic
 * filled from each bean's getInstance_ for the given Context; getInstance_ returns a new object
 * per call.
 */
package com.telrevex.businessevents;

import android.content.Context;

import com.telrevex.BusinessLogic.ProgramsDBLogic_;
import com.telrevex.businessvalidations.ProgramsValidations_;
import com.telrevex.services.FNSDataSource_;

public final class ProgramsEvents_ extends ProgramsEvents {
    private Context context_;


    private ProgramsEvents_(Context context) {
        context_ = context;
        init_();
    }

    public static ProgramsEvents_ getInstance_(Context context) {
        return new ProgramsEvents_(context);
    }

    private void init_() {
        dataSource = FNSDataSource_.getInstance_(context_);
        programsValidations = ProgramsValidations_.getInstance_(context_);
        programsDBLogic = ProgramsDBLogic_.getInstance_(context_);

    }

    /**
     * Replaces the Context and rebuilds all three beans, so later calls use the new Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
