package com.telrevex.appevents;

/**
 * Posted when a user's profile has changed on the server (push notification).
 */
public class ProfileUpdateEvent {
    private String user_id;
    public ProfileUpdateEvent(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
