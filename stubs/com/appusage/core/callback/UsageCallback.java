package com.appusage.core.callback;

import java.util.List;

/** Replacement for the usage library (not served): receives the loaded usage on the main thread. */
public interface UsageCallback {
    void onUsageLoaded(List<e.a.a.e.a> usage);
}
