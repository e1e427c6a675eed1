package f.c.a.q.j;

import android.widget.ImageView;

/** Replacement for the image-loading library: a target that shows a resource in an ImageView. */
public abstract class e_2 {
    public final ImageView a;

    public e_2(ImageView view) {
        this.a = view;
    }

    public abstract void c(Object resource);
}
