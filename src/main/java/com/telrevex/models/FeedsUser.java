/*
 * Jackson model of one listed user. Unknown keys are dropped, null fields are left out when the
 * object is written, and role is read through Role's own Jackson mapping as a nested value.
 * avatarId has no JSON name and is filled by callers, so it is null on a freshly parsed user.
 */
package com.telrevex.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A user of the club as GET /api/feeds/users lists them (the drawer's people list); avatar is
 * the path "/feeds/users/{id}/avatar". avatarId (the id taken from that path) is set locally.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "firstName",
        "lastName",
        "avatar",
        "role"
})
public class FeedsUser {

    // The id is an Integer rather than an int, so a missing id stays null instead of becoming 0.
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("firstName")
    private String firstName;
    @JsonProperty("lastName")
    private String lastName;
    @JsonProperty("avatar")
    private String avatar;
    // Deserialized into a Role object rather than kept as text.
    @JsonProperty("role")
    private Role role;

    // Has only a setter, and Jackson never reads or writes it.
    @JsonIgnore
    private String avatarId;

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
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

    @JsonProperty("avatar")
    public String getAvatar() {
        return avatar;
    }

    @JsonProperty("avatar")
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @JsonProperty("role")
    public Role getRole() {
        return role;
    }

    @JsonProperty("role")
    public void setRole(Role role) {
        this.role = role;
    }

    @JsonIgnore
    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }
}
