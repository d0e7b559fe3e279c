/*
 * Tests the drawer's user list: its load, its filter by role through the filter popup, its text
 * search, and the tap that opens a coach profile. pickRole takes the popup Robolectric last showed
 * and clicks the role by its name, so the test does not depend on the order in which roles arrive.
 */
package com.telrevex.account;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.CoachProfileActivity_;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.models.Role;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserDirectoryTest extends AccountTestCase {

    private static List<String> rows(ListView list) {
        return texts(list, R.id.nameTextView);
    }

    private void pickRole(FNSActivity_ main, String name) {
        tap(main, R.id.filterImageView);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView roles = popup.getContentView().findViewById(R.id.filterpopupListview);
        for (int i = 0; i < roles.getAdapter().getCount(); i++) {
            // Items are matched by Role name; if none matches, the loop falls through to the
            // AssertionError.
            if (name.equals(((Role) roles.getAdapter().getItem(i)).getName())) {
                roles.performItemClick(roles.getAdapter().getView(i, null, roles), i, i);
                return;
            }
        }
        throw new AssertionError("no role " + name);
    }

    @Test
    public void theDrawerListsUsersByRoleAndTextAndOpensAProfile() {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        openDrawer(main);
        ListView list = main.findViewById(R.id.drawerListView);
        // Rows appearing does not prove that both calls are done, so both are awaited before the
        // full list is compared.
        waitFor("the users", () -> rows(list).size() > 0);
        waitForServerCall("GET /api/roles -> 200");
        waitForServerCall("GET /api/feeds/users");
        // every active user but oneself, by first name
        assertEquals(Arrays.asList("Carla Diaz", "Demo User", "Fay Newman", "Jamie Chen", "Leo Grant", "Maya Brooks",
                "Nina Kowalski", "Olivia Reed", "Sam Patel", "Victor Hale"), rows(list));

        pickRole(main, "COACH");
        assertEquals(Arrays.asList("Carla Diaz", "Sam Patel"), rows(list));

        // Text search narrows the list that is already filtered by role; typing takes effect
        // asynchronously, hence the wait.
        type(main, R.id.drawerSearchEditText, "sam");
        waitFor("the search", () -> rows(list).equals(Arrays.asList("Sam Patel")));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        CoachProfileActivity_ profile = next(CoachProfileActivity_.class);
        // The row passes the user's id as a string extra, and the profile screen then loads the
        // name and role that the following lines check.
        assertEquals("6", profile.getIntent().getStringExtra("USER_ID"));
        TextView name = profile.findViewById(R.id.coachProfileNameTextView);
        waitFor("the profile", () -> "Sam Patel".equals(name.getText().toString()));
        assertEquals("COACH", ((TextView) profile.findViewById(R.id.coachProfileRoleTextView)).getText().toString());
    }
}
