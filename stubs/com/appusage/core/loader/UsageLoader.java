package com.appusage.core.loader;

import com.appusage.core.callback.UsageCallback;

/** Replacement for the usage library (not served): hands loaded usage to its callback. */
public class UsageLoader {
    public final UsageCallback callback;

    public UsageLoader(UsageCallback callback) {
        this.callback = callback;
    }
}
