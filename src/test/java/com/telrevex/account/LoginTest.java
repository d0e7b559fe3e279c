package com.telrevex.account;

import com.telrevex.AppTestCase;

import org.junit.Test;

public class LoginTest extends AppTestCase {

    @Test
    public void goodCredentialsOpenTheMainScreen() {
        loginAs(MEMBER, PASSWORD);
    }
}
