// Stand-in for the ad SDK's AdManager. There are no ads: interstitial and back-press ads complete
// at once and native ads get no fill. The promo settings, which the SDK's server fills in, are
// read from the "admobad" preferences.
package lib.ads.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

public class AdManager {
    public interface AdCompletionCallback {
        void onComplete();
    }

    private final SharedPreferences prefs;
    public String promoUrl;

    private AdManager(Context context) {
        prefs = context.getSharedPreferences("admobad", Context.MODE_PRIVATE);
        promoUrl = prefs.getString("promo_url", "");
    }

    public static AdManager getInstance(Context context) {
        return new AdManager(context);
    }

    public boolean isPromoEnabled() {
        return prefs.getBoolean("promo", false);
    }

    public String getPromoImageUrl() {
        return prefs.getString("promo_image", "");
    }

    public void showInterstitialAd(Activity activity, AdCompletionCallback callback) {
        callback.onComplete();
    }

    public void showBackPressAd(AdCompletionCallback callback, boolean show, int count, Activity activity) {
        callback.onComplete();
    }

    public void showNativeAd(ViewGroup container, NativeAdListener listener) {
    }

    public void showNativeBannerAd(ViewGroup container, NativeBannerAdListener listener) {
    }
}
