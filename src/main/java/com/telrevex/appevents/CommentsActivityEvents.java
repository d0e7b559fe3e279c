/*
 * Carries one FeedsEnum value as an event object; the value is given at construction and can be
 * read or replaced through the accessors.
 */
package com.telrevex.appevents;

import com.telrevex.utils.Constants;

public class CommentsActivityEvents {
    private Constants.FeedsEnum feedsEnum;
    public CommentsActivityEvents(Constants.FeedsEnum feedsEnum) {
        this.feedsEnum = feedsEnum;
    }

    public Constants.FeedsEnum getFeedsEnum() {
        return feedsEnum;
    }

    public void setFeedsEnum(Constants.FeedsEnum feedsEnum) {
        this.feedsEnum = feedsEnum;
    }
}
