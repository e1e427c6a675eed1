/*
 * Lets the user choose how often a repeating broadcast to MyAlarmReceiver fires, and switch that
 * feature on or off, keeping each choice as a PrefsHelper boolean. onCreateView restores the
 * switch and the radio buttons from the stored keys before it attaches the listeners.
 * scheduleRepeatingAlarm and the cancel methods are linked by the PendingIntent request code. An
 * alarm set with alarmType N is cancelled only by the method that builds its PendingIntent with
 * the same N. The cancel methods use 0, 2, 5, 15 and 30.
 */
package com.solvefen.software.android.apps.system.software;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.applovin.mediation.ads.MaxAdView;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.solvefen.software.android.apps.system.software.receivers.MyAlarmReceiver;

import app.util.PrefsHelper;

import java.util.Calendar;
import java.util.Objects;

public class SettingsFragment extends Fragment {
    /**
     * One radio button per interval; onCreateView fills them with findViewById, so they are null
     * until the view exists.
     */
    public MaterialRadioButton dailyRadio,twoDaysRadio,fiveDaysRadio,monthlyRadio,fifteenDaysRadio;
    public RadioGroup frequencyGroup;
    public LabeledSwitch frequencySwitch;
    /**
     * When false, onCreateView skips loading both banner ads.
     */
    public boolean showAds = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        monthlyRadio = view.findViewById(R.id.monthly_MRB);
        fifteenDaysRadio = view.findViewById(R.id.fifteenDays_MRB);
        fiveDaysRadio = view.findViewById(R.id.fiveDays_MRB);
        twoDaysRadio = view.findViewById(R.id.twoDays_MRB);
        dailyRadio = view.findViewById(R.id.daily_MRB);
        frequencyGroup = view.findViewById(R.id.radio_rg);

        // Loading the banners casts the host to MainActivity, so with ads on this fragment must
        // sit in that activity.
        if (!showAds) {
            Log.d("TAG", "onCreateView: no ads");
        } else {
            MaxAdView bannerAd = view.findViewById(R.id.banner);
            MaxAdView bannerAd2 = view.findViewById(R.id.banner2);
            ((MainActivity) requireActivity()).loadBannerAd(bannerAd);
            ((MainActivity) requireActivity()).loadBannerAd(bannerAd2);
        }

        frequencySwitch = view.findViewById(R.id.toggleSwitch);
        // The switch starts from the stored "isFreq" value, and the branch below writes the
        // switch's state back under the same key.
        frequencySwitch.setOn(PrefsHelper.getBoolean(requireActivity(), "isFreq"));
        if (frequencySwitch.isOn()){
            PrefsHelper.putBoolean(requireActivity(), "isFreq",true);
        } else {
            PrefsHelper.putBoolean(requireActivity(), "isFreq",false);
        }
        // The stored state is set before this listener is attached, so restoring it happens
        // without the listener in place.
        frequencySwitch.setOnToggledListener(new ToggleListener(this));

        // Each flag is applied only when stored as true, so a button that was never chosen keeps
        // its layout default.
        if (PrefsHelper.getBoolean(requireActivity(), "isMonthly")) {
            monthlyRadio.setChecked(PrefsHelper.getBoolean(requireActivity(), "isMonthly"));
        }
        if (PrefsHelper.getBoolean(requireActivity(), "isDaily")) {
            dailyRadio.setChecked(PrefsHelper.getBoolean(requireActivity(), "isDaily"));
        }
        if (PrefsHelper.getBoolean(requireActivity(), "isTwoDays")) {
            twoDaysRadio.setChecked(PrefsHelper.getBoolean(requireActivity(), "isTwoDays"));
        }
        if (PrefsHelper.getBoolean(requireActivity(), "isFifteenDays")) {
            fifteenDaysRadio.setChecked(PrefsHelper.getBoolean(requireActivity(), "isFifteenDays"));
        }
        if (PrefsHelper.getBoolean(requireActivity(), "isFiveDays")) {
            fiveDaysRadio.setChecked(PrefsHelper.getBoolean(requireActivity(), "isFiveDays"));
        }
        // Attached last, so the setChecked calls above run before this listener exists and cannot
        // trigger it.
        frequencyGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
        return view;
    }

    /**
     * Schedules an inexact repeating wakeup broadcast every daysToAdd days, first firing daysToAdd
     * days from now. alarmType becomes the request code, so a later call with the same code
     * replaces the earlier alarm. For daysToAdd = 2, both the delay and the interval are
     * 1000*60*60*24*2 = 172,800,000 ms.
     */
    public final void scheduleRepeatingAlarm(int daysToAdd, int alarmType) {
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getActivity(),MyAlarmReceiver.class);
        // PendingIntents match on request code and intent, not on flags, so the cancel methods
        // below find this one even though they pass 0.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getActivity(), alarmType, intent,PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(alarmIntent);                                   // cancel any previous alarm

        // Set the calendar to 10:00 AM
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,10);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 0);
        // ELAPSED_REALTIME_WAKEUP counts time since boot and wakes the device, and the inexact
        // variant lets the system shift each firing. The 1000L literal keeps the product in long
        // arithmetic: 30 days is 2,592,000,000 ms, above the int limit of 2,147,483,647.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 1000L*60*60*24*daysToAdd,
                //interval is millisec in a day (1000*60*60*24) multiplied by number of days
                1000L*60*60*24 *daysToAdd,
                alarmIntent);
    }
    /**
     * Cancels the alarm scheduled with request code 0 and the same MyAlarmReceiver intent;
     * cancelling when no such alarm is set has no effect.
     */
    public final void cancelDefaultAlarm() {
        AlarmManager alarmManager = (AlarmManager) requireActivity().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getActivity(),MyAlarmReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getActivity(), 0, intent,0);
        Objects.requireNonNull(alarmManager).cancel(alarmIntent);                           // cancel the previous alarm

    }
    /**
     * This method and the three after it differ only in the request code (2, 5, 15 or 30), which
     * must equal the alarmType given to scheduleRepeatingAlarm for the cancel to match.
     */
    public final void cancelTwoDaysAlarm() {
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getActivity(),MyAlarmReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getActivity(), 2, intent,0);
        Objects.requireNonNull(alarmManager).cancel(alarmIntent);
    }
    public final void cancelFiveDaysAlarm() {
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getActivity(),MyAlarmReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getActivity(), 5, intent,0);
        Objects.requireNonNull(alarmManager).cancel(alarmIntent);
    }
    public final void cancelFifteenDaysAlarm() {
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getActivity(),MyAlarmReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getActivity(), 15, intent,0);
        Objects.requireNonNull(alarmManager).cancel(alarmIntent);
    }
    public final void cancelThirtyDaysAlarm() {
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getActivity(),MyAlarmReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getActivity(), 30, intent,0);
        Objects.requireNonNull(alarmManager).cancel(alarmIntent);
    }

    /**
     * Stores true for checkedKey and false for the four other keys. With five distinct keys,
     * exactly one of the frequency flags read in onCreateView stays set. If checkedKey also
     * appears among the others, the later false write wins.
     */
    public final void setFrequencyPrefs(String checkedKey, String otherKey1, String otherKey2, String otherKey3, String otherKey4) {
        PrefsHelper.putBoolean(getActivity(), checkedKey,true);
        PrefsHelper.putBoolean(getActivity(), otherKey1,false);
        PrefsHelper.putBoolean(getActivity(), otherKey2,false);
        PrefsHelper.putBoolean(getActivity(), otherKey3,false);
        PrefsHelper.putBoolean(getActivity(), otherKey4,false);
    }

}
