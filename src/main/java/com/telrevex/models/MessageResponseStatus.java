/*
 * Jackson target for the answer to sending a message: four String fields, each null when the
 * answer leaves it out, with every other key skipped. Because all four are Strings, numeric values
 * such as the status code or the ids arrive as their decimal text.
 */
package com.telrevex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Answer to POST /api/messages: the status (603 = created), the new message's id and the
 * conversation it went to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "status",
        "message",
        "id",
        "conversationId"
})
public class MessageResponseStatus {

    // Compare the status as text, since a number like 603 is held as the String "603".
    @JsonProperty("status")
    private String status;
    @JsonProperty("message")
    private String message;
    // The new message's id is held as text whatever its JSON number form.
    @JsonProperty("id")
    private String id;
    // The conversation id is also kept as text, matching how Users and PostedBy hold their ids as
    // Strings.
    @JsonProperty("conversationId")
    private String conversationId;

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("conversationId")
    public String getConversationId() {
        return conversationId;
    }

    @JsonProperty("conversationId")
    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
}
