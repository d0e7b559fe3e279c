/*
 * Holds a programs response: a status string plus a list of facilities. Jackson reads it from JSON
 * and ORMLite stores it in the myProgramsData table. The JSON facilities list lands in facility,
 * which is not a database column. Stored facilities are reached through the foreignFacility
 * collection, which ORMLite fills from MyFacility rows that refer back to this record. Unknown
 * JSON keys are kept in additionalProperties and written back out on serialization.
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
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("Unused")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "status",
        "facilities"
})
@DatabaseTable(tableName = "myProgramsData")
public class MyProgramsData {

    // Row key that ORMLite marks as generated; it is not part of the JSON.
    @DatabaseField(generatedId = true)
    Integer id=1;

    // eager is left at its default of false, so ORMLite reads the related MyFacility rows when the
    // collection is iterated.
    @ForeignCollectionField
    @JsonProperty("facilities")
    private Collection<MyFacility> foreignFacility;

    public Collection<MyFacility> getForeignFacility() {
        return foreignFacility;
    }

    public void setForeignFacility(Collection<MyFacility> foreignFacility) {
        this.foreignFacility = foreignFacility;
    }

    // Defaults to an empty string, so a response without a status key still reads as non-null.
    @JsonProperty("status")
    @DatabaseField
    private String status = "";

    // Stays null until Jackson sets it, and while null, NON_NULL leaves it out of serialized
    // output.
    @JsonProperty("facilities")
    private List<MyFacility> facility = null;

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    @JsonProperty("facilities")
    public List<MyFacility> getFacility() {
        return facility;
    }

    @JsonProperty("facilities")
    public void setFacility(List<MyFacility> facility) {
        this.facility = facility;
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
