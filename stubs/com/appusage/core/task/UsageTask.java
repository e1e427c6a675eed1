package com.appusage.core.task;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.AsyncTask;

import com.appusage.core.loader.UsageRequest;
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
public class UsageTask extends AsyncTask<Integer, Void, List<e.a.a.e.a>> {
    public final UsageRequest request;

    public UsageTask(UsageRequest request) {
        this.request = request;
    }

    @Override
    protected List<e.a.a.e.a> doInBackground(Integer... flags) {
        UsageStatsManager manager = (UsageStatsManager) UsagePermission.context()
                .getSystemService(Context.USAGE_STATS_SERVICE);
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long start = midnight.getTimeInMillis();
        long end = System.currentTimeMillis();
        Map<String, e.a.a.e.a> usage = new LinkedHashMap<>();
        for (UsageStats stats : manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, start, end)) {
            e.a.a.e.a app = usage.get(stats.getPackageName());
            if (app == null) {
                app = new e.a.a.e.a();
                app.b = stats.getPackageName();
                usage.put(app.b, app);
            }
            app.c = Math.max(app.c, stats.getLastTimeUsed());
            app.d += stats.getTotalTimeInForeground();
        }
        // Each move to the foreground counts as one open.
        UsageEvents events = manager.queryEvents(start, end);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.getNextEvent(event)) {
            e.a.a.e.a app = usage.get(event.getPackageName());
            if (app != null && event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                app.e++;
            }
        }
        return new ArrayList<>(usage.values());
    }

    @Override
    protected void onPostExecute(List<e.a.a.e.a> usage) {
        request.loader.callback.onUsageLoaded(usage);
    }
}
