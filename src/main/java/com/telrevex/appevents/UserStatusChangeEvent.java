package com.telrevex.appevents;

/**
 * Posted when a user's status (e.g. INACTIVE) has changed on the server (push notification).
 */
public class UserStatusChangeEvent {
    private String user_id;
    private String status;
    public UserStatusChangeEvent(String user_id, String status) {
        this.user_id = user_id;
        this.status = status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
