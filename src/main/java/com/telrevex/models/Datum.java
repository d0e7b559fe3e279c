/*
 * Jackson model of one library video. It has five named fields written in a fixed order, plus a
 * map for any other keys the server sends. Nothing here touches the database; instances are only
 * parsed and carried as objects, and they rely on Java serialisation to move between screens.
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
 * One video of the library, an element of {@link Videos#getData()}. Serializable, because the
 * picked videos travel between screens as an intent extra.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "name",
        "description",
        "link",
        "thumbnail",
        "duration"
})
public class Datum implements Serializable {

    @JsonProperty("name")
    private String name;
    @JsonProperty("description")
    private String description;
    /** URL of the video stream */
    @JsonProperty("link")
    private String link;
    /** URL of the thumbnail image */
    @JsonProperty("thumbnail")
    private String thumbnail;
    /** Length in seconds */
    @JsonProperty("duration")
    private Integer duration;
    // Any JSON key without a matching field lands here through the any-setter and is written back
    // as a top-level key by the any-getter. A parse-and-write round trip therefore keeps keys this
    // class does not model.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("link")
    public String getLink() {
        return link;
    }

    @JsonProperty("link")
    public void setLink(String link) {
        this.link = link;
    }

    @JsonProperty("thumbnail")
    public String getThumbnail() {
        return thumbnail;
    }

    @JsonProperty("thumbnail")
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    // Returns null when the JSON had no duration, and unboxing that null throws a
    // NullPointerException.
    @JsonProperty("duration")
    public Integer getDuration() {
        return duration;
    }

    @JsonProperty("duration")
    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map rather than a copy, so changes made through it alter what is
        // serialised.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value.
        this.additionalProperties.put(name, value);
    }
}
