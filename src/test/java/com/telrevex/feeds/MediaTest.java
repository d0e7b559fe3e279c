/*
 * Tests how a post with four photos and a video is shown and browsed. postFourPhotosAndAVideo
 * publishes such a post through the new-post screen. The test then checks the collage on the
 * comments screen, lays out the feed row so its tiles exist, and follows a tile to the slider and
 * the "+1" tile to the grid. From the grid it opens the fifth item, which is the video, and checks
 * that its player points at the server's media address and was started.
 */
package com.telrevex.feeds;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.telrevex.R;
import com.telrevex.activities.CollageGridViewActivity_;
import com.telrevex.activities.CollageImageSliderActivity_;
import com.telrevex.activities.CommentsActivity_;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.PostNewFeedActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MediaTest extends FeedsTestCase {

    /** The row laid out on the screen's width, so that its collage shows its tiles. */
    static View laidOut(View row) {
        // Width 320 is fixed exactly and height is left unspecified, so the row takes the height
        // its content needs; layout then places it at that measured height.
        row.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 320, row.getMeasuredHeight());
        return row;
    }

    /** The views with this id (a collage tile's image takes its position as id). */
    static List<View> views(View parent, int id, List<View> found) {
        // Walks the tree depth first, checking the view itself before its children, and adds
        // matches to the shared list, which it returns.
        if (parent.getId() == id) {
            found.add(parent);
        }
        for (int i = 0; parent instanceof ViewGroup && i < ((ViewGroup) parent).getChildCount(); i++) {
            views(((ViewGroup) parent).getChildAt(i), id, found);
        }
        return found;
    }

    /** Posts four photos and a video through the new-post screen, and waits for the post on the facility feed. */
    void postFourPhotosAndAVideo(FNSActivity_ main, String text) throws Exception {
        tap(main, R.id.tv_postEnterText);
        PostNewFeedActivity_ screen = nextOver(main, PostNewFeedActivity_.class);
        type(screen, R.id.postFeedEditText, text);
        // Four photos fill the collage's four tiles, so the fifth item has to show as a count on a
        // tile.
        for (int i = 0; i < 4; i++) {
            NewPostTest.pick(screen, R.id.postAddPhotoImageView, smallImage());
        }
        // Writes a small file into the screen's cache directory and picks it as the post's video.
        File video = new File(screen.getCacheDir(), "race.mp4");
        try (OutputStream out = new FileOutputStream(video)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        NewPostTest.pick(screen, R.id.postAddVideoImageView, video);
        NewPostTest.post(screen);
        // The new-post screen closes inside post(), so the main screen is brought back before its
        // feed is read.
        backTo(main);
        waitForPosts(main, FNS, text);
    }

    @Test
    public void theCollageShowsWithThePostATileOpensTheSliderThePlusTheGridAndAVideoPlays() throws Exception {
        FNSActivity_ main = openFeeds();
        postFourPhotosAndAVideo(main, "Race day");
        CommentsActivity_ comments = openComments(main, FNS, "Race day");
        assertEquals(View.VISIBLE, comments.findViewById(R.id.iv_rowPostedImgLayout).getVisibility());
        // Each of the collage's four tiles carries a count label, whether visible or not.
        assertEquals(4, views(comments.findViewById(R.id.collageView), R.id.tvCount, new ArrayList<>()).size());
        comments.onBackPressed();
        backTo(main);

        View row = laidOut(row(main, FNS, "Race day"));
        // Tile images take their position as id, so id 1 is the second tile, and the slider must
        // open on item 1.
        views(row, 1, new ArrayList<>()).get(0).performClick();
        ViewPager slider = next(CollageImageSliderActivity_.class).findViewById(R.id.collage_view_pager);
        // The slider covers all five media items, not only the four that have tiles.
        assertEquals(5, slider.getAdapter().getCount());
        assertEquals(1, slider.getCurrentItem());

        // Only one tile's count label is visible; it reads "+1" because five items fill four
        // tiles.
        View plus = views(row, R.id.tvCount, new ArrayList<>()).stream().filter(v -> v.getVisibility() == View.VISIBLE).findFirst().get();
        assertEquals("+1", ((TextView) plus).getText().toString());
        plus.performClick();
        GridView grid = next(CollageGridViewActivity_.class).findViewById(R.id.collageGridView);
        assertEquals(5, grid.getAdapter().getCount());

        // Position 4 is the last item picked, the video.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        ViewPager videoSlider = next(CollageImageSliderActivity_.class).findViewById(R.id.collage_view_pager);
        assertEquals(4, videoSlider.getCurrentItem());
        // The slider tags each page's player with its position.
        VideoView player = videoSlider.findViewWithTag(4);
        // The player's address is built from the post's id and the media item's id on the server.
        assertTrue(shadowOf(player).getVideoURIString().matches("https://.*/api/feeds/\\d+/media/\\d+"));
        // started (Robolectric's player counts as playing at once, so the pager's first scroll pauses it again)
        assertTrue(shadowOf(player).getCurrentVideoState() == ShadowVideoView.START || shadowOf(player).getPrevVideoState() == ShadowVideoView.START);
    }
}
