package com.telrevex.background;

import android.widget.SearchView;

import com.telrevex.AppTestCase;
import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;

import java.util.List;

/** What the background tests share: the lists on the main screen. */
abstract class BackgroundTestCase extends AppTestCase {

    /** The facility feed's posts, top to bottom. */
    static List<String> posts(FNSActivity_ main) {
        return texts(main.findViewById(R.id.feedsListView), R.id.expandable_text);
    }

    /** The names of the Messages tab's conversations, top to bottom. */
    static List<String> conversations(FNSActivity_ main) {
        return texts(main.findViewById(R.id.messageListView), R.id.tvMsgSender);
    }

    /**
     * Logs in and opens the Messages tab, whose conversations and their messages the job queue
     * fetches and stores; waits until it has.
     */
    FNSActivity_ openMessages() {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        tap(main, R.id.bottomNavigationViewMessage);
        waitFor("the conversations", () -> conversations(main).size() == 2);
        settle();
        return main;
    }

    /**
     * Searches the conversation list for a message's text until it shows just the conversations
     * expected; a list refresh still running in the background may replace a search result.
     */
    static void searchConversations(FNSActivity_ main, String text, List<String> expected) {
        SearchView search = main.searchView;
        search.setIconified(false);
        long[] next = {0};
        waitFor("the conversations with " + text + ": " + expected, () -> {
            if (conversations(main).equals(expected)) {
                return true;
            }
            if (System.currentTimeMillis() > next[0]) {
                next[0] = System.currentTimeMillis() + 1000;
                search.setQuery("", false);
                search.setQuery(text, false);
            }
            return false;
        });
    }
}
