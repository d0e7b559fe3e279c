/*
 * Wraps the server's list of conversations and anchors them in the local database. Jackson fills
 * the conversations list from the "conversations" key. ORMLite keeps a row whose id defaults to 1
 * and exposes the conversations stored against it through the lazy foreignConversations
 * collection, which it builds from each Conversation's messageConversations foreign field. Unknown
 * JSON keys go into additionalProperties.
 */
package com.telrevex.models.Messages;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.telrevex.models.Status;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder("conversations")
@DatabaseTable(tableName = "messageconversations")
public class MessageConversations extends Status implements Serializable {
    /**
     * Defaults to 1, so every instance that keeps the default points at the same row, and every
     * Conversation linked to any of them shares one parent.
     */
    @DatabaseField(id = true)
    @JsonProperty("id")
    private Integer id = 1;
    /**
     * eager = false means ORMLite does not load the conversations together with this row; it
     * queries them when the collection is iterated.
     */
    @ForeignCollectionField(eager = false)
    @JsonProperty("conversations")
    private Collection<Conversation> foreignConversations;
    @JsonProperty("conversations")
    private List<Conversation> conversations = new ArrayList<Conversation>();

    public Collection<Conversation> getForeignConversations() {
        return foreignConversations;
    }

    public void setForeignConversations(Collection<Conversation> foreignConversations) {
        this.foreignConversations = foreignConversations;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The conversations
     */
    @JsonProperty("conversations")
    public List<Conversation> getConversations() {
        return conversations;
    }

    /**
     * @param conversations The conversations
     */
    @JsonProperty("conversations")
    public void setConversations(List<Conversation> conversations) {
        this.conversations = conversations;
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
