package com.telrevex.appevents;

/**
 * Posted when a user's avatar has changed on the server (push notification).
 */
public class AvatarUpdateEvent {
    private String user_id;
    public AvatarUpdateEvent(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
