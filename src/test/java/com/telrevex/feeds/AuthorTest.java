package com.telrevex.feeds;

import com.telrevex.R;
import com.telrevex.activities.CoachProfileActivity_;
import com.telrevex.activities.CommentsActivity_;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.MyProfileActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AuthorTest extends FeedsTestCase {

    @Test
    public void theAvatarOpensTheAuthorsProfileOrTheUsersOwn() {
        FNSActivity_ main = openFeeds();
        tapRow(main, FNS, STRENGTH, R.id.iv_rowFeedDetail_feedOwnerImage);
        CoachProfileActivity_ coach = next(CoachProfileActivity_.class);
        assertEquals("5", coach.getIntent().getStringExtra("USER_ID"));
        assertEquals("COACH", coach.getIntent().getStringExtra("USER_ROLE"));

        tapRow(main, FNS, ROWER, R.id.iv_rowFeedDetail_feedOwnerImage);
        assertEquals("8", next(MyProfileActivity_.class).getIntent().getStringExtra("USERID"));

        CommentsActivity_ comments = openComments(main, FNS, STRENGTH);
        tap(comments, R.id.iv_rowFeedDetail_feedOwnerSelfImage);
        assertEquals("5", next(CoachProfileActivity_.class).getIntent().getStringExtra("USER_ID"));
    }
}
