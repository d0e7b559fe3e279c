/*
 * Event object carrying one DataSyncUpEnum value, which is supplied to the constructor and read or
 * replaced through its getter and setter.
 */
package com.telrevex.appevents;

import com.telrevex.utils.Constants;

public class DataSyncUpEvents {

    private Constants.DataSyncUpEnum dataSyncUpEnum;

    public DataSyncUpEvents(Constants.DataSyncUpEnum dataSyncUpEnum) {
        this.dataSyncUpEnum = dataSyncUpEnum;
    }

    public Constants.DataSyncUpEnum getDataSyncUpEnum() {
        return dataSyncUpEnum;
    }

    public void setDataSyncUpEnum(Constants.DataSyncUpEnum dataSyncUpEnum) {
        this.dataSyncUpEnum = dataSyncUpEnum;
    }
}
