package com.telrevex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README: the start command): with the server replacement up, Android creates the
 * Application and the manifest's launcher activity; the app then goes on by itself while the
 * device's clock runs, and each screen it reaches is saved as a picture under target/screens/.
 * Not part of the test run.
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() throws IOException {
        File screens = new File(System.getProperty("screens.dir", "target/screens"));
        screens.mkdirs();
        Activity screen = launch();
        int count = 0;
        while (screen != null) {
            save(screen, new File(screens, ++count + "-" + screen.getClass().getSimpleName() + ".png"));
            screen = nextScreen();
        }
    }

    /** Runs the clock for up to ten seconds and shows the next screen the app starts, if any. */
    private Activity nextScreen() {
        for (int second = 0; second < 10; second++) {
            passTime(Duration.ofSeconds(1));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return start(started);
            }
        }
        return null;
    }

    private static void save(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] " + activity.getClass().getSimpleName() + " -> " + file);
    }
}
