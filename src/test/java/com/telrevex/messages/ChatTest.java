/*
 * Exercises one conversation screen opened from the Messages tab: reading its lines, sending text,
 * a picked photo and library videos, loading older messages on scroll, and the expired-session
 * prompt. Most tests first wait for the two seeded lines, so a later count of 3 means exactly one
 * new message. The first test also logs in as the coach and sees the same text arrive, with its
 * prefix turned from "> " to "< ".
 */
package com.telrevex.messages;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.MessageScreenActivity_;
import com.telrevex.activities.ShareFNSVideoActivity_;

import org.junit.Test;

import stubserver.StubServer;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends MessagesTestCase {

    @Test
    public void openedConversationShowsItsMessagesAndASentText() {
        FNSActivity_ main = openMessages(MEMBER, PASSWORD);
        MessageScreenActivity_ chat = openConversation(main, "Carla Diaz");
        waitFor("the messages", () -> chatLines(chat).size() == 2);
        assertEquals(Arrays.asList("< How did the session feel?", "> Tough but good"), chatLines(chat));

        type(chat, R.id.messageBodyEdittext, "See you Monday");
        tap(chat, R.id.postImageView);
        waitFor("the sent text", () -> chatLines(chat).size() == 3);
        assertEquals("> See you Monday", chatLines(chat).get(2));

        FNSActivity_ recipient = logOutAndLogInAs(main, COACH, COACH_PASSWORD);
        showMessagesTab(recipient);
        MessageScreenActivity_ received = openConversation(recipient, "Alex Morgan");
        waitFor("the text at the recipient", () -> chatLines(received).size() == 3);
        assertEquals("< See you Monday", chatLines(received).get(2));
    }

    @Test
    public void anEmptyTextIsNotSent() {
        FNSActivity_ main = openMessages(MEMBER, PASSWORD);
        MessageScreenActivity_ chat = openConversation(main, "Carla Diaz");
        waitFor("the messages", () -> chatLines(chat).size() == 2);

        // Only blanks are typed, so five seconds later the list must still hold just the 2 seeded
        // lines.
        type(chat, R.id.messageBodyEdittext, "   ");
        tap(chat, R.id.postImageView);
        passTime(Duration.ofSeconds(5));
        assertEquals(2, chatLines(chat).size());
    }

    @Test
    public void aPickedPhotoIsSentAndShown() throws Exception {
        FNSActivity_ main = openMessages(MEMBER, PASSWORD);
        MessageScreenActivity_ chat = openConversation(main, "Carla Diaz");
        waitFor("the messages", () -> chatLines(chat).size() == 2);

        shadowOf(chat).clickMenuItem(R.id.action_attach_photo);
        // The attach item is expected to start a content picker for a result; the test answers
        // that request itself with a small image file's URI, as a picker would.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(smallImage())));

        waitFor("the photo", () -> chatLines(chat).size() == 3);
        // A sent item shows "(sending)" while its upload runs, so the line is checked only once
        // that suffix is gone; the 30 seconds afterwards make sure no extra line turns up later.
        waitFor("the upload", () -> !chatLines(chat).get(2).endsWith("(sending)"));
        assertEquals("> [IMAGE]", chatLines(chat).get(2));
        passTime(Duration.ofSeconds(30));
        assertEquals(3, chatLines(chat).size());
    }

    @Test
    public void libraryVideosPickedFromTheChatAreSentToIt() {
        FNSActivity_ main = openMessages(MEMBER, PASSWORD);
        MessageScreenActivity_ chat = openConversation(main, "Carla Diaz");
        waitFor("the messages", () -> chatLines(chat).size() == 2);

        shadowOf(chat).clickMenuItem(R.id.action_share_videos);
        pickLibraryVideos(next(ShareFNSVideoActivity_.class), "squat", 1);

        // The share screen hands back to a new chat screen, so the lines are read from that one
        // and not from the first.
        MessageScreenActivity_ back = next(MessageScreenActivity_.class);
        waitFor("the video", () -> chatLines(back).size() == 3);
        waitFor("the video sent", () -> !chatLines(back).get(2).endsWith("(sending)"));
        assertEquals("> [VIDEO]", chatLines(back).get(2));
    }

    @Test
    public void scrollingUpLoadsOlderMessages() {
        // This conversation holds 60 notes, and the first page holds the newest 50, Notes 11 to
        // 60, so Note 11 is at the top.
        FNSActivity_ main = openMessages("coach2@club.example", "coach123");
        MessageScreenActivity_ chat = openConversation(main, "Nina Kowalski");
        waitFor("the newest page", () -> chatLines(chat).size() == 50);
        assertEquals("> Note 11", chatLines(chat).get(0));

        RecyclerView list = chat.findViewById(R.id.recyclerViewMessage);
        // A large upward scroll reaches the top and loads the remaining 10 ahead of the others: 60
        // lines, with Note 1 first and Note 60 last.
        list.scrollBy(0, -100000);
        waitFor("the older messages", () -> chatLines(chat).size() == 60);
        assertEquals("> Note 1", chatLines(chat).get(0));
        assertEquals("< Note 60", chatLines(chat).get(59));
    }

    @Test
    public void aTextSentOnceTheSessionExpiredAsksToLogInAgain() {
        FNSActivity_ main = openMessages(MEMBER, PASSWORD);
        MessageScreenActivity_ chat = openConversation(main, "Carla Diaz");
        waitFor("the messages", () -> chatLines(chat).size() == 2);
        // After this reset the test expects the next send to be answered as an expired session,
        // bringing up the log-in-again message.
        StubServer.reset();

        type(chat, R.id.messageBodyEdittext, "Are you there?");
        tap(chat, R.id.postImageView);
        assertEquals(app.getString(R.string.error_sessionExpired), dialogMessage());
    }
}
