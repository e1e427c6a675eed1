package com.appusage.core.loader;

/** Replacement for the usage library (not served): a request for today's usage, for a loader. */
public class UsageRequest {
    public final UsageLoader loader;
    public final int type;

    public UsageRequest(UsageLoader loader, int type) {
        this.loader = loader;
        this.type = type;
    }
}
