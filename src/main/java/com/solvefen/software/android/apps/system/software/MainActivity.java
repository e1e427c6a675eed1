/*
 * Hosts the navigation graph and a bottom bar of three cards, and keeps the highlighted card in
 * step with where navigation goes. Each card click paints its own card white and the other two in
 * the text colour, then navigates directly when adsEnabled is false or through navigateWithAd when
 * it is true. onBackPressed chooses by current destination: on home it opens an exit dialog with a
 * native ad, and from the other listed screens it highlights Home and goes there without the ad
 * path. The nav controller, ad loaders and navigateWithAd are inherited.
 */
package com.solvefen.software.android.apps.system.software;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import java.util.Objects;

public class MainActivity extends BaseActivity {

    // Declaring Objects.
    public boolean adsEnabled=true;
    public CardView homeCard,settingsCard,appUsageCard;

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // The interstitial is requested once here at creation, and only when ads are on.
        if (adsEnabled) {
            interstitialAd.loadAd();
        }else
        {
            Log.e("TAGS","ADS DISMISSEDDDD");
        }
        this.getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.dark_main));
        // This must be set before any click or back handling runs, since they all navigate through
        // navController.
        navController = Navigation.findNavController(this, R.id.fragment);

        homeCard=findViewById(R.id.homeCard);
        settingsCard=findViewById(R.id.settings_card);
        appUsageCard=findViewById(R.id.appusage_card);

    }

    /**
     * When scanStatus is nonzero, cancelScan is called first; after that both branches highlight
     * Home and navigate to homeFrag the same way.
     */
    public void homeClick(View view) {

        StartScanFragment startScanFragment =new StartScanFragment();
        if (startScanFragment.scanStatus!=0)
        {
            startScanFragment.cancelScan();

            homeCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
            settingsCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.textColor));
            appUsageCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.textColor));
            if (!adsEnabled) {
                navController.navigate(R.id.homeFrag);
            }else
            {
                navigateWithAd(this,R.id.homeFrag);
            }
        }else
        {
            homeCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
            settingsCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.textColor));
            appUsageCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.textColor));
            if (!adsEnabled) {
                navController.navigate(R.id.homeFrag);
            }else
            {
                navigateWithAd(this,R.id.homeFrag);
            }
        }

    }

    public void appUsageClick(View view) {

        appUsageCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
        settingsCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.textColor));
        homeCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.textColor));

        if (!adsEnabled) {
            navController.navigate(R.id.app_usage);
        }else
        {
            navigateWithAd(this,R.id.app_usage);
        }

    }

    public void settingClick(View view) {

        settingsCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
        appUsageCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.textColor));
        homeCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.textColor));

        if (!adsEnabled) {
            navController.navigate(R.id.settings);
        }else
        {
            navigateWithAd(this,R.id.settings);
        }

    }

    @Override
    public void onBackPressed() {
        NavDestination currentDestination=Navigation.findNavController(this, R.id.fragment).getCurrentDestination();

        // Destinations that match no branch get no handling, and super.onBackPressed is never
        // called, so back does nothing there.
        if(currentDestination.getId()== R.id.homeFrag){

            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.exit_dialog_box);
            // Not cancelable, so pressing back or tapping outside won't dismiss it.
            dialog.setCancelable(false);

            Button ok = (Button) dialog.findViewById(R.id.yesButton);
            Button cancel = (Button) dialog.findViewById(R.id.noButton);
            Button rateus =(Button) dialog.findViewById(R.id.rateus);

            final FrameLayout adPlaceHolder = dialog.findViewById(R.id.ad_native);

            // Each back press from home creates a new native ad loader, which replaces the
            // inherited nativeAdLoader field.
            nativeAdLoader = new MaxNativeAdLoader(getString(R.string.native_ad),this);

            // Set a listener for native ad requests

            nativeAdLoader.setNativeAdListener(new ExitNativeAdListener(this, adPlaceHolder));
            // The ad is requested before the dialog is shown, and the listener is given the
            // placeholder frame.
            nativeAdLoader.loadAd();

            rateus.setOnClickListener(new RateUsClickListener(this));
            ok.setOnClickListener(new ExitYesClickListener(this, dialog));

            cancel.setOnClickListener(new ExitNoClickListener(this, dialog));

            dialog.show();
            Window window = dialog.getWindow();
            // The window is resized to wrap its content after show; requireNonNull throws if the
            // dialog has no window.
            Objects.requireNonNull(window).setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        else if(Navigation.findNavController(this, R.id.fragment).getCurrentDestination().getId()==R.id.app_usage || Navigation.findNavController(this, R.id.fragment).getCurrentDestination().getId()==R.id.settings) {
            // Back from app usage or settings always returns to home and highlights the Home card
            // again.
            homeCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
            settingsCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.textColor));
            appUsageCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.textColor));

            navController.navigate(R.id.homeFrag);

        }
        else if(Navigation.findNavController(this, R.id.fragment).getCurrentDestination().getId()==R.id.scan) {

            StartScanFragment startScanFragment=new StartScanFragment();
            // As in homeClick, the only difference between these branches is the cancelScan call.
            if (startScanFragment.scanStatus!=0)
            {
                startScanFragment.cancelScan();
                homeCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                settingsCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.textColor));
                appUsageCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.textColor));

                navController.navigate(R.id.homeFrag);
            }else
            {
                homeCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                settingsCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.textColor));
                appUsageCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.textColor));

                navController.navigate(R.id.homeFrag);
            }
        }
        else if(Navigation.findNavController(this, R.id.fragment).getCurrentDestination().getId()==R.id.download || Navigation.findNavController(this, R.id.fragment).getCurrentDestination().getId()==R.id.system) {
            homeCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
            settingsCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.textColor));
            appUsageCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.textColor));

            // Back paths navigate with navController directly, so none of them goes through
            // navigateWithAd.
            navController.navigate(R.id.homeFrag);
        }

    }

}
