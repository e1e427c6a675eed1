package com.appusage.core.task;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.AsyncTask;

import com.appusage.core.loader.UsageRequest;
import com.appusage.core.model.AppUsage;
import com.appusage.core.permission.UsagePermission;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the usage library (not served): reads today's usage per package from the
 * UsageStatsManager off the main thread and hands the list to the request's loader on it.
 */
public class UsageTask extends AsyncTask<Integer, Void, List<AppUsage>> {
    public final UsageRequest request;

    public UsageTask(UsageRequest request) {
        this.request = request;
    }

    @Override
    protected List<AppUsage> doInBackground(Integer... flags) {
        UsageStatsManager manager = (UsageStatsManager) UsagePermission.context()
                .getSystemService(Context.USAGE_STATS_SERVICE);
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long start = midnight.getTimeInMillis();
        long end = System.currentTimeMillis();
        Map<String, AppUsage> usage = new LinkedHashMap<>();
        for (UsageStats stats : manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, start, end)) {
            AppUsage app = usage.get(stats.getPackageName());
            if (app == null) {
                app = new AppUsage();
                app.packageName = stats.getPackageName();
                usage.put(app.packageName, app);
            }
            app.lastTimeUsed = Math.max(app.lastTimeUsed, stats.getLastTimeUsed());
            app.totalTimeInForeground += stats.getTotalTimeInForeground();
        }
        // Each move to the foreground counts as one open.
        UsageEvents events = manager.queryEvents(start, end);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.getNextEvent(event)) {
            AppUsage app = usage.get(event.getPackageName());
            if (app != null && event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                app.launchCount++;
            }
        }
        return new ArrayList<>(usage.values());
    }

    @Override
    protected void onPostExecute(List<AppUsage> usage) {
        request.loader.callback.onUsageLoaded(usage);
    }
}
