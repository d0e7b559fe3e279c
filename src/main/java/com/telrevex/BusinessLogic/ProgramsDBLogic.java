/*
 * Loads cached program data from the database and hands it to ProgramsLogic to fill the master
 * program lists. Each method reads one kind of data, "my" programs or FNS programs, and passes it
 * on with the caller's program type and relative month index. It returns true only when the
 * database produced an object. Both java.sql and Android SQL exceptions go to the caller uncaught,
 * so the caller decides what happens on a database failure.
 */
package com.telrevex.BusinessLogic;

import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.models.FNSProgramsData;
import com.telrevex.models.MyProgramsData;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;

import java.sql.SQLException;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class ProgramsDBLogic {

    @Bean
    OrmLiteDBManager dbManager;

    /**
     * Receives the loaded data; both fetch methods hand their result to it.
     */
    @Bean
    ProgramsLogic programsLogic;

    /**
     * fetch myPrograms data from DB
     * @param programType
     * @param relativeMonthIndex
     * @return true if data was found in DB
     * @throws SQLException
     * @throws android.database.SQLException
     */
    public boolean handleMyProgramsFetchFromDb(String programType,int relativeMonthIndex) throws SQLException, android.database.SQLException
    {
        boolean isFetchSuccessful = false;
        FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG fetch from Db initiate for myPrograms:");
        MyProgramsData myProgramsData = dbManager.getMyProgramsDataFromDb();
        FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG fetch from Db finsih for myPrograms:");
        // A null result means nothing is cached, so the method returns false and the caller can
        // fetch the data elsewhere.
        if(myProgramsData != null) {
            FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG store to master list call initiate for myPrograms:");
            // programType and relativeMonthIndex are passed on unchanged, because ProgramsLogic
            // chooses the part of the list to update.
            programsLogic.updateMyProgramsList(myProgramsData, programType, relativeMonthIndex);
            FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG store to master list call finish for myPrograms:");
            isFetchSuccessful = true;
        }
        return isFetchSuccessful;
    }

    /**
     * fetch fnsPrograms data from DB
     * @param programType
     * @param relativeMonthIndex
     * @return true if data was found in DB
     * @throws SQLException
     * @throws android.database.SQLException
     */
    public boolean handleFNSProgramsFetchFromDb(String programType,int relativeMonthIndex) throws SQLException, android.database.SQLException
    {
        boolean isFetchSuccessful = false;
        FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG fetch from Db initiate for fnsPrograms:");
        FNSProgramsData fnsProgramsData=dbManager.getFNSProgramsDataFromDb();
        FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG fetch from Db finish for fnsPrograms:");
        // Same contract as handleMyProgramsFetchFromDb, but for the FNS program data.
        if(fnsProgramsData != null){
            FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG store to master list call initiate for fnsPrograms:");
            programsLogic.updateFNSProgramsList(fnsProgramsData, programType, relativeMonthIndex);
            FNSLogger.v(SharedInstance.getTag(),"PROGRAMS_LOGGER_TAG store to master list call finish for fnsPrograms:");
            isFetchSuccessful = true;
        }
        return isFetchSuccessful;
    }
}
