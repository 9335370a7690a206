/*
 * Runs the app's first interactive screen. onCreate reads the "admobad" preferences and does one
 * of two things: if "is_update" is set and a non-empty "url" is stored, it shows a blocking update
 * dialog; otherwise, unless the launching intent sets "is_ad" to false, it shows an app-open ad
 * whose completion fills two cards with native ads. It then wires a pulsing start button, a banner
 * area sized from the screen width, optional promo images, and share and join-us buttons. The
 * start button re-checks "is_update" on each tap, so while it is set, startactivity2 stays
 * unreachable.
 */
package com.belterex.livecrickettvliveapp.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.belterex.livecrickettvliveapp.R;
import com.bumptech.glide.Glide;
import com.pesonal.adsdk.AppOpen;
import com.pesonal.adsdk.thankyou;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;

import lib.ads.sdk.AdManager;
import lib.ads.sdk.NativeAdListener;
import lib.ads.sdk.NativeBannerAdListener;
import lib.ads.sdk.NativeAdRenderer;
import lib.app.util.AppUtils;
import lib.permission.core.PermissionListener;
import lib.permission.core.request.PermissionRequestBuilder;
import lib.update.download.task.UpdateDownloadTask;

import java.util.ArrayList;

public class start_activity extends AppOpen {
    public LinearLayout promoLayout, bannerLayout;
    public ImageView promoImage1, promoImage2;
    public CardView adCard, adCard2;
    public ImageView startButton, shareButton, joinUsButton;
    /**
     * Backed by the "admobad" file. It is read once in onCreate and again on every start-button
     * tap, so a stored change to "is_update" takes effect without recreating the activity.
     */
    public SharedPreferences prefs;
    /**
     * Replaced by a new UpdateDownloadTask on each update tap with a non-store URL. That same
     * object is the listener of the storage permission request built right after.
     */
    public PermissionListener permissionListener;

    public static final int defaultRequestCode = 0;

    /**
     * Shows a dialog that cannot be cancelled and asks for an update. The stored url decides the
     * tap path: a URL containing "play.google" is opened with an ACTION_VIEW intent; any other URL
     * goes to an UpdateDownloadTask, which receives this dialog and waits behind a write-and-read
     * storage permission check.
     */
    public void showUpdateDialog(String url) {

        final Dialog alertDialog = new Dialog(start_activity.this);
        // With cancelable false, back press and outside touches leave the dialog open, and this
        // method never dismisses it itself.
        alertDialog.setCancelable(false);
        View v = LayoutInflater.from(this).inflate(R.layout.updatenewdialog, null);
        alertDialog.setContentView(v);

        TextView Updatetv = v.findViewById(R.id.update);
        TextView englishTitleTextView = v.findViewById(R.id.update_text_en);
        TextView hindiTitleTextView = v.findViewById(R.id.update_text_hi);
        englishTitleTextView.setText("Please update the Live Cricket TV , Do not miss latest Features.");
        hindiTitleTextView.setText("कृपया Live Cricket TV को अपडेट करें नवीनतम सुविधाओं को न चूकें");

        Updatetv.setOnClickListener(clickedView -> {
            // Example: a store page URL contains "play.google" and takes the else branch to a
            // viewer. A direct file URL without that substring takes the download path and asks
            // for storage permission first.
            if (!url.contains("play.google")) {
                permissionListener = new UpdateDownloadTask(start_activity.this, alertDialog, url);
                // The permission list and builder are rebuilt on every tap, so repeated taps issue
                // repeated requests, each with a fresh task.
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(WRITE_EXTERNAL_STORAGE);
                permissions.add(READ_EXTERNAL_STORAGE);
                PermissionRequestBuilder requestBuilder = new PermissionRequestBuilder(start_activity.this);
                requestBuilder.listener = permissionListener;
                requestBuilder.permissions = permissions;
                requestBuilder.build().check();
            } else {
                try {
                    Uri uri = Uri.parse(url);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (Exception e) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException ignore) {
                    }
                }
            }
        });


