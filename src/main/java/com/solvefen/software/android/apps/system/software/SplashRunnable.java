/*
 * openActivity starts TermsAndConditions and finishes the splash activity, so Back cannot return
 * to the splash.
 */
package com.solvefen.software.android.apps.system.software;

/** Opens the terms screen when the splash time is up. */
public class SplashRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openActivity(activity, new TermsAndConditions());
    }
}
