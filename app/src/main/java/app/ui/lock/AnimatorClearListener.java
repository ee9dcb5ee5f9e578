package app.ui.lock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimatorClearListener extends AnimatorListenerAdapter {
    public final PasscodeView.DigitsView holder;

    public AnimatorClearListener(PasscodeView.DigitsView holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Clear holder.animatorSet only when the set that ended is still the current one, so a newer
        // set started afterwards stays tracked.
        if (AnimatorClearListener.this.holder.animatorSet != null &&
            AnimatorClearListener.this.holder.animatorSet.equals(animator)) {
            AnimatorClearListener.this.holder.animatorSet = null;
        }
    }
}
