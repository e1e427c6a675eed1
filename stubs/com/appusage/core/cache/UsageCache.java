package com.appusage.core.cache;

/** Replacement for the usage library (not served): the shared cache the app renews. */
public class UsageCache {
    public static UsageCache instance;
}
