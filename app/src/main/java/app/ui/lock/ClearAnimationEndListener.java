/*
 * Animator end listener for the fade that DigitsView.clear starts when animated is true. Once the
 * fade ends, holder.animatorSet becomes null, so the next clear has nothing to cancel; a set that
 * has replaced the fade is left untouched.
 */
package app.ui.lock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Hears the end of the fade-out that DigitsView.clear starts.
 */
public class ClearAnimationEndListener extends AnimatorListenerAdapter {
    public final PasscodeView.DigitsView holder;

    public ClearAnimationEndListener(PasscodeView.DigitsView holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Clear holder.animatorSet only when the set that ended is still the current one, so a newer
        // set started afterwards stays tracked.
        if (this.holder.animatorSet != null &&
            this.holder.animatorSet.equals(animator)) {
            this.holder.animatorSet = null;
        }
    }
}
