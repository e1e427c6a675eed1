/*
 * Answers per-package questions straight from the package manager with no caching: every get call
 * repeats the lookup, so results follow installs and removals made since a list was built.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** What the package manager holds of each installed package, under APP_NAME, APP_ICON, APP_VERSION. */
public class AppDataStore {
    public final Context context;

    public AppDataStore(Context context) {
        this.context = context;
    }

    /** The label, icon Drawable or version name of packageName; null when it is not installed. */
    public Object get(String packageName, String key) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            // An unknown key falls to default and gives null, just as a missing package does, so
            // callers cannot tell the two apart.
            switch (key) {
                case "APP_NAME":
                    return info.applicationInfo.loadLabel(pm).toString();
                case "APP_ICON":
                    return info.applicationInfo.loadIcon(pm);
                case "APP_VERSION":
                    return info.versionName;
                default:
                    return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The installed packages' names. */
    public List<String> getPackageList() {
        List<String> packages = new ArrayList<>();
        // Flag 0 asks for no extra details; every package returned is kept, system ones included.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            packages.add(info.packageName);
        }
        return packages;
    }
}
