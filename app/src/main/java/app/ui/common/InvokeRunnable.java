/*
 * Adapts a no-argument function to Runnable so it can be posted to a Handler; run calls it and
 * drops its return value.
 */
package app.ui.common;

import kotlin.jvm.functions.Function0;

// Runnable that invokes a no-argument function.
public final class InvokeRunnable implements Runnable {
    public final Function0 callback;

    public InvokeRunnable(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.invoke();
    }
}
