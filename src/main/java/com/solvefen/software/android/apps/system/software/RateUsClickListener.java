/*
 * Appends this app's own package name to the store address, so a STORE_URL setting in PREFS
 * redirects rating as well.
 */
package com.solvefen.software.android.apps.system.software;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.NetworkUtils;

/** Opens this app's own store page. */
public class RateUsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RateUsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(NetworkUtils.storeUrl(activity) + activity.getPackageName())));
    }
}
