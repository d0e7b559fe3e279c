/*
 * Drives the feed search from the main screen's search view and checks the results screen. The
 * tests cover paging of matches, opening a post from a result, refusing a query that is too short,
 * and the empty-list message.
 */
package com.telrevex.feeds;

import android.widget.ListView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.CommentsActivity_;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.FeedsSearchResultActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends FeedsTestCase {

    /**
     * Builds the row view fresh from the adapter, with no view to recycle, and reads its detail
     * text; as the assertions below show, positions count from the newest post.
     */
    static String result(ListView results, int position) {
        return text(results.getAdapter().getView(position, null, results), R.id.feedDetailTextView);
    }

    @Test
    public void resultsComePagedAndOneOpensItsPost() throws Exception {
        FNSActivity_ main = openFeedsAfterCoachPosts("Rowing drill", 55);
        main.searchView.setQuery("rowing", true);
        FeedsSearchResultActivity_ screen = next(FeedsSearchResultActivity_.class);
        ListView results = screen.findViewById(R.id.feedsSearchResultListView);
        // Only 50 of the 55 matching posts arrive at first, so the count is exactly 50 and the
        // newest, number 55, is at position 0.
        waitFor("the first page", () -> results.getAdapter() != null && results.getAdapter().getCount() == 50);
        assertEquals("Rowing drill 55", result(results, 0));

        // Selecting the last loaded row, 49, brings in the next page; the 5 remaining posts make
        // 55 in all, and the oldest, number 1, lands at position 54.
        results.setSelection(49);
        waitFor("the next page", () -> results.getAdapter().getCount() == 55);
        assertEquals("Rowing drill 1", result(results, 54));

        // Positions count down from 55, so the post opened from position 2 is number 53.
        results.performItemClick(results.getAdapter().getView(2, null, results), 2, 2);
        CommentsActivity_ post = next(CommentsActivity_.class);
        assertEquals("Rowing drill 53", text(post, R.id.expandableTextView));
        assertEquals("Carla Diaz", text(post, R.id.tv_rowFeedDetail_feedOwnerName));
    }

    @Test
    public void aSearchOfTwoCharactersIsRefusedAndOneWithoutMatchesSaysSo() {
        FNSActivity_ main = openFeeds();
        main.searchView.setQuery("ro", true);
        assertEquals(app.getString(R.string.video_search_text_length_validation_msg), dialogMessage());
        // The two-character query is refused before any screen starts, so no started activity is
        // waiting.
        assertNull(shadowOf(app).getNextStartedActivity());

        main.searchView.setQuery("zumba", true);
        FeedsSearchResultActivity_ screen = next(FeedsSearchResultActivity_.class);
        TextView empty = screen.findViewById(android.R.id.empty);
        waitFor("the empty list's text", () -> empty.getText().length() > 0);
        assertEquals(app.getString(R.string.no_result_found), empty.getText().toString());
    }
}
