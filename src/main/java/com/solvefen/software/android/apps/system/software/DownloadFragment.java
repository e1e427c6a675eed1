/*
 * Lists the launchable apps that are not flagged as system apps and shows them in a recycler.
 * onCreateView binds the recycler and progress bar, marks the fragment as initialized, loads a
 * banner through the host MainActivity when showBanner is set, and then starts a plain background
 * thread running a UserAppsLoader that receives this fragment. getUserApps builds the list from
 * the package manager and needs the fragment to be attached, because it calls getActivity().
 */
package com.solvefen.software.android.apps.system.software;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;

import app.appusage.AppListAdapter2;
import app.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadFragment extends Fragment implements AppListAdapter2.Host {

    // Declaring Objects.
    public boolean showBanner = true;

    public List<AppInfo> apps;
    public AppListAdapter2 appLoader;


    /**
     * One AppInfo is added per launcher activity, not per package, so an app with two launcher
     * entries appears twice; an empty query gives an empty list.
     */
    public final List<AppInfo> getUserApps() {

        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        final List<ResolveInfo> apps = getActivity().getPackageManager().queryIntentActivities(mainIntent, 0);
        ArrayList<AppInfo> userApps = new ArrayList<>();
        for (final ResolveInfo app : apps) {
            // FLAG_SYSTEM is bit 0, so comparing the masked value with 1 is the same as testing
            // that the bit is set.
            boolean isSystemApp = (app.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
            if(!isSystemApp) {
                String name = app.activityInfo.loadLabel(getActivity().getPackageManager()).toString();
                Drawable icon = app.activityInfo.loadIcon(getActivity().getPackageManager());
                String packageName = app.activityInfo.packageName;
                userApps.add(new AppInfo(name, icon, packageName));
            }
        }
        return  userApps;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT) @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        downloadRecycler=(RecyclerView) view.findViewById(R.id.downloadRecyclerView);
        progressBar=(ProgressBar) view.findViewById(R.id.progress_bar);

        // This is a boxed Boolean with no initializer, so it stays null until the first view is
        // created.
        initialized = true;

        if (showBanner) {
            MaxAdView bannerAd = (MaxAdView) view.findViewById(R.id.banner);
            ((MainActivity) requireActivity()).loadBannerAd(bannerAd);
        }

        // A thread is started on every view creation and is neither joined nor kept, so the view
        // is returned without waiting for the list.
        UserAppsLoader loader =new UserAppsLoader(this);
        Thread thread =new Thread(loader);
        thread.start();
        return view;

    }


    public ProgressBar progressBar;
    public RecyclerView downloadRecycler;
    public Boolean initialized;
}
