/*
 * Receives a JSON body that holds one integer, notification. Jackson builds it through the
 * no-argument constructor and the annotated setter, and any other keys go into
 * additionalProperties through the any-setter.
 */
package com.telrevex.models;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "notification"
})
public class NotificationResponse {

    public NotificationResponse() {
        super();
    }
    // Stays 0 when the response has no notification key.
    @JsonProperty("notification")
    private Integer notification = 0;

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("notification")
    public Integer getNotification() {
        return notification;
    }

    // A null in the JSON replaces the 0 default, and getNotification then returns null.
    @JsonProperty("notification")
    public void setNotification(Integer notification) {
        this.notification = notification;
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
