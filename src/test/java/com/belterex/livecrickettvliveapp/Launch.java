/*
 * Starts the manifest's launcher activity in Robolectric after seeding its "admobad" preferences
 * from system properties. It then lets two seconds of clock and real time pass so background loads
 * can land, and draws the activity window, plus any dialog still showing, into a PNG. The
 * preferences are committed before the activity is built, because the screens read them while
 * starting.
 */
package com.belterex.livecrickettvliveapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a launcher would: the manifest's launcher activity, with the "admobad"
 * preferences taken from -Dadmobad.key=value. Prints the showing activity and writes the screen
 * to target/screen.png. Surefire's default includes leave it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
    @Test
    public void start() throws Exception {
        // The start button pulses without end: frames wait for the clock, or idling never ends.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor prefs = app.getSharedPreferences("admobad", 0).edit();
        // Every -Dadmobad.<key>=<value> property becomes a preference named <key>:
        // -Dadmobad.promo=true is stored as the boolean promo, and -Dadmobad.status=0 as the
        // string "0".
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("admobad.")) {
                String value = System.getProperty(name);
                String key = name.substring("admobad.".length());
                if (value.equals("true") || value.equals("false")) {
                    prefs.putBoolean(key, Boolean.parseBoolean(value));
                } else {
                    prefs.putString(key, value);
                }
            }
        }
        // commit writes synchronously, so the values are in place before the activity below reads
        // them.
        prefs.commit();

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity.
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        // 100 rounds of 20 ms sleep and 20 ms of main-looper clock give background threads two
        // real seconds and deliver what they post back to the main thread.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        System.out.println("Showing: " + activity.getClass().getName());

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White goes down first, so areas that the window leaves transparent come out white in the
        // PNG rather than clear.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        // A dialog has its own window, outside the activity's decor view, so it is drawn
        // separately on a dimmed layer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog showing");
            View dialogView = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            // This centres the dialog vertically only: with a 1280 px bitmap and a 400 px dialog,
            // the offset is (1280 - 400) / 2 = 440.
            canvas.translate(0, (bitmap.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws FileNotFoundException.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
