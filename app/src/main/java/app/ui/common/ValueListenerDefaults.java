package app.ui.common;

/**
 * Default handling for AnimatedValue.ValueListener callbacks: onValueAnimated ignores all of its
 * arguments.
 */
public final class ValueListenerDefaults {
    // No-op.
    public static void onValueAnimated(AnimatedValue.ValueListener valueListener, int id, float value, AnimatedValue animatedValue) {
    }
}
