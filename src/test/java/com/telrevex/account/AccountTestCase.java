package com.telrevex.account;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telrevex.AppTestCase;
import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;

import java.time.Duration;

/** Helpers the account tests share: the drawer. */
public abstract class AccountTestCase extends AppTestCase {

    /**
     * Draws the activity's window frame by frame for a second, as a device does, so that
     * animations driven by drawing (the drawer's slide) run.
     */
    protected static void showFrames(Activity activity) {
        View window = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            passTime(Duration.ofMillis(16));
            window.draw(new Canvas(frame));
        }
    }

    /** Taps the toolbar's users icon: the right drawer slides open. */
    protected static void openDrawer(FNSActivity_ main) {
        main.toolbar.getMenu().performIdentifierAction(R.id.action_profile, 0);
        showFrames(main);
    }
}