        // Window size and background are set after show(), once the dialog window exists.
        // MATCH_PARENT width with WRAP_CONTENT height makes the dialog span the screen width, and
        // the transparent background leaves only the inflated layout's own shape visible.
        alertDialog.create();
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen directly. The back-press ad runs
        // first, and only its completion callback opens the thankyou screen.
        AdManager.getInstance(this).showBackPressAd(new AdManager.AdCompletionCallback() {
            @Override
            public void onComplete() {
                Intent goToAll = new Intent(start_activity.this, thankyou.class);
                startActivity(goToAll);
            }
        }, true, 0, this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A missing "is_update" reads as false and a missing "url" as empty. If "is_update" is set
        // but the URL is empty, neither the dialog nor the ads are shown, because the ad branch
        // sits in the else.
        prefs = getSharedPreferences("admobad", MODE_PRIVATE);
        if (prefs.getBoolean("is_update", false)) {
            String url = prefs.getString("url", "");
            if (!url.equalsIgnoreCase("")) {
                showUpdateDialog(url);
            }
        } else {
            // The extra defaults to true, so ads are skipped only when the launching intent
            // explicitly passes "is_ad" as false.
            if (getIntent().getBooleanExtra("is_ad", true)) {

                // The two ad cards are looked up and filled only after the app-open ad completes.
                // They stay empty while it is showing, and stay empty for good when this branch is
                // skipped.
                showAppOpenAd(new AppOpenCallback() {
                    @Override
                    public void onComplete() {
                        adCard = findViewById(R.id.adcard);
                        adCard2 = findViewById(R.id.ads2);
                        Context context = start_activity.this;

                        // Each listener method receives a loaded ad object together with the
                        // container view to fill. It renders into that view with a fresh
                        // NativeAdRenderer built on this activity's context.
                        AdManager.getInstance(start_activity.this)
                                .showNativeAd(adCard, new NativeAdListener() {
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

                        // Same pattern for the second card, but with the native-banner render
                        // methods instead of the full native ones.
                        AdManager.getInstance(start_activity.this)
                                .showNativeBannerAd(adCard2, new NativeBannerAdListener() {
                                    @Override
                                    public void onStartAppAdLoaded(ArrayList<NativeAdDetails> nativeAdDetails, ViewGroup view) {
                                        NativeAdRenderer adRenderer = new NativeAdRenderer(context);
                                        adRenderer.renderStartAppNativeBannerAd(nativeAdDetails, view, false);
                                    }

                                    @Override
                                    public void onGoogleAdLoaded(g.i.b.d.a.d0.b googleNativeAd, ViewGroup view) {
                                        NativeAdRenderer adRenderer = new NativeAdRenderer(context);
                                        adRenderer.renderGoogleNativeBannerAd(googleNativeAd, view, false);
                                    }

                                    @Override
                                    public void onFacebookAdLoaded(NativeBannerAd nativeAd, ViewGroup view) {
                                        NativeAdRenderer adRenderer = new NativeAdRenderer(context);
                                        adRenderer.renderFacebookNativeBannerAd(nativeAd, view, false);
                                    }
                                });
                    }
                });

            }
        }
        // The start button pulses without end. Each animation's end listener starts the other one
        // (zoom in, zoom out, zoom in again), and this activity sets no stop condition.
        startButton = findViewById(R.id.start);
        // If an animation resource fails to load, the exception is swallowed; the button stays
        // still but keeps its click handler, which is set later.
        try {
            Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in_btn);
            final Animation zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out_btn);
            zoomIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    startButton.startAnimation(zoomOut);
                }
            });

            zoomOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    startButton.startAnimation(zoomIn);
                }
            });

            startButton.startAnimation(zoomIn);
        } catch (Exception ignored) {
        }

        shareButton = findViewById(R.id.share);
        joinUsButton = findViewById(R.id.joinus);
        promoLayout = findViewById(R.id.querekaview);
        promoImage1 = findViewById(R.id.quereka_1);
        promoImage2 = findViewById(R.id.quereka_2);
        bannerLayout = findViewById(R.id.view_banner);

        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);

        // banner height follows the screen width
        int bannerWidth = display.widthPixels;
        // Example: with widthPixels 1080, 1080 / 1.7 = 635.29, which rounds to 635 pixels tall.
        // The 1.7 divisor fixes the width-to-height ratio on any screen.
        int bannerHeight = (int) Math.round(bannerWidth / 1.7);

        // The layout params come from the inflated layout, so they exist here after
        // setContentView. Setting them back with setLayoutParams applies the new height.
        ViewGroup.LayoutParams params = bannerLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = bannerHeight;
        bannerLayout.setLayoutParams(params);

        // Opens this app's own store page. The market: scheme is tried first, and if no activity
        // handles it, the https store page for the same package id is opened instead.
        joinUsButton.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            }
        });

        // With promo off, the whole promo layout is hidden and neither image gets a click handler.
        if (AdManager.getInstance(this).isPromoEnabled()) {
            promoLayout.setVisibility(View.VISIBLE);
            String url = AdManager.getInstance(this).getPromoImageUrl();
            // Any URL that contains ".gif" anywhere is loaded through asGif() so it animates.
            // Every other URL loads as a still image.
            if (!url.contains(".gif")) {
                Glide.with(this).load(url).into(promoImage1);
            } else {
                Glide.with(this).asGif().load(url).into(promoImage1);
            }

            // The second image is filled from a separate getPromoImageUrl call, checked the same
            // way.
            String url_2 = AdManager.getInstance(this).getPromoImageUrl();
            if (!url_2.contains(".gif")) {
                Glide.with(this).load(url_2).into(promoImage2);
            } else {
                Glide.with(this).asGif().load(url_2).into(promoImage2);
            }

            // opens the promo link in a Chrome custom tab
            View.OnClickListener openClick = view -> {
                // promoUrl is read at tap time, not when the listener is built, so a value set
                // later is still picked up. Both images share this listener and open the same
                // link.
                String url1 = AdManager.getInstance(start_activity.this).promoUrl;
                Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                Bundle extras = new Bundle();
                // Putting a null binder under the session key marks the intent as a custom-tab
                // request even without a bound session. The toolbar colour and instant-app flag
                // travel as plain extras.
                extras.putBinder("android.support.customtabs.extra.SESSION", null);
                customTabsIntent.putExtras(extras);
                customTabsIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", Color.parseColor("#3d51b9"));
                customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                e.d.a.c customTabsLauncher = new e.d.a.c(customTabsIntent, null);
                customTabsLauncher.a_4.setPackage("com.android.chrome");
                customTabsLauncher.a(start_activity.this, Uri.parse(url1));
            };
            promoImage1.setOnClickListener(openClick);
            promoImage2.setOnClickListener(openClick);
        } else {
            promoLayout.setVisibility(View.GONE);
        }

        // Only share and join-us get the shared press-scale listener; the start button does not.
        shareButton.setOnTouchListener(touchScaleListener);
        joinUsButton.setOnTouchListener(touchScaleListener);

        // "is_update" is read again on each tap. When it is clear, an interstitial is shown and
        // startactivity2 opens only from its completion callback. When it is set, the update
        // dialog reappears as long as a URL is stored.
        startButton.setOnClickListener(v -> {
            if (!prefs.getBoolean("is_update", false)) {
                Intent goToAll = new Intent(this, startactivity2.class);
                AdManager.getInstance(start_activity.this).showInterstitialAd(start_activity.this, new AdManager.AdCompletionCallback() {
                    @Override
                    public void onComplete() {
                        startActivity(goToAll);
                    }
                });
            } else {
                String url = prefs.getString("url", "");
                if (!url.equalsIgnoreCase("")) {
                    showUpdateDialog(url);
                }
            }
        });

        // Sharing waits on storage permission. On grant, AppUtils.shareApp runs; on denial, a
        // short toast is shown and nothing is shared.
        shareButton.setOnClickListener(v -> {
            PermissionListener permissionCallback = new PermissionListener() {
                @Override
                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    Toast.makeText(start_activity.this, "Without Storage Permission We Not Able to Share!!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPermissionGranted() {
                    AppUtils.shareApp(start_activity.this);
                }
            };
            PermissionRequestBuilder requestBuilder = new PermissionRequestBuilder(this);
            requestBuilder.listener = permissionCallback;
            requestBuilder.addPermission(WRITE_EXTERNAL_STORAGE);
            requestBuilder.addPermission(READ_EXTERNAL_STORAGE);
            requestBuilder.build().check();
        });
    }

    /**
     * A press shrinks the view to 92% of its size in 50 ms; release, cancel or any other action
     * except move restores it to 1. Returning false leaves the event unconsumed, so the view's
     * click listener still fires.
     */
    public View.OnTouchListener touchScaleListener = (touchView, motionEvent) -> {
        try {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // clearAnimation only removes a view Animation; the scaling itself runs on the
                    // view's property animator, with X and Y started as two separate calls.
                    touchView.clearAnimation();
                    touchView.animate().scaleX(0.92f).setDuration(50).start();
                    touchView.animate().scaleY(0.92f).setDuration(50).start();
                    break;
                case MotionEvent.ACTION_UP:
                    touchView.clearAnimation();
                    touchView.animate().scaleX(1f).setDuration(50).start();
                    touchView.animate().scaleY(1f).setDuration(50).start();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // the pressed scale is kept while moving
                    break;
                default:
                    touchView.clearAnimation();
                    touchView.animate().scaleX(1f).setDuration(50).start();
                    touchView.animate().scaleY(1f).setDuration(50).start();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    };

    @Override
    public void onResume() {
        super.onResume();
    }

}
