/*
 * Sends library videos to several people. Two videos found by a search in the Video tab are
 * picked, recipients are chosen, and the compose screen carries the videos as attachments. The
 * coach then logs in and sees both videos arrive in the conversation with the sender.
 */
package com.telrevex.messages;

import android.support.v7.widget.RecyclerView;

import com.telrevex.R;
import com.telrevex.activities.AddRecipientsActivity_;
import com.telrevex.activities.ComposeNewMessageActivity_;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.MessageScreenActivity_;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LibraryVideosTest extends MessagesTestCase {

    @Test
    public void videosPickedInTheLibraryAreSentToPeopleThroughCompose() {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        tap(main, R.id.bottomNavigationViewVideo);
        pickLibraryVideos(main, "workout", 2);

        AddRecipientsActivity_ picker = next(AddRecipientsActivity_.class);
        pickRecipient(picker, "Carla");
        pickRecipient(picker, "Maya");
        shadowOf(picker).clickMenuItem(R.id.selected);
        ComposeNewMessageActivity_ compose = next(ComposeNewMessageActivity_.class);
        assertEquals(Arrays.asList("Carla", "Maya"), chips(compose, R.id.composeChipLayout));
        RecyclerView attachments = compose.findViewById(R.id.composeMediaRecyclerView);
        // Each picked video becomes one attachment, so two picks show as two items.
        assertEquals(2, attachments.getAdapter().getItemCount());
        tap(compose, R.id.composeSendImageView);
        FNSActivity_ back = next(FNSActivity_.class);

        FNSActivity_ recipient = logOutAndLogInAs(back, COACH, COACH_PASSWORD);
        showMessagesTab(recipient);
        MessageScreenActivity_ chat = openConversation(recipient, "Alex Morgan");
        waitFor("the videos", () -> chatLines(chat).size() == 4);
        assertEquals(Arrays.asList("< [VIDEO]", "< [VIDEO]"), chatLines(chat).subList(2, 4));
    }
}
