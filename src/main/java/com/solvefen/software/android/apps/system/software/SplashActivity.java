/*
 * Shows the splash layout and, each time the activity resumes, posts a SplashRunnable to the main
 * thread to run 3500 ms later.
 */
package com.solvefen.software.android.apps.system.software;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class SplashActivity extends BaseActivity {

    public Handler splashHandler;
    public Runnable splashRunnable;

    @Override
    public void onResume() {
        super.onResume();
        splashRunnable = new SplashRunnable(this);
        splashHandler = new Handler(Looper.getMainLooper());
        splashHandler.postDelayed(splashRunnable, 3500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending runnable here means leaving within 3500 ms stops it, and the next
        // onResume starts a fresh full delay.
        splashHandler.removeCallbacks(splashRunnable);
    }
}
