/*
 * Event object with one MessageEnum field, which both constructors store; the getter reads it and
 * the setter replaces it.
 */
package com.telrevex.appevents;

import com.telrevex.utils.Constants;

public class MessagesEvents {
    Constants.MessageEnum messageEnum;
    public MessagesEvents(int tempDbPostId,Object serverResponse, Constants.MessageEnum messageEnum){
        this.messageEnum = messageEnum;
    }
    public MessagesEvents(Constants.MessageEnum messageEnum){
        this.messageEnum = messageEnum;
    }

    public Constants.MessageEnum getMessageEnum() {
        return messageEnum;
    }

    public void setMessageEnum(Constants.MessageEnum messageEnum) {
        this.messageEnum = messageEnum;
    }

}
