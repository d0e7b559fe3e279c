/*
 * Wraps a list of FacilityInfo on top of the fields inherited from Status, for Jackson to read and
 * write. Unrecognised keys go into additionalProperties through the any-setter and are written
 * back out by the any-getter.
 */
package com.telrevex.models;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "facilities"
})
@JsonIgnoreProperties(ignoreUnknown = true)
public class Facilities extends Status{

    // Stays null when the JSON has no facilities key, and NON_NULL then leaves it out again on
    // output.
    @JsonProperty("facilities")
    private List<FacilityInfo> facilities = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The facilities
     */
    @JsonProperty("facilities")
    public List<FacilityInfo> getFacilities() {
        return facilities;
    }

    /**
     * 
     * @param facilities
     *     The facilities
     */
    @JsonProperty("facilities")
    public void setFacilities(List<FacilityInfo> facilities) {
        this.facilities = facilities;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the map itself, so changes the caller makes appear in the next serialization.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
