/*
 * Shows per-app usage once usage access is granted, and otherwise shows a prompt card whose layout
 * is made clickable. onCreateView and onResume both switch the same four views between those two
 * states according to UsagePermission.isGranted(). When access is granted, onResume starts a
 * UsageTask on the shared thread pool with a loader that holds this fragment as its UsageCallback,
 * and onUsageLoaded then fills the recycler. Each granted resume also puts a new UsageCache in the
 * static slot and asks the hosting MainActivity to load the banner, so the host must be a
 * MainActivity.
 */
package com.solvefen.software.android.apps.system.software;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;

import com.appusage.core.cache.UsageCache;
import com.appusage.core.callback.UsageCallback;
import com.appusage.core.loader.UsageLoader;
import com.appusage.core.loader.UsageRequest;
import com.appusage.core.model.AppUsage;
import com.appusage.core.permission.UsagePermission;
import com.appusage.core.task.UsageTask;

import app.appusage.AppUsageAdapter;

import java.util.List;
import java.util.Objects;

public class AppUsageFragment extends Fragment implements UsageCallback {

    // Declaring objects.
    public ImageView headerImage;
    public ImageView checkImage;
    public CardView dialogCardView;
    public RecyclerView appUsageRecycler;
    public LinearLayout clickableLayout;
    public MaxAdView bannerAd;
    /**
     * Passed as the single execute argument to the usage task.
     */
    public static final int DEFAULT_FLAG = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_usage, container, false);
        headerImage =(ImageView) view.findViewById(R.id.app_usage_header);
        checkImage =(ImageView) view.findViewById(R.id.checkImage);
        dialogCardView =(CardView) view.findViewById(R.id.dialog_cardView);
        appUsageRecycler =(RecyclerView) view.findViewById(R.id.appusage_recylcerview);
        clickableLayout=(LinearLayout)view.findViewById(R.id.linearLayout7);
        bannerAd = (MaxAdView) view.findViewById(R.id.banner);

        // This only sets the first state; onResume runs after this on every start and switches the
        // views again.
        if (UsagePermission.isGranted()) {
            headerImage.setVisibility(View.VISIBLE);
            appUsageRecycler.setVisibility(View.VISIBLE);
            checkImage.setVisibility(View.GONE);
            dialogCardView.setVisibility(View.GONE);
        } else {
            headerImage.setVisibility(View.GONE);
            appUsageRecycler.setVisibility(View.GONE);
            checkImage.setVisibility(View.VISIBLE);
            dialogCardView.setVisibility(View.VISIBLE);
        }
        return view;
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume, so access granted or revoked while away from the fragment
        // takes effect without recreating the view.
        if (UsagePermission.isGranted()) {
            headerImage.setVisibility(View.VISIBLE);
            appUsageRecycler.setVisibility(View.VISIBLE);
            checkImage.setVisibility(View.GONE);
            dialogCardView.setVisibility(View.GONE);

            // Lazily create the shared permission helper instance.
            if (UsagePermission.instance == null) {
                synchronized (UsagePermission.class) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each creating an instance.
                    if (UsagePermission.instance == null) {
                        UsagePermission.instance = new UsagePermission();
                    }
                }
            }
            Objects.requireNonNull(UsagePermission.instance);

            UsageLoader loader = new UsageLoader(this);
            // A new task is built on every granted resume, so each return to the fragment loads
            // the list again.
            @SuppressLint("StaticFieldLeak") UsageTask getinfo = new UsageTask(new UsageRequest(loader, 0));
            getinfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DEFAULT_FLAG);

            UsageCache.instance = new UsageCache();
            ((MainActivity)requireActivity()).loadBannerAd(bannerAd);
        }else{
            headerImage.setVisibility(View.GONE);
            appUsageRecycler.setVisibility(View.GONE);
            checkImage.setVisibility(View.VISIBLE);
            dialogCardView.setVisibility(View.VISIBLE);

            // The listener is attached only while access is missing; the granted branch leaves any
            // earlier listener in place.
            clickableLayout.setOnClickListener(PermissionClickListener.INSTANCE);
        }

    }
    /** Binds today's usage to the list. */
    @Override
    public void onUsageLoaded(List<AppUsage> usage) {
        // Each delivery swaps in a new adapter over the given list instead of updating the old
        // one.
        appUsageRecycler.setAdapter(new AppUsageAdapter(getActivity(), usage));
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
