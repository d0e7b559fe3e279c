/*
 * Jackson request body holding the e-mail and the password, written in that order. The only
 * constructor takes both values, so the class has no no-argument constructor.
 */
package com.telrevex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Body of POST /api/login: the user's e-mail and password.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "user",
        "password"
})
public class Login {

    @JsonProperty("user")
    private String user = "";
    @JsonProperty("password")
    private String password = "";

    // Replaces the empty-string defaults. Passing null for either value makes that key be left out
    // of the JSON under NON_NULL.
    public Login(String user, String password) {
        this.user = user;
        this.password = password;
    }

    @JsonProperty("user")
    public String getUser() {
        return user;
    }

    @JsonProperty("user")
    public void setUser(String user) {
        this.user = user;
    }

    @JsonProperty("password")
    public String getPassword() {
        return password;
    }

    @JsonProperty("password")
    public void setPassword(String password) {
        this.password = password;
    }
}
