/*
 * Maps a facility between JSON and the myFacility table, keyed by id. On parsing, the nested
 * "programs" array becomes a list of MyProgram objects. Only id, name and the parent link are
 * columns, so the list lives in memory only. Any other JSON property goes to additionalProperties
 * and is written back out on serialization.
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
import java.util.List;
import java.util.Map;

/**
 * A facility of the user's own programs (GET /api/programs). The programs are stored in their own
 * table with a foreign key to the facility (column myFacility_id).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "name",
        "programs"
})
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "myFacility")
public class MyFacility {

    @JsonProperty("id")
    @DatabaseField(id = true)
    private Integer id;

    @JsonProperty("name")
    @DatabaseField
    private String name;

    // A foreign field, so the row stores only the id of its MyProgramsData parent. The field is
    // hidden from JSON, so it has to be set in code before saving.
    @JsonIgnore
    @DatabaseField(foreign = true)
    private MyProgramsData myProgramsData;

    // Not a database field, so a facility read from the table comes back with null programs. Null
    // also leaves "programs" out of serialized JSON.
    @JsonProperty("programs")
    private List<MyProgram> programs = null;

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    // Returns the list itself rather than a copy, and it can be null.
    @JsonProperty("programs")
    public List<MyProgram> getPrograms() {
        return programs;
    }

    @JsonProperty("programs")
    public void setPrograms(List<MyProgram> programs) {
        this.programs = programs;
    }

    @JsonIgnore
    public MyProgramsData getMyProgramsData() {
        return myProgramsData;
    }

    @JsonIgnore
    public void setMyProgramsData(MyProgramsData myProgramsData) {
        this.myProgramsData = myProgramsData;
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
