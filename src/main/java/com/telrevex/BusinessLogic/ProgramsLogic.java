/*
 * Merges program lists fetched from the server into the app-wide copies held by SharedInstance,
 * with one update method for each of the two program data types, and indexes each program's start
 * day into SharedInstance's nested events map. On the first fetch, an update method adopts the
 * fetched data as the master list. On later fetches it matches facilities by name, ignoring case.
 * It drops fetched programs whose ids already exist in the matched master facility and appends the
 * rest, then appends fetched facilities that are not yet present. Before each append, the matching
 * arrange method records every program's future position in its facility's list, under program
 * type, facility position, year, month and day. The recorded positions assume the master lists
 * only grow by appending, as they do here.
 */
package com.telrevex.BusinessLogic;

import com.telrevex.models.FNSFacility;
import com.telrevex.models.FNSProgram;
import com.telrevex.models.FNSProgramsData;
import com.telrevex.models.MyFacility;
import com.telrevex.models.MyProgram;
import com.telrevex.models.MyProgramsData;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;

/**
 * Holds no fields; all state lives in SharedInstance, so every instance reads and changes the same
 * master lists and events map.
 */
@EBean
public class ProgramsLogic {

    /**
     * relativeMonthIndex and programType feed the log, and programType also keys the events map.
     * Fetched objects end up in the master by reference: the whole data set on the first call, and
     * unmatched facilities later. Matched facilities' fetched lists lose their duplicates in
     * place.
     */
    public void updateMyProgramsList(MyProgramsData myProgramsDataFromServer, String programType, int relativeMonthIndex) {
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG : Inside updateMyProgramsList() :: relativeMonthIndex : " + relativeMonthIndex + ": programtype : " + programType);

        // A null master means nothing has been stored yet for this data type.
        MyProgramsData myProgramsDataMasterList = SharedInstance.getInstance().getMyProgramsData();
        if (myProgramsDataMasterList == null){
            FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG : Inside updateMyProgramsList() :: tempMyProgramData is null");
            // First fetch: the server object itself becomes the master. Its programs are indexed
            // from position 0 within each facility, and facility positions follow list order.
            SharedInstance.getInstance().setMyProgramsData(myProgramsDataFromServer);
            int facilityIndex = 0;
            for (MyFacility myFacility : myProgramsDataFromServer.getFacility()) {
                arrangeMyEventsInDataStructure(myFacility.getPrograms(), 0, facilityIndex, programType);
                facilityIndex++;
            }
        } else {
            // Both sizes are read before any facility is appended, so the second pass compares
            // only against facilities that existed on entry.
            int masterListFacilitySize = myProgramsDataMasterList.getFacility().size();
            int serverDataFacilitySize = myProgramsDataFromServer.getFacility().size();
            FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG : Inside updateMyProgramsList() :: tempMyProgramData is not null");

            // The outer index walks the master list's facilities and the inner index walks the
            // fetched facilities. The first case-insensitive name match merges the two facilities
            // and ends the inner search.
            for (int serverFetchedFacilityListIndex = 0; serverFetchedFacilityListIndex < masterListFacilitySize; serverFetchedFacilityListIndex++) {
                boolean bFacilityFound = false;
                for (int masterListFacilityListIndex = 0; masterListFacilityListIndex < serverDataFacilitySize; masterListFacilityListIndex++){
                    if (myProgramsDataMasterList.getFacility().get(serverFetchedFacilityListIndex).getName().equalsIgnoreCase(myProgramsDataFromServer.getFacility().get(masterListFacilityListIndex).getName())){
                        // Master program count before the append, which is the position the first
                        // new program will take. For example, with 3 existing programs and 2 new
                        // ones, the new ones are indexed as 3 and 4.
                        int tempFacilityListSize = myProgramsDataMasterList.getFacility().get(serverFetchedFacilityListIndex).getPrograms().size();
                        List<MyProgram> fetchedListOfProgramsInFacility = myProgramsDataFromServer.getFacility().get(masterListFacilityListIndex).getPrograms();
                        List<MyProgram> myProgramsInFacilityMasterList = myProgramsDataMasterList.getFacility().get(serverFetchedFacilityListIndex).getPrograms();
                        List<MyProgram> fetchedMyProgramListDataToBeDeleted = new ArrayList<MyProgram>();

                        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG : Inside updateMyProgramsList() :: Before program add: tempProgramData List size : " + tempFacilityListSize);

                        //To remove duplicate entry from the newly fetched programsData from server
                        for (MyProgram fetchedMyProgram : fetchedListOfProgramsInFacility){
                            for (MyProgram masterListMyProgram : myProgramsInFacilityMasterList){
                                // Ids are compared with equals. A fetched program is collected
                                // once for each master program carrying the same id; removeAll
                                // handles the repeats.
                                if (masterListMyProgram.getMyProgramId().equals(fetchedMyProgram.getMyProgramId())){
                                    FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG : duplicate: " + fetchedMyProgram.getMyProgramId() + " : " + fetchedMyProgram.getType());
                                    fetchedMyProgramListDataToBeDeleted.add(fetchedMyProgram);
                                }
                            }
                        }
                        if (fetchedMyProgramListDataToBeDeleted != null && !fetchedMyProgramListDataToBeDeleted.isEmpty()) { //Duplication detected : remove duplicates elements from fetched list
                            FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG : Inside updateMyProgramsList() : Duplication detected : removing duplicate elements from fetched list");
                            // Removes the duplicates from the fetched list itself, so the server
                            // object loses them as well.
                            fetchedListOfProgramsInFacility.removeAll(fetchedMyProgramListDataToBeDeleted);
                        }
                        // Indexing must use the same start position and the same surviving list
                        // that addAll appends next, so the stored indexes point at exactly the
                        // programs just added.
                        arrangeMyEventsInDataStructure(fetchedListOfProgramsInFacility, tempFacilityListSize, serverFetchedFacilityListIndex, programType);
                        // tempFacilityListSize was read before this append, so it still marks the
                        // first new slot in the log line below.
                        myProgramsDataMasterList.getFacility().get(serverFetchedFacilityListIndex).getPrograms().addAll(fetchedListOfProgramsInFacility);
                        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG:: UPDATEPROGRAMSLIST_METHOD:: After program add at index " + tempFacilityListSize + ": tempProgramData List size : " + myProgramsDataMasterList.getFacility().get(serverFetchedFacilityListIndex).getPrograms().size());
                        bFacilityFound = true;
                        break;
                    }
                }
                // An unmatched master facility is only logged, and its programs stay unchanged.
                if (bFacilityFound){
                    continue;
                } else {
                    FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG : Inside updateMyProgramsList() :: facility not found in the comparison");
                }
            }
            // Second pass: appends fetched facilities whose names match no master facility present
            // on entry.
            for (MyFacility fetchedMyFacility : myProgramsDataFromServer.getFacility()) {
                boolean bFacilityFound = false;
                for (int masterListFacilityListIndex = 0; masterListFacilityListIndex < masterListFacilitySize; masterListFacilityListIndex++) {
                    if (myProgramsDataMasterList.getFacility().get(masterListFacilityListIndex).getName().equalsIgnoreCase(fetchedMyFacility.getName())) {
                        bFacilityFound = true;
                        break;
                    }
                }
                if (!bFacilityFound) {
                    // The new facility's position is the current master size, which is where add
                    // places it. Its programs are indexed from 0.
                    arrangeMyEventsInDataStructure(fetchedMyFacility.getPrograms(), 0, myProgramsDataMasterList.getFacility().size(), programType);
                    myProgramsDataMasterList.getFacility().add(fetchedMyFacility);
                }
            }
            // Writes back the same object read at the start; the merge has already changed it in
            // place.
            SharedInstance.getInstance().setMyProgramsData(myProgramsDataMasterList);
        }
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG exiting the updateProgramsList() method :: relativeMonthIndex : " + relativeMonthIndex + ": programtype : " + programType);
    }

