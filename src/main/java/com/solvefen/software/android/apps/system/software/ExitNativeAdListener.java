/*
 * Receives the native ad loader's callbacks for the exit dialog and shows or hides its placeholder
 * frame accordingly.
 */
package com.solvefen.software.android.apps.system.software;

import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.nativeAds.MaxNativeAdListener;

/** Puts a loaded native ad into the exit dialog's placeholder; with no fill it stays hidden. */
public class ExitNativeAdListener extends MaxNativeAdListener {
    public final MainActivity activity;
    public final FrameLayout adPlaceHolder;

    public ExitNativeAdListener(MainActivity activity, FrameLayout adPlaceHolder) {
        this.activity = activity;
        this.adPlaceHolder = adPlaceHolder;
    }

    @Override
    public void onNativeAdLoaded(View nativeAdView) {
        // Clearing first keeps a later load from stacking a second ad view beside the earlier one.
        adPlaceHolder.removeAllViews();
        adPlaceHolder.addView(nativeAdView);
        adPlaceHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId) {
        // Gone, not invisible, so the empty frame takes no space in the dialog.
        adPlaceHolder.setVisibility(View.GONE);
    }
}
