package com.telrevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.birbit.android.jobqueue.JobManager;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.LoginActivity_;
import com.telrevex.application.FNSApplication;
import com.telrevex.services.FNSFirebaseMessagingService_;
import com.telrevex.services.SyncManager;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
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
    protected static final String COACH = "coach@club.example";
    protected static final String COACH_PASSWORD = "coach123";

    protected Application app;

    private final List<String> serverCalls = new ArrayList<>();
    private PrintStream originalOut;

    @Before
    public void freshProcess() throws Exception {
        StubServer.ensureStarted();
        StubServer.reset();
        dropSingletons();
        app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's content providers as the process starts; Robolectric does not.
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                    .create(provider);
        }
    }

    /** A new process starts without the app's and the device stand-ins' singletons. */
    private static void dropSingletons() {
        SharedInstance.setSingleton(null);
        clearStatic("com.telrevex.database.DBHelper", "singleton");
        clearStatic("org.greenrobot.eventbus.EventBus", "defaultInstance");
        Utilities.clearMessagesUsersChipList();
    }

    /** Drops a static singleton, as a new process would start without it. */
    private static void clearStatic(String className, String field) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Like a new process of the app: its singletons are dropped; saved preferences, its database and the server stay. */
    protected void restartApp() {
        dropSingletons();
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * The app's jobs and background tasks outlive the test's screens; they stop here, and the ones
     * running finish, so that none of them writes into the next test's app (a new process).
     */
    @After
    public void finishTheAppsBackgroundWork() throws ReflectiveOperationException {
        Field field = SyncManager.class.getDeclaredField("jobManager");
        field.setAccessible(true);
        JobManager jobs = (JobManager) field.get(FNSApplication.getInstance().getSyncManager());
        if (jobs != null) {
            jobs.stop();
        }
        settle();
    }

    /** Whether a thread other than the test's runs the app's code. */
    private static boolean appCodeRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getKey() == Thread.currentThread() ? new StackTraceElement[0] : thread.getValue()) {
                if (frame.getClassName().startsWith("com.telrevex.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits until the app's background work has stopped: no other thread runs the app's code over ten looks in a row. */
    protected static void settle() {
        int[] quiet = {0};
        waitFor("the app's background work", () -> {
            quiet[0] = appCodeRunning() ? 0 : quiet[0] + 1;
            return quiet[0] >= 10;
        });
    }

    /** The image loader outlives a test; its loads must not call into the next test's app. */
    @After
    public void stopImageLoads() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    // ---------------------------------------------------------------- the server's call log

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

    /** The server calls made so far whose log line starts with the given text. */
    protected List<String> serverCalls(String start) {
        List<String> calls = new ArrayList<>();
        synchronized (serverCalls) {
            for (String call : serverCalls) {
                if (call.startsWith(start)) {
                    calls.add(call);
                }
            }
        }
        return calls;
    }

    /** Waits until the server has answered a call whose log line starts with the given text; returns the line. */
    protected String waitForServerCall(String start) {
        waitFor("server call " + start, () -> !serverCalls(start).isEmpty());
        return serverCalls(start).get(0);
    }

    // ---------------------------------------------------------------- the device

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

    /**
     * Creates and shows the activity that an intent names, as Android would: the screen draws its
     * first frame and menu before the calls it starts in the background are answered.
     */
    protected Activity start(Intent intent) {
        List<Runnable> held = Collections.synchronizedList(new ArrayList<>());
        BackgroundExecutor.setExecutor(held::add);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity shown = Robolectric.buildActivity(type, intent).setup().get();
            passTime(Duration.ofMillis(100));
            return shown;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
            held.forEach(BackgroundExecutor.DEFAULT_EXECUTOR::execute);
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

    /** Shows the screen that the app started over this one, which goes to the background as on a device. */
    protected <T extends Activity> T nextOver(Activity current, Class<T> expected) {
        T shown = next(expected);
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(current);
        device.callActivityOnStop(current);
        return shown;
    }

    /** Brings a screen back to the front once the one over it has finished. */
    protected static void backTo(Activity activity) {
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        device.callActivityOnRestart(activity);
        device.callActivityOnStart(activity);
        device.callActivityOnResume(activity);
    }

    /** Delivers an FCM data message as the device does: it starts the app's messaging service with the data as extras. */
    protected static void push(Map<String, String> data) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        Robolectric.buildService(FNSFirebaseMessagingService_.class, intent).create().startCommand(0, 1);
    }

    /** A small PNG written to the app's cache dir, as a picker would hand it over. */
    protected File smallImage() throws IOException {
        File file = new File(app.getCacheDir(), "photo" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // ---------------------------------------------------------------- logging in and out

    /** From the app's start to the login screen. */
    protected LoginActivity_ loginScreen() {
        launch();
        passTime(Duration.ofSeconds(3));
        return next(LoginActivity_.class);
    }

    /** From the app's start, logs in through the login screen and returns the main screen. */
    protected FNSActivity_ loginAs(String email, String password) {
        submitLogin(loginScreen(), email, password);
        return next(FNSActivity_.class);
    }

    /** Types the email and password on the login screen and taps Login. */
    protected static void submitLogin(LoginActivity_ login, String email, String password) {
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, password);
        tap(login, R.id.loginButton);
    }

    /** Logs out through the Settings tab's second row. */
    protected static void logOut(FNSActivity_ main) {
        tap(main, R.id.bottomNavigationViewSetting);
        waitFor("the settings", () -> main.findViewById(R.id.settingsListView) != null);
        ListView settings = main.findViewById(R.id.settingsListView);
        settings.performItemClick(settings.getAdapter().getView(1, null, settings), 1, 1);
    }

    // ---------------------------------------------------------------- views

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("view " + id, view);
        view.performClick();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The texts that a list's rows show in the view with this id, top to bottom (rows without it left out). */
    protected static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row != null && row.findViewById(id) != null) {
                texts.add(text(row, id));
            }
        }
        return texts;
    }

    /** The texts of a tab strip's tabs. */
    protected static List<String> tabTexts(TabLayout tabs) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return names;
    }

    // ---------------------------------------------------------------- alerts

    /** The alert on screen (the platform's or app compat's AlertDialog; progress dialogs aside), waiting for it. */
    private static Dialog alert() {
        waitFor("an alert", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && !(d instanceof ProgressDialog)
                    && (d instanceof AlertDialog || d instanceof android.support.v7.app.AlertDialog);
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the alert on screen, waiting for it to appear; the alert stays open. */
    protected static String dialogMessage() {
        Dialog alert = alert();
        if (alert instanceof AlertDialog) {
            return shadowOf((AlertDialog) alert).getMessage().toString();
        }
        return text(alert.getWindow().getDecorView(), android.R.id.message);
    }

    /** A button of the alert on screen (DialogInterface.BUTTON_POSITIVE / NEGATIVE). */
    protected static Button alertButton(int which) {
        Dialog alert = alert();
        return alert instanceof AlertDialog ? ((AlertDialog) alert).getButton(which)
                : ((android.support.v7.app.AlertDialog) alert).getButton(which);
    }

    /** Taps a button of the alert on screen (DialogInterface.BUTTON_POSITIVE / NEGATIVE). */
    protected static void tapAlertButton(int which) {
        alertButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the alert on screen, closed with its positive button. */
    protected static String closeAlert() {
        String message = dialogMessage();
        tapAlertButton(AlertDialog.BUTTON_POSITIVE);
        return message;
    }
}
