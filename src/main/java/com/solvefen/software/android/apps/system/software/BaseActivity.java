/*
 * Gives each activity an interstitial ad, created in onCreate from the interstitial_ad resource,
 * plus helpers to navigate behind that ad, load a banner and switch activities.
 */
package com.solvefen.software.android.apps.system.software;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

/**
 * Base of the app's activities: the ads and the navigation they share. Nothing here touches a
 * Context before onCreate, since activities are also built only for their class.
 */
public class BaseActivity extends AppCompatActivity {

    public MaxInterstitialAd interstitialAd;
    public NavController navController;
    public MaxNativeAdLoader nativeAdLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new MaxInterstitialAd(getString(R.string.interstitial_ad), this);
    }

    /** Shows the interstitial when it is ready, then navigates to destination. */
    public void navigateWithAd(Activity activity, int destination) {
        // The ad is shown only if already loaded, and navigation happens straight after without
        // waiting for it to close; navController must be set before this is called.
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
        navController.navigate(destination);
    }

    public void loadBannerAd(MaxAdView bannerAd) {
        bannerAd.loadAd();
    }

    /** Starts target's class and finishes from. */
    public void openActivity(Activity from, Activity target) {
        // Finishing from removes it from the back stack, so Back on the new screen does not return
        // to it.
        from.startActivity(new Intent(from, target.getClass()));
        from.finish();
    }
}
