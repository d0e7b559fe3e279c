/*
 * Single-field body for posting a comment. Jackson writes only the content key, leaves it out
 * entirely when content is null, and ignores unknown keys on read.
 */
package com.telrevex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of POST /api/feeds/{feedId}/comments: the comment text (already encoded by the caller).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CommentRequest {

    @JsonProperty("content")
    private String content;

    @JsonProperty("content")
    public String getContent() {
        return content;
    }

    @JsonProperty("content")
    public void setContent(String content) {
        this.content = content;
    }
}
