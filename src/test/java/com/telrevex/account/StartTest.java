package com.telrevex.account;

import android.app.Activity;

import com.telrevex.AppTestCase;
import com.telrevex.activities.LoginActivity_;
import com.telrevex.activities.SplashActivity_;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void splashOpensLoginWithoutSavedSession() {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity_);
        passTime(Duration.ofSeconds(3));
        next(LoginActivity_.class);
    }
}
