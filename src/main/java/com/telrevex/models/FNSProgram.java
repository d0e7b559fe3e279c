/*
 * Program event row. Jackson fills the server fields and ORMLite stores them in fnsProgram. The
 * facility link and the composite key exist only through code. The coach is a foreign row reloaded
 * on read. The dates are kept as text and never parsed here.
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
 * One event of the corporate (FNS) programs. fromDate / toDate have the form
 * yyyy-MM-dd'T'HH:mm:ss. A program can be listed under several facilities, so its table key is
 * progPrimaryKey (program id + facility id), set by ProgramsLogic before it is stored.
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
@DatabaseTable(tableName = "fnsProgram")
public class FNSProgram {

    // The only table key. Jackson ignores it, so every freshly parsed program has it null.
    @JsonIgnore
    @DatabaseField(id = true)
    private String progPrimaryKey;

    // Not unique in the table: a program repeated under two facilities has two rows with this same
    // value.
    @JsonProperty("id")
    @DatabaseField
    private String fnsProgramId;

    @JsonProperty("type")
    @DatabaseField
    private String type;

    // Stored as text. With this fixed-width, most-significant-first format, comparing two such
    // strings with compareTo gives their time order.
    @JsonProperty("fromDate")
    @DatabaseField
    private String fromDate;

    @JsonProperty("toDate")
    @DatabaseField
    private String toDate;

    // Only the coach's id is written in this row. foreignAutoRefresh reloads the name from
    // fnsCoach on read, so the coach needs its own row there.
    @JsonProperty("coach")
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private FNSCoach fnsCoach;

    // column fnsFacility_id
    @JsonIgnore
    @DatabaseField(foreign = true)
    private FNSFacility fnsFacility;

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonIgnore
    public String getProgPrimaryKey() {
        return progPrimaryKey;
    }

    @JsonIgnore
    public void setProgPrimaryKey(String progPrimaryKey) {
        this.progPrimaryKey = progPrimaryKey;
    }

    @JsonProperty("id")
    public String getFNSProgramId() {
        return fnsProgramId;
    }

    @JsonProperty("id")
    public void setFNSProgramId(String fnsProgramId) {
        this.fnsProgramId = fnsProgramId;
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
    public FNSCoach getFNSCoach() {
        return fnsCoach;
    }

    @JsonProperty("coach")
    public void setFNSCoach(FNSCoach fnsCoach) {
        this.fnsCoach = fnsCoach;
    }

    @JsonIgnore
    public FNSFacility getFacility() {
        return fnsFacility;
    }

    // Set in code only. On a database read the facility is not refreshed, so only its id is
    // filled.
    @JsonIgnore
    public void setFacility(FNSFacility fnsFacility) {
        this.fnsFacility = fnsFacility;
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
