/*
 * Event object holding a MessageEnum, which is stored by its three-argument constructor and read
 * or replaced through the getter and setter.
 */
package com.telrevex.appevents;

import com.telrevex.utils.Constants;

public class GroupGREvents {

    Constants.MessageEnum messageEnum;

    public Constants.MessageEnum getMessageEnum() {
        return messageEnum;
    }

    public GroupGREvents(int tempDbGroupId,Object serverResponse, Constants.MessageEnum messageEnum) {
        this.messageEnum = messageEnum;
    }

    public void setMessageEnum(Constants.MessageEnum messageEnum) {
        this.messageEnum = messageEnum;
    }

}
