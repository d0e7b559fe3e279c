/*
 * Jackson request body with a single user field. The field starts as an empty string, so if
 * setUser is never called it is sent as "" instead of being dropped by the NON_NULL rule.
 */
package com.telrevex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of POST /api/settings/password (forgot password) and POST /api/marketing/notify: the
 * user's e-mail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ForgotPasswd {

    @JsonProperty("user")
    private String user = "";

    @JsonProperty("user")
    public String getUser() {
        return user;
    }

    @JsonProperty("user")
    public void setUser(String user) {
        this.user = user;
    }
}
