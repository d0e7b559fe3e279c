package com.telrevex.models.Messages;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.telrevex.models.Status;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer to GET /api/messages: a page of messages. Stored as the parent row of the messages it
 * brought (the row's id is made locally).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder("messages")
@DatabaseTable(tableName = "messages")
public class Messages extends Status implements Serializable {

    @JsonIgnore
    @DatabaseField(generatedId = true)
    private Integer id;

    @JsonProperty("messages")
    private List<Message> messages = new ArrayList<Message>();

    @JsonProperty("messages")
    public List<Message> getMessages() {
        return messages;
    }

    @JsonProperty("messages")
    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }
}
