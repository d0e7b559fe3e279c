/*
 * Author record that Jackson parses from JSON and ORMLite keeps in the Author table, keyed by id.
 * Extending BaseObservable lets a data-binding layout show the name and update it when setName
 * runs. The other fields change without telling bound views.
 */
package com.telrevex.models;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The author of a post or a comment of the FNS feeds; avatar is a path under the server's /api.
 * Observed by the feed list binding (its name).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "name",
        "avatar"
})
@DatabaseTable(tableName = "Author")
public class Author extends BaseObservable implements Serializable {

    // Starts at 0, so an author read from JSON without an id is stored under key 0.
    @JsonProperty("id")
    @DatabaseField(id = true)
    private Integer id = 0;

    @JsonProperty("name")
    @DatabaseField
    private String name;

    @JsonProperty("avatar")
    @DatabaseField
    private String avatar;

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @Bindable
    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
        // Notifies bound views using the generated binding id passed here; the id and avatar
        // setters send no notification.
        notifyPropertyChanged(23);
    }

    @JsonProperty("avatar")
    public String getAvatar() {
        return avatar;
    }

    @JsonProperty("avatar")
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
