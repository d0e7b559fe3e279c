/*
 * Calls the app's login logic directly, with no screens, and checks the outcome enum each test
 * account yields. The successful login also fills the shared login details, which the test reads
 * back through SharedInstance. A second test checks a reactivation request for an email the server
 * doesn't know.
 */
package com.telrevex.account;

import com.telrevex.businessevents.LoginEvents_;
import com.telrevex.models.ForgotPasswd;
import com.telrevex.models.Login;
import com.telrevex.utils.Constants;
import com.telrevex.utils.SharedInstance;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The server's answers as the app's own classes map them (LoginEvents -> FNSDataSource -> RestClient_). */
public class LoginOutcomesTest extends AccountTestCase {

    @Test
    public void loginOutcomes() throws Exception {
        // One LoginEvents_ instance serves all four logins. The user id and first name are read
        // right after the successful login, before the failing logins run.
        LoginEvents_ events = LoginEvents_.getInstance_(app);
        assertEquals(Constants.LoginEnum.SUCCESSFUL, events.login(new Login(MEMBER, PASSWORD)));
        assertEquals("8", SharedInstance.getInstance().getLoginDetails().getUserId());
        assertEquals("Alex", SharedInstance.getInstance().getLoginDetails().getFirstName());

        assertEquals(Constants.LoginEnum.CREDENTIALS_MISMATCH, events.login(new Login(MEMBER, "wrong123")));
        assertEquals(Constants.LoginEnum.INACTIVE_USER, events.login(new Login("inactive@club.example", "inactive123")));
        assertEquals(Constants.LoginEnum.NO_EMAIL, events.login(new Login("nobody@club.example", "nobody123")));
    }

    @Test
    public void reactivationRequestOfAnUnknownEmailIsAnInvalidRequest() throws Exception {
        // Only the user field of the request is set before the call.
        ForgotPasswd request = new ForgotPasswd();
        request.setUser("nobody@club.example");
        assertEquals(Constants.MarketingNotifyEnum.INVALID_REQUEST, LoginEvents_.getInstance_(app).callMarketingNotifyu(request));
    }
}