    /**
     * Same algorithm as updateMyProgramsList, applied to the FNS types and matching on FNS program
     * ids. relativeMonthIndex is only logged.
     */
    public void updateFNSProgramsList(FNSProgramsData fnsProgramsDataFromServer, String programType, int relativeMonthIndex) {
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG : Inside updateFNSProgramsList() :: relativeMonthIndex : " + relativeMonthIndex + ": programtype : " + programType);

        FNSProgramsData fNSProgramDataMasterList = SharedInstance.getInstance().getFNSProgramsData();
        if (fNSProgramDataMasterList == null){
            FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG : Inside updateFNSProgramsList() :: fNSProgramDataMasterList is null");
            SharedInstance.getInstance().setFNSProgramsData(fnsProgramsDataFromServer);
            int facilityIndex = 0;
            for (FNSFacility fnsFacility : fnsProgramsDataFromServer.getFacility()){
                arrangeFNSEventsInDataStructure(fnsFacility.getPrograms(), 0, facilityIndex, programType);
                facilityIndex++;
            }
        } else {
            // Here serverDataFacilitySize holds the master facility count and
            // masterListFacilitySize holds the fetched count. Both are read before any append.
            int serverDataFacilitySize = fNSProgramDataMasterList.getFacility().size();
            int masterListFacilitySize = fnsProgramsDataFromServer.getFacility().size();
            FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG : Inside updateFNSProgramsList() :: fNSProgramDataMasterList is not null");
            // The outer index walks master facilities and the inner index walks fetched
            // facilities, stopping at the first case-insensitive name match.
            for (int serverFetchedFacilityListIndex = 0; serverFetchedFacilityListIndex < serverDataFacilitySize; serverFetchedFacilityListIndex++){
                boolean bFacilityFound = false;
                for (int masterListFacilityListIndex = 0; masterListFacilityListIndex < masterListFacilitySize; masterListFacilityListIndex++){
                    if (fNSProgramDataMasterList.getFacility().get(serverFetchedFacilityListIndex).getName().equalsIgnoreCase(fnsProgramsDataFromServer.getFacility().get(masterListFacilityListIndex).getName())){
                        int tempFacilityListSize = fNSProgramDataMasterList.getFacility().get(serverFetchedFacilityListIndex).getPrograms().size();
                        List<FNSProgram> fetchedListOfProgramsInFacility = fnsProgramsDataFromServer.getFacility().get(masterListFacilityListIndex).getPrograms();
                        List<FNSProgram> fnsProgramsInFacilityMasterList = fNSProgramDataMasterList.getFacility().get(serverFetchedFacilityListIndex).getPrograms();
                        List<FNSProgram> fetchedFnsProgramListDataToBeDeleted = new ArrayList<FNSProgram>();

                        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG : Inside updateFNSProgramsList() :: Before program add: tempProgramData List size : " + tempFacilityListSize);


                        //To remove duplicate entry from the newly fetched programsData from server
                        for (FNSProgram fetchedFNSProgram : fetchedListOfProgramsInFacility){
                            for (FNSProgram masterListFNSProgram : fnsProgramsInFacilityMasterList){
                                if (masterListFNSProgram.getFNSProgramId().equals(fetchedFNSProgram.getFNSProgramId())) {
                                    FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG : duplicate: " + fetchedFNSProgram.getFNSProgramId() + " : " + fetchedFNSProgram.getType());
                                    fetchedFnsProgramListDataToBeDeleted.add(fetchedFNSProgram);
                                }
                            }
                        }
                        if (fetchedFnsProgramListDataToBeDeleted != null && !fetchedFnsProgramListDataToBeDeleted.isEmpty()) { //Duplication detected : remove duplicates elements from fetched list
                            FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG : Inside updateFNSProgramsList() : Duplication detected : removing duplicate elements from fetched list");
                            fetchedListOfProgramsInFacility.removeAll(fetchedFnsProgramListDataToBeDeleted);
                        }
                        // The start index is the master size before the append, so each surviving
                        // program's recorded index equals its position after addAll.
                        arrangeFNSEventsInDataStructure(fetchedListOfProgramsInFacility, tempFacilityListSize, serverFetchedFacilityListIndex, programType);
                        fNSProgramDataMasterList.getFacility().get(serverFetchedFacilityListIndex).getPrograms().addAll(fetchedListOfProgramsInFacility);
                        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG : Inside updateFNSProgramsList() :: After program add at index " + tempFacilityListSize + ": tempProgramData List size : " + fNSProgramDataMasterList.getFacility().get(serverFetchedFacilityListIndex).getPrograms().size());
                        bFacilityFound = true;
                        break;
                    }
                }
                if (bFacilityFound) {
                    continue;
                } else {
                    FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG : Inside updateFNSProgramsList() :: facility not found in the comparison");
                }
            }
            // Appends each fetched facility whose name matches none of the master facilities
            // present on entry.
            for (FNSFacility fetchedFNSFacility : fnsProgramsDataFromServer.getFacility()) {
                boolean bFacilityFound = false;
                for (int masterListFacilityListIndex = 0; masterListFacilityListIndex < serverDataFacilitySize; masterListFacilityListIndex++) {
                    if (fNSProgramDataMasterList.getFacility().get(masterListFacilityListIndex).getName().equalsIgnoreCase(fetchedFNSFacility.getName())) {
                        bFacilityFound = true;
                        break;
                    }
                }
                if (!bFacilityFound) {
                    // Facility position is the master size before add, which is the slot the
                    // facility then occupies.
                    arrangeFNSEventsInDataStructure(fetchedFNSFacility.getPrograms(), 0, fNSProgramDataMasterList.getFacility().size(), programType);
                    fNSProgramDataMasterList.getFacility().add(fetchedFNSFacility);
                }
            }
            SharedInstance.getInstance().setFNSProgramsData(fNSProgramDataMasterList);
        }
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG exiting the updateProgramsList() method :: relativeMonthIndex : " + relativeMonthIndex + ": programtype : " + programType);
    }

