package app.history;

import app.Disposable;

import h.m.a.l_2;

/**
 * Handle for one listener. Dispose removes that exact listener object, and disposing twice has no
 * further effect.
 */
public final class Subscription implements Disposable {
    public final Paginator paginator;
    public final l_2 listener;

    public Subscription(Paginator paginator, l_2 listener) {
        this.paginator = paginator;
        this.listener = listener;
    }

    @Override
    public void dispose() {
        this.paginator.listeners.remove(this.listener);
    }
}
