/*
 * Maps a JSON object with myInterest and successStory strings through Jackson, keeping any other
 * keys in additionalProperties so they are written back on serialization.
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

/**
 * NON_NULL omits a field only when it is null, so the empty-string defaults are still written;
 * setting successStory to null drops that key from the output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "myInterest",
        "successStory"
})
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChangeProfileData {

    @JsonProperty("myInterest")
    private String myInterest = "";
    @JsonProperty("successStory")
    private String successStory = "";
    // Jackson does not treat this map as a regular property and reaches it only through the
    // any-getter and any-setter below.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The myInterest
     */
    @JsonProperty("myInterest")
    public String getMyInterest() {
        return myInterest;
    }

    /**
     * 
     * @param myInterest
     *     The myInterest
     */
    @JsonProperty("myInterest")
    public void setMyInterest(String myInterest) {
        this.myInterest = myInterest;
    }

    /**
     * 
     * @return
     *     The successStory
     */
    @JsonProperty("successStory")
    public String getSuccessStory() {
        return successStory;
    }

    /**
     * 
     * @param successStory
     *     The successStory
     */
    @JsonProperty("successStory")
    public void setSuccessStory(String successStory) {
        this.successStory = successStory;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so changes the caller makes appear in the next serialization.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Jackson calls this once for each unrecognised key; a repeated key replaces the earlier
        // value.
        this.additionalProperties.put(name, value);
    }

}
