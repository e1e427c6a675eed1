/*
 * run loads the user apps on the calling thread, which must not be the main thread, then on the UI
 * thread builds a mode 0 adapter with the fragment as host, which gives its dialogs an Uninstall
 * button. bind is shared with the system-app loader and finishes either list the same way.
 */
package com.solvefen.software.android.apps.system.software;

import android.view.View;
import android.widget.ProgressBar;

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
                // Set right after construction and before binding, so no row can be tapped before
                // the host is known.
                fragment.appLoader.host = fragment;
                bind(fragment.appLoader, fragment.downloadRecycler, fragment.progressBar);
            }
        });
    }

    /** On the main thread: shows adapter's apps in a vertical list and hides the progress bar. */
    public static void bind(AppListAdapter2 adapter, RecyclerView list, ProgressBar progressBar) {
        adapter.cache = new AppDataStore(adapter.context);
        list.setLayoutManager(new LinearLayoutManager(adapter.context, RecyclerView.VERTICAL, false));
        list.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
    }
}
