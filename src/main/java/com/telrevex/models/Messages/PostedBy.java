/*
 * Jackson and ORMLite model of a post or message author that also extends BaseObservable for data
 * binding. JSON fills the id, the names, the avatar and a nested Role, and ORMLite stores each of
 * them, the role as a foreign key. getFirstName is the only @Bindable getter, and setFirstName is
 * the only setter that calls notifyPropertyChanged. A bound view therefore refreshes by itself on
 * a first-name change alone; changes to the other fields show only when the binding is evaluated
 * again.
 */
package com.telrevex.models.Messages;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.telrevex.models.Role;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The user who posted a message or started a conversation: the user's id, names, avatar path
 * and role. Its table row has its own made-up key (rowId), since a message creates it with
 * itself; the server's user id is the "id" column. Observed by the message row binding.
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
@DatabaseTable(tableName = "postedBy")
public class PostedBy extends BaseObservable implements Serializable {

    // Generated on insert and JSON-ignored, so a parsed object has it null. Because the user id
    // below is a plain column, one user can appear in many rows.
    @JsonIgnore
    @DatabaseField(generatedId = true)
    private Integer rowId;

    @JsonProperty("id")
    @DatabaseField
    private String id;

    @JsonProperty("firstName")
    @DatabaseField
    private String firstName;

    @JsonProperty("lastName")
    @DatabaseField
    private String lastName;

    @JsonProperty("avatar")
    @DatabaseField
    private String avatar;

    // foreignAutoRefresh makes ORMLite load the full Role row when a PostedBy is read, not just
    // the role's id.
    @JsonProperty("role")
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Role role;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @Bindable
    @JsonProperty("firstName")
    public String getFirstName() {
        return firstName;
    }

    @JsonProperty("firstName")
    public void setFirstName(String firstName) {
        this.firstName = firstName;
        // Runs after the field is assigned, so an observer that reads getFirstName during the
        // callback sees the new name.
        notifyPropertyChanged(13);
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
}
