/*
 * Persists the switch under isFreq, then visits all five frequencies by index: off cancels each
 * alarm, on schedules each frequency whose key is stored true.
 */
package com.solvefen.software.android.apps.system.software;

import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.widget.LabeledSwitch;

import app.util.PrefsHelper;

/**
 * Stores the reminder switch; switched off it cancels the five alarms, switched on it arms the
 * alarm of the stored frequency.
 */
public class ToggleListener implements OnToggledListener {
    public final SettingsFragment fragment;

    public ToggleListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwitched(LabeledSwitch labeledSwitch, boolean isOn) {
        PrefsHelper.putBoolean(fragment.requireActivity(), "isFreq", isOn);
        // Every true key gets its alarm, so isFifteenDays alone true yields
        // scheduleRepeatingAlarm(15, 15); with no key true nothing is scheduled.
        for (int i = 0; i < RadioCheckListener.KEYS.length; i++) {
            if (!isOn) {
                RadioCheckListener.cancelAlarm(fragment, i);
            } else if (PrefsHelper.getBoolean(fragment.requireActivity(), RadioCheckListener.KEYS[i])) {
                fragment.scheduleRepeatingAlarm(RadioCheckListener.DAYS[i], RadioCheckListener.CODES[i]);
            }
        }
    }
}
