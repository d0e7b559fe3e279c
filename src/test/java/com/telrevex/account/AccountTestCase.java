package com.telrevex.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telrevex.AppTestCase;
import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.LoginActivity_;
import com.telrevex.utils.SharedInstance;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers the account tests share: dialogs, the server's call log, a restart of the app. */
public abstract class AccountTestCase extends AppTestCase {

    private final List<String> serverCalls = new ArrayList<>();
    private PrintStream originalOut;

    /** Records the server replacement's "[stub] METHOD /path -> code status=..." lines. */
    @Before
    public void recordServerCalls() {
        originalOut = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            private final StringBuilder line = new StringBuilder();

            @Override
            public void write(int b) {
                originalOut.write(b);
                if (b == '\n') {
                    synchronized (serverCalls) {
                        if (line.toString().startsWith("[stub] ")) {
                            serverCalls.add(line.substring(7));
                        }
                    }
                    line.setLength(0);
                } else {
                    line.append((char) b);
                }
            }
        }, true, StandardCharsets.UTF_8));
    }

    @After
    public void restoreOut() {
        System.setOut(originalOut);
    }

    /** Waits until the server has answered a call whose log line starts with the given text; returns the line. */
    protected String waitForServerCall(String start) {
        String[] found = new String[1];
        waitFor("server call " + start, () -> {
            synchronized (serverCalls) {
                for (String call : serverCalls) {
                    if (call.startsWith(start)) {
                        found[0] = call;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** From the app's start to the login screen. */
    protected LoginActivity_ loginScreen() {
        launch();
        passTime(Duration.ofSeconds(3));
        return next(LoginActivity_.class);
    }

    /** The message of the alert now on screen (progress dialogs aside), left open. */
    protected static String alert() {
        waitFor("an alert", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
        });
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    /** The message of the alert now on screen, closed with its positive button. */
    protected static String closeAlert() {
        String message = alert();
        tapAlertButton(AlertDialog.BUTTON_POSITIVE);
        return message;
    }

    /** Taps a button of the alert on screen (AlertDialog.BUTTON_POSITIVE / NEGATIVE). */
    protected static void tapAlertButton(int which) {
        alert();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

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

    /** Like a new process of the app: its singletons are dropped; saved preferences and the server stay. */
    protected void restartApp() {
        SharedInstance.setSingleton(null);
        clearStatic("com.telrevex.database.DBHelper", "singleton");
        clearStatic("org.greenrobot.eventbus.EventBus", "defaultInstance");
        shadowOf(app).clearNextStartedActivities();
    }
}
