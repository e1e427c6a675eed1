package com.appusage.core.model;

/** Replacement for the usage library's per-app record (not served): one app's usage today. */
public class AppUsage {
    public String packageName;
    /** In ms since the epoch. */
    public long lastTimeUsed;
    /** In ms. */
    public long totalTimeInForeground;
    public int launchCount;
}
