package com.solvefen.software.android.apps.system.software;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.appusage.AppListAdapter2;
import app.util.AppDataStore;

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
                fragment.adapter = new AppListAdapter2(activity, fragment.systemApps, 1);
                fragment.adapter.cache = new AppDataStore(activity);
                fragment.appsRecyclerView.setLayoutManager(
                        new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                fragment.appsRecyclerView.setAdapter(fragment.adapter);
                fragment.progressBar.setVisibility(View.GONE);
            }
        });
    }
}
