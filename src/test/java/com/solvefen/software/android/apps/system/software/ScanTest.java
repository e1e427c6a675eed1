/*
 * Tests the update scan against a local StoreServer. setUp saves the server's address and installs
 * three user apps whose APK files have set modification dates. Only two of those apps get store
 * entries. outdated (file 2020, store 2021) is expected in the list; current (file 2022, store
 * 2021) and unlisted (no store entry) are not. scan() opens the scan screen, starts the scan and
 * waits for it to finish. The tests then read the fragment's fields, adapter and started intents.
 */
package com.solvefen.software.android.apps.system.software;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.appusage.AppListAdapter;
import store.StoreServer;

/** The scan for updates, against the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    StoreServer store;

    @Before
    public void setUp() throws Exception {
        // The store address must be saved before Launch.main, because the app reads it from the
        // preferences.
        store = Launch.store();
        install("com.example.outdated", "March 05,2020");
        install("com.example.current", "March 05,2022");
        install("com.example.unlisted", "March 05,2020");
        store.put("com.example.outdated", "2.0", "March 05,2021");
        store.put("com.example.current", "2.0", "March 05,2021");
    }

    @After
    public void tearDown() {
        // @After also runs when a test fails, so the server is always stopped.
        store.stop();
    }

    /** Installs a user app whose APK file was last changed on apkDate. */
    void install(String packageName, String apkDate) throws Exception {
        PackageInfo info = Launch.app(packageName, packageName, false);
        // Each app gets its own empty temp file; only its modification time matters.
        File apk = File.createTempFile(packageName, ".apk");
        // The format uses the default locale at this moment. setUp runs before the German test
        // changes the locale, so the English month names still parse.
        apk.setLastModified(new SimpleDateFormat("MMMM dd,yyyy").parse(apkDate).getTime());
        info.applicationInfo.sourceDir = apk.getPath();
        Launch.install(info);
    }

    /**
     * The caller gets back a fragment whose scan has ended, in whichever way it ended.
     */
    StartScanFragment scan() throws Exception {
        MainActivity main = Launch.main();
        main.findViewById(R.id.startScan).performClick();
        final StartScanFragment scan = (StartScanFragment) Launch.current(main);
        scan.scanCard.performClick();
        // The scan works off the main thread, so this polls: finished means scanStatus is back to
        // 0 and the start card is hidden.
        Launch.until(() -> scan.scanStatus == 0 && scan.scanCard.getVisibility() == View.GONE);
        return scan;
    }

    @Test
    public void listsExactlyTheAppsWhoseStoreDateIsLater() throws Exception {
        StartScanFragment scan = scan();
        AppListAdapter adapter = (AppListAdapter) scan.appsRecyclerView.getAdapter();
        assertEquals(Collections.singletonList("com.example.outdated"), adapter.packages);
        assertEquals(View.GONE, scan.noAppsText.getVisibility());

        RecyclerView list = scan.appsRecyclerView;
        // RecyclerView only creates row views once it has been measured and laid out; 1000x1000 px
        // is room enough for the single row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        Intent update = shadowOf(scan.requireActivity()).getNextStartedActivity();
        // The update link is built from the address saved by Launch.store, not from the default
        // store URL.
        assertEquals(store.detailsUrl() + "com.example.outdated", update.getDataString());
    }

    @Test
    public void readsTheStoresEnglishDatesUnderAnotherLocale() throws Exception {
        Locale locale = Locale.getDefault();
        // Under the German locale, month names such as March are not recognised unless the app
        // parses the store's dates with English rules.
        Locale.setDefault(Locale.GERMANY);
        try {
            AppListAdapter adapter = (AppListAdapter) scan().appsRecyclerView.getAdapter();
            assertEquals(Collections.singletonList("com.example.outdated"), adapter.packages);
        } finally {
            // The locale is restored even on failure, so later tests in the same JVM keep the
            // original one.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void closingTheAppMidScanCancelsTheScan() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        // The details handler is swapped for one that blocks until the latch opens, so the scan is
        // still waiting on its request while the activity is destroyed.
        store.server.removeContext("/store/apps/details");
        store.server.createContext("/store/apps/details", exchange -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the server thread can see it.
                Thread.currentThread().interrupt();
            }
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.startScan).performClick();
        StartScanFragment scan = (StartScanFragment) Launch.current(main.get());
        scan.scanCard.performClick();
        // Destruction happens before the latch opens, so the scan cannot have finished first.
        main.pause().stop().destroy();
        // The blocked request is released so the server thread does not hang once the test ends.
        answer.countDown();
        // Left running, the scan fails on the activity that is gone.
        assertThrows(CancellationException.class, () -> scan.scanTask.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void withoutNetworkTellsSoAndVisitsNoPackage() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the connectivity manager reports no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StartScanFragment scan = scan();
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        // Nothing is listed because no package was checked, so the empty-list text is shown.
        assertEquals(0, scan.outdatedApps.size());
        assertEquals(View.VISIBLE, scan.noAppsText.getVisibility());
    }
}
