package f.c.a.s;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Replacement for the image-loading library: a is the executor of the main thread. */
public class e_2 {
    public static final Executor a = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };
}
