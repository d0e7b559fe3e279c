/*
 * Jackson model of one message group: its id, name, type, avatar, creation time and creator, all
 * as Strings, plus a list of Member objects. It extends Status, so the status fields declared
 * there are filled from the same JSON object. Unknown keys are skipped, and null fields are
 * omitted on output.
 */
package com.telrevex.models.Messages;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.telrevex.models.Status;

import java.util.List;

/**
 * Answer to GET /api/messages/groups/{groupId}: a message group and its members.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "name",
        "type",
        "avatar",
        "postedOn",
        "createdBy",
        "members"
})
public class GroupDetails extends Status {

    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("type")
    private String type;
    @JsonProperty("avatar")
    private String avatar;
    // Kept as the raw String the server sends; no date parsing happens here.
    @JsonProperty("postedOn")
    private String postedOn;
    // The creator is a String, not a Member object.
    @JsonProperty("createdBy")
    private String createdBy;
    // Starts as null rather than an empty list, so callers must check for null when the answer has
    // no members key.
    @JsonProperty("members")
    private List<Member> members = null;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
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

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty("avatar")
    public String getAvatar() {
        return avatar;
    }

    @JsonProperty("avatar")
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @JsonProperty("postedOn")
    public String getPostedOn() {
        return postedOn;
    }

    @JsonProperty("postedOn")
    public void setPostedOn(String postedOn) {
        this.postedOn = postedOn;
    }

    @JsonProperty("createdBy")
    public String getCreatedBy() {
        return createdBy;
    }

    @JsonProperty("createdBy")
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    @JsonProperty("members")
    public List<Member> getMembers() {
        return members;
    }

    @JsonProperty("members")
    public void setMembers(List<Member> members) {
        this.members = members;
    }
}
