/*
 * Event object carrying a single Status string, given to the constructor and read or replaced
 * through getStatus and setStatus.
 */
package com.telrevex.appevents;

public class ProgramDataFetchEvents {

    String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public ProgramDataFetchEvents(String status) {
        Status = status;
    }
}
