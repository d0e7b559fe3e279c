/*
 * Delivers push messages of each handled type and checks the effect each one has on the running
 * screens. A second account, OtherUser, first changes data on the server; push() then hands the
 * app a message naming the change, and the test waits for the app's follow-up request or for the
 * changed list. The last test marks the process as cached and checks that a push then leads only
 * to a log line and no feed request. comments() reads a comment thread's RecyclerView by binding
 * fresh holders.
 */
package com.telrevex.background;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrevex.OtherUser;
import com.telrevex.R;
import com.telrevex.activities.CommentsActivity_;
import com.telrevex.activities.FNSActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends BackgroundTestCase {
    private static final String STRENGTH = "Strength class moves to 7am from next week.";

    @Test
    public void aNewMessagePushFetchesThatConversationsMessages() throws Exception {
        FNSActivity_ main = openMessages();
        // sendMessage returns the id of the conversation with user 8; the push must carry that id
        // so the app knows which conversation to fetch.
        String conversation = OtherUser.login(COACH, COACH_PASSWORD).sendMessage(8, "See you at six");

        push(Map.of("type", "NEW_MESSAGE", "conversationId", conversation));

        // The fetch is matched by its prefix only, since the startFrom value varies; the search
        // that follows proves the new text was stored.
        waitForServerCall("GET /api/messages?pgSize=50&startFrom=");
        searchConversations(main, "see you at six", List.of("Carla Diaz"));
    }

    @Test
    public void aGroupChangePushRefetchesTheConversations() throws Exception {
        FNSActivity_ main = openMessages();
        OtherUser coach = OtherUser.login(COACH, COACH_PASSWORD);
        // The group's id is looked up by its current name before the rename, because after the
        // rename that name is gone.
        String group = coach.conversationId("Morning Crew");
        coach.renameGroup(group, "Dawn Crew");

        push(Map.of("type", "GROUP_NAME_CHANGED", "conversationId", group));

        waitFor("the new name", () -> conversations(main).contains("Dawn Crew"));
    }

    @Test
    public void aNewFeedPushFetchesTheNewPost() throws Exception {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        // The member's feed starts with three posts; after the push, the new post must be the
        // first one.
        waitFor("the feed", () -> posts(main).size() == 3);
        OtherUser.login(COACH, COACH_PASSWORD).post("Mobility class added on Sundays");

        push(Map.of("type", "NEW_FEED"));

        waitFor("the new post on top", () -> posts(main).indexOf("Mobility class added on Sundays") == 0);
    }

    @Test
    public void aNewCommentPushShowsOnTheOpenThread() throws Exception {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        waitFor("the feed", () -> posts(main).contains(STRENGTH));
        ListView feed = main.findViewById(R.id.feedsListView);
        // The comments button is clicked on a freshly built row, which works whatever part of the
        // feed is laid out.
        feed.getAdapter().getView(posts(main).indexOf(STRENGTH), null, feed)
                .findViewById(R.id.btn_rowFeedDetail_feedComments).performClick();
        CommentsActivity_ thread = next(CommentsActivity_.class);
        waitFor("the comments", () -> comments(thread).size() == 2);
        OtherUser coach = OtherUser.login(COACH, COACH_PASSWORD);
        // The feed id is looked up by the post's text; the push carries both ids so the app can
        // fetch just that comment.
        String feedId = coach.feedId(STRENGTH);
        String commentId = coach.comment(feedId, "Bring a towel");

        push(Map.of("type", "NEW_COMMENT", "feedId", feedId, "commentId", commentId));

        waitFor("the new comment", () -> comments(thread).contains("Bring a towel"));
    }

    @Test
    public void anAvatarPushReloadsTheUsersPicture() {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        waitFor("the feed", () -> posts(main).size() == 3);
        // Counting the earlier avatar loads first means the wait below needs one more load, not
        // just any load.
        int loads = serverCalls("GET /api/users/8/avatar").size();

        push(Map.of("type", "USER_AVATAR_CHANGED", "userId", "8"));

        waitFor("the picture loaded again", () -> serverCalls("GET /api/users/8/avatar").size() > loads);
    }

    @Test
    public void anInactiveStatusPushEndsTheSession() {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        waitFor("the feed", () -> posts(main).size() == 3);

        push(Map.of("type", "USER_STATUS_CHANGED", "userId", "8", "status", "INACTIVE"));

        // An INACTIVE status for the logged-in user, id 8, must raise the inactive-user dialog.
        assertEquals(app.getString(R.string.inactive_user), dialogMessage());
    }

    @Test
    public void aPushIsLeftAloneWhileTheAppIsInTheBackground() throws Exception {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        waitFor("the feed", () -> posts(main).size() == 3);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[] {app.getPackageName()});
        // IMPORTANCE_CACHED on the app's only listed process is what makes the app count as in the
        // background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));

        push(Map.of("type", "NEW_FEED"));

        // The log line proves the message reached the app, so the empty call list below means the
        // push was ignored, not that it has yet to arrive.
        waitFor("the message received", () -> ShadowLog.getLogs().stream()
                .anyMatch(log -> "App in background".equals(log.msg)));
        assertTrue(serverCalls("GET /api/facilities/feeds?pgNo=1&pgSize=50&startFrom").isEmpty());
    }

    private static List<String> comments(CommentsActivity_ thread) {
        RecyclerView list = thread.findViewById(R.id.commentsRecyclerView);
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        try {
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                // Each row gets a new holder bound at position i, so rows are read whether or not
                // the RecyclerView has laid them out.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                out.add(((TextView) holder.itemView.findViewById(R.id.commentTV)).getText().toString());
            }
        } catch (IndexOutOfBoundsException | ConcurrentModificationException stillLoading) {
            // the adapter's count runs ahead of its list, or the list changes under it, while the thread loads
        }
        // When an exception is caught, the rows read so far are returned; callers keep waiting and
        // call again until the list is complete.
        return out;
    }
}
