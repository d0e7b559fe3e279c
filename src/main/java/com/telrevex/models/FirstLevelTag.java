/*
 * Jackson model of one top tag: its name, its tab position and its list of SecondLevelTag
 * children. Any JSON key other than tag, dispOrder and tags is handed to setAdditionalProperty and
 * stored in additionalProperties. getAdditionalProperties writes those entries back out when the
 * object is serialized, so a parse-and-write round trip keeps the unknown keys.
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

/**
 * A top tag of {@link VideoTagNew} (Motivation, Meals, Movement), shown as a tab, with its
 * categories.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "tag",
        "dispOrder",
        "tags"
})
public class FirstLevelTag {

    @JsonProperty("tag")
    private String tag;
    /** Position of the tab */
    @JsonProperty("dispOrder")
    private Integer dispOrder;
    // The children keep their JSON order, and the list is null when the key is absent.
    @JsonProperty("tags")
    private List<SecondLevelTag> tags;
    // The map starts as an empty HashMap, so the any-setter can put into it at once.
    // getAdditionalProperties returns this live map itself, so a caller's changes to it alter the
    // object.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("tag")
    public String getTag() {
        return tag;
    }

    @JsonProperty("tag")
    public void setTag(String tag) {
        this.tag = tag;
    }

    @JsonProperty("dispOrder")
    public Integer getDispOrder() {
        return dispOrder;
    }

    @JsonProperty("dispOrder")
    public void setDispOrder(Integer dispOrder) {
        this.dispOrder = dispOrder;
    }

    @JsonProperty("tags")
    public List<SecondLevelTag> getTags() {
        return tags;
    }

    @JsonProperty("tags")
    public void setTags(List<SecondLevelTag> tags) {
        this.tags = tags;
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
