/*
 * Maps a leaf tag from JSON, made up of its id, label and display order. Unknown properties go to
 * additionalProperties and are written back as top-level properties. It implements Serializable,
 * so it can be copied with Java serialization along with a parent SecondLevelTag, including that
 * map.
 */
package com.telrevex.models;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The lowest tag level, inside {@link SecondLevelTag#getTags()}. Its id is the tag whose videos
 * GET /api/tags/{id}/videos lists. Serializable because it travels inside a SecondLevelTag
 * fragment argument.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "tag",
        "dispOrder"
})
public class ThirdLevelTag implements Serializable {

    // An Integer that is null when the JSON has no "id". Building a request path from a null id
    // would put the text "null" into the path.
    @JsonProperty("id")
    private Integer id;
    // The label text shown for this tag.
    @JsonProperty("tag")
    private String tag;
    /** Position of the tag among its siblings */
    @JsonProperty("dispOrder")
    private Integer dispOrder;
    // Values here come from Jackson's untyped parsing: maps, lists, strings, numbers and booleans.
    // All of these are serializable, so they do not stop Java serialization.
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

    @JsonProperty("tag")
    public String getTag() {
        return tag;
    }

    @JsonProperty("tag")
    public void setTag(String tag) {
        this.tag = tag;
    }

    // Null when absent, so unboxing it to int for sorting would throw.
    @JsonProperty("dispOrder")
    public Integer getDispOrder() {
        return dispOrder;
    }

    @JsonProperty("dispOrder")
    public void setDispOrder(Integer dispOrder) {
        this.dispOrder = dispOrder;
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
