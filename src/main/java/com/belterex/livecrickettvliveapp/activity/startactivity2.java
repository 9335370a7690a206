/*
 * Runs the second menu screen. onCreate fills a card with a native ad, sizes a banner area from
 * the screen width, shows or hides two promo images, and wires three buttons. Each button shows an
 * interstitial, then opens MainActivity from its completion callback. The buttons differ only in
 * the int "frag" extra: none for start, 1 for rate, 2 for share. A stored "status" of "0" hides
 * the start button.
 */
package com.belterex.livecrickettvliveapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.NativeAd;
import com.belterex.livecrickettvliveapp.R;
import com.bumptech.glide.Glide;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;

import lib.ads.sdk.AdManager;
import lib.ads.sdk.NativeAdListener;
import lib.ads.sdk.NativeAdRenderer;

import java.util.ArrayList;

public class startactivity2 extends AppCompatActivity {
    public ImageView startButton, rateButton, shareButton, promoImage1, promoImage2;
    public LinearLayout bannerLayout;
    public CardView adCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startactivity2);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        startButton = findViewById(R.id.start);
        rateButton = findViewById(R.id.rate);
        shareButton = findViewById(R.id.share);
        promoImage1 = findViewById(R.id.q1);
        promoImage2 = findViewById(R.id.q2);
        adCard = findViewById(R.id.adcard);
        Context context = startactivity2.this;
        // The native ad request starts before the rest of the layout is set up. Each callback
        // renders the ad it receives into the supplied view with a fresh NativeAdRenderer on this
        // activity's context.
        AdManager.getInstance(this).showNativeAd(adCard, new NativeAdListener() {
            @Override
            public void onStartAppAdLoaded(ArrayList<NativeAdDetails> nativeAdDetails, ViewGroup view) {
                NativeAdRenderer adRenderer = new NativeAdRenderer(context);
                adRenderer.renderStartAppNativeAd(nativeAdDetails, view, false);
            }

            @Override
            public void onGoogleAdLoaded(g.i.b.d.a.d0.b googleNativeAd, ViewGroup view) {
                NativeAdRenderer adRenderer = new NativeAdRenderer(context);
                adRenderer.renderGoogleNativeAd(googleNativeAd, view, false);
            }

            @Override
            public void onFacebookAdLoaded(NativeAd nativeAd, ViewGroup view) {
                NativeAdRenderer adRenderer = new NativeAdRenderer(context);
                adRenderer.renderFacebookNativeAd(nativeAd, view, false);
            }

        });
        bannerLayout = findViewById(R.id.view_banner);

        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);

        // banner height follows the screen width
        int bannerWidth = display.widthPixels;
        // Example: on a 720-pixel-wide screen, 720 / 1.7 = 423.53, which rounds to 424 pixels
        // tall. This keeps the same ratio as the first screen.
        int bannerHeight = (int) Math.round(bannerWidth / 1.7);

        ViewGroup.LayoutParams params = bannerLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = bannerHeight;
        bannerLayout.setLayoutParams(params);

        // Visibility is toggled on the two images themselves, since this layout has no wrapping
        // promo container.
        if (AdManager.getInstance(startactivity2.this).isPromoEnabled()) {
            promoImage1.setVisibility(View.VISIBLE);
            promoImage2.setVisibility(View.VISIBLE);
            String url = AdManager.getInstance(this).getPromoImageUrl();
            // A URL containing ".gif" anywhere loads through asGif() so it plays; others load as
            // still images. The second image repeats the lookup with its own call.
            if (!url.contains(".gif")) {
                Glide.with(this).load(url).into(promoImage1);
            } else {
                Glide.with(this).asGif().load(url).into(promoImage1);
            }
            String url_2 = AdManager.getInstance(this).getPromoImageUrl();
            if (!url_2.contains(".gif")) {
                Glide.with(this).load(url_2).into(promoImage2);
            } else {
                Glide.with(this).asGif().load(url_2).into(promoImage2);
            }
            // opens the promo link in a Chrome custom tab
            View.OnClickListener openClick = view -> {
                // promoUrl is read when a promo image is tapped, and the one listener serves both
                // images, so both open the same link.
                String url1 = AdManager.getInstance(this).promoUrl;
                Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                Bundle extras = new Bundle();
                // The null binder under the session key marks the intent as a custom-tab request
                // without a bound session. The toolbar colour and instant-app flag are added as
                // extras.
                extras.putBinder("android.support.customtabs.extra.SESSION", null);
                customTabsIntent.putExtras(extras);
                customTabsIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", Color.parseColor("#3d51b9"));
                customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                e.d.a.c customTabsLauncher = new e.d.a.c(customTabsIntent, null);
                customTabsLauncher.a_4.setPackage("com.android.chrome");
                customTabsLauncher.a(this, Uri.parse(url1));
            };
            promoImage1.setOnClickListener(openClick);
            promoImage2.setOnClickListener(openClick);
        } else {
            promoImage1.setVisibility(View.GONE);
            promoImage2.setVisibility(View.GONE);
        }

        // A missing "status" defaults to "1". Only a stored "0" hides the start button, and its
        // listeners are still attached below.
        String status = getSharedPreferences("admobad", MODE_PRIVATE).getString("status", "1");

        if (status.equalsIgnoreCase("0")) {
            startButton.setVisibility(View.GONE);
        }

        // A press shrinks the button to 92% in 50 ms, and release or cancel brings it back to full
        // size; move keeps the pressed scale. Returning false leaves the event unconsumed, so the
        // click listener set below still runs.
        startButton.setOnTouchListener((v, event) -> {
            try {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startButton.clearAnimation();
                        startButton.animate().scaleX(0.92f).setDuration(50).start();
                        startButton.animate().scaleY(0.92f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        startButton.clearAnimation();
                        startButton.animate().scaleX(1f).setDuration(50).start();
                        startButton.animate().scaleY(1f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // the pressed scale is kept while moving
                        break;
                    default:
                        startButton.clearAnimation();
                        startButton.animate().scaleX(1f).setDuration(50).start();
                        startButton.animate().scaleY(1f).setDuration(50).start();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        });
        // Same press-scale handling for the share button, which also leaves the event unconsumed
        // so its click still fires.
        shareButton.setOnTouchListener((v, event) -> {
            try {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shareButton.clearAnimation();
                        shareButton.animate().scaleX(0.92f).setDuration(50).start();
                        shareButton.animate().scaleY(0.92f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        shareButton.clearAnimation();
                        shareButton.animate().scaleX(1f).setDuration(50).start();
                        shareButton.animate().scaleY(1f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // the pressed scale is kept while moving
                        break;
                    default:
                        shareButton.clearAnimation();
                        shareButton.animate().scaleX(1f).setDuration(50).start();
                        shareButton.animate().scaleY(1f).setDuration(50).start();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        });
        // Same press-scale handling for the rate button.
        rateButton.setOnTouchListener((v, event) -> {
            try {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rateButton.clearAnimation();
                        rateButton.animate().scaleX(0.92f).setDuration(50).start();
                        rateButton.animate().scaleY(0.92f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        rateButton.clearAnimation();
                        rateButton.animate().scaleX(1f).setDuration(50).start();
                        rateButton.animate().scaleY(1f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // the pressed scale is kept while moving
                        break;
                    default:
                        rateButton.clearAnimation();
                        rateButton.animate().scaleX(1f).setDuration(50).start();
                        rateButton.animate().scaleY(1f).setDuration(50).start();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        });

        // Navigation waits for AdManager's completion callback. The intent carries no "frag"
        // extra, unlike the rate and share buttons.
        startButton.setOnClickListener(view -> {
            Intent goToAll = new Intent(startactivity2.this, MainActivity.class);
            AdManager.getInstance(this).showInterstitialAd(startactivity2.this, new AdManager.AdCompletionCallback() {
                @Override
                public void onComplete() {
                    startActivity(goToAll);
                }
            });
        });
        rateButton.setOnClickListener(view -> {
            Intent goToAll = new Intent(startactivity2.this, MainActivity.class);
            // Puts int 1 under "frag" before the interstitial, so the extra is already on the
            // intent when the callback starts MainActivity.
            goToAll.putExtra("frag", 1);
            AdManager.getInstance(this).showInterstitialAd(startactivity2.this, new AdManager.AdCompletionCallback() {
                @Override
                public void onComplete() {
                    startActivity(goToAll);
                }
            });
        });
        shareButton.setOnClickListener(view -> {
            Intent goToAll = new Intent(startactivity2.this, MainActivity.class);
            // Puts int 2 under "frag". This button opens MainActivity rather than starting any
            // share action on this screen.
            goToAll.putExtra("frag", 2);
            AdManager.getInstance(this).showInterstitialAd(startactivity2.this, new AdManager.AdCompletionCallback() {
                @Override
                public void onComplete() {
                    startActivity(goToAll);
                }
            });
        });
    }
}
