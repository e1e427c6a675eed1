/*
 * Tests the entry path and the main navigation. The splash timing is checked by advancing the
 * paused main looper in steps. Terms screens are started from explicit intents and followed with
 * Launch.next. Navigation is read through destination(), which idles the looper and asks the
 * NavController for its current destination. HomeTest reuses destination() as well.
 */
package com.solvefen.software.android.apps.system.software;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The splash, the terms and the main navigation. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTermsAfterThreeAndAHalfSecondsUnlessLeftEarly() throws Exception {
        Activity splash = Launch.launcher();
        assertTrue(splash instanceof SplashActivity);
        // At 3400 ms no activity has been started, and peek leaves the queue as it is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // 100 ms more reaches 3500 ms, when the terms screen must be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(Launch.next(splash) instanceof TermsAndConditions);

        // A second splash is paused before its delay ends; five seconds later it must still not
        // have started anything.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(left.get()).peekNextStartedActivity());
    }

    @Test
    public void acceptOpensMainAndALaterStartSkipsTheTerms() throws Exception {
        // An explicit intent, so Launch.start can load the class from its component.
        Intent terms = new Intent(RuntimeEnvironment.getApplication(), TermsAndConditions.class);
        Activity first = Launch.start(terms);
        first.findViewById(R.id.accept).performClick();
        assertTrue(Launch.next(first) instanceof MainActivity);

        // After Accept, a new terms screen finishes at once and goes on to MainActivity.
        Activity later = Launch.start(terms);
        assertTrue(later.isFinishing());
        assertTrue(Launch.next(later) instanceof MainActivity);
    }

    @Test
    public void declineClosesTheApp() throws Exception {
        Activity terms = Launch.start(new Intent(RuntimeEnvironment.getApplication(), TermsAndConditions.class));
        terms.findViewById(R.id.decline).performClick();
        assertTrue(terms.isFinishing());
        // Decline starts no other activity.
        assertNull(shadowOf(terms).peekNextStartedActivity());
    }

    @Test
    public void cardsNavigateAndTheCurrentOneIsWhite() {
        MainActivity main = Launch.main();
        // Each row pairs a card's view id with the navigation destination it opens.
        int[][] cards = {{R.id.appusage_card, R.id.app_usage}, {R.id.settings_card, R.id.settings},
                {R.id.homeCard, R.id.homeFrag}};
        for (int[] card : cards) {
            main.findViewById(card[0]).performClick();
            assertEquals(card[1], destination(main));
            for (int[] other : cards) {
                // other == card compares the row arrays by identity, which picks out the clicked
                // card; that card must be white and the others textColor.
                int colour = ContextCompat.getColor(main, other == card ? R.color.white : R.color.textColor);
                assertEquals(colour, ((androidx.cardview.widget.CardView) main.findViewById(other[0]))
                        .getCardBackgroundColor().getDefaultColor());
            }
        }
    }

    @Test
    public void backFromAnotherScreenReturnsHome() {
        MainActivity main = Launch.main();
        for (int screen : new int[]{R.id.app_usage, R.id.settings, R.id.scan, R.id.download, R.id.system}) {
            // navigateWithAd is called directly because scan, download and system have no card of
            // their own on the main screen.
            main.navigateWithAd(main, screen);
            assertEquals(screen, destination(main));
            main.onBackPressed();
            assertEquals(R.id.homeFrag, destination(main));
        }
    }

    public static int destination(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return Navigation.findNavController(main, R.id.fragment).getCurrentDestination().getId();
    }
}
