/*
 * Event object pairing a FeedsEnum with an int feed type. Both can be given at construction, and
 * each has its own getter and setter.
 */
package com.telrevex.appevents;

import com.telrevex.utils.Constants;

public class FeedsGREvents {

    private Constants.FeedsEnum feedsEnum;
    private int feedsType;
    /**
     * With this constructor, feedsType keeps its default of 0.
     */
    public FeedsGREvents(Constants.FeedsEnum feedsEnum) {
        this.feedsEnum = feedsEnum;
    }
    public FeedsGREvents(Constants.FeedsEnum feedsEnum, int feedsType) {
        this.feedsType = feedsType;
        this.feedsEnum = feedsEnum;
    }

    public Constants.FeedsEnum getFeedsEnum() {
        return feedsEnum;
    }

    public void setFeedsEnum(Constants.FeedsEnum feedsEnum) {
        this.feedsEnum = feedsEnum;
    }

    public int getFeedsType() { return feedsType;  }

    public void setFeedsType(int feedsType) {
        this.feedsType = feedsType;
    }
}
