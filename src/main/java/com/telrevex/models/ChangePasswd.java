/*
 * Request body that Jackson serialises with newPassword before confirmPassword, as the property
 * order fixes.
 */
package com.telrevex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Body of PUT /api/settings/password: the new password, typed twice.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "newPassword",
        "confirmPassword"
})
public class ChangePasswd {

    // Both fields start empty rather than null, so NON_NULL still writes them when they were never
    // set. For example, a fresh object serialises as {"newPassword":"","confirmPassword":""}. Only
    // an explicit null drops a field from the body.
    @JsonProperty("newPassword")
    private String newPassword = "";
    @JsonProperty("confirmPassword")
    private String confirmPassword = "";

    @JsonProperty("newPassword")
    public String getNewPassword() {
        return newPassword;
    }

    @JsonProperty("newPassword")
    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    @JsonProperty("confirmPassword")
    public String getConfirmPassword() {
        return confirmPassword;
    }

    @JsonProperty("confirmPassword")
    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
