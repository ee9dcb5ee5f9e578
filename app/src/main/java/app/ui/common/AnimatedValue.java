package app.ui.common;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

// Float value that can be animated towards a target, reporting changes to a listener.
public final class AnimatedValue implements Animator.AnimatorListener {
    public final int id;
    public final ValueListener listener;
    public final Interpolator interpolator;
    public final long duration;

    public float value;
    public boolean running;

    public ValueAnimator animator;

    public interface ValueListener {
        /** Called upon setting new animated value.
         */
        void onValueSet(int id, float value, AnimatedValue animatedValue);

        /** Called upon completing value animation.
         */
        void onValueAnimated(int id, float value, AnimatedValue animatedValue);
    }

    /** Creates a new animated value instance.
     *
     * @param id animated value ID.
     * @param listener animation updates listener.
     * @param interpolator animation interpolator.
     * @param duration animation duration.
     * @param initialValue initial value.
     */
    public AnimatedValue(int id, ValueListener listener, Interpolator interpolator, long duration, float initialValue) {
        this.id = id;
        this.listener = listener;
        this.interpolator = interpolator;
        this.duration = duration;
        this.value = initialValue;
    }

    /** Animates value to given target.
     *
     * @param targetValue animation target value.
     */
    public void animateTo(float targetValue) {
        // A running animation is cancelled first so its updates stop writing value. running is
        // cleared before cancel(), so the end callback that cancel() triggers reports nothing.
        if (running) {
            running = false;
            ValueAnimator animator = this.animator;
            if (animator != null) {
                animator.cancel();
                this.animator = null;
            }
        }

        // The new animation starts from the current value, which may be partway through an earlier
        // animation.
        float startValue = value;
        // An equal target or a non-positive duration completes at once: onValueSet fires only if
        // the value changed, and onValueAnimated always fires.
        if (startValue == targetValue || duration <= 0) {
            if (startValue != targetValue) {
                value = targetValue;
                listener.onValueSet(id, targetValue, this);
            }
            listener.onValueAnimated(id, targetValue, this);
        } else {
            running = true;

            // Animates a 0..1 fraction that FractionUpdateListener maps onto the value; going from
            // 10 to 40 passes a delta of 30.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            this.animator = animator;
            animator.setDuration(duration);
            animator.setInterpolator(interpolator);

            animator.addUpdateListener(new FractionUpdateListener(this, startValue, targetValue - startValue));
            // Receives end events; completion is reported only while running is still true.
            animator.addListener(this);

            animator.start();
        }
    }

    /** Immediately sets new value without animation.
     *
     * @param newValue new value.
     */
    public void setValueImmediately(float newValue) {
        // Cancels any running animation so its updates cannot overwrite the new value. No listener
        // is called here.
        if (running) {
            running = false;
            ValueAnimator animator = this.animator;
            if (animator != null) {
                animator.cancel();
                this.animator = null;
            }
        }
        value = newValue;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A cancelled animation has already cleared running, so only a natural end reports the
        // final value.
        if (running) {
            running = false;
            listener.onValueAnimated(id, value, this);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {

    }
}
