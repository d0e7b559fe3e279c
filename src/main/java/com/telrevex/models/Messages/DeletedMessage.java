/*
 * Stores the ids of deleted messages in the "deletedMessage" table, one row per id; the id is the
 * primary key, so each id appears once.
 */
package com.telrevex.models.Messages;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "deletedMessage")
public class DeletedMessage {
    public String getDeletedMsgId() {
        return deletedMsgId;
    }

    public void setDeletedMsgId(String deletedMsgId) {
        this.deletedMsgId = deletedMsgId;
    }

    @DatabaseField(columnName = "deletedMsgId", id = true)
    private String deletedMsgId = "";
}
