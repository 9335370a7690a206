// Stand-in for the ad SDK's native ad listener: one callback per ad network.
package lib.ads.sdk;

import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;

import java.util.ArrayList;

public interface NativeAdListener {
    void onStartAppAdLoaded(ArrayList<NativeAdDetails> nativeAdDetails, ViewGroup view);

    void onGoogleAdLoaded(g.i.b.d.a.d0.b googleNativeAd, ViewGroup view);

    void onFacebookAdLoaded(NativeAd nativeAd, ViewGroup view);
}
