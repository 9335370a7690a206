// Stand-in for the ad SDK's app-open base activity: there is no ad to show, so it completes at once.
package com.pesonal.adsdk;

import e.b.c.j_2;

public class AppOpen extends j_2 {
    public interface AppOpenCallback {
        void onComplete();
    }

    public void showAppOpenAd(AppOpenCallback callback) {
        callback.onComplete();
    }
}
