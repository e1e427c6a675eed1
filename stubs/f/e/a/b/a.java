package f.e.a.b;

import android.content.Context;
import android.content.SharedPreferences;

import j.a.f.c_2;
import j.a.h.i_2;
import j.a.j.d_2;

import org.jsoup.Jsoup;
import org.jsoup.helper.Validate;
import org.jsoup.select.Collector;

import java.util.ArrayList;

/**
 * Replacement for a helper class the app calls under this name (not served): its jsoup calls hand
 * on to org.jsoup, and its boolean preferences live in the app's PREFS file.
 */
public final class a {

    /** A connection to url. */
    public static c_2 L(String url) {
        return new c_2(Jsoup.connect(url));
    }

    /** Throws when string is null or empty. */
    public static void D0(String string) {
        Validate.notEmpty(string);
    }

    /** The elements under root, root included, that evaluator matches. */
    public static ArrayList<i_2> I(d_2 evaluator, i_2 root) {
        return i_2.wrap(Collector.collect(evaluator.a, root.a));
    }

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
