/*
 * A ResultHandler that can be switched off: results pass to onResult until markDone is called, and
 * are dropped after that.
 */
package app.remote.api;

public abstract class OnceResultHandler<T> implements ResultHandler<T> {
    public volatile boolean done;

    @Override
    public final void handle(final Object result) {
        // handle and markDone lock the same monitor, so a result that is being delivered finishes
        // before markDone returns, and none starts after it.
        synchronized (this) {
            if (!done) {
                onResult(result);
            }
        }
    }

    public final void markDone() {
        synchronized (this) {
            done = true;
        }
    }

    public abstract void onResult(Object result);
}
