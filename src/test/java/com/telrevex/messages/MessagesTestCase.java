package com.telrevex.messages;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.telrevex.AppTestCase;
import com.telrevex.R;
import com.telrevex.activities.AddRecipientsActivity_;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.LoginActivity_;
import com.telrevex.activities.MessageScreenActivity_;
import com.telrevex.activities.VideoSelectionActivity_;
import com.telrevex.activities.VideoSubSubCategoryActivity_;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the messages area's tests share: the Messages tab and its conversation rows. */
abstract class MessagesTestCase extends AppTestCase {
    /** Logs in and opens the Messages tab, waiting for the conversation list to load. */
    FNSActivity_ openMessages(String email, String password) {
        FNSActivity_ main = loginAs(email, password);
        showMessagesTab(main);
        return main;
    }

    /** The conversation rows as the list shows them (without the footer). */
    static List<View> rows(Activity main) {
        List<View> rows = new ArrayList<>();
        ListView list = main.findViewById(R.id.messageListView);
        if (list == null || list.getAdapter() == null) {
            return rows;
        }
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) != ListView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
                rows.add(adapter.getView(i, null, list));
            }
        }
        return rows;
    }

    /** The names the rows show (a group's name or the other person's), top to bottom. */
    static List<String> rowNames(Activity main) {
        List<String> names = new ArrayList<>();
        for (View row : rows(main)) {
            names.add(text(row, R.id.tvMsgSender));
        }
        return names;
    }

    /** The last message that the row of this name shows, or null when there is no such row. */
    static String lastMessage(Activity main, String name) {
        View row = row(main, name);
        return row == null ? null : text(row, R.id.tvMsgContent);
    }

    /** The row that shows this name, or null. */
    static View row(Activity main, String name) {
        for (View row : rows(main)) {
            if (name.equals(text(row, R.id.tvMsgSender))) {
                return row;
            }
        }
        return null;
    }

    /**
     * Taps the conversation row that shows this name and returns the chat that opens; the list's
     * background refresh finishes first (a tap sorts the list that the refresh sorts too).
     */
    MessageScreenActivity_ openConversation(Activity main, String name) {
        waitFor("the row " + name, () -> row(main, name) != null);
        settle();
        ListView list = main.findViewById(R.id.messageListView);
        int position = rowNames(main).indexOf(name);
        list.performItemClick(row(main, name), position, position);
        return next(MessageScreenActivity_.class);
    }

    /**
     * What the chat shows, oldest first, one line per message: "> " for the user's own, "< " for
     * another's, then the text, or [IMAGE] / [VIDEO] for a photo or video, and "(sending)" or
     * "(failed)" while an upload runs or after it failed; group notices are left out.
     */
    static List<String> chatLines(Activity chat) {
        List<String> lines = new ArrayList<>();
        RecyclerView list = chat.findViewById(R.id.recyclerViewMessage);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View item = holder.itemView;
            if (shown(item, R.id.sentMessageContainer)) {
                lines.add("> " + content(item, R.id.sentTextMessageTV, R.id.sentImageViewLayout, R.id.sentVideoPlayImg)
                        + (shown(item, R.id.sentProgressbarImg) ? " (sending)" : "") + (shown(item, R.id.retryImgBtn) ? " (failed)" : ""));
            } else if (shown(item, R.id.receivedMessageContainer)) {
                lines.add("< " + content(item, R.id.receivedTextMessageTV, R.id.receiveImageViewLayout, R.id.receivedVideoPlayImg));
            }
        }
        return lines;
    }

    private static boolean shown(View item, int id) {
        return item.findViewById(id) != null && item.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String content(View item, int text, int media, int play) {
        if (shown(item, text)) {
            return ((TextView) item.findViewById(text)).getText().toString();
        }
        return shown(item, media) ? (shown(item, play) ? "[VIDEO]" : "[IMAGE]") : "";
    }

    /**
     * From a screen of the video library: searches it, opens the selection of the results,
     * picks the first ones and taps "select" in the selection's action bar.
     */
    void pickLibraryVideos(Activity library, String query, int count) {
        SearchView search = findAll(library.getWindow().getDecorView(), SearchView.class).get(0);
        search.setIconified(false);
        search.setQuery(query, true);
        VideoSubSubCategoryActivity_ results = next(VideoSubSubCategoryActivity_.class);
        waitFor("the videos found", () -> {
            ListView list = results.findViewById(R.id.videoListView);
            return list.getAdapter() != null && list.getAdapter().getCount() >= count;
        });
        shadowOf(results).clickMenuItem(R.id.action_select);
        VideoSelectionActivity_ selection = next(VideoSelectionActivity_.class);
        GridView grid = selection.findViewById(R.id.videoSelectionGridView);
        for (int i = 0; i < count; i++) {
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        ActionMenuItemView select = null;
        for (ActionMenuItemView item : findAll(selection.getWindow().getDecorView(), ActionMenuItemView.class)) {
            if (item.getItemData().getItemId() == R.id.select) {
                select = item;
            }
        }
        assertNotNull("the select item of the selection", select);
        select.performClick();
    }

    /** Every view of this type under the root. */
    static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Logs out through Settings and logs in as another user; returns the main screen. */
    FNSActivity_ logOutAndLogInAs(FNSActivity_ main, String email, String password) {
        logOut(main);
        submitLogin(next(LoginActivity_.class), email, password);
        return next(FNSActivity_.class);
    }

    /** Opens the Messages tab of the main screen, waiting for the conversation list. */
    static void showMessagesTab(FNSActivity_ main) {
        tap(main, R.id.bottomNavigationViewMessage);
        waitFor("the conversation list", () -> !rows(main).isEmpty());
    }

    /** In AddRecipientsActivity: searches for a name and taps the first row found. */
    static void pickRecipient(AddRecipientsActivity_ picker, String query) {
        ListView list = picker.findViewById(R.id.recipientListView);
        waitFor("the recipients", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        picker.searchView.setIconified(false);
        picker.searchView.setQuery(query, false);
        waitFor("a recipient for " + query, () -> list.getAdapter().getCount() > 0
                && recipientName(list, 0).toLowerCase().contains(query.toLowerCase()));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        picker.searchView.setQuery("", false);
        picker.searchView.setIconified(true);
    }

    static String recipientName(ListView list, int position) {
        return text(list.getAdapter().getView(position, null, list), R.id.recipientNameTextview);
    }

    /** The names on the chips of a chip strip. */
    static List<String> chips(Activity activity, int stripId) {
        List<String> names = new ArrayList<>();
        ViewGroup strip = activity.findViewById(stripId);
        for (int i = 0; i < strip.getChildCount(); i++) {
            names.add(text(strip.getChildAt(i), R.id.chipnametextView));
        }
        return names;
    }

    /** Long-presses the conversation row that shows this name. */
    static void longPress(Activity main, String name) {
        ListView list = main.findViewById(R.id.messageListView);
        int position = rowNames(main).indexOf(name);
        list.getOnItemLongClickListener().onItemLongClick(list, row(main, name), position, position);
    }
}
