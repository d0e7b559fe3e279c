/*
 * Checks where the splash screen leads. With no saved session it fades its image in and opens
 * login after its delay; with a saved session it opens the main screen as a fresh task. passTime
 * advances the clock 3 seconds so the splash's timer fires.
 */
package com.telrevex.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.LoginActivity_;
import com.telrevex.activities.SplashActivity_;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AccountTestCase {

    @Test
    public void splashFadesInThenOpensLoginWithoutSavedSession() {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity_);
        List<Animation> animations = shadowOf((View) splash.findViewById(R.id.imageView1)).getAnimations();
        assertTrue("fade-in", animations.size() == 1 && animations.get(0) instanceof AlphaAnimation);
        // Nothing may be started before the delay, which shows the splash actually waits.
        assertNull(shadowOf(app).peekNextStartedActivity());
        passTime(Duration.ofSeconds(3));
        next(LoginActivity_.class);
    }

    @Test
    public void savedSessionOpensMainScreenAsNewTask() {
        loginAs(MEMBER, PASSWORD);
        restartApp();

        launch();
        passTime(Duration.ofSeconds(3));
        Intent started = shadowOf(app).peekNextStartedActivity();
        assertEquals(FNSActivity_.class.getName(), started.getComponent().getClassName());
        // Masking out the other flags checks only that both NEW_TASK and CLEAR_TASK are set, so
        // the main screen replaces the splash's task rather than stacking on it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                started.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        FNSActivity_ main = next(FNSActivity_.class);
        assertEquals("Alex Morgan", ((TextView) main.findViewById(R.id.headerTextView)).getText().toString());
    }
}
