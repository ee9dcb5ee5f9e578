/*
 * Application class: it hands the context to UiContext before super.onCreate, then registers
 * UnlockGate.INSTANCE for every activity's lifecycle.
 */
package com.fensanix.tmcellpay;

import android.app.Application;

import app.ui.UnlockGate;
import app.ui.common.UiContext;

/**
 * Hands the application context to UiContext before anything else runs, and lets UnlockGate see
 * the app go to the background.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        UiContext.setAppContext(this);
        super.onCreate();
        registerActivityLifecycleCallbacks(UnlockGate.INSTANCE);
    }
}
