/*
 * Covers removing conversations. A long press on a row opens a selection screen where taps toggle
 * rows and the action bar title counts those chosen; its delete item then asks for confirmation.
 * The tests check which rows are offered, both answers to the question, the list's footer, and an
 * expired session.
 */
package com.telrevex.messages;

import android.content.DialogInterface;
import android.widget.ListView;

import com.telrevex.R;
import com.telrevex.activities.ConversationDeleteActivity_;
import com.telrevex.activities.FNSActivity_;

import org.junit.Test;

import stubserver.StubServer;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DeleteTest extends MessagesTestCase {

    @Test
    public void chosenConversationsAreDeletedAfterTheConfirmation() {
        FNSActivity_ main = openMessages(COACH, COACH_PASSWORD);
        waitFor("both conversations", () -> rowNames(main).size() == 2);
        assertEquals(Arrays.asList("Morning Crew", "Alex Morgan"), rowNames(main));

        longPress(main, "Morning Crew");
        ConversationDeleteActivity_ delete = nextOver(main, ConversationDeleteActivity_.class);
        waitFor("the deletable conversations", () -> rowNames(delete).size() == 2);
        // The long-pressed row starts out chosen, so the title reads 1; each tap on the row at
        // position 1 toggles it, giving 2 and then 1 again.
        assertEquals("1", title(delete));
        ListView list = delete.findViewById(R.id.messageListView);
        list.performItemClick(row(delete, "Alex Morgan"), 1, 1);
        assertEquals("2", title(delete));
        list.performItemClick(row(delete, "Alex Morgan"), 1, 1);
        assertEquals("1", title(delete));

        shadowOf(delete).clickMenuItem(R.id.delete);
        assertEquals("Are you sure?", dialogMessage());
        // The confirming "YES" sits on the dialog's negative button, so BUTTON_NEGATIVE deletes
        // and BUTTON_POSITIVE declines, as the test that answers no relies on too.
        assertEquals("YES", alertButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        tapAlertButton(DialogInterface.BUTTON_NEGATIVE);
        waitFor("the delete screen to close", delete::isFinishing);

        // Only the group row was chosen, so after returning just the direct conversation remains.
        backTo(main);
        waitFor("the list without it", () -> rowNames(main).equals(Arrays.asList("Alex Morgan")));
    }

    @Test
    public void onlyDirectConversationsAndTheUsersOwnGroupsCanBeDeleted() {
        FNSActivity_ main = openMessages(MEMBER, PASSWORD);
        waitFor("both conversations", () -> rowNames(main).size() == 2);
        longPress(main, "Carla Diaz");
        ConversationDeleteActivity_ delete = next(ConversationDeleteActivity_.class);
        waitFor("the deletable conversations", () -> !rowNames(delete).isEmpty());
        // For this member only the direct conversation is offered; the group row is not.
        assertEquals(Arrays.asList("Carla Diaz"), rowNames(delete));
    }

    @Test
    public void longPressingTheListsFooterOpensNothing() {
        FNSActivity_ main = openMessages(MEMBER, PASSWORD);
        waitFor("both conversations", () -> rowNames(main).size() == 2);
        ListView list = main.findViewById(R.id.messageListView);
        // With two rows the footer sits at position 2; the long-click listener returns false for
        // it and starts no screen.
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void answeringNoKeepsTheConversations() {
        FNSActivity_ main = openMessages(COACH, COACH_PASSWORD);
        waitFor("both conversations", () -> rowNames(main).size() == 2);
        longPress(main, "Alex Morgan");
        ConversationDeleteActivity_ delete = next(ConversationDeleteActivity_.class);
        waitFor("the deletable conversations", () -> rowNames(delete).size() == 2);
        shadowOf(delete).clickMenuItem(R.id.delete);
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        // After declining, five seconds pass, and the screen must still be open with both rows
        // offered.
        passTime(Duration.ofSeconds(5));
        assertFalse(delete.isFinishing());
        assertEquals(2, rowNames(delete).size());
    }

    @Test
    public void deletingOnceTheSessionExpiredAsksToLogInAgain() {
        FNSActivity_ main = openMessages(COACH, COACH_PASSWORD);
        waitFor("both conversations", () -> rowNames(main).size() == 2);
        longPress(main, "Alex Morgan");
        ConversationDeleteActivity_ delete = next(ConversationDeleteActivity_.class);
        waitFor("the deletable conversations", () -> rowNames(delete).size() == 2);
        // The reset comes after the list has loaded, so the delete request sent after confirming
        // is expected back as an expired session; the dialog shows and the screen stays open.
        StubServer.reset();

        shadowOf(delete).clickMenuItem(R.id.delete);
        tapAlertButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(app.getString(R.string.error_sessionExpired), dialogMessage());
        assertFalse(delete.isFinishing());
    }

    /**
     * The action bar title holds the number of chosen conversations as text.
     */
    private static String title(ConversationDeleteActivity_ delete) {
        return delete.getSupportActionBar().getTitle().toString();
    }
}
