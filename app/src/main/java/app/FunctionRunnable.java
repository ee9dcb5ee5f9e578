/*
 * Adapts a Kotlin no-argument function to Runnable; run invokes it and discards the returned
 * value.
 */
package app;

import kotlin.jvm.functions.Function0;

public final class FunctionRunnable implements Runnable
{
    public final Function0 function;

    @Override
    public final void run() {
        this.function.invoke();
    }

    public FunctionRunnable(final Function0 function) {
        this.function = function;
    }
}
