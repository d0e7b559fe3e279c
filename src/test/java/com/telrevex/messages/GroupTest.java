/*
 * Covers creating group conversations through the main screen's create-group menu item. Members
 * are picked and a name is given, and the new group opens as a chat titled with that name. Other
 * tests check which roles see the item and that a blank name is refused.
 */
package com.telrevex.messages;

import android.view.MenuItem;

import com.telrevex.R;
import com.telrevex.activities.AddRecipientsActivity_;
import com.telrevex.activities.CreateNewGroupActivity_;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.MessageScreenActivity_;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupTest extends MessagesTestCase {

    @Test
    public void aCoachCreatesAGroupThatItsMembersSee() {
        FNSActivity_ main = openMessages(COACH, COACH_PASSWORD);
        assertTrue(createGroupItem(main).isVisible());
        shadowOf(main).clickMenuItem(R.id.action_create_group);
        AddRecipientsActivity_ picker = next(AddRecipientsActivity_.class);
        pickRecipient(picker, "Alex");
        pickRecipient(picker, "Fay");
        shadowOf(picker).clickMenuItem(R.id.selected);

        CreateNewGroupActivity_ create = next(CreateNewGroupActivity_.class);
        // The chips keep the order in which the members were picked.
        assertEquals(Arrays.asList("Alex", "Fay"), chips(create, R.id.groupMemberChipLayout));
        type(create, R.id.groupNameEditText, "Evening Runners");
        shadowOf(create).clickMenuItem(R.id.action_create_new_group);
        MessageScreenActivity_ chat = next(MessageScreenActivity_.class);
        assertEquals("Evening Runners", chat.getSupportActionBar().getTitle().toString());

        // A picked member logs in, and the wait lets the list load until the new group's row
        // appears.
        FNSActivity_ member = logOutAndLogInAs(main, MEMBER, PASSWORD);
        showMessagesTab(member);
        waitFor("the new group", () -> rowNames(member).contains("Evening Runners"));
    }

    @Test
    public void onlyMarketingOwnerAndCoachMayCreateGroups() {
        // The member and the head coach get no create-group item, while the owner and marketing
        // accounts do; each login goes on from the main screen returned by the one before.
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        assertFalse(createGroupItemOnMessagesTab(main));
        main = logOutAndLogInAs(main, "headcoach@club.example", "coach123");
        assertFalse(createGroupItemOnMessagesTab(main));
        main = logOutAndLogInAs(main, "owner@club.example", "owner123");
        assertTrue(createGroupItemOnMessagesTab(main));
        main = logOutAndLogInAs(main, "marketing@club.example", "marketing123");
        assertTrue(createGroupItemOnMessagesTab(main));
    }

    @Test
    public void aGroupNeedsAName() {
        FNSActivity_ main = openMessages(COACH, COACH_PASSWORD);
        shadowOf(main).clickMenuItem(R.id.action_create_group);
        AddRecipientsActivity_ picker = next(AddRecipientsActivity_.class);
        pickRecipient(picker, "Alex");
        shadowOf(picker).clickMenuItem(R.id.selected);
        CreateNewGroupActivity_ create = next(CreateNewGroupActivity_.class);
        // A single blank counts as no name and brings up the empty-name message.
        type(create, R.id.groupNameEditText, " ");
        shadowOf(create).clickMenuItem(R.id.action_create_new_group);
        assertEquals(app.getString(R.string.msg_group_name_empty), dialogMessage());
    }

    /** Whether the create-group item shows once the Messages tab is open. */
    private static boolean createGroupItemOnMessagesTab(FNSActivity_ main) {
        tap(main, R.id.bottomNavigationViewMessage);
        // One second lets the tab switch and the toolbar's menu update before the item's
        // visibility is read.
        passTime(Duration.ofSeconds(1));
        return createGroupItem(main).isVisible();
    }

    /**
     * Looks the item up in the toolbar's menu on each call, so it reflects the menu as it is now.
     */
    private static MenuItem createGroupItem(FNSActivity_ main) {
        return main.toolbar.getMenu().findItem(R.id.action_create_group);
    }
}
