/*
 * Wraps the server's user list under the "users" key for Jackson and marks the type as the ORMLite
 * "messageusers" table. The users list holds parsed users, while foreignUsers is an ORMLite
 * foreign collection of Users rows. Unknown JSON keys are captured in additionalProperties.
 */
package com.telrevex.models.Messages;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.telrevex.models.Status;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder("users")
@DatabaseTable(tableName = "messageusers")
public class MessageUsers extends Status {
    @JsonProperty("users")
    private List<Users> users = new ArrayList<Users>();
    /**
     * The default ForeignCollectionField is lazy: ORMLite queries the matching Users rows when the
     * collection is iterated, not when this row loads.
     */
    @ForeignCollectionField
    @JsonProperty("users")
    private Collection<Users> foreignUsers;

    public Collection<Users> getForeignUsers() {
        return foreignUsers;
    }

    public void setForeignUsers(Collection<Users> foreignUsers) {
        this.foreignUsers = foreignUsers;
    }

    /**
     * Holds JSON keys that have no matching property and writes them back when the object is
     * serialized.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The users
     */
    @JsonProperty("users")
    public List<Users> getUsers() {
        return users;
    }

    /**
     * @param users The users
     */
    @JsonProperty("users")
    public void setUsers(List<Users> users) {
        this.users = users;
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
