package com.telrevex.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A user's role (OWNER, COACH, ATHLETE, ...), as the server sends it inside a user, and a row
 * of the local database for the message authors. selectedUserRole is the role filter's local
 * selection mark.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "name"
})
@DatabaseTable(tableName = "role")
public class Role implements Serializable {

    @JsonProperty("id")
    @DatabaseField(id = true)
    private String id;

    @JsonProperty("name")
    @DatabaseField
    private String name;

    @JsonIgnore
    private boolean selectedUserRole = false;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonIgnore
    public boolean isSelectedUserRole() {
        return selectedUserRole;
    }

    @JsonIgnore
    public void setSelectedUserRole(boolean selectedUserRole) {
        this.selectedUserRole = selectedUserRole;
    }
}
