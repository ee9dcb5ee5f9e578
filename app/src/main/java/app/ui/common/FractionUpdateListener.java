/*
 * Converts each animator tick into a value for the owning AnimatedValue, which creates one
 * listener per animation with the start value and distance fixed.
 */
package app.ui.common;

import android.animation.ValueAnimator;

// Maps the animator's fraction onto the owning AnimatedValue.
public final class FractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedValue owner;
    public final float startValue;
    public final float valueDelta;

    public FractionUpdateListener(AnimatedValue owner, float startValue, float valueDelta) {
        this.owner = owner;
        this.startValue = startValue;
        this.valueDelta = valueDelta;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        AnimatedValue animatedValue = owner;
        // Ignores ticks once the owner has been cancelled or finished.
        if (animatedValue.running) {

            // Linear map from fraction to value, e.g. start 10, delta -4, fraction 0.25 gives 9;
            // the interpolator has already shaped the fraction.
            float newValue = (startValue + valueDelta * animator.getAnimatedFraction());
            if (animatedValue.value != newValue) {
                animatedValue.value = newValue;

                animatedValue.listener.onValueSet(animatedValue.id, newValue, animatedValue);
            }
        }
    }
}
