package com.facebook.ads;

import android.content.Context;

/** Stand-in for the ad service's interstitial: it never loads, so it is never shown. */
public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
