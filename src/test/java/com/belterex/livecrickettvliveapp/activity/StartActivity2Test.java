/*
 * Robolectric tests for the second screen, startactivity2. They cover its ad card and banner size,
 * the promo images loaded from a local TestSupport server, and the status preference that hides
 * Start. They also check the three buttons that open MainActivity with a frag extra naming its
 * section. Each test writes the "admobad" preferences through the shared editor before launch(),
 * because the screen reads them while it is set up.
 */
package com.belterex.livecrickettvliveapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.belterex.livecrickettvliveapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StartActivity2Test {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences.Editor prefs = app.getSharedPreferences("admobad", 0).edit();

    /**
     * setup() runs create, start and resume, so whatever the screen does on opening has happened
     * by the time this returns.
     */
    private startactivity2 launch() {
        return Robolectric.buildActivity(startactivity2.class).setup().get();
    }

    /**
     * Clicks, then takes the next started intent off the queue and requires it to target
     * MainActivity; a click that starts nothing fails with a NullPointerException.
     */
    private Intent clickToNext(View button) {
        button.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void screenHoldsAdCardAndScreenWideBanner() {
        startactivity2 activity = launch();
        assertSame(activity.findViewById(R.id.adcard), activity.adCard);
        // 635 px holds for the w1080dp-h1920dp qualifiers above; other screen sizes would expect
        // other heights.
        assertEquals(635, activity.bannerLayout.getLayoutParams().height);
    }

    @Test
    public void promoOnLoadsBothImagesAndOpensCustomTab() throws Exception {
        TestSupport server = new TestSupport();
        prefs.putBoolean("promo", true).putString("promo_image", server.url("/promo.png"))
                .putString("promo_url", "https://promo.test/").commit();
        startactivity2 activity = launch();
        // Both images load from the one promo_image URL; waitFor lets the background fetch run and
        // the main looper deliver the result.
        TestSupport.waitFor(() -> activity.promoImage1.getDrawable() != null && activity.promoImage2.getDrawable() != null);
        assertEquals(View.VISIBLE, activity.promoImage2.getVisibility());
        activity.promoImage1.performClick();
        Intent tab = shadowOf(app).getNextStartedActivity();
        assertEquals("https://promo.test/", tab.getDataString());
        // The tab is pinned to Chrome's package and carries promo_url as its data.
        assertEquals("com.android.chrome", tab.getPackage());
        server.server.stop(0);
    }

    @Test
    public void promoOffHidesBothImages() {
        startactivity2 activity = launch();
        assertEquals(View.GONE, activity.promoImage1.getVisibility());
        assertEquals(View.GONE, activity.promoImage2.getVisibility());
    }

    @Test
    public void statusZeroHidesStartWhileMissingStatusKeepsIt() {
        assertEquals(View.VISIBLE, launch().startButton.getVisibility());
        // status is stored as the string "0"; with no status at all, the button stays visible.
        prefs.putString("status", "0").commit();
        assertEquals(View.GONE, launch().startButton.getVisibility());
    }

    @Test
    public void buttonsOpenMainActivityWithTheirFrag() {
        startactivity2 activity = launch();
        // Start adds no frag, so MainActivity falls back to 0; the -1 defaults tell a missing
        // extra apart from a real 0.
        assertFalse(clickToNext(activity.startButton).hasExtra("frag"));
        assertEquals(1, clickToNext(activity.rateButton).getIntExtra("frag", -1));
        assertEquals(2, clickToNext(activity.shareButton).getIntExtra("frag", -1));
    }

    @Test
    public void mainActivityOpensOnTheSectionThatTheButtonNames() {
        startactivity2 activity = launch();
        View[] buttons = {activity.startButton, activity.rateButton, activity.shareButton};
        String[] sections = {"Start", "Rate", "Share"};
        // Each click's intent is fed into a real MainActivity, so the frag-to-section mapping is
        // checked end to end: no frag gives Start, 1 gives Rate, 2 gives Share.
        for (int i = 0; i < buttons.length; i++) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, clickToNext(buttons[i])).setup().get();
            assertEquals(sections[i], main.sectionText.getText().toString());
        }
    }

    @Test
    public void allThreeButtonsShrinkWhilePressed() {
        startactivity2 activity = launch();
        for (View button : new View[]{activity.startButton, activity.rateButton, activity.shareButton}) {
            // press runs 200 ms of clock after each touch, which is long enough for the scale
            // change to finish before it is read.
            StartActivityTest.press(button, MotionEvent.ACTION_DOWN);
            assertEquals(0.92f, button.getScaleX(), 0.001f);
            assertEquals(0.92f, button.getScaleY(), 0.001f);
            StartActivityTest.press(button, MotionEvent.ACTION_UP);
            assertEquals(1f, button.getScaleX(), 0.001f);
            assertEquals(1f, button.getScaleY(), 0.001f);
        }
    }
}
