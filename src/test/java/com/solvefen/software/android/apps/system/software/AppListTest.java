/*
 * Robolectric tests that drive MainActivity end to end: each test installs fake packages through
 * the Launch helper, opens a list from the home screen, waits for the background load, lays the
 * list out so rows exist, and then taps rows or buttons. Update-check tests run a StoreServer
 * holding a version and date per package through put, and stop it in finally so a failing
 * assertion does not leave it running.
 */
package com.solvefen.software.android.apps.system.software;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.appusage.AppListAdapter2;
import app.model.AppInfo;
import store.StoreServer;

/** The user and system app lists, the app dialog, uninstall and search. */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    /**
     * One signature given to both the android package and an ordinary app, so the latter counts as
     * platform-signed in aPlatformSignedAppIsNotUninstalled.
     */
    static final Signature PLATFORM = new Signature("0a0b0c0d");
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Two user apps and one app flagged as system by the last argument; every test starts from
        // these three.
        Launch.install(Launch.app("com.example.camera", "Camera", false));
        Launch.install(Launch.app("com.example.clock", "Clock", false));
        Launch.install(Launch.app("com.android.settings", "Settings", true));
    }

    /** Opens the user apps (download) or the system apps (system) from home. */
    RecyclerView list(MainActivity main, int button) throws Exception {
        main.findViewById(button).performClick();
        // Loading runs on a background thread, so the adapter appears later; both home buttons
        // fill the same downloadRecyclerView.
        Launch.until(() -> main.<RecyclerView>findViewById(R.id.downloadRecyclerView).getAdapter() != null);
        RecyclerView list = main.findViewById(R.id.downloadRecyclerView);
        // Without measure and layout the RecyclerView creates no child rows, and names would
        // return an empty list.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads only the rows laid out as children, in screen order, not the adapter's data.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.app_name)).getText().toString());
        }
        return names;
    }

    /** Taps the row named name and gives its dialog. */
    static Dialog tap(RecyclerView list, String name) {
        // The name must be listed: indexOf gives -1 otherwise, getChildAt(-1) gives null and
        // performClick throws.
        list.getChildAt(names(list).indexOf(name)).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void userAppsListsTheLaunchableNonSystemApps() throws Exception {
        RecyclerView list = list(Launch.main(), R.id.download_apps);
        // Compared as sets since the row order is not asserted; a third name, Software Update, is
        // expected besides the two user apps installed in setUp.
        assertEquals(new HashSet<>(Arrays.asList("Software Update", "Camera", "Clock")), new HashSet<>(names(list)));
    }

    @Test
    public void systemAppsListsTheLaunchableSystemApps() throws Exception {
        MainActivity main = Launch.main();
        RecyclerView list = list(main, R.id.system_apps);
        assertEquals(Arrays.asList("Settings"), names(list));
        assertEquals(View.GONE, tap(list, "Settings").findViewById(R.id.uninstall_button).getVisibility());
    }

    @Test
    public void openInTheDialogLaunchesTheApp() throws Exception {
        MainActivity main = Launch.main();
        Dialog dialog = tap(list(main, R.id.download_apps), "Camera");
        assertEquals("Camera", ((TextView) dialog.findViewById(R.id.dialog_app_name)).getText().toString());
        dialog.findViewById(R.id.open_button).performClick();
        Intent launch = shadowOf(main).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.camera", "com.example.camera.Main"), launch.getComponent());
    }

    @Test
    public void updateCardShowsOnlyWhenTheStoreHasANewerVersion() throws Exception {
        StoreServer store = Launch.store();
        try {
            store.put("com.example.camera", "1.10", "March 05,2021");
            store.put("com.example.clock", "1.0", "March 05,2021");
            RecyclerView list = list(Launch.main(), R.id.download_apps);

            final View newer = tap(list, "Camera").findViewById(R.id.update_card);
            // The check runs in the background, so the test waits for the card to become visible
            // rather than asserting at once.
            Launch.until(() -> newer.getVisibility() == View.VISIBLE);

            final View same = tap(list, "Clock").findViewById(R.id.update_card);
            // Forced visible first, so the wait proves the check hid the card instead of passing
            // on an initial GONE.
            same.setVisibility(View.VISIBLE);
            Launch.until(() -> same.getVisibility() == View.GONE);
        } finally {
            store.stop();
        }
    }

    @Test
    public void updateCheckComparesVersionsPartByPartAndRejectsOtherFormats() throws Exception {
        // installed version, store version (null: the page gives none), whether the card shows;
        // "Varies with device" goes by the dates: the store's 2021 against the install's 1970
        String[][] cases = {{"1.9", "1.10", "yes"}, {"1.0", null, "no"}, {"1.2.0", "1.2", "no"},
                {"1.0", "2.0-beta", "no"}, {"1.0", "Varies with device", "yes"}};
        StoreServer store = Launch.store();
        try {
            for (int i = 0; i < cases.length; i++) {
                PackageInfo app = Launch.app("com.example.app" + i, "App " + i, false);
                app.versionName = cases[i][0];
                Launch.install(app);
                store.put(app.packageName, cases[i][1], "March 05,2021");
            }
            RecyclerView list = list(Launch.main(), R.id.download_apps);
            for (int i = 0; i < cases.length; i++) {
                final View card = tap(list, "App " + i).findViewById(R.id.update_card);
                final int expected = cases[i][2].equals("yes") ? View.VISIBLE : View.GONE;
                // Sets the opposite of expected so only the check can produce it: expected
                // VISIBLE, 0, gives 0 - 0 + 8 = GONE; expected GONE, 8, gives 0 - 8 + 8 = VISIBLE.
                card.setVisibility(View.VISIBLE - expected + View.GONE);
                Launch.until(() -> card.getVisibility() == expected);
            }
        } finally {
            store.stop();
        }
    }

    @Test
    public void updateCheckOfAnAppRemovedSinceListingHidesTheCard() throws Exception {
        StoreServer store = Launch.store();
        try {
            store.put("com.example.camera", "2.0", "March 05,2021");
            RecyclerView list = list(Launch.main(), R.id.download_apps);
            // Removed straight through the package manager, so no broadcast drops the Camera row
            // and it can still be tapped.
            shadowOf(context.getPackageManager()).removePackage("com.example.camera");
            final View card = tap(list, "Camera").findViewById(R.id.update_card);
            card.setVisibility(View.VISIBLE);
            Launch.until(() -> card.getVisibility() == View.GONE);
        } finally {
            store.stop();
        }
    }

    @Test
    public void uninstallStartsTheSystemUninstallAndTheRemovalDropsTheRow() throws Exception {
        // Registers an activity that answers ACTION_UNINSTALL_PACKAGE with the package scheme, so
        // the uninstall intent has a target to resolve to.
        PackageInfo installer = Launch.app("com.android.packageinstaller", "Installer", true);
        Launch.install(installer);
        ComponentName uninstaller = new ComponentName(installer.packageName, "Uninstaller");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(uninstaller);
        IntentFilter filter = new IntentFilter(Intent.ACTION_UNINSTALL_PACKAGE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(uninstaller, filter);

        MainActivity main = Launch.main();
        RecyclerView list = list(main, R.id.download_apps);
        Dialog dialog = tap(list, "Camera");
        dialog.findViewById(R.id.uninstall_button).performClick();
        Intent uninstall = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.example.camera", uninstall.getDataString());

        // Sends the removal broadcast by hand, as no real uninstall happens; the app's receiver
        // then dismisses the dialog and drops Camera from the lists.
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.camera")));
        Launch.until(() -> !dialog.isShowing());
        List<String> left = new ArrayList<>();
        // Reads visibleApps rather than rows, since the rows change only after the next layout.
        for (AppInfo app : ((AppListAdapter2) list.getAdapter()).visibleApps) {
            left.add(app.appName);
        }
        assertEquals(new HashSet<>(Arrays.asList("Software Update", "Clock")), new HashSet<>(left));
    }

    @Test
    public void aPlatformSignedAppIsNotUninstalled() throws Exception {
        PackageInfo android = Launch.app("android", "Android", true);
        android.signatures = new Signature[]{PLATFORM};
        Launch.install(android);
        PackageInfo signed = Launch.app("com.example.signed", "Signed", false);
        signed.signatures = new Signature[]{PLATFORM};
        Launch.install(signed);

        MainActivity main = Launch.main();
        tap(list(main, R.id.download_apps), "Signed").findViewById(R.id.uninstall_button).performClick();
        // The toast text is checked verbatim, and no activity may be started, so no uninstall was
        // attempted.
        assertEquals("Can not Uninstall system's application", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void searchNarrowsByNameOrPackageAndAnEmptyQueryShowsAll() throws Exception {
        final AppListAdapter2 adapter = (AppListAdapter2) list(Launch.main(), R.id.download_apps).getAdapter();
        String[][] searches = {{"CAM", "Camera"}, {"example.clock", "Clock"}};
        for (String[] search : searches) {
            adapter.getFilter().filter(search[0]);
            // Filtering publishes its results asynchronously, so each search waits for exactly one
            // remaining item.
            Launch.until(() -> adapter.getItemCount() == 1);
            // CAM finds Camera regardless of case, and example.clock finds Clock through its
            // package name.
            assertEquals(search[1], adapter.visibleApps.get(0).appName);
        }
        adapter.getFilter().filter("");
        // An empty query restores all three user apps: Software Update, Camera and Clock.
        Launch.until(() -> adapter.getItemCount() == 3);
    }
}
