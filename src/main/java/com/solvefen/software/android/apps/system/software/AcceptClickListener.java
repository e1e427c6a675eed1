/*
 * Handles the accept button on the terms screen.
 */
package com.solvefen.software.android.apps.system.software;

import android.view.View;

/** Stores that the terms were accepted, so they are not shown again, and opens the main screen. */
public class AcceptClickListener implements View.OnClickListener {
    public final TermsAndConditions activity;

    public AcceptClickListener(TermsAndConditions activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 is MODE_PRIVATE; commit writes synchronously, so the flag is on disk before the
        // terms activity finishes.
        activity.getSharedPreferences("PREFS", 0).edit().putString("FIRST_TIME", "false").commit();
        activity.openActivity(activity, new MainActivity());
    }
}
