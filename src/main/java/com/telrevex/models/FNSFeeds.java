/*
 * Holds one page of feed posts, read from JSON by Jackson and stored in the ORMLite table Feeds.
 * The JSON list lands in posts, while foreignPost is the database-side collection of Post rows
 * that ORMLite links to this row. Only id, pgNo and pgSize are columns of the table itself.
 * Unknown JSON keys are kept in additionalProperties and written back out.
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

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "pgNo",
    "pgSize",
    "posts"
})
@DatabaseTable(tableName = "Feeds")
@JsonIgnoreProperties(ignoreUnknown = true)
public class FNSFeeds extends Status implements Serializable{

	@DatabaseField(generatedId= true)
    @JsonProperty("id")
	private Integer id = 1;
	// Because it is not eager, ORMLite loads the linked posts only when the collection is
	// iterated.
	@ForeignCollectionField(eager = false)
	@JsonProperty("posts")
	private Collection<Post> foreignPost;
    // Page number and page size default to 0 when the JSON omits them.
    @JsonProperty("pgNo")
    @DatabaseField
    private Integer pgNo = 0;
    @JsonProperty("pgSize")
    @DatabaseField
    private Integer pgSize = 0;
    // Not a database column. It starts as an ObservableArrayList, so data-binding observers see
    // changes made to this default list.
    @JsonProperty("posts")
    private List<Post> posts = new ObservableArrayList<Post>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * 
	 * @return
	 *     The id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * 
	 * @param id
	 *     The id
	 */
	public void setId(Integer id) {
		this.id = id;
	}
	
	public Collection<Post> getForeignPost() {
		return foreignPost;
	}

	public void setForeignPost(Collection<Post> foreignPost) {
		this.foreignPost = foreignPost;
	}

	/**
     * 
     * @return
     *     The pgNo
     */
    @JsonProperty("pgNo")
    public Integer getPgNo() {
        return pgNo;
    }

    /**
     * 
     * @param pgNo
     *     The pgNo
     */
    @JsonProperty("pgNo")
    public void setPgNo(Integer pgNo) {
        this.pgNo = pgNo;
    }

    /**
     * 
     * @return
     *     The pgSize
     */
    @JsonProperty("pgSize")
    public Integer getPgSize() {
        return pgSize;
    }

    /**
     * 
     * @param pgSize
     *     The pgSize
     */
    @JsonProperty("pgSize")
    public void setPgSize(Integer pgSize) {
        this.pgSize = pgSize;
    }

    /**
     * 
     * @return
     *     The posts
     */
    @JsonProperty("posts")
    public List<Post> getPosts() {
        return posts;
    }
    
    // Accepts only the observable list type, unlike setPosts, which takes any List.
    public void setFNSFeedsPost(ObservableArrayList<Post> fnsPosts){
    	this.posts=fnsPosts;
    }
    
    
    /**
     * 
     * @param posts
     *     The posts
     */
    @JsonProperty("posts")
    public synchronized void setPosts(List<Post> posts) {
        // Jackson calls this with the list it builds, which replaces the observable default.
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
