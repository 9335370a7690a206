// Stand-in for the ad SDK's app-open base activity: there is no ad to show, so it completes at once.
package com.pesonal.adsdk;

import androidx.appcompat.app.AppCompatActivity;

public class AppOpen extends AppCompatActivity {
    public interface AppOpenCallback {
        void onComplete();
    }

    public void showAppOpenAd(AppOpenCallback callback) {
        callback.onComplete();
    }
}
