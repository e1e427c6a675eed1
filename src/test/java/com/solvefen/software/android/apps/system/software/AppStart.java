/*
 * A single Robolectric run drives the app's real activity chain. Each next screen is taken from
 * the intent the previous activity started, and the paused main looper is advanced 3.5 seconds so
 * the splash's delayed start fires. save() renders every window into a PNG. Native graphics mode
 * makes the drawing produce real pixels, and the qualifier fixes the screen at 360x740 dp, so the
 * images have the same size on every run.
 */
package com.solvefen.software.android.apps.system.software;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, as Android would run it (not one of the tests): the launcher activity, the
 * splash running on to the terms screen and, after Accept, the main screen; a PNG of each screen
 * goes to target/screens. Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity splash = Launch.launcher();
        save(splash, "1-splash");
        // 3500 ms is the splash delay that StartTest pins down; at 3400 ms no activity has been
        // started yet, and Launch.next would then fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Activity terms = Launch.next(splash);
        save(terms, "2-terms");
        // Accept makes the terms screen start MainActivity, and the next line picks up that
        // intent.
        terms.findViewById(R.id.accept).performClick();
        Activity main = Launch.next(terms);
        save(main, "3-main");
    }

    public static void save(Activity activity, String name) throws Exception {
        // Pending main-thread work such as layout passes runs first, so the decor view has its
        // final size and content before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // Drawable state transitions are jumped to their end, so the image shows the settled state
        // rather than a frame from the middle of an animation.
        decor.jumpDrawablesToCurrentState();
        // Bitmap.createBitmap throws on a zero width or height, so this depends on the decor
        // having been laid out by the idle above.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The path is relative to the working directory; mkdirs returns false when the folder
        // already exists, and that result is ignored.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + new File(dir, name + ".png"));
    }
}
