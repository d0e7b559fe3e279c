/*
 * Holds one page of the user's own posts, filled by Jackson from JSON and stored by ORMLite in the
 * MyFeeds table under a generated id. Paging comes from pgNo and pgSize. The posts arrive as a
 * plain list from JSON, while stored post rows come back through a lazy foreign collection mapped
 * to the same posts key. Any unmatched JSON keys are kept in additionalProperties and written back
 * out.
 */
package com.telrevex.models;

import android.databinding.ObservableArrayList;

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
        "posts"
})
@DatabaseTable(tableName = "MyFeeds")
public class MyFeeds extends Status {

    // The database generates this id when the row is created, and ORMLite writes it back into this
    // field; before that it holds 1.
    @JsonProperty("id")
    @DatabaseField(generatedId = true)
    private Integer id = 1;

    // Paging values start at 0 when the JSON leaves them out.
    @JsonProperty("pgNo")
    @DatabaseField
    private Integer pgNo=0;
    @JsonProperty("pgSize")
    @DatabaseField
    private Integer pgSize=0;

    // Stored post rows load through this collection only when it is iterated.
    @ForeignCollectionField(eager = false)
    @JsonProperty("posts")
    private Collection<MyPost> myforeignPost;

    // Holds the posts parsed from JSON and has no database column; it starts as an empty list.
    @JsonProperty("posts")
    private List<MyPost> posts = new ArrayList<MyPost>();

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Collection<MyPost> getForeignPost() {
        return myforeignPost;
    }

    public void setForeignPost(Collection<MyPost> myforeignPost) {
        this.myforeignPost = myforeignPost;
    }


    // Stores the given observable list itself as posts, so getPosts returns that same bound list
    // and changes made through either reference are seen by both.
    public void setMYFeedsPost(ObservableArrayList<MyPost> fnsPosts) {
        this.posts = fnsPosts;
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

    @JsonProperty("posts")
    public List<MyPost> getPosts() {
        return posts;
    }

    // Replaces the list without copying it, so later changes to the caller's list show up here.
    @JsonProperty("posts")
    public void setPosts(List<MyPost> posts) {
        this.posts = posts;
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
