/*
 * Event object holding a single MessageEnum. Either constructor stores that enum, and the getter
 * and setter read or replace it. The three-argument form accepts a post id and a server response
 * alongside the enum.
 */
package com.telrevex.appevents;

import com.telrevex.utils.Constants;

public class ConvAndMessagesEvents {
    Constants.MessageEnum messageEnum;
    public ConvAndMessagesEvents(int tempDbPostId,Object serverResponse, Constants.MessageEnum messageEnum){
        this.messageEnum = messageEnum;
    }
    public ConvAndMessagesEvents( Constants.MessageEnum messageEnum){
        this.messageEnum = messageEnum;
    }
    public Constants.MessageEnum getMessageEnum() {
        return messageEnum;
    }
    public void setMessageEnum(Constants.MessageEnum messageEnum) {
        this.messageEnum = messageEnum;
    }
}