    /**
     * Walks the list in order, giving each program the next position starting at index, and
     * records that position under the program's start day. A null or empty list records nothing.
     * getFromDate must return at least 10 characters, otherwise substring throws
     * StringIndexOutOfBoundsException.
     */
    private void arrangeMyEventsInDataStructure(List<MyProgram> programList, int index, int facilityIndex, String programType){
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG In arrangeEventsInDataStructure() : index : " + index + " : facilityIndex : " + facilityIndex + " : programsType : " + programType);
        if (programList != null && !programList.isEmpty()){
            for (MyProgram program : programList){
                String fromEventsDate = program.getFromDate().substring(0, 10);
                mapToDataStructure(fromEventsDate, index, facilityIndex, programType);
                index++;
            }
        }
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG Exiting arrangeEventsInDataStructure() : index : " + index + " : facilityIndex : " + facilityIndex + " : programsType : " + programType);
    }

    /**
     * FNS counterpart of arrangeMyEventsInDataStructure, with the same numbering and the same
     * 10-character requirement on getFromDate.
     */
    private void arrangeFNSEventsInDataStructure(List<FNSProgram> programList, int index, int facilityIndex, String programType){
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG In arrangeEventsInDataStructure() : index : " + index + " : facilityIndex : " + facilityIndex + " : programsType : " + programType);
        if (programList != null && !programList.isEmpty()){
            for (FNSProgram program : programList){
                String fromEventsDate = program.getFromDate().substring(0, 10);
                mapToDataStructure(fromEventsDate, index, facilityIndex, programType);
                index++;
            }
        }
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG Exiting arrangeEventsInDataStructure() : index : " + index + " : facilityIndex : " + facilityIndex + " : programsType : " + programType);
    }

