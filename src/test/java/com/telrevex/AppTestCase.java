package com.telrevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.LoginActivity_;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server replacement, from its launcher activity, as a
 * user would: each test starts like a fresh process (the app's singletons are dropped) with the
 * server's seed data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {
    protected static final String MEMBER = "member@club.example";
    protected static final String PASSWORD = "member123";

    protected Application app;

    @Before
    public void freshProcess() throws Exception {
        StubServer.ensureStarted();
        StubServer.reset();
        // A new process starts without the app's and the device stand-ins' singletons.
        SharedInstance.setSingleton(null);
        clearStatic("com.telrevex.database.DBHelper", "singleton");
        clearStatic("org.greenrobot.eventbus.EventBus", "defaultInstance");
        Utilities.clearMessagesUsersChipList();
        app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's content providers as the process starts; Robolectric does not.
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                    .create(provider);
        }
    }

    /** The image loader outlives a test; its loads must not call into the next test's app. */
    @After
    public void stopImageLoads() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /** Drops a static singleton, as a new process would start without it. */
    protected static void clearStatic(String className, String field) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper and waits for background work until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the device's clock run on. */
    protected static void passTime(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Starts the manifest's launcher activity. */
    protected Activity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("launcher activity", launcher);
        return start(launcher);
    }

    /** Creates and shows the activity that an intent names, as Android would. */
    protected Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start its next screen, and shows it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor("the next screen", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Activity activity = start(started[0]);
        if (!expected.isInstance(activity)) {
            fail("expected " + expected.getSimpleName() + " but " + activity.getClass().getSimpleName() + " started");
        }
        return (T) activity;
    }

    /** From the app's start, logs in through the login screen and returns the main screen. */
    protected FNSActivity_ loginAs(String email, String password) {
        launch();
        passTime(Duration.ofSeconds(3));
        LoginActivity_ login = next(LoginActivity_.class);
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, password);
        tap(login, R.id.loginButton);
        return next(FNSActivity_.class);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("view " + id, view);
        view.performClick();
    }

    /** The message of the latest dialog on screen, waiting for it to appear. */
    protected static String dialogMessage() {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return shadowOf(dialog).getMessage().toString();
    }
}
