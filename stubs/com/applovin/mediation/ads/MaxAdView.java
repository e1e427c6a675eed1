package com.applovin.mediation.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's banner view (the SDK is not served): a view the layouts can hold that
 * shows no ad and uses no network.
 */
public class MaxAdView extends FrameLayout {

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is ever filled, so the banner stays empty. */
    public void loadAd() {
        // Hides the banner, where the SDK's view requests an ad.
        setVisibility(GONE);
    }
}
