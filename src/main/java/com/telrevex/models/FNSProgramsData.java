/*
 * Maps a JSON response carrying a status string and a facilities list through Jackson, and stores
 * it in the ORMLite table fnsProgramsData. Only id and status are columns. The facilities arrive
 * as a plain list in facility, while foreignFacility is the ORMLite collection of FNSFacility rows
 * linked to this row. Keys with no matching property are kept in additionalProperties.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "status",
    "facilities"
})
@DatabaseTable(tableName = "fnsProgramsData")
@JsonIgnoreProperties(ignoreUnknown = true)
public class FNSProgramsData {

	// The database generates this key on insert; it is package-private and has no accessors.
	@DatabaseField(generatedId= true)
	Integer id = 1;
	@ForeignCollectionField
	@JsonProperty("facilities")
	private Collection<FNSFacility> foreignFacility;
    // Defaults to the empty string, so a status missing from the JSON reads as "" rather than
    // null.
    @JsonProperty("status")
    @DatabaseField
    private String status = "";
    // Null until set, so NON_NULL leaves facilities out of the JSON when it is absent, and callers
    // must check for null.
    @JsonProperty("facilities")
    private List<FNSFacility> facility = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    
    
	public Collection<FNSFacility> getForeignFacility() {
		return foreignFacility;
	}

	public void setForeignFacility(Collection<FNSFacility> foreignFacility) {
		this.foreignFacility = foreignFacility;
	}

	/**
     * 
     * @return
     *     The status
     */
    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The facility
     */
    @JsonProperty("facilities")
    public List<FNSFacility> getFacility() {
        return facility;
    }

    /**
     * 
     * @param facility
     *     The facility
     */
    @JsonProperty("facilities")
    public void setFacility(List<FNSFacility> facility) {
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
