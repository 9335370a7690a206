// Stand-in for the ad SDK's exit screen that back leads to: a plain activity.
package com.pesonal.adsdk;

import android.app.Activity;

public class thankyou extends Activity {
}
