/*
 * Holds one page of comments for a feed, filled by Jackson from JSON and stored by ORMLite in the
 * FeedsComments table with one row per feedId. Paging comes from pgNo and pgSize. The comments
 * arrive as a plain list from JSON, while stored comment rows come back through a lazy foreign
 * collection mapped to the same JSON key. JSON keys that match no field are collected in
 * additionalProperties.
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
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "pgNo",
        "pgSize",
        "feedId",
        "comments"
})
@DatabaseTable(tableName = "FeedsComments")
public class FeedsComments extends Status {

    @JsonProperty("pgNo")
    @DatabaseField
    private Integer pgNo;

    @JsonProperty("pgSize")
    @DatabaseField
    private Integer pgSize;

    // Primary key of the table, so the stored row for a feed is found by this id.
    @JsonProperty("feedId")
    @DatabaseField(id = true)
    private String feedId;

    // Stored comment rows load through this collection only when it is iterated; it shares the
    // comments JSON key with the list below.
    @JsonProperty("comments")
    @ForeignCollectionField(eager = false)
    private Collection<Comment> foreignComments;

    // Holds the comments parsed from JSON and has no database column; it starts as an empty list,
    // not null.
    @JsonProperty("comments")
    private List<Comment> comments = new ArrayList<Comment>();

    // The any-setter fills this with keys that match no field, and the any-getter writes them back
    // out.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Collection<Comment> getForeignComments() {
        return foreignComments;
    }

    public void setForeignComments(Collection<Comment> foreignComments) {
        this.foreignComments = foreignComments;
    }

    @JsonProperty("pgNo")
    public Integer getPgNo() {
        return pgNo;
    }

    @JsonProperty("pgNo")
    public void setPgNo(Integer pgNo) {
        this.pgNo = pgNo;
    }

    @JsonProperty("pgSize")
    public Integer getPgSize() {
        return pgSize;
    }

    @JsonProperty("pgSize")
    public void setPgSize(Integer pgSize) {
        this.pgSize = pgSize;
    }

    @JsonProperty("feedId")
    public String getFeedId() {
        return feedId;
    }

    @JsonProperty("feedId")
    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    // Returns the stored list itself, so changes made by the caller show up in this object.
    @JsonProperty("comments")
    public synchronized List<Comment> getComments() {
        return comments;
    }

    @JsonProperty("comments")
    public void setComments(List<Comment> comments) {
        this.comments = comments;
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
