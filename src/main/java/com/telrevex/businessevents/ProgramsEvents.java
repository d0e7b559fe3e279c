/*
 * Fetches the user's own programs and the FNS programs for a date range from the service, and
 * reads either list back from local storage. The two fetch methods pass the reply, the program
 * type and a relative month count to ProgramsValidations, and the two read methods delegate to
 * ProgramsDBLogic. An IOException yields REQUEST_TIMEOUT, while a database error is logged and
 * leaves the result at DATANULL.
 */
package com.telrevex.businessevents;

import com.telrevex.BusinessLogic.ProgramsDBLogic;
import com.telrevex.businessvalidations.ProgramsValidations;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.services.FNSDataSource;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;

import java.io.IOException;
import java.sql.SQLException;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.springframework.web.client.ResourceAccessException;

@EBean
public class ProgramsEvents {

    @Bean
    FNSDataSource dataSource;
    @Bean
    ProgramsValidations programsValidations;

    @Bean
    ProgramsDBLogic programsDBLogic;


    public Constants.ProgramsEnum getMyPrograms(String startDate, String endDate, String programType, int relativeMonths) throws DataNullException, ResourceAccessException, HeadersNullException,
            NoNetConnectionException, NumberFormatException {
        // Returned unchanged when a java.sql or android.database SQLException is caught, because
        // that handler does not assign pe.
        Constants.ProgramsEnum pe = Constants.ProgramsEnum.DATANULL;

        try {
            FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogsPrograms :: Calling Constants.ProgramsEnum getPrograms");
            // Only startDate and endDate go to the service; programType and relativeMonths are
            // used by the validator alone.
            pe = programsValidations.ValidateMyPrograms(dataSource.getMyPrograms(startDate, endDate), programType, relativeMonths);
        } catch (IOException e) {
            pe = Constants.ProgramsEnum.REQUEST_TIMEOUT;
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
            e.printStackTrace();
        } catch (SQLException | android.database.SQLException e) {
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
        }
        return pe;
    }


    public Constants.ProgramsEnum getFNSPrograms(String startDate, String endDate, String programType, int relativeMonths) throws DataNullException, ResourceAccessException, HeadersNullException,
            NoNetConnectionException, NumberFormatException {
        Constants.ProgramsEnum pe = Constants.ProgramsEnum.DATANULL;

        try {
            FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogsPrograms :: Calling Constants.ProgramsEnum getPrograms");
            // Follows the same flow as getMyPrograms, using the FNS program request and
            // ValidateFNSPrograms.
            pe = programsValidations.ValidateFNSPrograms(dataSource.getFNSPrograms(startDate, endDate), programType, relativeMonths);
        } catch (IOException e) {
            pe = Constants.ProgramsEnum.REQUEST_TIMEOUT;
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
            e.printStackTrace();
        } catch (SQLException | android.database.SQLException e) {
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
        }
        return pe;
    }

    /**
     * @param mCurrentRelativeIndex
     * @return the result of the database fetch.
     */
    public boolean fetchMyProgramsFromDb(String programType, int mCurrentRelativeIndex) throws android.database.SQLException, SQLException {
        // Database errors are not caught here, so both exception types reach the caller.
        return programsDBLogic.handleMyProgramsFetchFromDb(programType, mCurrentRelativeIndex);
    }

    public boolean fetchFNSProgramsFromDb(String programType, int mCurrentRelativeIndex) throws SQLException, android.database.SQLException {
        return programsDBLogic.handleFNSProgramsFetchFromDb(programType, mCurrentRelativeIndex);
    }


}
