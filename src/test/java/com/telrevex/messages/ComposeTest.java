/*
 * Covers writing a new message from the Messages tab. Recipients are chosen in the picker, which
 * puts each choice on a chip and returns them to the compose screen through its selected item. The
 * tests then send and check where the app goes next: a chat for one recipient, the main screen for
 * several. A recipient then logs in to see the message arrive under the sender's name. Sending
 * with no recipient, or with only blanks, brings up a message instead.
 */
package com.telrevex.messages;

import android.view.ViewGroup;

import com.telrevex.R;
import com.telrevex.activities.AddRecipientsActivity_;
import com.telrevex.activities.ComposeNewMessageActivity_;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.MessageScreenActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ComposeTest extends MessagesTestCase {

    /** From compose: opens the recipient picker, picks the first one found for the query and returns to compose. */
    ComposeNewMessageActivity_ addRecipient(ComposeNewMessageActivity_ compose, String query) {
        // The compose screen that comes back is a new instance, so callers must type into and send
        // from the returned screen, not the one passed in.
        tap(compose, R.id.composeAddRecipientImageView);
        AddRecipientsActivity_ picker = next(AddRecipientsActivity_.class);
        pickRecipient(picker, query);
        shadowOf(picker).clickMenuItem(R.id.selected);
        return next(ComposeNewMessageActivity_.class);
    }

    @Test
    public void aMessageToOnePersonArrivesInTheirConversationList() {
        FNSActivity_ main = openMessages(MEMBER, PASSWORD);
        shadowOf(main).clickMenuItem(R.id.composemsg);
        ComposeNewMessageActivity_ compose = next(ComposeNewMessageActivity_.class);
        tap(compose, R.id.composeAddRecipientImageView);
        AddRecipientsActivity_ picker = next(AddRecipientsActivity_.class);
        pickRecipient(picker, "Maya");
        // The chip reads the short name, while the conversation rows later show the full name.
        assertEquals(Arrays.asList("Maya"), chips(picker, R.id.chiplayout));
        shadowOf(picker).clickMenuItem(R.id.selected);

        // The picker returns to a new compose screen, so typing and sending go to it and not to
        // the first one.
        ComposeNewMessageActivity_ ready = next(ComposeNewMessageActivity_.class);
        assertEquals(Arrays.asList("Maya"), chips(ready, R.id.composeChipLayout));
        type(ready, R.id.composeMessageEditText, "Welcome to the club");
        tap(ready, R.id.composeSendImageView);
        MessageScreenActivity_ chat = next(MessageScreenActivity_.class);
        waitFor("the sent text", () -> chatLines(chat).contains("> Welcome to the club"));

        FNSActivity_ recipient = logOutAndLogInAs(main, "marketing@club.example", "marketing123");
        showMessagesTab(recipient);
        waitFor("the new conversation", () -> rowNames(recipient).contains("Alex Morgan"));
        MessageScreenActivity_ received = openConversation(recipient, "Alex Morgan");
        waitFor("the message", () -> chatLines(received).equals(Arrays.asList("< Welcome to the club")));
    }

    @Test
    public void aMessageToSeveralPeopleReachesEachOfThem() {
        FNSActivity_ main = openMessages(MEMBER, PASSWORD);
        shadowOf(main).clickMenuItem(R.id.composemsg);
        tap(next(ComposeNewMessageActivity_.class), R.id.composeAddRecipientImageView);
        AddRecipientsActivity_ picker = next(AddRecipientsActivity_.class);
        pickRecipient(picker, "Maya");
        pickRecipient(picker, "Leo");
        pickRecipient(picker, "Sam");
        assertEquals(Arrays.asList("Maya", "Leo", "Sam"), chips(picker, R.id.chiplayout));
        ViewGroup strip = picker.findViewById(R.id.chiplayout);
        // Tapping the image on the second chip removes that recipient, leaving the first and third
        // in order; only those two are carried back to compose.
        strip.getChildAt(1).findViewById(R.id.receivedImageIV).performClick();
        assertEquals(Arrays.asList("Maya", "Sam"), chips(picker, R.id.chiplayout));
        shadowOf(picker).clickMenuItem(R.id.selected);

        ComposeNewMessageActivity_ ready = next(ComposeNewMessageActivity_.class);
        assertEquals(Arrays.asList("Maya", "Sam"), chips(ready, R.id.composeChipLayout));
        type(ready, R.id.composeMessageEditText, "Team meeting at 6");
        tap(ready, R.id.composeSendImageView);
        // With two recipients, sending returns to the main screen rather than a chat, and a row
        // appears for each of them but none for the removed recipient.
        FNSActivity_ back = next(FNSActivity_.class);
        waitFor("both conversations", () -> rowNames(back).containsAll(Arrays.asList("Maya Brooks", "Sam Patel")));
        assertFalse(rowNames(back).contains("Leo Grant"));

        // Only one of the two recipients is checked at the receiving end.
        FNSActivity_ recipient = logOutAndLogInAs(back, "coach2@club.example", "coach123");
        showMessagesTab(recipient);
        waitFor("the new conversation", () -> rowNames(recipient).contains("Alex Morgan"));
        MessageScreenActivity_ received = openConversation(recipient, "Alex Morgan");
        waitFor("the message", () -> chatLines(received).equals(Arrays.asList("< Team meeting at 6")));
    }

    @Test
    public void sendingNeedsARecipientAndSomethingToSay() {
        FNSActivity_ main = openMessages(MEMBER, PASSWORD);
        shadowOf(main).clickMenuItem(R.id.composemsg);
        ComposeNewMessageActivity_ compose = next(ComposeNewMessageActivity_.class);
        type(compose, R.id.composeMessageEditText, "Hello");
        tap(compose, R.id.composeSendImageView);
        // A text with no recipient is refused with a dialog; dismissing it leaves the same compose
        // screen, where a recipient is then added.
        assertEquals(app.getString(R.string.msg_compose_no_recipient), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        ComposeNewMessageActivity_ ready = addRecipient(compose, "Maya");
        // With a recipient but only blanks as text, the nothing-to-send message shows instead.
        type(ready, R.id.composeMessageEditText, "  ");
        tap(ready, R.id.composeSendImageView);
        assertEquals(app.getString(R.string.msg_compose_nothing_to_send), dialogMessage());
    }

    @Test
    public void aUserWithoutConversationsPicksARecipientAndStartsTheirFirst() {
        // This account has no conversations, so the tab is opened with a plain tap;
        // showMessagesTab would wait for rows that never come.
        FNSActivity_ main = loginAs("marketing2@club.example", "marketing123");
        tap(main, R.id.bottomNavigationViewMessage);
        shadowOf(main).clickMenuItem(R.id.composemsg);
        ComposeNewMessageActivity_ ready = addRecipient(next(ComposeNewMessageActivity_.class), "Maya");
        type(ready, R.id.composeMessageEditText, "First hello");
        tap(ready, R.id.composeSendImageView);
        MessageScreenActivity_ chat = next(MessageScreenActivity_.class);
        waitFor("the sent text", () -> chatLines(chat).contains("> First hello"));
        chat.onBackPressed();
        FNSActivity_ back = next(FNSActivity_.class);
        // After the first message, going back shows exactly one row, carrying the recipient's full
        // name.
        waitFor("the new conversation", () -> rowNames(back).equals(Arrays.asList("Maya Brooks")));
    }
}
