/*
 * Shared helpers for the Robolectric tests. Activities are built with
 * Robolectric.buildActivity(...).setup(), which runs them through create, start and resume.
 * Follow-on screens are found through the intent that the previous activity queued on its shadow.
 * The main looper does not run on its own, so current() and until() idle it before they read
 * state. app() and install() add fake packages to ShadowPackageManager, and store() saves the
 * StoreServer address in the app's preferences before any screen is created.
 */
package com.solvefen.software.android.apps.system.software;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.Callable;

import store.StoreServer;

/** Test helpers: start activities as Android would and wait for work off the main thread. */
public final class Launch {

    /** Starts the manifest's launcher activity. */
    public static Activity launcher() throws Exception {
        // The package name is written out here; getLaunchIntentForPackage returns null when no
        // launcher activity matches, and start would then throw a NullPointerException.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.solvefen.software.android.apps.system.software");
        return start(intent);
    }

    /** Starts the activity that from asked for last. */
    public static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call sees
        // the next one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        // Only explicit intents work here, because the class is loaded from the component name; an
        // intent without a component throws a NullPointerException.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The intent is passed on so the activity's getIntent() returns it, extras included.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the main screen on its home destination. */
    public static MainActivity main() {
        // Built without an intent, so the activity starts with a default one and shows its start
        // destination.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The fragment the main screen's navigation host shows. */
    public static Fragment current(MainActivity activity) {
        // Idling commits pending fragment transactions and navigation; without it the fragment
        // from before the last click could be returned.
        shadowOf(Looper.getMainLooper()).idle();
        // The navigation host at R.id.fragment marks the fragment it shows as the primary
        // navigation fragment of its child manager. The cast on the caller's side fails if another
        // screen is shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** An app with a launcher activity, version 1.0, to install with install(). */
    public static PackageInfo app(String packageName, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // A nonLocalizedLabel makes loadLabel return this text without looking up any resources.
        info.applicationInfo.nonLocalizedLabel = label;
        // FLAG_SYSTEM is the only flag set, so system is the one property that tells user apps and
        // system apps apart.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        return info;
    }

    public static void install(PackageInfo info) throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        // The activity name is derived from the package, for example com.example.camera.Main.
        ComponentName main = new ComponentName(info.packageName, info.packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // With a MAIN/LAUNCHER filter, queries for launchable activities find the installed
        // package, not only getInstalledPackages.
        packages.addIntentFilterForActivity(main, filter);
    }

    /** Starts the store stand-in and points the app's store address at it. */
    public static StoreServer store() throws Exception {
        StoreServer store = new StoreServer();
        // commit() writes synchronously, so the address is stored before any activity created
        // afterwards reads PREFS/STORE_URL; this must be called before the screen under test
        // starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", 0).edit()
                .putString("STORE_URL", store.detailsUrl()).commit();
        return store;
    }

    /** Runs the main looper until condition holds, for at most ten seconds. */
    public static void until(Callable<Boolean> condition) throws Exception {
        // The deadline uses wall-clock time because the work being waited for runs on real
        // threads, which the looper clock does not drive.
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop.
                fail("timed out");
            }
            // The short sleep gives worker threads time to post their results before the next idle
            // delivers them.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
