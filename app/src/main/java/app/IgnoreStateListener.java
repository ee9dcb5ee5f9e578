/*
 * A shared one-argument Kotlin function that throws on a null state and otherwise only returns
 * Unit; StateStore installs it as its default state listener.
 */
package app;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IgnoreStateListener extends Lambda implements Function1 {
    public static final IgnoreStateListener INSTANCE = new IgnoreStateListener();

    public IgnoreStateListener() {
        super(1);
    }

    @Override
    public Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((LoadState) it, "it");
        return Unit.INSTANCE;
    }
}
