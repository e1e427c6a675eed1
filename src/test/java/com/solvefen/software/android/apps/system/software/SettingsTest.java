/*
 * Tests the reminder settings through SettingsFragment's public views. The resulting state is read
 * back from the PREFS preferences, from the alarms that ShadowAlarmManager recorded, and from
 * notifications posted after an alarm fires. fiveDays() first picks daily and then five days, so
 * the checks also show that a later choice replaces an earlier one.
 */
package com.solvefen.software.android.apps.system.software;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/** The update-check frequency settings and the update reminder. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Context context = RuntimeEnvironment.getApplication();
    /**
     * Each test gets its own application, so this shadow starts with no alarms recorded.
     */
    ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    static SettingsFragment settings(MainActivity main) {
        main.findViewById(R.id.settings_card).performClick();
        return (SettingsFragment) Launch.current(main);
    }

    /** Switches the reminder on and chooses five days. */
    SettingsFragment fiveDays(MainActivity main) {
        SettingsFragment settings = settings(main);
        // The click switches the reminder on; a second click in a later test switches it off.
        settings.frequencySwitch.performClick();
        // Checking daily before five days makes the checks below prove that the earlier choice is
        // cleared and that its alarm does not stay armed.
        settings.dailyRadio.setChecked(true);
        settings.fiveDaysRadio.setChecked(true);
        return settings;
    }

    @Test
    public void choosingFiveDaysStoresItAndArmsItsAlarmAlone() {
        fiveDays(Launch.main());
        SharedPreferences prefs = context.getSharedPreferences("PREFS", 0);
        assertTrue(prefs.getBoolean("isFiveDays", false));
        for (String other : new String[]{"isDaily", "isTwoDays", "isFifteenDays", "isMonthly"}) {
            // The default of true makes a missing key fail as well, so each key must be stored as
            // false.
            assertEquals(false, prefs.getBoolean(other, true));
        }
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Only one alarm is recorded even though daily was chosen first.
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // The interval is five days: 5 * 86400000 ms.
        assertEquals(5 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // WINDOW_HEURISTIC is what the shadow records for an alarm set without an explicit window.
        assertEquals(ShadowAlarmManager.WINDOW_HEURISTIC, alarm.getWindowLengthMs());
        // The request code of the PendingIntent identifies the chosen frequency, 5 for five days.
        assertEquals(5, shadowOf(alarm.operation).getRequestCode());
    }

    @Test
    public void reopenedSettingsRestoreTheChoiceAndTheSwitch() {
        MainActivity main = Launch.main();
        fiveDays(main);
        main.onBackPressed();
        // Reopening creates a new fragment, so the checked radio and the switch must come from the
        // stored preferences.
        SettingsFragment again = settings(main);
        assertTrue(again.fiveDaysRadio.isChecked());
        assertTrue(again.frequencySwitch.isOn());
    }

    @Test
    public void switchingOffCancelsTheAlarmsAndOnArmsTheStoredChoice() {
        SettingsFragment settings = fiveDays(Launch.main());
        // A second click turns the reminder off.
        settings.frequencySwitch.performClick();
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(false, context.getSharedPreferences("PREFS", 0).getBoolean("isFreq", true));

        // Switching back on arms the choice that is still stored, found again by its request code
        // 5.
        settings.frequencySwitch.performClick();
        assertEquals(5, shadowOf(alarms.getScheduledAlarms().get(0).operation).getRequestCode());
    }

    @Test
    public void theAlarmPostsAReminderThatOpensTheApp() {
        fiveDays(Launch.main());
        // Firing sends the alarm's PendingIntent; idling lets the receiver run and post its
        // notification.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        // The notification's tap intent targets SplashActivity, so tapping it goes through the
        // normal start.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
