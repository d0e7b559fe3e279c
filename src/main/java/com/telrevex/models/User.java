/*
 * Parses the login response into the session id, user id, names, nested Role and a first-login
 * flag. Jackson ignores loggedIn and userImage, so they keep their defaults, false and null, until
 * code sets them on this instance. Null reference fields are left out when the object is written
 * to JSON. The primitive booleans are never null, though, so firstLogin is always written.
 */
package com.telrevex.models;

import android.graphics.Bitmap;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Answer to POST /api/login: the status code, the session id that later calls send, and the
 * logged-in user. Kept in SharedInstance as the login details; loggedIn and userImage (the
 * user's avatar) are local only.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "status",
        "sessionId",
        "userId",
        "firstName",
        "lastName",
        "role",
        "firstLogin"
})
public class User {

    // Text status from the server; null when the response has none.
    @JsonProperty("status")
    private String status;
    // Null when the response has no session id. Copying it into later requests then sends no valid
    // session.
    @JsonProperty("sessionId")
    private String sessionId;
    // Kept as text even if the server sends a number, so it can go into request paths as it is.
    @JsonProperty("userId")
    private String userId;
    @JsonProperty("firstName")
    private String firstName;
    @JsonProperty("lastName")
    private String lastName;
    // The nested JSON object is parsed into a full Role. Its selection mark starts false because
    // Role ignores that field in JSON.
    @JsonProperty("role")
    private Role role;
    // A primitive, so a response without "firstLogin" leaves false. With NON_NULL the flag is
    // still always written, because a boolean cannot be null.
    @JsonProperty("firstLogin")
    private boolean firstLogin = false;

    // Never parsed from the login response, so it stays false until setLoggedIn(true) is called.
    @JsonIgnore
    private boolean loggedIn = false;
    // Ignored by Jackson. It holds the avatar bitmap only after code sets it, and is null before
    // that.
    @JsonIgnore
    private Bitmap userImage;

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    @JsonProperty("sessionId")
    public String getSessionId() {
        return sessionId;
    }

    @JsonProperty("sessionId")
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @JsonProperty("userId")
    public String getUserId() {
        return userId;
    }

    @JsonProperty("userId")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @JsonProperty("firstName")
    public String getFirstName() {
        return firstName;
    }

    @JsonProperty("firstName")
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @JsonProperty("lastName")
    public String getLastName() {
        return lastName;
    }

    @JsonProperty("lastName")
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @JsonProperty("role")
    public Role getRole() {
        return role;
    }

    @JsonProperty("role")
    public void setRole(Role role) {
        this.role = role;
    }

    @JsonProperty("firstLogin")
    public boolean isFirstLogin() {
        return firstLogin;
    }

    @JsonProperty("firstLogin")
    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    @JsonIgnore
    public boolean isLoggedIn() {
        return loggedIn;
    }

    @JsonIgnore
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    @JsonIgnore
    public Bitmap getUserImage() {
        return userImage;
    }

    @JsonIgnore
    public void setUserImage(Bitmap userImage) {
        this.userImage = userImage;
    }
}
