/*
 * Maps the checked radio button to an index shared by KEYS, DAYS and CODES, passes the keys to
 * setFrequencyPrefs with the checked one first, cancels every other frequency's alarm and, if the
 * switch is on, schedules the chosen one. An id matching no button, such as the -1 a cleared group
 * reports, changes nothing.
 */
package com.solvefen.software.android.apps.system.software;

import android.widget.RadioGroup;

/**
 * Stores the checked update-check frequency, cancels the alarms of the other four and, while the
 * switch is on, arms the repeating alarm of the checked one.
 */
public class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    /** The frequencies' preference keys, with their days and alarm codes at the same index. */
    public static final String[] KEYS = {"isDaily", "isTwoDays", "isFiveDays", "isFifteenDays", "isMonthly"};
    /**
     * Indexes line up with KEYS: index 3 is isFifteenDays, 15 days, code 15; CODES differs from
     * DAYS only at index 0.
     */
    public static final int[] DAYS = {1, 2, 5, 15, 30};
    public static final int[] CODES = {0, 2, 5, 15, 30};

    public final SettingsFragment fragment;

    public RadioCheckListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Must list the buttons in the same order as KEYS, or a button would save and schedule
        // another frequency.
        int[] ids = {R.id.daily_MRB, R.id.twoDays_MRB, R.id.fiveDays_MRB, R.id.fifteenDays_MRB, R.id.monthly_MRB};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == checkedId) {
                // The checked key comes first, then the rest in rotation: for index 2 the order is
                // isFiveDays, isFifteenDays, isMonthly, isDaily, isTwoDays.
                fragment.setFrequencyPrefs(KEYS[i], KEYS[(i + 1) % KEYS.length], KEYS[(i + 2) % KEYS.length],
                        KEYS[(i + 3) % KEYS.length], KEYS[(i + 4) % KEYS.length]);
                for (int other = 0; other < ids.length; other++) {
                    if (other != i) {
                        cancelAlarm(fragment, other);
                    }
                }
                if (fragment.frequencySwitch.isOn()) {
                    fragment.scheduleRepeatingAlarm(DAYS[i], CODES[i]);
                }
            }
        }
    }

    /** Cancels the alarm of the frequency at index. */
    public static void cancelAlarm(SettingsFragment fragment, int index) {
        switch (index) {
            case 0:
                fragment.cancelDefaultAlarm();
                break;
            case 1:
                fragment.cancelTwoDaysAlarm();
                break;
            case 2:
                fragment.cancelFiveDaysAlarm();
                break;
            case 3:
                fragment.cancelFifteenDaysAlarm();
                break;
            default:
                fragment.cancelThirtyDaysAlarm();
                break;
        }
    }
}
