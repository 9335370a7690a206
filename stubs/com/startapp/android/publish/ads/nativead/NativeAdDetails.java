// Stand-in for the StartApp native ad type; no ad ever arrives.
package com.startapp.android.publish.ads.nativead;

public class NativeAdDetails {
}
