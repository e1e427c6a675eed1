package com.appusage.core.callback;

import com.appusage.core.model.AppUsage;

import java.util.List;

/** Replacement for the usage library (not served): receives the loaded usage on the main thread. */
public interface UsageCallback {
    void onUsageLoaded(List<AppUsage> usage);
}
