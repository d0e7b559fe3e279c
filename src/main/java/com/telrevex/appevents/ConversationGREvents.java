/*
 * Event object with one MessageEnum field. The single-argument constructor stores the given enum,
 * and the getter and setter read or replace it afterwards.
 */
package com.telrevex.appevents;

import com.telrevex.utils.Constants;

public class ConversationGREvents {
    Constants.MessageEnum messageEnum;
    public ConversationGREvents(int tempDbPostId,Object serverResponse, Constants.MessageEnum messageEnum){

    }

    public ConversationGREvents( Constants.MessageEnum messageEnum){
        this.messageEnum = messageEnum;
    }



    public Constants.MessageEnum getMessageEnum() {
        return messageEnum;
    }

    public void setMessageEnum(Constants.MessageEnum messageEnum) {
        this.messageEnum = messageEnum;
    }

}
