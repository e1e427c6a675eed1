package f.c.a.s;

import android.os.Looper;

/** Replacement for the image-loading library: checks that the caller is on the main thread. */
public class j_2 {

    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
