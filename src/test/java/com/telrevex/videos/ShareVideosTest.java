/*
 * Tests sharing library videos into an existing conversation. The chat's share-videos menu item
 * opens a share screen that shows the same three top tags as the library. From there, a tag's
 * video list, its select action and the selection grid lead back to the same chat, which then has
 * one more message. The second test covers the share screen's toolbar search, where a
 * two-character query raises a dialog and a longer one opens a results list. openChat logs in,
 * waits for the conversation list and taps the row whose sender text matches the name exactly.
 */
package com.telrevex.videos;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.MessageScreenActivity_;
import com.telrevex.activities.ShareFNSVideoActivity_;
import com.telrevex.activities.VideoSelectionActivity_;
import com.telrevex.activities.VideoSubSubCategoryActivity_;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShareVideosTest extends VideosTestCase {

    @Test
    public void videosPickedFromAChatGoBackToIt() {
        MessageScreenActivity_ chat = openChat("Carla Diaz");
        RecyclerView messages = chat.findViewById(R.id.recyclerViewMessage);
        // Waits for at least two messages before counting, so the count taken next comes from a
        // loaded list and not one still filling.
        waitFor("the messages", () -> messages.getAdapter().getItemCount() >= 2);
        // Kept for the last check: sharing one picked video must turn, for example, 2 messages
        // into exactly 3.
        int before = messages.getAdapter().getItemCount();
        shadowOf(chat).clickMenuItem(R.id.action_share_videos);
        ShareFNSVideoActivity_ share = next(ShareFNSVideoActivity_.class);
        waitForCategories(share);
        assertEquals(app.getString(R.string.FNS_Resources_Share), share.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList("Motivation", "Meals", "Movement"), tabs(share));

        // Tab 0 is Motivation; its Mindset row leads to the Goal Setting tag.
        VideoSubSubCategoryActivity_ list = openTag(share, 0, "Mindset", "Goal Setting");
        videos(list, 1);
        shadowOf(list).clickMenuItem(R.id.action_select);
        VideoSelectionActivity_ selection = next(VideoSelectionActivity_.class);
        // Uses VideoSelectionTest's static pick, which taps grid position 0 and then idles the
        // main looper.
        VideoSelectionTest.pick(selection, 0);
        tap(selection, R.id.select);
        // Started from a chat, the select button returns to a message screen, whereas from the
        // library VideoSelectionTest expects AddRecipientsActivity_.
        MessageScreenActivity_ back = next(MessageScreenActivity_.class);
        RecyclerView after = back.findViewById(R.id.recyclerViewMessage);
        // The toolbar title shows the screen came back to the same conversation and not another
        // one.
        assertEquals("Carla Diaz", ((Toolbar) back.findViewById(R.id.app_bar)).getTitle().toString());
        waitFor("the video message", () -> after.getAdapter().getItemCount() == before + 1);
    }

    @Test
    public void shareScreenSearchesVideos() {
        MessageScreenActivity_ chat = openChat("Carla Diaz");
        shadowOf(chat).clickMenuItem(R.id.action_share_videos);
        ShareFNSVideoActivity_ share = next(ShareFNSVideoActivity_.class);
        waitForCategories(share);
        SearchView search = (SearchView) ((Toolbar) share.findViewById(R.id.app_bar)).getMenu()
                .findItem(R.id.action_search).getActionView();

        // A two-character query is refused with the length-validation dialog.
        search.setQuery("ab", true);
        assertEquals(app.getString(R.string.video_search_text_length_validation_msg), dialogMessage());
        // A longer query opens a results list screen, whose first row must be the lentil video.
        search.setQuery("lentil", true);
        ListView videos = videos(next(VideoSubSubCategoryActivity_.class), 1);
        assertEquals("Lentil curry", videoTitle(videos, 0));
    }

    /** Logs in, opens the Messages tab and taps the conversation with this name. */
    MessageScreenActivity_ openChat(String name) {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        tap(main, R.id.bottomNavigationViewMessage);
        // Each step is checked for null because the list view and its adapter only appear once the
        // Messages page has loaded; more than one row is required before searching.
        waitFor("the conversations", () -> main.findViewById(R.id.messageListView) != null
                && ((ListView) main.findViewById(R.id.messageListView)).getAdapter() != null
                && ((ListView) main.findViewById(R.id.messageListView)).getAdapter().getCount() > 1);
        ListView list = main.findViewById(R.id.messageListView);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are built through the adapter with no recycled view, so conversations that are
            // off screen are searched too.
            View row = adapter.getView(i, null, list);
            TextView sender = row.findViewById(R.id.tvMsgSender);
            // Rows without a sender view are skipped instead of failing.
            if (sender != null && name.equals(sender.getText().toString())) {
                list.performItemClick(row, i, adapter.getItemId(i));
                return next(MessageScreenActivity_.class);
            }
        }
        // Reached only when no sender text equals the name exactly.
        throw new AssertionError("no conversation " + name);
    }
}
