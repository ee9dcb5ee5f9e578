/*
 * Static float helpers only; the private constructor blocks instances.
 */
package app.tools.math.outline;

/**
 * Small float formulas for drawing code.
 */
public final class FloatOps {
    private FloatOps() {
    }

    /**
     * (a - b) * c + d. RadialProgressView's arc: a minimum sweep d plus c scaled by what is left of
     * b (1 - b).
     */
    public static float combine(float a, float b, float c, float d) {
        // Example: combine(1, 0.25, 100, 10) = 0.75 * 100 + 10 = 85.
        return (a - b) * c + d;
    }
}
