/*
 * Event object carrying a MessageEnum together with the userId, convId and msgId strings. Both
 * constructors set all four, and each value has its own getter and setter.
 */
package com.telrevex.appevents;

import com.telrevex.utils.Constants;

public class PostMessageGREvents {
    Constants.MessageEnum messageEnum;
    String userId;
    String convId;
    String msgId;

    /**
     * The int and Object come first, then the enum, userId, convId and msgId. Because the three
     * strings share a type, callers must keep them in that order.
     */
    public PostMessageGREvents(int tempDbPostId, Object serverResponse, Constants.MessageEnum messageEnum, String userId, String convId, String msgId) {
        this.messageEnum = messageEnum;
        this.userId = userId;
        this.convId = convId;
        this.msgId = msgId;
    }


    /**
     * Makes the same four assignments as the six-argument form, for callers with no post id or
     * server response.
     */
    public PostMessageGREvents(Constants.MessageEnum messageEnum, String userId, String convId, String msgId) {
        this.messageEnum = messageEnum;
        this.userId = userId;
        this.convId = convId;
        this.msgId = msgId;
    }

    public Constants.MessageEnum getMessageEnum() {
        return messageEnum;
    }

    public void setMessageEnum(Constants.MessageEnum messageEnum) {
        this.messageEnum = messageEnum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getConvId() {
        return convId;
    }

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
