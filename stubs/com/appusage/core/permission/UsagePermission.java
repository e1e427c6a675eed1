package com.appusage.core.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/**
 * Replacement for the usage library (not served): whether this app holds usage access. It takes
 * no Context, so it keeps the application context, taken from the running process.
 */
public class UsagePermission {
    public static UsagePermission instance;

    public static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isGranted() {
        Context context = context();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
