/*
 * Parses a roles response: status, message and statusId come from Status, plus the list of roles.
 */
package com.telrevex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Answer to GET /api/roles: the active roles.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Roles extends Status {

    /**
     * Null when the response has no "roles", and then left out of serialized JSON.
     */
    @JsonProperty("roles")
    private List<Role> roles = null;

    @JsonProperty("roles")
    public List<Role> getRoles() {
        return roles;
    }

    @JsonProperty("roles")
    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }
}
