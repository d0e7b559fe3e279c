package com.telrevex.models.Messages;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One member (a user id) of a conversation, as Conversation builds it from the "members" id
 * list; stored under its conversation (column conversation_id).
 */
@DatabaseTable(tableName = "members")
public class Members implements Serializable {

    @DatabaseField(generatedId = true)
    private Integer id;

    @DatabaseField
    private String members;

    @DatabaseField(foreign = true)
    private Conversation conversation;

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }
}
