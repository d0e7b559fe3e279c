/*
 * Parses the response to an avatar upload, which has only a numeric status. Other JSON properties
 * are ignored.
 */
package com.telrevex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer to POST /api/users/{userId}/avatar; the status is a number (502 = changed).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UploadAvatarResponse {

    /**
     * An Integer, unlike the text status in Status. A missing status is null, and unboxing null to
     * int throws.
     */
    @JsonProperty("status")
    private Integer status;

    @JsonProperty("status")
    public Integer getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(Integer status) {
        this.status = status;
    }
}