    /**
     * Stores index in SharedInstance's events map, keyed by program type, then facility position
     * as text, then year, month and day. Missing levels are created on the way down, and an index
     * already in the day's list is not added again. Nothing is stored if SharedInstance or its
     * events map is null.
     */
    private void mapToDataStructure(String fromEventsDate, int index, int facilityIndex, String programType){
        // Characters 0–4, 5–7 and 8–10 are read as year, month and day. The regex removes leading
        // zeros but keeps at least one digit, so "07" becomes "7" and "00" becomes "0", giving
        // keys without padding.
        String year = fromEventsDate.substring(0, 4).replaceFirst("^0+(?!$)", "");
        String month = fromEventsDate.substring(5, 7).replaceFirst("^0+(?!$)", "");
        String day = fromEventsDate.substring(8, 10).replaceFirst("^0+(?!$)", "");
        String facilityIndexStr = String.valueOf(facilityIndex);

        SharedInstance sharedInstance = SharedInstance.getInstance();
        if (sharedInstance != null && sharedInstance.getEventsMap() != null) {
            if (sharedInstance.getEventsMap().containsKey(programType)) {
                if (sharedInstance.getEventsMap().get(programType).containsKey(facilityIndexStr)){
                    if (sharedInstance.getEventsMap().get(programType).get(facilityIndexStr).containsKey(year)){
                        if (sharedInstance.getEventsMap().get(programType).get(facilityIndexStr).get(year).containsKey(month)) {
                            if (sharedInstance.getEventsMap().get(programType).get(facilityIndexStr).get(year).get(month).containsKey(day)) {
                                // contains does a linear scan of the day's list, comparing the
                                // boxed index with Integer.equals.
                                if (!sharedInstance.getEventsMap().get(programType).get(facilityIndexStr).get(year).get(month).get(day).contains(index)) {
                                    sharedInstance.getEventsMap().get(programType).get(facilityIndexStr).get(year).get(month).get(day).add(index);
                                }
                            } else {
                                // Day key missing: start its list with this index.
                                List<Integer> eventList = new ArrayList<Integer>();
                                eventList.add(index);
                                sharedInstance.getEventsMap().get(programType).get(facilityIndexStr).get(year).get(month).put(day, eventList);
                            }
                        } else {
                            // Month key missing: build the day level beneath it.
                            Map<String, List<Integer>> dayMap = new HashMap<String, List<Integer>>();
                            List<Integer> eventList = new ArrayList<Integer>();
                            eventList.add(index);
                            dayMap.put(day, eventList);
                            sharedInstance.getEventsMap().get(programType).get(facilityIndexStr).get(year).put(month, dayMap);
                        }
                    } else {
                        // Year key missing: build the month and day levels beneath it.
                        Map<String, Map<String, List<Integer>>> monthMap = new HashMap<String, Map<String, List<Integer>>>();
                        Map<String, List<Integer>> dayMap = new HashMap<String, List<Integer>>();
                        List<Integer> eventList = new ArrayList<Integer>();
                        eventList.add(index);
                        dayMap.put(day, eventList);
                        monthMap.put(month, dayMap);
                        sharedInstance.getEventsMap().get(programType).get(facilityIndexStr).put(year, monthMap);
                    }
                } else {
                    // This facility position is missing under the program type: build the year,
                    // month and day levels.
                    Map<String, Map<String, Map<String, List<Integer>>>> yearMap = new HashMap<String, Map<String, Map<String, List<Integer>>>>();
                    Map<String, Map<String, List<Integer>>> monthMap = new HashMap<String, Map<String, List<Integer>>>();
                    Map<String, List<Integer>> dayMap = new HashMap<String, List<Integer>>();
                    List<Integer> eventList = new ArrayList<Integer>();
                    eventList.add(index);
                    dayMap.put(day, eventList);
                    monthMap.put(month, dayMap);
                    yearMap.put(year, monthMap);
                    sharedInstance.getEventsMap().get(programType).put(facilityIndexStr, yearMap);
                }
            } else {
                // Program type missing: build the whole chain from facility position down to the
                // day list.
                Map<String, Map<String, Map<String, Map<String, List<Integer>>>>> facilityMap = new HashMap<String, Map<String, Map<String, Map<String, List<Integer>>>>>();
                Map<String, Map<String, Map<String, List<Integer>>>> yearMap = new HashMap<String, Map<String, Map<String, List<Integer>>>>();
                Map<String, Map<String, List<Integer>>> monthMap = new HashMap<String, Map<String, List<Integer>>>();
                Map<String, List<Integer>> dayMap = new HashMap<String, List<Integer>>();
                List<Integer> eventList = new ArrayList<Integer>();
                eventList.add(index);
                dayMap.put(day, eventList);
                monthMap.put(month, dayMap);
                yearMap.put(year, monthMap);
                facilityMap.put(facilityIndexStr, yearMap);
                sharedInstance.getEventsMap().put(programType, facilityMap);
            }
        }
    }

