package f.e.a.b;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Replacement for a helper class the app calls under this name (not served): its boolean
 * preferences live in the app's PREFS file.
 */
public final class a {

    /** The boolean stored under key, false when absent. */
    public static boolean T(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void O0(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
    }
}
