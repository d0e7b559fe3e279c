/*
 * Comment parsed from the comments JSON and stored by ORMLite in the Comment table under its id.
 * Its author is a foreign row that ORMLite reloads whenever a comment is read. The link to
 * FeedsComments is set only in code and never comes from JSON. Equality and hashing follow the id,
 * so hash-based collections treat two parsed copies of one comment as the same entry.
 */
package com.telrevex.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A comment on a feed post (GET /api/feeds/{feedId}/comments): its id, author, text and date.
 * Stored under the FeedsComments of its feed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "author",
        "content",
        "postedOn"
})
@DatabaseTable(tableName = "Comment")
public class Comment {

    @JsonProperty("id")
    @DatabaseField(id = true)
    private Integer id;

    @JsonProperty("author")
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Author author;

    @JsonProperty("content")
    @DatabaseField
    private String content;

    @JsonProperty("postedOn")
    @DatabaseField
    private String postedOn;

    @JsonIgnore
    @DatabaseField(foreign = true)
    private FeedsComments feedsComments;

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("author")
    public Author getAuthor() {
        return author;
    }

    @JsonProperty("author")
    public void setAuthor(Author author) {
        this.author = author;
    }

    @JsonProperty("content")
    public String getContent() {
        return content;
    }

    @JsonProperty("content")
    public void setContent(String content) {
        this.content = content;
    }

    @JsonProperty("postedOn")
    public String getPostedOn() {
        return postedOn;
    }

    @JsonProperty("postedOn")
    public void setPostedOn(String postedOn) {
        this.postedOn = postedOn;
    }

    @JsonIgnore
    public void setFeedsComments(FeedsComments feedsComments) {
        this.feedsComments = feedsComments;
    }

    // Same comment when the ids match (the list merge skips comments already shown).
    @Override
    public boolean equals(Object object) {
        if (object instanceof Comment) {
            Comment other = (Comment) object;
            // Two comments that both have ids compare by value; for example, ids 7 and 7 from
            // separate parses are equal. If either id is null, only the same object matches.
            if (id != null && other.id != null) {
                return id.intValue() == other.id.intValue();
            }
            return this == other;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same id gives the same hash, and a comment without an id
        // uses its identity hash.
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }

    // The date comparators sort comments by this.
    @Override
    public String toString() {
        // Returns null when postedOn was never set.
        return postedOn;
    }
}
