/*
 * Maps a message's media both from JSON and into the messageMedia table. Only type, url and
 * thumbnail cross JSON. The id column is generated by ORMLite on insert and ignored by Jackson, so
 * it is null on a parsed object until that object is saved.
 */
package com.telrevex.models.Messages;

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
 * The image or video of a message: its type ("IMAGE" or "VIDEO"), url and thumbnail url. The
 * row's id is made locally (a message creates it with itself); bitmapImage is a picture just
 * sent, local only.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "type",
        "url",
        "thumbnail"
})
@DatabaseTable(tableName = "messageMedia")
public class MessageMedia implements Serializable {

    // Has no getter or setter; ORMLite fills it by reflection when it inserts or reads a row.
    @JsonIgnore
    @DatabaseField(generatedId = true)
    private Integer id;

    @JsonProperty("type")
    @DatabaseField
    private String type;

    @JsonProperty("url")
    @DatabaseField
    private String url;

    @JsonProperty("thumbnail")
    @DatabaseField
    private String thumbnail;

    // transient keeps the Bitmap out of Java serialization, and the lack of @DatabaseField keeps
    // it out of the table. A deserialized or reloaded object therefore has it null.
    @JsonIgnore
    private transient Bitmap bitmapImage;

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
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

    @JsonIgnore
    public void setBitmapImage(Bitmap bitmapImage) {
        this.bitmapImage = bitmapImage;
    }
}
