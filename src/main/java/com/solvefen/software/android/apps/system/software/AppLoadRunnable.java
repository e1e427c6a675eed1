/*
 * run must execute off the main thread, since getSystemApps runs on the caller's thread; only the
 * adapter creation and binding are posted back to the UI thread, which view changes require.
 */
package com.solvefen.software.android.apps.system.software;

import androidx.fragment.app.FragmentActivity;

import app.appusage.AppListAdapter2;

/** Loads the system apps off the main thread, then binds them to the fragment's list on it. */
public class AppLoadRunnable implements Runnable {
    public final SystemFragment fragment;

    public AppLoadRunnable(SystemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.systemApps = fragment.getSystemApps();
        final FragmentActivity activity = fragment.requireActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Mode 1 here against 0 in the user list, and host is left unset, so these dialogs
                // offer no Uninstall.
                fragment.adapter = new AppListAdapter2(activity, fragment.systemApps, 1);
                UserAppsLoader.bind(fragment.adapter, fragment.appsRecyclerView, fragment.progressBar);
            }
        });
    }
}
