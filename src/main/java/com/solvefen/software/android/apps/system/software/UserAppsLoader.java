package com.solvefen.software.android.apps.system.software;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.appusage.AppListAdapter2;
import app.util.AppDataStore;

/** Loads the user apps off the main thread, then binds them to the fragment's list on it. */
public class UserAppsLoader implements Runnable {
    public final DownloadFragment fragment;

    public UserAppsLoader(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.apps = fragment.getUserApps();
        final FragmentActivity activity = fragment.requireActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.appLoader = new AppListAdapter2(activity, fragment.apps, 0);
                fragment.appLoader.host = fragment;
                fragment.appLoader.cache = new AppDataStore(activity);
                fragment.downloadRecycler.setLayoutManager(
                        new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                fragment.downloadRecycler.setAdapter(fragment.appLoader);
                fragment.progressBar.setVisibility(View.GONE);
            }
        });
    }
}
