/*
 * Event object pairing a FeedsEnum with an int feed type, both set through the two-argument
 * constructor. The enum also has a getter and setter, and getFeedsType returns the stored type.
 */
package com.telrevex.appevents;

import com.telrevex.utils.Constants;

public class MyFeedsGREvents {

    private Constants.FeedsEnum feedsEnum;
    private int feedsType;

    /**
     * With this constructor, feedsType keeps its default of 0.
     */
    public MyFeedsGREvents(Constants.FeedsEnum feedsEnum) {
        this.feedsEnum = feedsEnum;
    }
    public MyFeedsGREvents(Constants.FeedsEnum feedsEnum, int feedsType) {
        this.feedsEnum = feedsEnum;
        this.feedsType = feedsType;
    }

    public Constants.FeedsEnum getFeedsEnum() {
        return feedsEnum;
    }

    public void setFeedsEnum(Constants.FeedsEnum feedsEnum) {
        this.feedsEnum = feedsEnum;
    }

    public int getFeedsType() { return feedsType;  }

    public void setFeedsType(int feedsType) {
    }
}
