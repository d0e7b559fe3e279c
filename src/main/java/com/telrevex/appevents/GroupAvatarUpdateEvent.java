/*
 * Carries a conversatioId string as an event; it is set in the constructor and read or replaced
 * through its accessors.
 */
package com.telrevex.appevents;

public class GroupAvatarUpdateEvent {
    private String conversatioId;
    public GroupAvatarUpdateEvent(String conversatioId) {
        this.conversatioId = conversatioId;
    }

    public String getConversatioId() {
        return conversatioId;
    }

    public void setConversatioId(String conversatioId) {
        this.conversatioId = conversatioId;
    }


}
