/*
 * Holds the author of a post as both a JSON object and a row of the MyAuthor table, with the id as
 * the row's key; the Jackson and OrmLite annotations map each field to the same name in both
 * places. JSON properties other than id, name and avatar are dropped, because the class has no
 * any-setter.
 */
package com.telrevex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The author of a post of the user's own posts (My feeds); avatar is a path under the server's /api.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "name",
        "avatar"
})
@DatabaseTable(tableName = "MyAuthor")
public class MyAuthor {

    // Starts at 0 rather than null, so a JSON author without "id" keeps 0 and still gets written
    // out as "id". All such authors share the primary key 0 and so map to one row.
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

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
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
