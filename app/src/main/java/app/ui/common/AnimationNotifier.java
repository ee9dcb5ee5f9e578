package app.ui.common;

/**
 * Static helper whose only method ignores all of its arguments.
 */
public final class AnimationNotifier {
    // No-op.
    public static void notifyValueChanged(AnimatedValue.ValueListener valueListener, int id, float value, AnimatedValue animatedValue) {
    }
}
