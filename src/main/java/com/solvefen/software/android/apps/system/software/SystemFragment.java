/*
 * Lists launcher apps that carry the system flag, reusing the download layout with its title set
 * to "System Apps". onCreateView returns the view right away after starting a separate thread that
 * runs AppLoadRunnable with this fragment. getSystemApps asks the package manager for every
 * launcher activity and keeps those whose application has FLAG_SYSTEM.
 */
package com.solvefen.software.android.apps.system.software;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import app.appusage.AppListAdapter2;
import app.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class SystemFragment extends Fragment {
    public ProgressBar progressBar;
    public AppListAdapter2 adapter;
    public RecyclerView appsRecyclerView;
    public TextView titleText;
    public List<AppInfo> systemApps;
    public Boolean loaded;
    public boolean showAds = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        titleText = view.findViewById(R.id.textView);
        titleText.setText("System Apps");
        appsRecyclerView = view.findViewById(R.id.downloadRecyclerView);

        progressBar = view.findViewById(R.id.progress_bar);
        // Set to true as soon as the view is created.
        loaded = true;
        if (!showAds) {
            Log.d("TAG", "onCreateView: No ads");
        } else {
            MaxAdView bannerAd = view.findViewById(R.id.banner);
            ((MainActivity) requireActivity()).loadBannerAd(bannerAd);
        }




        // A plain Thread lets onCreateView return without waiting for this work.
        AppLoadRunnable runnable = new AppLoadRunnable(this);
        Thread thread = new Thread(runnable);
        thread.start();
        return view;
    }

    /**
     * Runs on whichever thread calls it and needs the fragment attached, because it gets the
     * package manager through getActivity.
     */
    public final List<AppInfo> getSystemApps() {
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);

        List<AppInfo> list = new ArrayList<>();
        // The query returns one entry per launcher activity, so a system package with two launcher
        // activities adds two AppInfo items.
        List<ResolveInfo> packageList = getActivity().getPackageManager().queryIntentActivities(i, 0);
        for (ResolveInfo packageInfo : packageList) {
            // Any nonzero masked value means the FLAG_SYSTEM bit is set; updated system apps keep
            // this flag as well.
            boolean isSystemApp = (packageInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (isSystemApp) {
                String name = packageInfo.activityInfo.loadLabel(getActivity().getPackageManager()).toString();
                Drawable icon = packageInfo.activityInfo.loadIcon(getActivity().getPackageManager());
                String packageName = packageInfo.activityInfo.packageName;
                AppInfo app = new AppInfo(name, icon, packageName);
                list.add(app);
            }
        }
        return list;
    }
}
