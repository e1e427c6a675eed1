package com.applovin.mediation.nativeAds;

import android.view.View;

/** Stand-in for the ad SDK's native-ad listener (the SDK is not served). */
public abstract class MaxNativeAdListener {

    public void onNativeAdLoaded(View nativeAdView) {
    }

    /**
     * The SDK's version also receives an error.
     */
    public void onNativeAdLoadFailed(String adUnitId) {
    }
}
