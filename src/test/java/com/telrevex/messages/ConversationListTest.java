/*
 * Checks the Messages tab's conversation list: its order, its unread marks and its search filter,
 * and that opening a conversation clears its mark. Rows are built afresh from the list's adapter,
 * so each check reads the data as it is at that moment.
 */
package com.telrevex.messages;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.SearchView;

import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.MessageScreenActivity_;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class ConversationListTest extends MessagesTestCase {

    @Test
    public void messagesTabListsConversationsNewestFirstWithUnreadMarked() {
        FNSActivity_ main = openMessages(MEMBER, PASSWORD);
        // Waiting for both last messages makes sure the rows carry loaded content before order and
        // marks are read; the group row sorts above the direct one.
        waitFor("the last messages", () -> "Tough but good".equals(lastMessage(main, "Carla Diaz"))
                && "I'll be there".equals(lastMessage(main, "Morning Crew")));
        assertEquals(Arrays.asList("Morning Crew", "Carla Diaz"), rowNames(main));
        assertEquals(View.VISIBLE, unreadMark(main, "Carla Diaz"));
    }

    @Test
    public void searchFiltersByTextGroupNameOrPerson() {
        FNSActivity_ main = openMessages(MEMBER, PASSWORD);
        waitFor("the last messages", () -> "Tough but good".equals(lastMessage(main, "Carla Diaz")));
        SearchView search = main.searchView;
        search.setIconified(false);

        // Passing false filters without submitting. The search matches message text, the group
        // name, or the person's name even with its words reversed, and an empty query brings back
        // both rows.
        search.setQuery("session feel", false);
        waitFor("the message text match", () -> rowNames(main).equals(Arrays.asList("Carla Diaz")));
        search.setQuery("morning", false);
        waitFor("the group name match", () -> rowNames(main).equals(Arrays.asList("Morning Crew")));
        search.setQuery("diaz carla", false);
        waitFor("the person match", () -> rowNames(main).equals(Arrays.asList("Carla Diaz")));
        search.setQuery("", false);
        waitFor("the whole list again", () -> rowNames(main).size() == 2);
    }

    @Test
    public void anOpenedConversationIsNoLongerMarkedUnread() {
        FNSActivity_ main = openMessages(MEMBER, PASSWORD);
        MessageScreenActivity_ chat = openConversation(main, "Carla Diaz");
        chat.onBackPressed();
        FNSActivity_ back = next(FNSActivity_.class);
        waitFor("the conversation list", () -> rowNames(back).size() == 2);
        assertEquals(View.GONE, unreadMark(back, "Carla Diaz"));
        assertEquals(View.VISIBLE, unreadMark(back, "Morning Crew"));
    }

    /**
     * Rows come from the adapter bound through data binding, whose changes may still be pending;
     * executing them first makes the mark's visibility current.
     */
    private static int unreadMark(FNSActivity_ main, String name) {
        View row = row(main, name);
        DataBindingUtil.getBinding(row).executePendingBindings();
        return row.findViewById(R.id.unreadNotifyImage).getVisibility();
    }
}
