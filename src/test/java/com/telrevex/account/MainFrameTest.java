/*
 * Logs in as the member and checks the main screen's frame. Each bottom tab must put its fragment
 * into the main container, and the toolbar search must start the search-results activity. The
 * right drawer must open with a header that names the user and shows their avatar.
 */
package com.telrevex.account;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.FeedsSearchResultActivity_;
import com.telrevex.fragments.CalendarFragment_;
import com.telrevex.fragments.FeedsFragment_;
import com.telrevex.fragments.MessageListFragment_;
import com.telrevex.fragments.SettingsFragment_;
import com.telrevex.fragments.VideoFragment_;
import com.telrevex.utils.SharedInstance;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainFrameTest extends AccountTestCase {

    private static void showsTab(FNSActivity_ main, int tab, Class<? extends Fragment> fragment) {
        tap(main, tab);
        // The condition is an isInstance check on the fragment in frag_main, so a subclass of the
        // expected fragment also passes. The wait is labelled with the fragment's simple name.
        waitFor(fragment.getSimpleName(), () -> fragment.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.frag_main)));
    }

    @Test
    public void theFiveBottomTabsSwitchTheirFragments() {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        showsTab(main, R.id.bottomNavigationViewCalendar, CalendarFragment_.class);
        showsTab(main, R.id.bottomNavigationViewVideo, VideoFragment_.class);
        showsTab(main, R.id.bottomNavigationViewMessage, MessageListFragment_.class);
        showsTab(main, R.id.bottomNavigationViewSetting, SettingsFragment_.class);
        showsTab(main, R.id.bottomNavigationViewFeeds, FeedsFragment_.class);
    }

    @Test
    public void toolbarSearchAndDrawerOpenAndTheDrawerHeaderShowsTheUser() {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);

        SearchView search = (SearchView) main.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // The search view is expanded before setQuery, and passing true submits the query. The
        // started activity is read from the application's shadow.
        search.setIconified(false);
        search.setQuery("run", true);
        assertEquals(FeedsSearchResultActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // openDrawer draws frames so that the slide has run before isDrawerOpen is checked for the
        // right-hand edge.
        openDrawer(main);
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.RIGHT));
        assertEquals("Alex Morgan", ((TextView) main.findViewById(R.id.headerTextView)).getText().toString());
        ImageView avatar = main.findViewById(R.id.headerProfileImage);
        // The wait passes once two things hold. The login details must hold an image. The header's
        // ImageView must show a BitmapDrawable that wraps that same Bitmap object, compared by
        // identity rather than by content.
        waitFor("the avatar", () -> SharedInstance.getInstance().getLoginDetails().getUserImage() != null
                && avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap() == SharedInstance.getInstance().getLoginDetails().getUserImage());
    }
}
