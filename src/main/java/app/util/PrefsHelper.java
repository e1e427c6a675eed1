/*
 * All reads and writes go to the same PREFS file that NetworkUtils and AcceptClickListener use, so
 * keys share one namespace.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Boolean settings, kept in the app's PREFS preferences. */
public final class PrefsHelper {

    /** The boolean stored under key, false when absent. */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk asynchronously, but a getBoolean right after already sees the new
        // value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
    }
}
