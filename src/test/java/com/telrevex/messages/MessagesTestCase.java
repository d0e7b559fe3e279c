package com.telrevex.messages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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

import androidx.test.platform.app.InstrumentationRegistry;

import com.birbit.android.jobqueue.JobManager;
import com.telrevex.AppTestCase;
import com.telrevex.R;
import com.telrevex.activities.AddRecipientsActivity_;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.LoginActivity_;
import com.telrevex.activities.MessageScreenActivity_;
import com.telrevex.activities.VideoSelectionActivity_;
import com.telrevex.activities.VideoSubSubCategoryActivity_;
import com.telrevex.application.FNSApplication;
import com.telrevex.services.SyncManager;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the messages area's tests share: the Messages tab and its conversation rows. */
abstract class MessagesTestCase extends AppTestCase {
    static final String COACH = "coach@club.example";
    static final String COACH_PASSWORD = "coach123";

    /**
     * The app's jobs and background tasks outlive the test's screens; they stop here, and the ones
     * running finish, so that none of them writes into the next test's app (a new process).
     */
    @After
    public void finishTheAppsBackgroundWork() throws ReflectiveOperationException {
        Field field = SyncManager.class.getDeclaredField("jobManager");
        field.setAccessible(true);
        JobManager jobs = (JobManager) field.get(FNSApplication.getInstance().getSyncManager());
        if (jobs != null) {
            jobs.stop();
        }
        waitFor("the app's background work to finish", () -> {
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                for (StackTraceElement frame : thread.getKey() == Thread.currentThread() ? new StackTraceElement[0] : thread.getValue()) {
                    if (frame.getClassName().startsWith("com.telrevex.")) {
                        return false;
                    }
                }
            }
            return true;
        });
    }

    /** The message of the latest alert on screen (not a progress dialog), waiting for it to appear. */
    static String alertMessage() {
        waitFor("an alert", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
        return shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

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
            names.add(((TextView) row.findViewById(R.id.tvMsgSender)).getText().toString());
        }
        return names;
    }

    /** The last message that the row of this name shows, or null when there is no such row. */
    static String lastMessage(Activity main, String name) {
        View row = row(main, name);
        return row == null ? null : ((TextView) row.findViewById(R.id.tvMsgContent)).getText().toString();
    }

    /** The row that shows this name, or null. */
    static View row(Activity main, String name) {
        for (View row : rows(main)) {
            if (name.equals(((TextView) row.findViewById(R.id.tvMsgSender)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** The first view of this type under the root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the conversation row that shows this name and returns the chat that opens. */
    MessageScreenActivity_ openConversation(Activity main, String name) {
        waitFor("the row " + name, () -> row(main, name) != null);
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

    /** A small PNG written to the app's cache dir, as a picker would hand it over. */
    Uri smallImage() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * From a screen of the video library: searches it, opens the selection of the results,
     * picks the first ones and taps "select" in the selection's action bar.
     */
    void pickLibraryVideos(Activity library, String query, int count) {
        SearchView search = find(library.getWindow().getDecorView(), SearchView.class);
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
        tap(main, R.id.bottomNavigationViewSetting);
        waitFor("the settings", () -> main.findViewById(R.id.settingsListView) != null);
        ListView settings = main.findViewById(R.id.settingsListView);
        settings.performItemClick(settings.getAdapter().getView(1, null, settings), 1, 1);
        LoginActivity_ login = next(LoginActivity_.class);
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, password);
        tap(login, R.id.loginButton);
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
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.recipientNameTextview)).getText().toString();
    }

    /** The names on the chips of a chip strip. */
    static List<String> chips(Activity activity, int stripId) {
        List<String> names = new ArrayList<>();
        ViewGroup strip = activity.findViewById(stripId);
        for (int i = 0; i < strip.getChildCount(); i++) {
            names.add(((TextView) strip.getChildAt(i).findViewById(R.id.chipnametextView)).getText().toString());
        }
        return names;
    }

    /** Long-presses the conversation row that shows this name. */
    static void longPress(Activity main, String name) {
        ListView list = main.findViewById(R.id.messageListView);
        int position = rowNames(main).indexOf(name);
        list.getOnItemLongClickListener().onItemLongClick(list, row(main, name), position, position);
    }

    /** A screen goes to the background while another screen of the app is on top of it. */
    static void pause(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
    }

    /** The screen comes back to the foreground. */
    static void resume(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest dialog on screen (app compat's AlertDialog), waiting for it to appear. */
    static android.support.v7.app.AlertDialog compatDialog() {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(android.support.v7.app.AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
