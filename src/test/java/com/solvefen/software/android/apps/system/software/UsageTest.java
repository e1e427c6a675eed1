/*
 * Tests the usage screen with both outcomes of the usage-access check. access() sets this app's
 * usage-stats app op in the shadow AppOpsManager before MainActivity starts. With access denied,
 * the fragment shows its prompt instead of the list. With access allowed, the test adds
 * ShadowUsageStatsManager entries and events for two installed apps and waits for the list to
 * fill. It then checks the texts in the dialog that opens when a row is tapped.
 */
package com.solvefen.software.android.apps.system.software;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Arrays;
import java.util.HashSet;

/** The app usage screen. */
@RunWith(RobolectricTestRunner.class)
public class UsageTest {
    Context context = RuntimeEnvironment.getApplication();

    /**
     * The mode is set for this process's uid and this app's package, the pair the app's access
     * check is expected to ask about.
     */
    void access(int mode) {
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), mode);
    }

    @Test
    public void withoutAccessThePromptOpensTheUsageAccessSettings() {
        access(AppOpsManager.MODE_IGNORED);
        MainActivity main = Launch.main();
        main.findViewById(R.id.appusage_card).performClick();
        AppUsageFragment usage = (AppUsageFragment) Launch.current(main);
        assertEquals(View.VISIBLE, usage.dialogCardView.getVisibility());
        assertEquals(View.GONE, usage.appUsageRecycler.getVisibility());
        usage.clickableLayout.performClick();
        // Tapping the prompt sends the user to the system screen for granting usage access.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void withAccessListsTodaysUsageAndARowOpensItsDialog() throws Exception {
        access(AppOpsManager.MODE_ALLOWED);
        // The apps are installed so their labels, Camera and Clock, can be looked up.
        Launch.install(Launch.app("com.example.camera", "Camera", false));
        Launch.install(Launch.app("com.example.clock", "Clock", false));
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager stats = shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE));
        for (String app : new String[]{"com.example.camera", "com.example.clock"}) {
            stats.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName(app).setFirstTimeStamp(now - 1000).setLastTimeStamp(now)
                    .setLastTimeUsed(now - 500).setTotalTimeInForeground(5 * 60000 + 59000).build());
        }
        stats.addEvent("com.example.camera", now - 900, UsageEvents.Event.MOVE_TO_FOREGROUND);
        stats.addEvent("com.example.camera", now - 800, UsageEvents.Event.MOVE_TO_BACKGROUND);
        // Two MOVE_TO_FOREGROUND events give Opened: 2 times; the background event is not counted.
        stats.addEvent("com.example.camera", now - 700, UsageEvents.Event.MOVE_TO_FOREGROUND);

        MainActivity main = Launch.main();
        main.findViewById(R.id.appusage_card).performClick();
        AppUsageFragment usage = (AppUsageFragment) Launch.current(main);
        RecyclerView list = usage.appUsageRecycler;
        // The list is filled later than the screen, so this waits until both rows are in the
        // adapter.
        Launch.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Without measure and layout the RecyclerView has no child views to read or click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        HashSet<String> names = new HashSet<>();
        // Row order is not fixed, so the names are compared as a set.
        for (int i = 0; i < 2; i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.app_name)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("Camera", "Clock")), names);

        // Finds which of the two rows shows Camera before clicking it.
        int camera = ((TextView) list.getChildAt(0).findViewById(R.id.app_name)).getText().equals("Camera") ? 0 : 1;
        list.getChildAt(camera).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The expected time uses a 12-hour clock with seconds and the default locale and time
        // zone, and must match how the dialog formats lastTimeUsed.
        String lastTime = new java.text.SimpleDateFormat("hh:mm:ss a").format(new java.util.Date(now - 500));
        assertEquals("Last time used: " + lastTime, text(dialog, R.id.usage_last_time));
        assertEquals("Opened: 2 times", text(dialog, R.id.usage_opens));
        assertEquals("Used: 5 m", text(dialog, R.id.usage_minutes));
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
