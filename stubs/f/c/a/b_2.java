package f.c.a;

import android.content.Context;

/**
 * Replacement for the image-loading library the app calls under the names f.c.a.* (not served):
 * the entry point that gives a request manager for a context.
 */
public class b_2 {
    public static final b_2 INSTANCE = new b_2();

    public static i_2 d(Context context) {
        return new i_2(INSTANCE, context);
    }
}
