package app;

import h.Unit;
import h.m.a.Function1;
import h.m.b.Intrinsics;
import h.m.b.Lambda;

/**
 * Placeholder state listener: rejects a null state and otherwise does nothing.
 */
public final class IgnoreStateListener extends Lambda implements Function1 {
    public static final IgnoreStateListener INSTANCE = new IgnoreStateListener();

    public IgnoreStateListener() {
        super(1);
    }

    @Override
    public Object invoke(Object it) {
        Intrinsics.e((LoadState) it, "it");
        return Unit.INSTANCE;
    }
}
