package com.applovin.mediation.ads;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's interstitial (the SDK is not served): it loads nothing and is never
 * ready, so callers go on without an ad.
 */
public class MaxInterstitialAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void loadAd() {
    }

    public boolean isReady() {
        // Always false, unlike the SDK, which turns true once loaded.
        return false;
    }

    public void showAd() {
    }
}
