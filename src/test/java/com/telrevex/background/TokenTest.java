/*
 * Follows the push token through its life: stored at the first launch, registered only after
 * login, replaced when the Firebase instance id changes, and deleted at logout. Each test reads
 * the newToken and oldToken values of SharedPreferenceData_ and matches the server calls the app
 * made. It then asks the server directly, through OtherUser, which tokens it still holds, judging
 * by the status that deleteToken returns.
 */
package com.telrevex.background;

import com.google.firebase.iid.FirebaseInstanceId;
import com.telrevex.OtherUser;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.LoginActivity_;
import com.telrevex.utils.SharedPreferenceData_;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class TokenTest extends BackgroundTestCase {

    @Test
    public void theFirstTokenIsStoredAtTheStartAndRegisteredByTheLogin() throws Exception {
        SharedPreferenceData_ prefs = new SharedPreferenceData_(app);
        launch();
        // The token is stored asynchronously at launch; while the preference is empty, no token
        // has been stored yet.
        waitFor("the first token stored", () -> !prefs.newToken().get().isEmpty());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), prefs.newToken().get());
        assertTrue("not sent before login", serverCalls("POST /api/notifications/token").isEmpty());

        passTime(Duration.ofSeconds(3));
        submitLogin(next(LoginActivity_.class), MEMBER, PASSWORD);
        next(FNSActivity_.class);
        waitForServerCall("POST /api/notifications/token -> 200 status=408");
        // Deleting the stored token as the member must return 410, the same value the refresh test
        // expects for a registered token.
        assertEquals("410", OtherUser.login(MEMBER, PASSWORD).deleteToken(prefs.newToken().get()));
    }

    @Test
    public void aRefreshedTokenIsStoredAndSentWithTheOldOne() throws Exception {
        SharedPreferenceData_ prefs = new SharedPreferenceData_(app);
        loginAs(MEMBER, PASSWORD);
        waitForServerCall("POST /api/notifications/token -> 200 status=408");
        String old = prefs.newToken().get();

        // The device's Firebase makes a new id.
        FirebaseInstanceId.getInstance().deleteInstanceId();
        String fresh = FirebaseInstanceId.getInstance().getToken();

        // The first POST came at login; a second POST with the same answer means the refreshed
        // token was sent.
        waitFor("the new token sent", () -> serverCalls("POST /api/notifications/token -> 200 status=408").size() == 2);
        assertEquals(fresh, prefs.newToken().get());
        assertEquals(old, prefs.oldToken().get());
        OtherUser member = OtherUser.login(MEMBER, PASSWORD);
        assertEquals("old token replaced", "409", member.deleteToken(old));
        assertEquals("new token registered", "410", member.deleteToken(fresh));
    }

    @Test
    public void logoutDeletesTheTokenAndKeepsTheNextOneUnsent() throws Exception {
        SharedPreferenceData_ prefs = new SharedPreferenceData_(app);
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        waitForServerCall("POST /api/notifications/token -> 200 status=408");
        String token = prefs.newToken().get();

        logOut(main);

        waitForServerCall("DELETE /api/notifications/token/" + token + " -> 200 status=410");
        next(LoginActivity_.class);
        waitFor("a new token stored", () -> !prefs.newToken().get().isEmpty());
        assertNotEquals(token, prefs.newToken().get());
        // Only the login's POST exists, so the token stored after logout was kept but not sent.
        assertEquals("not sent while logged out", 1, serverCalls("POST /api/notifications/token").size());
    }
}
