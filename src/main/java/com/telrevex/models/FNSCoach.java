/*
 * Coach record that Jackson parses from a program's coach object and ORMLite keeps in the fnsCoach
 * table, keyed by id. Only id and name are columns. Other JSON keys go to the
 * additional-properties map, which lives only in memory, so a coach reloaded from the database has
 * an empty map.
 */
package com.telrevex.models;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.HashMap;
import java.util.Map;

/**
 * The coach of a corporate (FNS) program; stored in its own table, referred to by FNSProgram.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "name"
})
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "fnsCoach")
public class FNSCoach {

    // Primary key of fnsCoach and the value a program row stores to refer to this coach.
    @JsonProperty("id")
    @DatabaseField(id = true)
    private Integer id;

    @JsonProperty("name")
    @DatabaseField
    private String name;

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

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

    // Returns the live map, so entries added through it are serialised as extra top-level keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
