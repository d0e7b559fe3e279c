/*
 * Checks that two kinds of server answer end the session, one by its HTTP code and one by a status
 * value inside a 200 body. Both must alert the user and return to the login screen.
 * StubServer.reset drops every session, so the next call the app makes is refused.
 */
package com.telrevex.account;

import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.LoginActivity_;
import com.telrevex.activities.MyProfileActivity_;

import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

public class SessionExpiredTest extends AccountTestCase {

    @Test
    public void aCallAnswered440LeadsBackToLogin() {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        settle(); // the main screen's first calls are answered
        StubServer.reset(); // the server forgets every session
        tap(main, R.id.bottomNavigationViewSetting); // GET /api/settings/notification
        // The 440 answer must lead to the inactive-user alert and then LoginActivity_, and logging
        // in again from there must still reach the main screen.
        waitForServerCall("GET /api/settings/notification -> 440");
        assertEquals(app.getString(R.string.inactive_user), closeAlert());
        LoginActivity_ login = next(LoginActivity_.class);
        LoginTest.logIn(login, MEMBER, PASSWORD);
        next(FNSActivity_.class);
    }

    @Test
    public void aCallAnswered902LeadsBackToLogin() {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        settle();
        StubServer.reset();
        tap(main, R.id.headerTextView);
        next(MyProfileActivity_.class); // GET /api/users/8
        // Here the HTTP code is 200 and the expiry comes only in the body's status field, which
        // must lead to a different alert string.
        waitForServerCall("GET /api/users/8 -> 200 status=902");
        assertEquals(app.getString(R.string.error_sessionExpired), closeAlert());
        next(LoginActivity_.class);
    }
}
