/*
 * Jackson model for the tag-list answer. The videoTags array is read into VideoTag objects, and
 * every other unnamed top-level field is kept in this class's own additionalProperties map. When
 * written, null fields are dropped and videoTags is listed first.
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
 * The flat tag list of the older tag calls (GET /api/videos/tags, GET /api/videos/tags/{id}).
 * The status comes from {@link Status}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "videoTags"
})
public class VideoTags extends Status {

    // Null when the answer has no videoTags field and an empty list for an empty JSON array, so
    // callers that iterate need a null check.
    @JsonProperty("videoTags")
    private List<VideoTag> videoTags;

    // Gets unnamed top-level fields through setAdditionalProperty, keeping only the last value of
    // a repeated name.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("videoTags")
    public List<VideoTag> getVideoTags() {
        return videoTags;
    }

    @JsonProperty("videoTags")
    public void setVideoTags(List<VideoTag> videoTags) {
        this.videoTags = videoTags;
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
