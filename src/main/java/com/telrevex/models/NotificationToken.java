package com.telrevex.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The device's push-notification token and the one it replaces: the body of
 * POST /api/notifications/token, and a row kept in the local database each time the token is
 * refreshed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "token",
        "oldToken"
})
@DatabaseTable(tableName = "notificationToken")
public class NotificationToken {

    @JsonIgnore
    @DatabaseField(generatedId = true)
    private Integer id;

    @JsonProperty("token")
    @DatabaseField
    private String token;

    @JsonProperty("oldToken")
    @DatabaseField
    private String oldToken;

    @JsonProperty("token")
    public String getToken() {
        return token;
    }

    @JsonProperty("token")
    public void setToken(String token) {
        this.token = token;
    }

    @JsonProperty("oldToken")
    public String getOldToken() {
        return oldToken;
    }

    @JsonProperty("oldToken")
    public void setOldToken(String oldToken) {
        this.oldToken = oldToken;
    }
}
