// Stand-in for the Facebook Audience Network native banner ad type; no ad ever arrives.
package com.facebook.ads;

public class NativeBannerAd {
}
