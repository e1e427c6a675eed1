package com.applovin.mediation.nativeAds;

import android.content.Context;

/**
 * Stand-in for the ad SDK's native-ad loader (the SDK is not served): uses no network and reports
 * no fill to its listener on every load.
 */
public class MaxNativeAdLoader {
    public final String adUnitId;
    public MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            // Always fails without a request, where the SDK fetches an ad.
            listener.onNativeAdLoadFailed(adUnitId);
        }
    }
}
