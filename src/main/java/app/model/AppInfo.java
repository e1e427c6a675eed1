/*
 * A mutable holder for one listed app; UninstallReceiver matches entries by packageName, which
 * must therefore be non-null.
 */
package app.model;

import android.graphics.drawable.Drawable;

/** One listed app. */
public class AppInfo {
    public String appName;
    public Drawable icon;
    public String packageName;

    public AppInfo(String appName, Drawable icon, String packageName) {
        this.appName = appName;
        this.icon = icon;
        this.packageName = packageName;
    }
}
