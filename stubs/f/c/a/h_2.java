package f.c.a;

import android.content.Context;

import f.c.a.q.a;
import f.c.a.q.j.e_2;

import java.util.concurrent.Executor;

/**
 * Replacement for the image-loading library: a request that carries its model (w) and, through
 * its options, its placeholder; v puts the model, or the placeholder when the model is null, into
 * the target's ImageView through the given executor.
 */
public class h_2 extends a {
    public final i_2 manager;
    public final Class<?> C;
    public Object model;

    public h_2(b_2 loader, i_2 manager, Class<?> transcodeClass, Context context) {
        this.manager = manager;
        this.C = transcodeClass;
    }

    public h_2 w(Object model) {
        this.model = model;
        return this;
    }

    @Override
    public h_2 clone() {
        return (h_2) super.clone();
    }

    public e_2 v(final e_2 target, Object listener, final a options, Executor executor) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (model == null) {
                    target.a.setImageResource(options.placeholder);
                } else {
                    target.c(model);
                }
            }
        });
        return target;
    }
}
