/*
 * Maps a program event between JSON and the myProgram table, keyed by the JSON "id". The nested
 * "coach" object becomes a MyCoach, but the row stores only its id. When a program is read,
 * foreignAutoRefresh loads the rest of the coach from the myCoach table. The facility link is not
 * in JSON, so code sets it before saving, and unknown JSON properties go to additionalProperties.
 */
package com.telrevex.models;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.HashMap;
import java.util.Map;

/**
 * One event of the user's own programs. fromDate / toDate have the form yyyy-MM-dd'T'HH:mm:ss.
 * The same JSON shape is read as FNSProgram (MockDataClient reads one file into both).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "type",
        "fromDate",
        "toDate",
        "coach"
})
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "myProgram")
public class MyProgram {

    // The JSON "id" read as text. It is the primary key of the myProgram table.
    @JsonProperty("id")
    @DatabaseField(id = true)
    private String myProgramId;

    @JsonProperty("type")
    @DatabaseField
    private String type;

    // Kept as text. In the fixed yyyy-MM-dd'T'HH:mm:ss form every part has a fixed width and runs
    // from year down to second, so comparing two values character by character gives their time
    // order.
    @JsonProperty("fromDate")
    @DatabaseField
    private String fromDate;

    @JsonProperty("toDate")
    @DatabaseField
    private String toDate;

    // Only the coach id goes into this row. Because foreignAutoRefresh is on, reading a program
    // also fills in the coach's name from myCoach. That works only if the coach was saved there.
    @JsonProperty("coach")
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private MyCoach myCoach;

    // column myFacility_id
    @JsonIgnore
    @DatabaseField(foreign = true)
    private MyFacility myFacility;

    // Not a column, so extra JSON properties are lost once a program is read back from the table.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("id")
    public String getMyProgramId() {
        return myProgramId;
    }

    @JsonProperty("id")
    public void setMyProgramId(String myProgramId) {
        this.myProgramId = myProgramId;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty("fromDate")
    public String getFromDate() {
        return fromDate;
    }

    @JsonProperty("fromDate")
    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    @JsonProperty("toDate")
    public String getToDate() {
        return toDate;
    }

    @JsonProperty("toDate")
    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    @JsonProperty("coach")
    public MyCoach getMyCoach() {
        return myCoach;
    }

    @JsonProperty("coach")
    public void setMyCoach(MyCoach myCoach) {
        this.myCoach = myCoach;
    }

    // Without foreignAutoRefresh, a program read from the table carries a facility with only its
    // id set.
    @JsonIgnore
    public MyFacility getFacility() {
        return myFacility;
    }

    @JsonIgnore
    public void setFacility(MyFacility myFacility) {
        this.myFacility = myFacility;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
