package f.c.a.q.j;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Replacement for the image-loading library: shows a Bitmap. */
public class b_2 extends e_2 {

    public b_2(ImageView view) {
        super(view);
    }

    @Override
    public void c(Object resource) {
        a.setImageBitmap((Bitmap) resource);
    }
}
