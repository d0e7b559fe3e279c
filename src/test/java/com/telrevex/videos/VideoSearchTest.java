/*
 * Tests video search from the toolbar's search field, on the main screen and on a results screen.
 * A submitted query opens a results list titled with search_result_lable, paged 50 rows at a time.
 * A two-character query raises the length dialog and starts no screen. A query with no matches
 * shows no_result_found in the list's empty view. A new search on the results screen replaces the
 * rows in the same list.
 */
package com.telrevex.videos;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.VideoSubSubCategoryActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class VideoSearchTest extends VideosTestCase {

    @Test
    public void toolbarSearchShowsTheMatchingVideosPaged() {
        FNSActivity_ main = openVideoTab();
        // The second argument true submits the query as well as setting it.
        main.searchView.setQuery("workout", true);
        VideoSubSubCategoryActivity_ results = next(VideoSubSubCategoryActivity_.class);
        assertEquals(app.getString(R.string.search_result_lable), results.getSupportActionBar().getTitle().toString());
        ListView videos = videos(results, 50);
        assertEquals("Full body workout 1", videoTitle(videos, 0));

        // Results page like tag lists: 50 at first, then the end of the list brings the count to
        // 55.
        videos.setSelection(49);
        videos(results, 55);
        assertEquals("Full body workout 55", videoTitle(videos, 54));
    }

    @Test
    public void searchOfTwoCharactersIsRefused() {
        FNSActivity_ main = openVideoTab();
        main.searchView.setQuery("ab", true);
        assertEquals(app.getString(R.string.video_search_text_length_validation_msg), dialogMessage());
        // No started activity proves the refusal kept the search from opening a results screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void searchWithoutMatchesSaysSo() {
        FNSActivity_ main = openVideoTab();
        main.searchView.setQuery("zumba", true);
        VideoSubSubCategoryActivity_ results = next(VideoSubSubCategoryActivity_.class);
        TextView empty = results.findViewById(android.R.id.empty);
        // The empty view's text is set only once the search has answered, so it waits for some
        // text before comparing.
        waitFor("the empty list's text", () -> empty.getText().length() > 0);
        assertEquals(app.getString(R.string.no_result_found), empty.getText().toString());
    }

    @Test
    public void newSearchOnTheResultsReplacesThem() {
        FNSActivity_ main = openVideoTab();
        main.searchView.setQuery("workout", true);
        VideoSubSubCategoryActivity_ results = next(VideoSubSubCategoryActivity_.class);
        ListView videos = videos(results, 50);

        // The search action may not be in the results toolbar right after the screen opens, so it
        // polls until searchView finds it.
        waitFor("the toolbar's search", () -> searchView(results) != null);
        searchView(results).setQuery("lentil", true);
        // The same ListView is reused; the count falls from at least 50 to 1, so the new results
        // replace the old ones rather than being added to them.
        waitFor("the new results", () -> videos.getAdapter().getCount() == 1);
        assertEquals("Lentil curry", videoTitle(videos, 0));
    }

    /**
     * Returns null rather than throwing while the action_search item is absent, so it can be
     * polled inside waitFor.
     */
    static SearchView searchView(VideoSubSubCategoryActivity_ screen) {
        Toolbar toolbar = screen.findViewById(R.id.app_bar);
        return toolbar.getMenu().findItem(R.id.action_search) == null ? null
                : (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }
}
