/*
 * Opens the join-us form from the login screen and checks how it answers an incomplete form, a
 * complete form, and two refused ones. The send helper fills all four fields before tapping
 * submit, so each call overwrites what an earlier call typed.
 */
package com.telrevex.account;

import com.telrevex.R;
import com.telrevex.activities.ContactDetailsActivity_;
import com.telrevex.activities.LoginActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class JoinUsTest extends AccountTestCase {

    /**
     * Taps the login screen's join-us link and returns the contact form that opens next, so a test
     * can open a fresh form more than once.
     */
    private ContactDetailsActivity_ joinUs(LoginActivity_ login) {
        tap(login, R.id.textViewJoinus);
        return next(ContactDetailsActivity_.class);
    }

    private static void send(ContactDetailsActivity_ contact, String first, String last, String email, String number) {
        type(contact, R.id.etFirstName, first);
        type(contact, R.id.etLastName, last);
        type(contact, R.id.etContactEmail, email);
        type(contact, R.id.etContactNumber, number);
        tap(contact, R.id.btnJoinUsSubmit);
    }

    @Test
    public void aCompleteFormIsSentAsALead() {
        ContactDetailsActivity_ contact = joinUs(loginScreen());
        // The phone number is left empty, so the fields-empty alert must show and the form must
        // stay open.
        send(contact, "Pat", "Lee", "pat@mail.example", "");
        assertEquals(app.getString(R.string.join_us_fields_empty), closeAlert());
        assertFalse(contact.isFinishing());

        send(contact, "Pat", "Lee", "pat@mail.example", "5550100");
        assertEquals(app.getString(R.string.join_us_created), closeAlert());
        waitForServerCall("POST /api/lead -> 200 status=100");
        assertTrue(contact.isFinishing());
    }

    @Test
    public void aRepeatedLeadOrAMembersEmailIsRefused() {
        LoginActivity_ login = loginScreen();
        ContactDetailsActivity_ contact = joinUs(login);
        // An email that belongs to a member is refused with the active-user alert.
        send(contact, "Alex", "Morgan", MEMBER, "5550100");
        assertEquals(app.getString(R.string.join_us_active_user), closeAlert());
        // Pat's lead is sent once from this form and its alert is closed without being checked.
        // Sending the same lead from a freshly opened form must then give the already-generated
        // alert.
        send(contact, "Pat", "Lee", "pat@mail.example", "5550100");
        closeAlert();

        contact = joinUs(login);
        send(contact, "Pat", "Lee", "pat@mail.example", "5550100");
        assertEquals(app.getString(R.string.join_us_already_generated), closeAlert());
    }
}
