/*
 * Handles a package-removed broadcast: it dismisses the app's dialog, removes every entry with
 * that package name from both the full and the filtered list, refreshes the adapter and
 * unregisters itself, so each instance serves one removal.
 */
package app;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvefen.software.android.apps.system.software.DownloadFragment;

import app.model.AppInfo;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * On the removal of a package: closes the app's dialog, drops the app from the list and
 * unregisters itself.
 */
public class UninstallReceiver extends BroadcastReceiver {
    public final DownloadFragment fragment;
    public final Dialog dialog;

    public UninstallReceiver(DownloadFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // For data package:com.example.camera this yields com.example.camera, the form
        // AppInfo.packageName holds.
        String packageName = intent.getData().getSchemeSpecificPart();
        dialog.dismiss();
        // The shown list differs from the full one while a search filters it.
        for (List<AppInfo> apps : Arrays.asList(fragment.appLoader.allApps, fragment.appLoader.visibleApps)) {
            for (Iterator<AppInfo> it = apps.iterator(); it.hasNext(); ) {
                if (it.next().packageName.equals(packageName)) {
                    // Removing through the iterator avoids a ConcurrentModificationException, and
                    // every duplicate entry goes, not only the first.
                    it.remove();
                }
            }
        }
        fragment.appLoader.notifyDataSetChanged();
        fragment.requireActivity().unregisterReceiver(this);
    }
}
