/*
 * Wraps a MessageEnum given at construction in an event object, exposing it through a getter and
 * letting the setter replace it.
 */
package com.telrevex.appevents;

import com.telrevex.utils.Constants;

public class NextMessageEvents {
    Constants.MessageEnum messageEnum;
    public NextMessageEvents(Constants.MessageEnum messageEnum){
        this.messageEnum = messageEnum;
    }

    public Constants.MessageEnum getMessageEnum() {
        return messageEnum;
    }

    public void setMessageEnum(Constants.MessageEnum messageEnum) {
        this.messageEnum = messageEnum;
    }
}
