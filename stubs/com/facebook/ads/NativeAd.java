// Stand-in for the Facebook Audience Network native ad type; no ad ever arrives.
package com.facebook.ads;

public class NativeAd {
}