    /**
     * Logs each program id, facility by facility. The for-each loops throw NullPointerException if
     * the data or any facility's program list is null.
     */
    private void printMyProgramsData(MyProgramsData myProgramsData){
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG Printing myprogramsdata ");
        MyProgramsData myProgramsDataList = myProgramsData;
        for (MyFacility myFacility: myProgramsDataList.getFacility()){
            for (MyProgram myProgram : myFacility.getPrograms()){
                FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG :: programsId: " + myProgram.getMyProgramId());
            }
        }
    }

    /**
     * Package-private FNS counterpart that logs each FNS program id in facility order.
     */
    void printFNSProgramsData(FNSProgramsData fnsProgramsData){
        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG Printing fnsprogramsdata ");
        FNSProgramsData fnsProgramsDataList = fnsProgramsData;
        for (FNSFacility fnsFacility : fnsProgramsDataList.getFacility()){
            for (FNSProgram fnsProgram : fnsFacility.getPrograms()){
                FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG :: programsId: " + fnsProgram.getFNSProgramId());
            }
        }
    }

    /**
     * Sets each program's primary key from the expression program id + facility id, so the key
     * depends on the facility holding the program. Changes the passed data in place.
     */
    public void setFNSProgramPrimaryKeyField(FNSProgramsData fnsProgramsData){
        List<FNSFacility> fnsFacilityList = fnsProgramsData.getFacility();
        for (FNSFacility fnsFacility: fnsFacilityList){
            List<FNSProgram> fnsProgramList = fnsFacility.getPrograms();
            for (FNSProgram fnsProgram : fnsProgramList){
                fnsProgram.setProgPrimaryKey(fnsProgram.getFNSProgramId() + fnsFacility.getId());
            }
        }
    }

}
