/*
 * Activity lifecycle callbacks that count activities between onActivityStarted and
 * onActivityStopped. When the count falls to zero, no activity is visible, so pending is set and
 * the time is stored for a later reader to compare with elapsedRealtime. App.onCreate registers
 * the single INSTANCE. The other callbacks are empty because only start and stop affect the state.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * Tracks whether the app went to the background, so PasscodeManager.consumeUnlockFlag can ask for
 * the passcode. Registered with the Application as its activity lifecycle callbacks.
 */
public final class UnlockGate implements Application.ActivityLifecycleCallbacks {
    public static final UnlockGate INSTANCE = new UnlockGate();

    /**
     * Armed at process start, so a cold start asks for the passcode too.
     */
    public boolean pending = true;
    /**
     * SystemClock.elapsedRealtime() when the last started activity stopped.
     */
    public long timestamp;
    public int startedActivities;

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The last visible activity stopping means the app went to the background. A recreate
        // starts a new one within 200 ms, and consumeUnlockFlag drops the flag then.
        if (--startedActivities <= 0) {
            // The count is clamped at zero, so an unmatched stop never leaves it negative and the
            // next start counts from one again.
            startedActivities = 0;
            pending = true;
            timestamp = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
