// Stand-in for the ad SDK's native ad renderer: no ad ever arrives, so there is nothing to render.
package lib.ads.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;

import java.util.ArrayList;

/**
 * Every method body is empty: the constructor keeps no context, and no render call changes the
 * view.
 */
public class NativeAdRenderer {
    public NativeAdRenderer(Context context) {
    }

    public void renderStartAppNativeAd(ArrayList<NativeAdDetails> ads, ViewGroup view, boolean small) {
    }

    public void renderGoogleNativeAd(g.i.b.d.a.d0.b ad, ViewGroup view, boolean small) {
    }

    public void renderFacebookNativeAd(NativeAd ad, ViewGroup view, boolean small) {
    }

    public void renderStartAppNativeBannerAd(ArrayList<NativeAdDetails> ads, ViewGroup view, boolean small) {
    }

    public void renderGoogleNativeBannerAd(g.i.b.d.a.d0.b ad, ViewGroup view, boolean small) {
    }

    public void renderFacebookNativeBannerAd(NativeBannerAd ad, ViewGroup view, boolean small) {
    }
}
