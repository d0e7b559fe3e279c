/*
 * Drives the forgot-password screen, opened from the login screen, through three submissions in a
 * fixed order: an empty field, an email the server refuses, and the member's email. The test
 * compares the alert text after each one with a string resource.
 */
package com.telrevex.account;

import com.telrevex.R;
import com.telrevex.activities.ForgotPasswordActivity_;
import com.telrevex.activities.LoginActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ForgotPasswordTest extends AccountTestCase {

    @Test
    public void forgotPasswordSendsTheEmailAndShowsTheOutcome() {
        LoginActivity_ login = loginScreen();
        tap(login, R.id.textviewForgotPwd);
        ForgotPasswordActivity_ forgot = next(ForgotPasswordActivity_.class);

        // Nothing has been typed yet, so the empty-email alert is expected.
        tap(forgot, R.id.btnForgotPasswordSubmit);
        assertEquals(app.getString(R.string.emailEmpty), closeAlert());

        type(forgot, R.id.etForgotPasswordEmail, "nobody@club.example");
        tap(forgot, R.id.btnForgotPasswordSubmit);
        assertEquals(app.getString(R.string.error_invalidRequest), closeAlert());

        // The same field is retyped on the same screen, so the screen stays open across all three
        // attempts.
        type(forgot, R.id.etForgotPasswordEmail, MEMBER);
        tap(forgot, R.id.btnForgotPasswordSubmit);
        assertEquals(app.getString(R.string.forgot_password_requested), closeAlert());
        // isFinishing is asserted only after waiting for the password request to be recorded.
        waitForServerCall("POST /api/settings/password -> 200 status=400");
        assertTrue(forgot.isFinishing());
    }
}
