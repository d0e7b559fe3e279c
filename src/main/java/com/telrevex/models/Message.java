/*
 * Holds the display values of one message: two image ids, the sender, a date text and the content.
 * All of them are set by the constructor and can be replaced through setters.
 */
package com.telrevex.models;

public class Message {

    private int profileImg;
    private int roleImg;
    private String msgSnder;
    private String msgContent;
    private String date;

    /**
     * The date comes before the content in the arguments, while the fields store content before
     * date.
     */
    public Message(int profileImg, int roleImg, String msgSnder, String date,String msgContent) {
        this.profileImg = profileImg;
        this.roleImg = roleImg;
        this.msgSnder = msgSnder;
        this.msgContent = msgContent;
        this.date = date;
    }

    public int getProfileImg() {
        return profileImg;
    }

    public int getRoleImg() {
        return roleImg;
    }

    public String getMsgSnder() {
        return msgSnder;
    }

    public String getDate() {
        return date;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setProfileImg(int profileImg) {
        this.profileImg = profileImg;
    }

    public void setRoleImg(int roleImg) {
        this.roleImg = roleImg;
    }

    public void setMsgSnder(String msgSnder) {
        this.msgSnder = msgSnder;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
