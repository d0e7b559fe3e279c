/*
 * Tests the selection grid opened by a video list's select action. Videos picked after starting
 * from the library lead to AddRecipientsActivity_, and ComposeNewMessageActivity's static
 * videoList holds them in the order tapped. Picking eleven videos raises the upload-limit dialog
 * and starts no screen. pick is static, so ShareVideosTest reuses it.
 */
package com.telrevex.videos;

import android.os.Looper;
import android.widget.GridView;

import com.telrevex.R;
import com.telrevex.activities.AddRecipientsActivity_;
import com.telrevex.activities.ComposeNewMessageActivity;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.VideoSelectionActivity_;
import com.telrevex.activities.VideoSubSubCategoryActivity_;
import com.telrevex.models.Datum;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class VideoSelectionTest extends VideosTestCase {

    @Test
    public void pickedVideosGoToComposeAMessage() {
        FNSActivity_ main = openVideoTab();
        VideoSubSubCategoryActivity_ list = openTag(main, 2, "Strength", "Upper Body");
        // Waits for both Upper Body videos so that grid positions 0 and 1 exist.
        videos(list, 2);
        VideoSelectionActivity_ selection = openSelection(list);
        pick(selection, 0, 1);
        tap(selection, R.id.select);

        next(AddRecipientsActivity_.class);
        List<String> names = new ArrayList<>();
        for (Datum d : ComposeNewMessageActivity.videoList) {
            names.add(d.getName());
        }
        // Names follow the tap order, positions 0 then 1.
        assertEquals(Arrays.asList("Shoulder warm-up", "Push-up progressions"), names);
    }

    @Test
    public void moreThanTenVideosAreRefused() {
        FNSActivity_ main = openVideoTab();
        VideoSubSubCategoryActivity_ list = openTag(main, 2, "Strength", "Full Body");
        videos(list, 50);
        VideoSelectionActivity_ selection = openSelection(list);
        // Eleven positions, 0 through 10, one more than the ten allowed.
        pick(selection, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        tap(selection, R.id.select);

        assertEquals(app.getString(R.string.MEDIA_UPLOAD_LIMIT_ERROR_MESSAGE_COMPOSE_MESSAGE), dialogMessage());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The list's "select" action. */
    VideoSelectionActivity_ openSelection(VideoSubSubCategoryActivity_ list) {
        shadowOf(list).clickMenuItem(R.id.action_select);
        return next(VideoSelectionActivity_.class);
    }

    /** Taps these videos in the grid. */
    static void pick(VideoSelectionActivity_ selection, int... positions) {
        GridView grid = selection.findViewById(R.id.videoSelectionGridView);
        // Waits until the grid has laid out rows before tapping.
        waitFor("the grid", () -> grid.getChildCount() > 0);
        for (int p : positions) {
            // Each row is built through the adapter, and the position doubles as the item id.
            grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
            // Runs the main looper's queued work after every tap, so each pick is handled before
            // the next one.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
