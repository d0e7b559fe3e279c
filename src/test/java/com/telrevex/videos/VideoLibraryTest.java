/*
 * Tests browsing the video library from the main screen's Video tab. The three top tags show as
 * tabs, each with a list of second-level tags, and a third level shows over them in a sub-category
 * fragment. A third-level tag opens a video list screen. The tests also check that back leaves a
 * sub-category and restores the title, that a thumbnail opens the fullscreen player with its URL,
 * and that reaching the end of the first 50 videos loads a second page.
 */
package com.telrevex.videos;

import android.app.Instrumentation;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.VideoView;

import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.VideoFullscreenActivity;
import com.telrevex.activities.VideoSubSubCategoryActivity_;
import com.telrevex.fragments.VideoCategoryFragmentNew;
import com.telrevex.fragments.VideoSubCategoryFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class VideoLibraryTest extends VideosTestCase {

    @Test
    public void tagLevelsLeadToTheVideosOfATag() {
        FNSActivity_ main = openVideoTab();
        assertEquals(Arrays.asList("Motivation", "Meals", "Movement"), tabs(main));
        // Reads the videoTitle text of each row in tab 0, the Motivation list.
        assertEquals(Arrays.asList("Mindset", "Stories"), texts(categoryList(main, 0), R.id.videoTitle));

        VideoSubSubCategoryActivity_ list = openTag(main, 1, "Dinner", "Vegetarian");
        assertEquals("Vegetarian", list.getSupportActionBar().getTitle().toString());
        ListView videos = videos(list, 1);
        // Exactly one video, so the tag's list holds nothing but the lentil curry.
        assertEquals(1, videos.getAdapter().getCount());
        assertEquals("Lentil curry", videoTitle(videos, 0));
    }

    @Test
    public void backLeavesASubCategory() {
        FNSActivity_ main = openVideoTab();
        ((TabLayout) main.findViewById(R.id.video_search_tabs)).getTabAt(1).select();
        waitFor("the Meals categories", () -> categoryList(main, 1) != null);
        tapRow(categoryList(main, 1), "Dinner");
        // topLevel is the fragment in frag_main_video; it becomes a VideoSubCategoryFragment once
        // Dinner is tapped.
        waitFor("the Dinner sub-categories", () -> topLevel(main) instanceof VideoSubCategoryFragment);
        assertEquals("Dinner", main.getSupportActionBar().getTitle().toString());

        main.onBackPressed();
        waitFor("the categories again", () -> topLevel(main) instanceof VideoCategoryFragmentNew);
        assertEquals(app.getString(R.string.FNS_Resources), main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void videoOpensThePlayerAndTheNextPageLoadsAtTheEnd() {
        FNSActivity_ main = openVideoTab();
        VideoSubSubCategoryActivity_ list = openTag(main, 2, "Strength", "Full Body");
        ListView videos = videos(list, 50);
        assertEquals(50, videos.getAdapter().getCount());
        assertEquals("Full body workout 1", videoTitle(videos, 0));

        // The click must go to a row the list has actually laid out, so it waits for a child view.
        waitFor("a row on screen", () -> videos.getChildCount() > 0);
        videos.getChildAt(0).findViewById(R.id.thumbnailIV).performClick();
        VideoFullscreenActivity player = next(VideoFullscreenActivity.class);
        assertEquals("https://media.example/videos/11.mp4", player.getIntent().getStringExtra("URL"));
        ((VideoView) player.findViewById(R.id.videoview)).seekTo(5000);
        player.onBackPressed(); // the next opening starts the video over
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        // Pause and stop are driven by hand so the player's lifecycle code runs; the saved
        // position must then be 0 despite the seek to 5000, and the default -1 would show a
        // missing key.
        device.callActivityOnPause(player);
        device.callActivityOnStop(player);
        assertEquals(0, app.getSharedPreferences("VIDEO_POSITION", 0).getInt("CURRENT_POSITION", -1));

        // Selecting 49, the last of the 50 loaded rows, reaches the end of the list, which must
        // fetch the next page: at least 55 rows, with row 54 titled "Full body workout 55".
        videos.setSelection(49);
        videos(list, 55);
        assertEquals("Full body workout 55", videoTitle(videos, 54));
    }
}
