/*
 * Checks the home screen against faked disk figures. Each test registers block counts for the data
 * directory with ShadowStatFs before MainActivity starts, so that HomeFragment reads them when it
 * is created. The test then reads the fragment's text view and gauge fields directly. Navigation
 * checks go through StartTest.destination. The exit-dialog checks take the newest dialog from
 * ShadowDialog after a back press.
 */
package com.solvefen.software.android.apps.system.software;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import app.util.NetworkUtils;

/** The home storage gauge, its buttons and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * 1024^3 / 4096 = 262144, which is one GiB counted in 4096-byte blocks, the block size
     * ShadowStatFs reports.
     */
    static final int BLOCKS_PER_GIB = 1024 * 1024 * 1024 / 4096;

    static HomeFragment home(int totalBlocks, int freeBlocks) {
        // Free and available blocks are given the same count. Registering the same path again
        // replaces the earlier figures, which is what lets the loop further down call this several
        // times in one test.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), totalBlocks, freeBlocks, freeBlocks);
        return (HomeFragment) Launch.current(Launch.main());
    }

    @Test
    public void showsFreeSpaceAgainstTheSnappedCapacityAndTheUsedPercent() {
        // The percent is measured against the snapped capacity, not the raw total: 119 GiB snaps
        // to 128 GiB, and (128 - 32) / 128 = 75%, whereas 87 / 119 would give about 73%.
        HomeFragment home = home(119 * BLOCKS_PER_GIB, 32 * BLOCKS_PER_GIB);
        assertEquals("32 GB / 128.0 GB", home.storageText.getText().toString());
        assertEquals("75%", home.donutProgress.text);
        assertEquals(75f, home.donutProgress.value, 0f);
    }

    @Test
    public void snapsTheTotalUpToTheNextCapacity() {
        // 6 GiB snaps to 8 GiB, and (8 - 5) / 8 = 37.5%, which the expected text shows as 38%.
        HomeFragment home = home(6 * BLOCKS_PER_GIB, 5 * BLOCKS_PER_GIB);
        assertEquals("5 GB / 8.0 GB", home.storageText.getText().toString());
        assertEquals("38%", home.donutProgress.text);
        // total GB, capacity GB: a whole power of two, between 3 and 4, above 512
        int[][] totals = {{16, 32}, {3, 4}, {600, 1024}};
        for (int[] total : totals) {
            // Each pass keeps one GiB free and checks only the capacity part of the text.
            home = home(total[0] * BLOCKS_PER_GIB, BLOCKS_PER_GIB);
            assertEquals("1 GB / " + total[1] + ".0 GB", home.storageText.getText().toString());
        }
    }

    @Test
    public void freeSpaceUnderAGigabyteIsShownInMegabytesAndCountedInGigabytes() {
        // Half a GiB is 131072 blocks and is shown as 512 MB, but the percent still uses 0.5 GB:
        // (16 - 0.5) / 16 = 96.875%, shown as 97%.
        HomeFragment home = home(12 * BLOCKS_PER_GIB, BLOCKS_PER_GIB / 2);
        assertEquals("512 MB / 16.0 GB", home.storageText.getText().toString());
        assertEquals("97%", home.donutProgress.text);
    }

    @Test
    public void buttonsOpenScanUserAppsAndSystemApps() {
        MainActivity main = Launch.main();
        int[][] buttons = {{R.id.startScan, R.id.scan}, {R.id.download_apps, R.id.download},
                {R.id.system_apps, R.id.system}};
        for (int[] button : buttons) {
            // The returned fragment is not used; the call serves to idle the looper so the
            // previous back navigation has settled before the next click.
            Launch.current(main);
            main.findViewById(button[0]).performClick();
            assertEquals(button[1], StartTest.destination(main));
            // Back returns to home, so each button is clicked from the home screen.
            main.onBackPressed();
        }
    }

    @Test
    public void backOnHomeAsksBeforeExiting() {
        MainActivity main = Launch.main();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The ad view in the exit dialog is expected to stay hidden.
        assertEquals(android.view.View.GONE, dialog.findViewById(R.id.ad_native).getVisibility());
        dialog.findViewById(R.id.noButton).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // A second back press builds a new dialog, and getLatestDialog returns that one.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateUsOpensThisAppsStorePage() {
        MainActivity main = Launch.main();
        main.onBackPressed();
        TextView rateUs = ShadowDialog.getLatestDialog().findViewById(R.id.rateus);
        rateUs.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // No test here calls Launch.store(), so no store address is saved in the preferences and
        // the expected link uses the default store URL.
        assertEquals(NetworkUtils.DEFAULT_STORE_URL + main.getPackageName(), intent.getDataString());
    }
}
