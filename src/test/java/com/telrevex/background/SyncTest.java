/*
 * Checks that the periodic messages task, run by letting 900 seconds pass, fetches a message that
 * another account sent, and that a search then finds it in the conversation list.
 */
package com.telrevex.background;

import com.telrevex.OtherUser;
import com.telrevex.activities.FNSActivity_;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

public class SyncTest extends BackgroundTestCase {

    @Test
    public void thePeriodicMessagesTaskBringsAnotherUsersNewMessageIntoTheList() throws Exception {
        FNSActivity_ main = openMessages();
        OtherUser.login(COACH, COACH_PASSWORD).sendMessage(8, "Push day moved to Friday");

        passTime(Duration.ofSeconds(900));

        waitForServerCall("GET /api/messages?pgSize=50&startFrom=");
        searchConversations(main, "push day moved", List.of("Carla Diaz"));
    }
}
