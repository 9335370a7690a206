/*
 * Robolectric tests for the launcher screen, start_activity: the pulsing Start button and banner,
 * native ad cards, the update dialog and its download, share, join us, the promo row and back.
 * AdManager and AppOpen here complete every ad at once, so clicks lead straight to the next
 * screen. PermissionRequest routes missing storage permissions through PermissionActivity, which
 * TestSupport.refuse answers. Preferences are committed before launch(), and started intents are
 * read in order with next(), which removes each one it returns.
 */
package com.belterex.livecrickettvliveapp.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.belterex.livecrickettvliveapp.R;
import com.pesonal.adsdk.thankyou;

import lib.permission.core.request.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences.Editor prefs = app.getSharedPreferences("admobad", 0).edit();
    /**
     * This is the Play Store details link for this package. The update tests use it as the link
     * that opens without a download, and AppUtils.shareApp sends it as its text.
     */
    private final String storeUrl = "https://play.google.com/store/apps/details?id=com.belterex.livecrickettvliveapp";

    /** The start button pulses without end: frames wait for the clock, or idling never ends. */
    @Before
    public void holdFramesUntilClockMoves() {
        ShadowChoreographer.setPaused(true);
    }

    private start_activity launch() {
        return Robolectric.buildActivity(start_activity.class).setup().get();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Commits the pending update before launching, because the screen checks is_update and url
     * while it starts.
     */
    private start_activity launchWithUpdate(String url) {
        prefs.putBoolean("is_update", true).putString("url", url).commit();
        return launch();
    }

    /**
     * Uses the latest shown dialog; with no dialog, this throws a NullPointerException.
     */
    private Dialog clickUpdate() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.update).performClick();
        return dialog;
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void launcherShowsPulsingStartAndScreenWideBanner() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(start_activity.class.getName(), launcher.getComponent().getClassName());
        start_activity activity = launch();
        // 635 px holds only for the w1080dp-h1920dp qualifiers above.
        assertEquals(635, activity.bannerLayout.getLayoutParams().height);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.bannerLayout.getLayoutParams().width);
        // The pulse swaps animations at each end: zoomIn, then zoomOut, then the same zoomIn
        // object again, which assertSame checks.
        Animation zoomIn = activity.startButton.getAnimation();
        Animation zoomOut = playFrames(activity.startButton);
        assertNotSame(zoomIn, zoomOut);
        playFrames(activity.startButton);
        assertSame(zoomIn, activity.startButton.getAnimation());
    }

    /** Steps the view's animation through two frames a second apart, as drawing would; returns the next one. */
    private static Animation playFrames(View view) {
        Animation running = view.getAnimation();
        // The first call sets the start time, if still unset, to the current clock. After one
        // second the second call passes the end, as long as the animation lasts at most a second,
        // so its end listener can set the next animation.
        running.getTransformation(SystemClock.uptimeMillis(), new Transformation());
        TestSupport.run(1000);
        running.getTransformation(SystemClock.uptimeMillis(), new Transformation());
        return view.getAnimation();
    }

    @Test
    public void nativeAdsFollowTheAppOpenAdUnlessIntentSaysNoAd() {
        start_activity activity = launch();
        // By default the screen binds adCard and adCard2 to the adcard and ads2 views; an is_ad
        // false extra leaves adCard null.
        assertSame(activity.findViewById(R.id.adcard), activity.adCard);
        assertSame(activity.findViewById(R.id.ads2), activity.adCard2);
        Intent noAd = new Intent(app, start_activity.class).putExtra("is_ad", false);
        assertNull(Robolectric.buildActivity(start_activity.class, noAd).setup().get().adCard);
    }

    @Test
    public void pendingUpdateShowsBlockingDialogWithBothTexts() {
        launchWithUpdate(storeUrl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is not cancelable, so back does not dismiss it.
        assertFalse(shadowOf(dialog).isCancelable());
        // Both texts are matched on their opening words only, so the rest of the wording can
        // change without breaking the test.
        assertTrue(((TextView) dialog.findViewById(R.id.update_text_en)).getText().toString().startsWith("Please update"));
        assertTrue(((TextView) dialog.findViewById(R.id.update_text_hi)).getText().toString().startsWith("कृपया"));
    }

    @Test
    public void pendingUpdateWithoutUrlShowsNothingAndStartStays() {
        // With is_update set but url empty, the test expects no dialog, and a Start click that
        // starts nothing.
        launchWithUpdate("").startButton.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(next());
    }

    @Test
    public void updateButtonOpensStoreLinkInAView() {
        launchWithUpdate(storeUrl);
        // A store link is opened in an ACTION_VIEW with the link as its data, and nothing is
        // downloaded.
        clickUpdate();
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(storeUrl, view.getDataString());
    }

    @Test
    public void updateButtonDownloadsOtherUrlsAndOpensThemForInstalling() throws Exception {
        TestSupport server = new TestSupport();
        // Both storage permissions are held, so PermissionRequest.check calls its listener at once
        // and starts no PermissionActivity.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        launchWithUpdate(server.url("/app.apk"));
        Dialog dialog = clickUpdate();
        // peek leaves the install intent queued for next() below, while waitFor lets the download
        // thread run.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = next();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file must match a fresh body() for the same path byte for byte, so body() has
        // to give the same bytes on every call.
        assertArrayEquals(TestSupport.body("/app.apk"), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertFalse(dialog.isShowing());
        server.server.stop(0);
    }

    @Test
    public void failedDownloadKeepsDialogUp() throws Exception {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        // Nothing is expected to listen on local port 1, so the download fails and the test waits
        // for the toast that follows.
        launchWithUpdate("http://127.0.0.1:1/app.apk");
        Dialog dialog = clickUpdate();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(dialog.isShowing());
        assertNull(next());
    }

    @Test
    public void refusedUpdateDownloadsNothing() throws Exception {
        TestSupport server = new TestSupport();
        launchWithUpdate(server.url("/app.apk"));
        clickUpdate();
        // No permissions are granted here, so next() is the PermissionActivity request, which
        // refuse answers with a denial; a request count of 0 shows that the file was never
        // fetched.
        TestSupport.refuse(next());
        assertEquals("Without Storage Permission We Not Able to Update!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests.get());
        server.server.stop(0);
    }

    @Test
    public void startRunsInterstitialThenOpensSecondScreen() {
        // AdManager.showInterstitialAd completes at once, so the click leads straight to
        // startactivity2.
        launch().startButton.performClick();
        assertEquals(startactivity2.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void startWithPendingUpdateReopensDialog() {
        start_activity activity = launchWithUpdate(storeUrl);
        // Dismissing leaves the update pending, so a Start click must show the dialog again as a
        // second shown dialog and start nothing.
        ShadowDialog.getLatestDialog().dismiss();
        activity.startButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertNull(next());
    }

    @Test
    public void shareWithStoragePermissionsSharesStoreLink() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        launch().shareButton.performClick();
        // AppUtils.shareApp wraps an ACTION_SEND in a chooser; the chooser's EXTRA_INTENT holds
        // the send intent and its text.
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(storeUrl, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareWithOnePermissionRefusedShowsToast() {
        // Only WRITE is held, so PermissionActivity is started for the missing READ permission
        // alone.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        launch().shareButton.performClick();
        Intent request = next();
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        TestSupport.refuse(request);
        assertEquals("Without Storage Permission We Not Able to Share!!", ShadowToast.getTextOfLatestToast());
        // The refusal only shows a toast; nothing is started after it.
        assertNull(next());
    }

    @Test
    public void joinUsOpensMarketLinkOrElseStorePage() {
        start_activity activity = launch();
        activity.joinUsButton.performClick();
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)), browser);
        shadowOf(app).checkActivities(true);
        activity.joinUsButton.performClick();
        assertEquals(storeUrl, next().getDataString());
    }

    @Test
    public void promoOnLoadsBothImagesAndOpensCustomTab() throws Exception {
        TestSupport server = new TestSupport();
        prefs.putBoolean("promo", true).putString("promo_image", server.url("/promo.gif"))
                .putString("promo_url", "https://promo.test/").commit();
        // The .gif path makes the server send a GIF here, while the second screen's promo test
        // gets a PNG.
        start_activity activity = launch();
        assertEquals(View.VISIBLE, activity.promoLayout.getVisibility());
        TestSupport.waitFor(() -> activity.promoImage1.getDrawable() != null && activity.promoImage2.getDrawable() != null);
        activity.promoImage2.performClick();
        Intent tab = next();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://promo.test/", tab.getDataString());
        assertEquals("com.android.chrome", tab.getPackage());
        // The custom tabs session extra shows the tab was built as a custom tab and not as a plain
        // view intent.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        server.server.stop(0);
    }

    @Test
    public void promoOffHidesRow() {
        // With no promo preference, AdManager.isPromoEnabled returns false and the row is hidden.
        assertEquals(View.GONE, launch().promoLayout.getVisibility());
    }

    @Test
    public void backRunsBackPressAdThenThankYou() {
        // AdManager.showBackPressAd completes at once, so back leads to the thankyou screen.
        launch().onBackPressed();
        assertEquals(thankyou.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void shareAndJoinUsShrinkWhilePressed() {
        start_activity activity = launch();
        for (View button : new View[]{activity.shareButton, activity.joinUsButton}) {
            press(button, MotionEvent.ACTION_DOWN);
            assertEquals(0.92f, button.getScaleX(), 0.001f);
            assertEquals(0.92f, button.getScaleY(), 0.001f);
            press(button, MotionEvent.ACTION_UP);
            assertEquals(1f, button.getScaleX(), 0.001f);
            assertEquals(1f, button.getScaleY(), 0.001f);
        }
    }

    static void press(View button, int action) {
        // Sends a touch at (1, 1) with zero times, then runs 200 ms of clock in 10 ms frames, so a
        // press or release scale animation can finish before the caller reads the scale;
        // StartActivity2Test uses this too.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        TestSupport.run(200);
    }
}
