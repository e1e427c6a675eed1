package f.c.a.q.j;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Replacement for the image-loading library: shows a Drawable. */
public class d_2 extends e_2 {

    public d_2(ImageView view) {
        super(view);
    }

    @Override
    public void c(Object resource) {
        a.setImageDrawable((Drawable) resource);
    }
}
