/*
 * Maps one media item of a feed post from server JSON through Jackson and into the Media table
 * through ORMLite, and is Java-Serializable. Unknown keys are skipped, and nulls are omitted on
 * output. Only id, mediaType, url, thumbnail and the post link are columns. The other fields are
 * JSON-ignored and have no column, so they live only on the object in memory.
 */
package com.telrevex.models;

import android.graphics.Bitmap;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * An image or video of a post of the FNS feeds: its id, type ("image", or a type containing "video"),
 * url and thumbnail url, as the server sends them. The post's date, author name, avatar and
 * ids, the loaded bitmap and a downloaded video's path are set locally for the media screens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "mediaType",
        "url",
        "thumbnail"
})
@DatabaseTable(tableName = "Media")
public class Media implements Serializable {

    // The server's media id is the primary key, so media that share an id map to one row.
    @JsonProperty("id")
    @DatabaseField(id = true)
    private Integer id;

    @JsonProperty("mediaType")
    @DatabaseField
    private String mediaType;

    @JsonProperty("url")
    @DatabaseField
    private String url;

    @JsonProperty("thumbnail")
    @DatabaseField
    private String thumbnail;

    // Saved as the owning Post's id in a foreign column. Post must also be Serializable, or Java
    // serialization of a Media with this link set throws NotSerializableException.
    @JsonIgnore
    @DatabaseField(foreign = true)
    private Post posts;

    // These fields have no column, so an object read from the Media table has them null.
    @JsonIgnore
    private String postedOn;
    @JsonIgnore
    private String userName;
    @JsonIgnore
    private String avatar;
    @JsonIgnore
    private Integer authorId;
    @JsonIgnore
    private Integer postId;
    // transient keeps the Bitmap out of Java serialization, so a deserialized Media has a null
    // bitmapImage and the image must be loaded again.
    @JsonIgnore
    private transient Bitmap bitmapImage;
    @JsonIgnore
    private String videoFilePath;

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("mediaType")
    public String getMediaType() {
        return mediaType;
    }

    @JsonProperty("mediaType")
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    @JsonProperty("url")
    public String getUrl() {
        return url;
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        this.url = url;
    }

    @JsonProperty("thumbnail")
    public String getThumbnail() {
        return thumbnail;
    }

    @JsonProperty("thumbnail")
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    // Call this before saving so the foreign column points at the post.
    @JsonIgnore
    public void setPosts(Post posts) {
        this.posts = posts;
    }

    @JsonIgnore
    public String getPostedOn() {
        return postedOn;
    }

    @JsonIgnore
    public void setPostedOn(String postedOn) {
        this.postedOn = postedOn;
    }

    @JsonIgnore
    public String getUserName() {
        return userName;
    }

    @JsonIgnore
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @JsonIgnore
    public String getAvatar() {
        return avatar;
    }

    @JsonIgnore
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @JsonIgnore
    public Integer getAuthorId() {
        return authorId;
    }

    @JsonIgnore
    public void setAuthorId(Integer authorId) {
        this.authorId = authorId;
    }

    @JsonIgnore
    public Integer getPostId() {
        return postId;
    }

    @JsonIgnore
    public void setPostId(Integer postId) {
        this.postId = postId;
    }

    @JsonIgnore
    public void setBitmapImage(Bitmap bitmapImage) {
        this.bitmapImage = bitmapImage;
    }

    @JsonIgnore
    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }
}
