package f.c.a;

import android.content.Context;

/** Replacement for the image-loading library: a request manager, for one context. */
public class i_2 {
    public final b_2 a_4;
    public final Context b;

    public i_2(b_2 loader, Context context) {
        this.a_4 = loader;
        this.b = context;
    }
}
