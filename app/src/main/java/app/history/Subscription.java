/*
 * Undo handle for a paginator listener: execute removes that listener from the paginator's list,
 * so it receives no further states. Removal uses equals and takes out one matching entry, and
 * running it again does nothing.
 */
package app.history;

import app.Action;

import kotlin.jvm.functions.Function1;

public final class Subscription implements Action {
    public final Paginator paginator;
    public final Function1 listener;

    public Subscription(Paginator paginator, Function1 listener) {
        this.paginator = paginator;
        this.listener = listener;
    }

    @Override
    public void execute() {
        this.paginator.listeners.remove(this.listener);
    }
}
