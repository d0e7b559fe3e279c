/*
 * Holds one weight record from JSON, with year and month as integers and height, body mass and
 * weight as strings kept as received. Defaults of 0 and "" are non-null, so NON_NULL still writes
 * them out unless a setter stores null. Unmapped keys go into additionalProperties and are written
 * back on serialization, after the fields in the order listed below.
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
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "yr",
        "height",
        "mth",
        "bodymass",
        "weight"
})
public class WeightDatum
{

    // Year as an integer, 0 until JSON supplies one.
    @JsonProperty("yr")
    private Integer yr = 0;

    // Stored as text and never parsed to a number, so callers do any unit handling or conversion.
    @JsonProperty("height")
    private String height = "";

    // Month as an integer, 0 until set.
    @JsonProperty("mth")
    private Integer mth = 0;

    // Body mass is also kept as a string, empty by default.
    @JsonProperty("bodymass")
    private String bodymass = "";

    @JsonProperty("weight")
    private String weight = "";

    // Excluded from normal mapping; filled by setAdditionalProperty and written back out through
    // getAdditionalProperties.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("yr")
    public Integer getYr() {
        return yr;
    }

    @JsonProperty("yr")
    public void setYr(Integer yr) {
        this.yr = yr;
    }

    @JsonProperty("height")
    public String getHeight() {
        return height;
    }

    @JsonProperty("height")
    public void setHeight(String height) {
        this.height = height;
    }

    @JsonProperty("mth")
    public Integer getMth() {
        return mth;
    }

    @JsonProperty("mth")
    public void setMth(Integer mth) {
        this.mth = mth;
    }

    @JsonProperty("bodymass")
    public String getBodymass() {
        return bodymass;
    }

    @JsonProperty("bodymass")
    public void setBodymass(String bodymass) {
        this.bodymass = bodymass;
    }

    @JsonProperty("weight")
    public String getWeight() {
        return weight;
    }

    @JsonProperty("weight")
    public void setWeight(String weight) {
        this.weight = weight;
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
