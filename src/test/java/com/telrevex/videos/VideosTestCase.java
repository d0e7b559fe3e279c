package com.telrevex.videos;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telrevex.AppTestCase;
import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.VideoSubSubCategoryActivity_;
import com.telrevex.fragments.VideoFragment;
import com.telrevex.fragments.VideoSubCategoryFragment;

import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/** What the video area's tests share: the tag levels of the video library and its video lists. */
abstract class VideosTestCase extends AppTestCase {
    /** The list of each top tag's tab: Motivation, Meals, Movement. */
    static final int[] TAB_LISTS = {R.id.lvMotivation, R.id.lvMeals, R.id.lvMovement};

    /** Logs in and opens the Video tab, waiting for its categories. */
    FNSActivity_ openVideoTab() {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        tap(main, R.id.bottomNavigationViewVideo);
        waitForCategories(main);
        return main;
    }

    static void waitForCategories(FragmentActivity host) {
        waitFor("the video categories", () -> {
            TabLayout tabs = host.findViewById(R.id.video_search_tabs);
            return tabs != null && tabs.getTabCount() > 0 && categoryList(host, 0) != null;
        });
    }

    /** The top level's tab texts. */
    static List<String> tabs(FragmentActivity host) {
        return tabTexts(host.findViewById(R.id.video_search_tabs));
    }

    /** The level of tags on top in the library: the tab pages, then each sub-level added over them. */
    static Fragment topLevel(FragmentActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoFragment) {
                return f.getChildFragmentManager().findFragmentById(R.id.frag_main_video);
            }
        }
        return null;
    }

    /** The list of second-level tags on a top tag's tab, once the tab's page shows. */
    static ListView categoryList(FragmentActivity host, int tab) {
        Fragment top = topLevel(host);
        if (top == null || top.getView() == null) {
            return null;
        }
        ListView list = top.getView().findViewById(TAB_LISTS[tab]);
        return list != null && list.getAdapter() != null ? list : null;
    }

    /** Taps a top tag's tab, then the named rows of the levels below it; the last one opens its videos. */
    VideoSubSubCategoryActivity_ openTag(FragmentActivity host, int tab, String second, String third) {
        ((TabLayout) host.findViewById(R.id.video_search_tabs)).getTabAt(tab).select();
        waitFor("the tab's categories", () -> categoryList(host, tab) != null);
        tapRow(categoryList(host, tab), second);
        waitFor("the sub-categories", () -> topLevel(host) instanceof VideoSubCategoryFragment && topLevel(host).getView() != null);
        tapRow(topLevel(host).getView().findViewById(R.id.lvMeals), third);
        return next(VideoSubSubCategoryActivity_.class);
    }

    /** Taps the row that shows this text. */
    static void tapRow(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (text.equals(text(row, R.id.videoTitle))) {
                list.performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
        fail("no row " + text);
    }

    /** The video list of a list screen, once it has videos. */
    static ListView videos(VideoSubSubCategoryActivity_ screen, int atLeast) {
        ListView list = screen.findViewById(R.id.videoListView);
        waitFor(atLeast + " videos", () -> list.getAdapter() != null && list.getAdapter().getCount() >= atLeast);
        return list;
    }

    /** The title of a video row. */
    static String videoTitle(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        assertNotNull(row);
        return text(row, R.id.titleTV);
    }
}
