/*
 * Tests the login screen end to end: a successful login, the forced password change on a first
 * login, the input checks, and the dialogs for a wrong password, an unknown email and an inactive
 * account. Each submission on an open login screen goes through logIn.
 */
package com.telrevex.account;

import android.app.AlertDialog;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.ChangePasswordActivity_;
import com.telrevex.activities.ContactDetailsActivity_;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.LoginActivity_;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class LoginTest extends AccountTestCase {

    /** Types and taps Login; taps closer than 2 s apart are ignored by the screen. */
    static void logIn(LoginActivity_ login, String email, String password) {
        // The time passes before the submission rather than after, so several logIn calls can run
        // back to back in one test, as inputIsCheckedBeforeAnyCall does.
        passTime(Duration.ofSeconds(2));
        submitLogin(login, email, password);
    }

    @Test
    public void goodCredentialsOpenTheMainScreenAndRegisterThePushToken() {
        loginAs(MEMBER, PASSWORD);
        assertEquals("8", SharedInstance.getInstance().getLoginDetails().getUserId());
        // The push-token registration is checked as a recorded server call after the main screen
        // has opened.
        waitForServerCall("POST /api/notifications/token -> 200 status=408");
    }

    @Test
    public void firstLoginForcesAPasswordChangeBeforeTheMainScreen() {
        LoginActivity_ login = loginScreen();
        logIn(login, "firstlogin@club.example", "firstlogin123");
        ChangePasswordActivity_ change = next(ChangePasswordActivity_.class);
        // Right after login, the stored password preference must differ from the password that was
        // typed.
        assertNotEquals("kept in plain form", "firstlogin123", new SharedPreferenceData_(app).password().get());
        // Reusing the current password as the new one is refused with the same-password alert.
        // Only the different password typed next leads on to the main screen.
        type(change, R.id.etNewPassword, "firstlogin123");
        type(change, R.id.etConfirmPassword, "firstlogin123");
        tap(change, R.id.btnSubmit);
        assertEquals(app.getString(R.string.NewAndCurrentPasswordNotSameMessage), closeAlert());
        type(change, R.id.etNewPassword, "fresh123");
        type(change, R.id.etConfirmPassword, "fresh123");
        tap(change, R.id.btnSubmit);
        next(FNSActivity_.class);
    }

    @Test
    public void inputIsCheckedBeforeAnyCall() {
        LoginActivity_ login = loginScreen();
        // Each step corrects one problem in order: an empty email, then a malformed email, then an
        // empty password, then a five-character password that gets the length alert.
        logIn(login, "", PASSWORD);
        assertEquals(app.getString(R.string.emailEmpty), closeAlert());
        logIn(login, "member@club", PASSWORD);
        assertEquals(app.getString(R.string.invalidEmail), closeAlert());
        logIn(login, MEMBER, "");
        assertEquals(app.getString(R.string.passwordEmpty), closeAlert());
        logIn(login, MEMBER, "12345");
        assertEquals(app.getString(R.string.passwordLength), closeAlert());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        logIn(loginScreen(), MEMBER, "wrong123");
        assertEquals(app.getString(R.string.credentialsMissmatch), closeAlert());
    }

    @Test
    public void anUnregisteredUserIsOfferedToJoinWithTheTypedEmail() {
        logIn(loginScreen(), "nobody@club.example", "nobody123");
        // Accepting the unregistered-user dialog must open the contact form with the typed email
        // already in its email field.
        assertEquals(app.getString(R.string.unregistered_user_dialog), dialogMessage());
        tapAlertButton(AlertDialog.BUTTON_POSITIVE);
        ContactDetailsActivity_ contact = next(ContactDetailsActivity_.class);
        assertEquals("nobody@club.example", ((TextView) contact.findViewById(R.id.etContactEmail)).getText().toString());
    }

    @Test
    public void anInactiveUserAsksTheClubForReactivation() {
        logIn(loginScreen(), "inactive@club.example", "inactive123");
        // Tapping the positive button on the inactive-user dialog sends the reactivation request,
        // which the test waits for as a recorded server call.
        assertEquals(app.getString(R.string.inactive_user_login), dialogMessage());
        tapAlertButton(AlertDialog.BUTTON_POSITIVE);
        waitForServerCall("POST /api/marketing/notify -> 200 status=110");
    }
}
