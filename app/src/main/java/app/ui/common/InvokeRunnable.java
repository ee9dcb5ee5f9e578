package app.ui.common;

import h.m.a.a;

// Runnable that invokes a no-argument function.
public final class InvokeRunnable implements Runnable {
    public final a callback;

    public InvokeRunnable(a callback) {
        this.callback = callback;
    }

    /**
     * Any value the callback returns is discarded.
     */
    @Override
    public final void run() {
        callback.a();
    }
}
