package com.telrevex.background;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.telrevex.AppTestCase;
import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.services.FNSFirebaseMessagingService_;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the background tests share: push delivery, the server's call log, and the
 * lists on the main screen.
 */
abstract class BackgroundTestCase extends AppTestCase {
    static final String COACH = "coach@club.example";
    static final String COACH_PASSWORD = "coach123";

    private final List<String> serverCalls = new ArrayList<>();
    private PrintStream originalOut;

    /** Records the server replacement's "[stub] METHOD /path -> code status=..." lines. */
    @Before
    public void recordServerCalls() {
        originalOut = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            private final StringBuilder line = new StringBuilder();

            @Override
            public void write(int b) {
                originalOut.write(b);
                if (b == '\n') {
                    synchronized (serverCalls) {
                        if (line.toString().startsWith("[stub] ")) {
                            serverCalls.add(line.substring(7));
                        }
                    }
                    line.setLength(0);
                } else {
                    line.append((char) b);
                }
            }
        }, true, StandardCharsets.UTF_8));
    }

    @After
    public void restoreOut() {
        System.setOut(originalOut);
    }

    /** The server calls made so far whose log line starts with the given text. */
    protected List<String> serverCalls(String start) {
        List<String> calls = new ArrayList<>();
        synchronized (serverCalls) {
            for (String call : serverCalls) {
                if (call.startsWith(start)) {
                    calls.add(call);
                }
            }
        }
        return calls;
    }

    /** Waits until the server has answered a call whose log line starts with the given text. */
    protected void waitForServerCall(String start) {
        waitFor("server call " + start, () -> !serverCalls(start).isEmpty());
    }

    /** Delivers an FCM data message as the device does: it starts the app's messaging service with the data as extras. */
    protected static void push(Map<String, String> data) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        Robolectric.buildService(FNSFirebaseMessagingService_.class, intent).create().startCommand(0, 1);
    }

    /** The texts that a list's rows show in the view with this id, top to bottom. */
    static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row != null && row.findViewById(id) != null) {
                texts.add(((TextView) row.findViewById(id)).getText().toString());
            }
        }
        return texts;
    }

    /** The facility feed's posts, top to bottom. */
    static List<String> posts(FNSActivity_ main) {
        return texts(main.findViewById(R.id.feedsListView), R.id.expandable_text);
    }

    /** The names of the Messages tab's conversations, top to bottom. */
    static List<String> conversations(FNSActivity_ main) {
        return texts(main.findViewById(R.id.messageListView), R.id.tvMsgSender);
    }

    /** Logs in and opens the Messages tab, whose conversations the job queue fetches. */
    FNSActivity_ openMessages() {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        tap(main, R.id.bottomNavigationViewMessage);
        waitFor("the conversations", () -> conversations(main).size() == 2);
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
