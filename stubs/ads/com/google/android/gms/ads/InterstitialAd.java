// Stand-in for the ad SDK, which is not served here: it never fills, so every screen goes on without ads.
package com.google.android.gms.ads;

import android.content.Context;

/** Never loaded: isLoaded stays false, so show and the listener are never reached. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener adListener) {
    }
}
