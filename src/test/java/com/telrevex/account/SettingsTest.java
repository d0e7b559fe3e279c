/*
 * Tests the main screen's settings tab: its two rows, the push setting read from the server,
 * password change and logout. openSettings and tapRow are static so other tests can reach the rows
 * the same way. tapRow builds a fresh row view and clicks the list with it, so a row need not be
 * on screen to be clicked.
 */
package com.telrevex.account;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.ChangePasswordActivity_;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.LoginActivity_;
import com.telrevex.businessevents.LoginEvents_;
import com.telrevex.fragments.SettingsFragment_;
import com.telrevex.models.Login;
import com.telrevex.utils.Constants;
import com.telrevex.utils.SharedPreferenceData_;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AccountTestCase {

    static ListView openSettings(FNSActivity_ main) {
        tap(main, R.id.bottomNavigationViewSetting);
        // Both checks are needed: the fragment can be attached before its view holds the list, and
        // findViewById would then give null.
        waitFor("the settings tab", () -> main.getSupportFragmentManager().findFragmentById(R.id.frag_main) instanceof SettingsFragment_
                && main.findViewById(R.id.settingsListView) != null);
        return main.findViewById(R.id.settingsListView);
    }

    static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void settingsShowTheirTwoRowsAndReadThePushSettingFromTheServer() {
        ListView list = openSettings(loginAs(MEMBER, PASSWORD));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(app.getString(R.string.setting_changes_password), rowText(list, 0));
        assertEquals(app.getString(R.string.setting_logout), rowText(list, 1));
        // Row 0's view is passed as convertView for row 1, so the adapter's view reuse must
        // rewrite the text rather than keep the first row's.
        View recycled = list.getAdapter().getView(0, null, list);
        assertEquals(app.getString(R.string.setting_logout), text(list.getAdapter().getView(1, recycled, list), R.id.settingItemTextView));
        waitForServerCall("GET /api/settings/notification -> 200");
        SharedPreferenceData_ prefs = new SharedPreferenceData_(app);
        // The notification preference is set asynchronously and must become 1 once the GET has
        // been answered.
        waitFor("the push setting", () -> prefs.notificationStatus().get() == 1);
    }

    private static String rowText(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.settingItemTextView)).getText().toString();
    }

    @Test
    public void changePasswordChecksTheInputAndChangesItOnTheServer() throws Exception {
        tapRow(openSettings(loginAs(MEMBER, PASSWORD)), 0);
        ChangePasswordActivity_ change = next(ChangePasswordActivity_.class);

        // The inputs go from a three-letter password, to a mismatched pair, to a valid pair; each
        // bad pair must raise its own alert, and only the valid pair finishes the screen.
        submit(change, "abc", "abc");
        assertEquals(app.getString(R.string.newPasswordIncorrectMessage), closeAlert());
        submit(change, "newpass1", "newpass2");
        assertEquals(app.getString(R.string.PasswordMismatchMessage), closeAlert());
        submit(change, "newpass1", "newpass1");
        assertEquals("Password changed successfully.", closeAlert());
        assertTrue(change.isFinishing());

        LoginEvents_ events = LoginEvents_.getInstance_(app);
        // Direct logins check the server side: the old password is now refused and the new one
        // accepted.
        assertEquals(Constants.LoginEnum.CREDENTIALS_MISMATCH, events.login(new Login(MEMBER, PASSWORD)));
        assertEquals(Constants.LoginEnum.SUCCESSFUL, events.login(new Login(MEMBER, "newpass1")));
    }

    private static void submit(ChangePasswordActivity_ change, String newPassword, String confirm) {
        type(change, R.id.etNewPassword, newPassword);
        type(change, R.id.etConfirmPassword, confirm);
        tap(change, R.id.btnSubmit);
    }

    @Test
    public void logOutDeletesThePushTokenEndsTheSessionAndReturnsToLogin() {
        tapRow(openSettings(loginAs(MEMBER, PASSWORD)), 1);
        LoginActivity_ login = next(LoginActivity_.class);
        // Only the start of the call and its ending are matched, because the token in the path
        // varies.
        assertTrue(waitForServerCall("DELETE /api/notifications/token/").endsWith("status=410"));
        waitForServerCall("POST /api/logout -> 200");

        LoginTest.logIn(login, MEMBER, PASSWORD);
        next(FNSActivity_.class);
    }

    @Test
    public void afterLogOutTheNextStartOpensLogin() {
        tapRow(openSettings(loginAs(MEMBER, PASSWORD)), 1);
        next(LoginActivity_.class);
        // Launching again and letting 3 seconds pass takes the splash through to its next screen,
        // which must be login and not the main screen.
        restartApp();
        launch();
        passTime(Duration.ofSeconds(3));
        next(LoginActivity_.class);
    }
}
