/*
 * Turns a parsed programs response into a Constants.ProgramsEnum result and, on success, also
 * stores it. Both methods follow the same path. A null response or a null facility list yields
 * DATANULL. A non-empty facility list yields SUCCESS after the data is written through dbManager
 * and then merged by programsLogic. Otherwise the response status string picks the error result.
 * The injected programsLogic and dbManager must be assigned before a successful response arrives,
 * since only that path uses them.
 */
package com.telrevex.businessvalidations;

import com.telrevex.BusinessLogic.ProgramsLogic;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.models.FNSProgramsData;
import com.telrevex.models.MyProgramsData;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;

import java.sql.SQLException;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class ProgramsValidations {


    @Bean
    ProgramsLogic programsLogic;


    @Bean
    public OrmLiteDBManager dbManager;

    /**
     * Validates a my-programs response. mainAddress and monthsPack are only passed on to
     * updateMyProgramsList. The result starts as DATANULL and changes only once data and its
     * facility list are known to be non-null.
     */
    public Constants.ProgramsEnum ValidateMyPrograms(final MyProgramsData data, final String mainAddress, final int monthsPack) throws SQLException {

        Constants.ProgramsEnum mProgramsEnum = Constants.ProgramsEnum.DATANULL;

        if (data == null || data.getFacility() == null) {
            return mProgramsEnum;
        } else {

            if (!data.getFacility().isEmpty()) {   //a non-empty facility list means a successful response

                mProgramsEnum = Constants.ProgramsEnum.SUCCESS;

                FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG store to db call initiate for myPrograms:");
                // The database write comes before the master-list update, so a SQLException thrown
                // here propagates out and the list update never runs.
                dbManager.addMyProgramsToDb(data);
                FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG store to db call finish for myPrograms:");


                FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG store to master list call initiate for myPrograms:");
                programsLogic.updateMyProgramsList(data,mainAddress,monthsPack);
                FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG store to master list call finish for myPrograms:");

            } else if (data.getStatus().compareToIgnoreCase("401") == 0) {
                // The status is read only when the facility list is empty. The comparison ignores
                // case, which makes no difference for these digit strings; status "401" lands
                // here.
                mProgramsEnum = Constants.ProgramsEnum.INVALID_REQUEST;

            } else if (data.getStatus().compareToIgnoreCase("901") == 0) {
                mProgramsEnum = Constants.ProgramsEnum.UNAUTHORIZED_ACCESS;

            } else if (data.getStatus().compareToIgnoreCase("902") == 0) {
                mProgramsEnum = Constants.ProgramsEnum.SESSION_EXPIRED;

            } else if (data.getStatus().compareToIgnoreCase("999") == 0) {
                mProgramsEnum = Constants.ProgramsEnum.UNKNOWN_SERVER_ERROR;

            } else {
                // Any status not matched above ends here, for example "200" with an empty facility
                // list, giving NO_PROGRAMS rather than an error.
                mProgramsEnum = Constants.ProgramsEnum.NO_PROGRAMS;
            }
        }

        return mProgramsEnum;
    }

    /**
     * Validates an FNS programs response with the same status mapping as ValidateMyPrograms, plus
     * one step before storing.
     */
    public Constants.ProgramsEnum ValidateFNSPrograms(final FNSProgramsData data, final String mainAddress, final int monthsPack) throws SQLException {

        Constants.ProgramsEnum mProgramsEnum = Constants.ProgramsEnum.DATANULL;

        if (data == null || data.getFacility() == null) {
            return mProgramsEnum;
        } else {

            if (!data.getFacility().isEmpty()) {   //a non-empty facility list means a successful response

                mProgramsEnum = Constants.ProgramsEnum.SUCCESS;

                // Runs before addFNSProgramsToDb, so the database write sees whatever this call
                // sets on data.
                programsLogic.setFNSProgramPrimaryKeyField(data);

                FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG store to db call initiate for fnsPrograms:");
                dbManager.addFNSProgramsToDb(data);
                FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG store to db call finish for fnsPrograms:");

                FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG store to master list call initiate for fnsPrograms:");
                programsLogic.updateFNSProgramsList(data,mainAddress,monthsPack);
                FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG store to master list call finish for fnsPrograms:");

            } else if (data.getStatus().compareToIgnoreCase("401") == 0) {
                mProgramsEnum = Constants.ProgramsEnum.INVALID_REQUEST;

            } else if (data.getStatus().compareToIgnoreCase("901") == 0) {
                mProgramsEnum = Constants.ProgramsEnum.UNAUTHORIZED_ACCESS;

            } else if (data.getStatus().compareToIgnoreCase("902") == 0) {
                mProgramsEnum = Constants.ProgramsEnum.SESSION_EXPIRED;

            } else if (data.getStatus().compareToIgnoreCase("999") == 0) {
                mProgramsEnum = Constants.ProgramsEnum.UNKNOWN_SERVER_ERROR;

            } else {
                mProgramsEnum = Constants.ProgramsEnum.NO_PROGRAMS;
            }
        }

        return mProgramsEnum;
    }

}
