/*
 * Looks through the stored package list for apps whose store page shows a date later than the APK
 * file's modification date, then lists those apps. A tap on the scan card starts AppScanTask on a
 * background thread. For each package the task formats the APK date into lastModifiedDate, checks
 * that the store page answers, scrapes its text into onlineInfo and posts a ScanResultRunnable.
 * That runnable copies both fields when it is built, then on the main thread calls addIfUpdated,
 * which fills outdatedApps, and updates the progress text. onPostExecute then shows either the
 * list through AppListAdapter or the no-apps text.
 */
package com.solvefen.software.android.apps.system.software;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.ads.MaxAdView;
import app.appusage.AppListAdapter;
import app.util.AppDataStore;
import app.util.NetworkUtils;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StartScanFragment extends Fragment {


    public RecyclerView appsRecyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Filled from AppDataStore in onCreateView; the scan visits the packages in this order, and
     * the progress text divides by this list's size.
     */
    public List<String> installedPackages;
    // 1 while a scan is running, 0 otherwise
    public int scanStatus = 0;
    public CardView scanCard;
    public AppScanTask scanTask;
    public TextView noAppsText;
    public LottieAnimationView scanAnimation;
    public TextView scanSubText;
    public TextView scanText;
    public boolean showAds = true;
    /**
     * Written by the scan thread for each scraped page and copied into each ScanResultRunnable
     * when that runnable is built.
     */
    public String onlineInfo;
    /**
     * Packages found to have a newer store date; a new empty list is made for each view, and items
     * are added only on the main thread.
     */
    public ArrayList<String> outdatedApps;
    public AppDataStore appStorage;
    /**
     * The APK modification date in the "MMMM dd,yyyy" pattern, set on the scan thread before each
     * result runnable is created.
     */
    public String lastModifiedDate;

    /**
     * Adds packageName when onlineVersions is a later date than currentVersionCode. Both use the
     * pattern "MMMM dd,yyyy", e.g. "March 05,2021", with English month names as the store page is
     * asked for in English.
     * A null or empty onlineVersions adds nothing.
     */
    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    public final void addIfUpdated(String onlineVersions , String packageName,
                             String currentVersionCode) {

        try {
            // Both dates start at the current time. If the online string fails to parse, both stay
            // at that time and onlineVersion is not the later one, so nothing is added.
            Date onlineVersion = new Date();
            Date currentVersion = new Date();
            if (onlineVersions != null && !onlineVersions.isEmpty()) {
                try {
                    // Parsed dates fall at midnight, so a store date on the same day as the APK
                    // date compares equal and is not counted. For example, "March 05,2021" against
                    // "January 10,2021" compares positive, and the package is added.
                    onlineVersion = new SimpleDateFormat("MMMM dd,yyyy", Locale.ENGLISH).parse(onlineVersions);
                     currentVersion = new SimpleDateFormat("MMMM dd,yyyy", Locale.ENGLISH).parse(currentVersionCode);
                    Log.i("newVersion", onlineVersion + " onlineVersion");
                    Log.i("newVersion", currentVersion + " currentVersion");
                } catch (ParseException e) {
                    //no official version available
                }
                if (onlineVersion.compareTo(currentVersion) > 0) {
                    //new version is available
                    outdatedApps.add(packageName);
                }
            }
        }catch (Exception e){
            // Any other exception is printed and the package is not added.
            e.printStackTrace();
        }

    }

    /**
     * Does the per-package checks off the main thread and passes each result to the main thread
     * with runOnUiThread. It reads the enclosing fragment's fields and calls getActivity, so it
     * relies on the fragment staying attached.
     */
    @SuppressLint("StaticFieldLeak")
    public class AppScanTask extends AsyncTask<Void, Integer, String> {

        /**
         * Count of results shown so far; reset here on the scan thread, then raised only by
         * ScanResultRunnable on the main thread.
         */
        public int scanIndex = 0;
        @Override
        public String doInBackground(Void... params) {
            scanIndex = 0;
            // With no network at the start, only a toast is posted and the loop is skipped, so
            // onPostExecute sees an empty outdatedApps.
            if (!NetworkUtils.isNetworkAvailable(getActivity())){
                getActivity().runOnUiThread(new NoNetworkRunnable(this));
            }
            else {
                for (String appPackage : installedPackages) {
                    // Checked before each package, so after cancel(true) the loop stops at the
                    // next package at the latest.
                    if (isCancelled()) {
                        break;
                    }
                    // If the network drops mid-scan, this package is skipped with a toast and the
                    // loop goes on with the next one.
                    if (!NetworkUtils.isNetworkAvailable(getActivity())){
                        getActivity().runOnUiThread(new ScanSkipRunnable(this));
                    }
                    else {
                        String appVersion = (String)appStorage.get(appPackage,
                                "APP_VERSION");
                        PackageManager pm = getActivity().getPackageManager();
                        try {
                            ApplicationInfo applicationInfo = pm.getApplicationInfo(appPackage, 0);
                            // sourceDir is the installed APK path. Its file modification time
                            // serves as the installed version's date and is formatted in the
                            // pattern that addIfUpdated parses.
                            String appFile = applicationInfo.sourceDir;
                            long installed = new File(appFile).lastModified(); //Epoch Time
                            SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd,yyyy", Locale.ENGLISH);
                            lastModifiedDate =sdf.format(new Date(installed));
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // the app counts as live when its store page answers with HTTP 200
                        boolean isLiveOnPlayStore;
                        // This connection only reads the status code; any exception, including a
                        // failed connect, counts as not live.
                        try {
                            HttpURLConnection connection = (HttpURLConnection) new URL(NetworkUtils.storeUrl(getActivity())
                                    + appPackage).openConnection();
                            connection.setUseCaches(false);
                            connection.connect();
                            int responseCode = connection.getResponseCode();
                            connection.disconnect();
                            isLiveOnPlayStore = responseCode == 200;
                        } catch (Exception e) {
                            Log.e("isAppLiveOnPlayStore", e.toString());
                            isLiveOnPlayStore = false;
                        }
                        boolean systemApp;
                        // FLAG_SYSTEM is bit value 1, so the masked value equals 1 exactly when
                        // the flag is set; a failed lookup counts the package as non-system.
                        try {
                            systemApp = (requireActivity().getPackageManager().getApplicationInfo(appPackage, 0).flags
                                    & ApplicationInfo.FLAG_SYSTEM) == 1;
                        } catch (Exception e) {
                            systemApp = false;
                        }
                        // Packages whose page did not answer 200 get no ScanResultRunnable, so
                        // they never reach outdatedApps and do not raise the progress count.
                        if (isLiveOnPlayStore){
                            try {
                                Connection connection = Jsoup.connect(NetworkUtils.storeUrl(getActivity()) + appPackage
                                        + "&hl=en");
                                connection.timeout(30000);
                                connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                                connection.referrer("http://www.google.com");
                                connection.followRedirects(true);
                                Document doc = connection.get();

                                // System apps are only logged: their page is fetched but not
                                // scraped, so onlineInfo is not written for them.
                                if (systemApp) {
                                    Log.e("TAG", "IS SYSTEM" + appPackage);

                                } else {

                                    final String OUTER_CLASS = "XfZNbf";
                                    ArrayList<Element> outerElements = doc.getElementsByClass(OUTER_CLASS);
                                    for (Element outerElement : outerElements) {
                                        outerElement.children();
                                        final String INNER_CLASS = "xg1aie";

                                        // The inner search runs over the whole document, not the
                                        // outer element. Each pass of the loops therefore builds
                                        // the same string: the text of every element with the
                                        // inner class, in document order, joined by single spaces.
                                        ArrayList<Element> innerElements = doc.getElementsByClass(INNER_CLASS);

                                        for (Element innerElement : innerElements) {
                                            for (Element child : innerElement.children()) {
                                                Log.e("TAgs","" +child.text());
                                                StringBuilder text = new StringBuilder();
                                                for (Element element : innerElements) {
                                                    if (text.length() != 0) {
                                                        text.append(" ");
                                                    }
                                                    text.append(element.text());
                                                }
                                                onlineInfo = text.toString();
                                            }
                                        }
                                    }
                                }
                                Log.i("newVersion","newVersion" + onlineInfo);

                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            // Posted even when fetching or scraping failed; the runnable takes the
                            // values of onlineInfo and lastModifiedDate current at this moment.
                            getActivity().runOnUiThread(new ScanResultRunnable(this,appPackage));
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread before doInBackground, so the progress text is visible
            // before the first result arrives.
            scanStatus = 1;
            scanSubText.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        public void onProgressUpdate(Integer[] values) {
            super.onProgressUpdate(values);

        }

        /**
         * The result runnables were queued on the main looper before doInBackground returned, so
         * they run ahead of this method and outdatedApps is complete here.
         */
        @Override
        public void onPostExecute(String checkedApps) {
            super.onPostExecute(checkedApps);
            scanStatus = 0;
            scanSubText.setVisibility(View.GONE);
            //update apps Contents and view
            scanAnimation.setVisibility(View.GONE);
            scanCard.setVisibility(View.GONE);
            appsRecyclerView.setVisibility(View.VISIBLE);
            // Only the empty case enables the scan card again; when there are results, the card
            // stays hidden and disabled.
            if(outdatedApps.size()==0){
                appsRecyclerView.setVisibility(View.GONE);
                noAppsText.setVisibility(View.VISIBLE);
                scanCard.setEnabled(true);
            }else {
                // Each time results are shown, a new layout manager replaces the one set in
                // onCreateView.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                AppListAdapter adapter = new AppListAdapter(getActivity(), outdatedApps, "UPDATE");
                appsRecyclerView.setLayoutManager(layoutManager);
                appsRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }

    }
    /** Tells the user that there is no network, so the scan visits no package. */
    public class NoNetworkRunnable implements Runnable {
        public final AppScanTask task;

        public NoNetworkRunnable(AppScanTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            Toast.makeText(getActivity(), R.string.no_network, Toast.LENGTH_SHORT).show();
        }
    }

    /** Tells the user that the network went away, so a package is skipped. */
    public class ScanSkipRunnable extends NoNetworkRunnable {
        /**
         * Shows the same toast as its parent class; only the type differs.
         */
        public ScanSkipRunnable(AppScanTask task) {
            super(task);
        }
    }

    /**
     * Records packageName through addIfUpdated with the store date and APK date that it got; the
     * task has moved on to the next package by the time this runs. Shows the progress.
     */
    public class ScanResultRunnable implements Runnable {
        public final AppScanTask task;
        public final String packageName;
        /**
         * Field initialisers run during the constructor call on the scan thread. These fields
         * therefore hold the values from when the task posted this runnable, not from when it
         * runs.
         */
        public final String storeDate = onlineInfo;
        public final String apkDate = lastModifiedDate;

        public ScanResultRunnable(AppScanTask task, String packageName) {
            this.task = task;
            this.packageName = packageName;
        }

        @Override
        public void run() {
            addIfUpdated(storeDate, packageName, apkDate);
            // With 40 stored packages and a third live package done, the text reads "3 / 40  "
            // followed by the package name. Packages that were not live are not counted, so the
            // count can end below the total.
            task.scanIndex++;
            scanSubText.setText(task.scanIndex + " / " + installedPackages.size() + "  " + packageName);
        }
    }

    /**
     * cancel(true) may interrupt the scan thread, and a cancelled AsyncTask gets onCancelled
     * instead of onPostExecute. scanTask is set only on the first tap, which is why onDestroy
     * checks it for null first.
     */
    public void cancelScan(){
        scanTask.cancel(true);
    }

    /** A scan still running when the fragment goes would go on without its activity. */
    @Override
    public void onDestroy() {
        if (scanTask != null) {
            cancelScan();
        }
        super.onDestroy();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        // Each new view gets a fresh store, result list and package list, so results from an
        // earlier view are dropped.
        appStorage = new AppDataStore(getActivity());
        outdatedApps = new ArrayList<>();
        installedPackages = appStorage.getPackageList();
        appsRecyclerView = view.findViewById(R.id.scanningApp_RV);
        scanCard = view.findViewById(R.id.scanCard);
        scanSubText = view.findViewById(R.id.scanText2);
        scanAnimation = view.findViewById(R.id.lottieAnimationView);
        noAppsText = view.findViewById(R.id.noText);
        scanText = view.findViewById(R.id.scanText);

        if (!showAds) {
            Log.d("TAG", "onCreateView: No ads");
        } else {
            MaxAdView bannerAd = view.findViewById(R.id.banner);
            MaxAdView bannerAd2 = view.findViewById(R.id.banner2);
            ((MainActivity) requireActivity()).loadBannerAd(bannerAd);
            ((MainActivity) requireActivity()).loadBannerAd(bannerAd2);
        }





        scanCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanAnimation.playAnimation();
                scanText.setText("Scanning...");
                // Disabling the card keeps another tap from starting a second task while this one
                // runs.
                scanCard.setEnabled(false);
                // execute returns the task itself, so the cast keeps a handle for cancelScan.
                scanTask = (AppScanTask) new AppScanTask().execute();
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        appsRecyclerView.setLayoutManager(layoutManager);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

}
