/*
 * Runnable recorded in a DigitsView's pendingDigitToDot. When it runs and is still the recorded
 * runnable, it builds six animators for slot index and stores their set in holder.animatorSet,
 * where DigitsView.clear can cancel it. DigitsView.clear also unposts and forgets the pending
 * runnable, so a clear that comes first means no animation runs.
 */
package app.ui.lock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Turns the entered digit at index into a dot: cross-fades the digit view and the dot view over
 * 150 ms, keeping the running set in holder.animatorSet.
 */
public class DigitToDotRunnable implements Runnable {
    public final PasscodeView.DigitsView holder;
    /**
     * Slot 0 to 3. It indexes both digitViews and dotViews, and each of those lists holds four
     * views.
     */
    public final int index;

    public DigitToDotRunnable(PasscodeView.DigitsView holder,
                              int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void run() {
        // Only the runnable still recorded as pending may animate; one that has been replaced
        // returns without touching the views.
        if (this.holder.pendingDigitToDot != this) {
            return;
        }
        ArrayList<Animator> animators = new ArrayList<>();

        // For index 2, the third digit shrinks and fades to 0 while the third dot grows and shows
        // to 1. ofFloat with one value starts from the view's current scale or alpha.
        TextView digitView = this.holder.digitViews.get(this.index);
        animators.add(ObjectAnimator.ofFloat(digitView, View.SCALE_X, 0.0f));
        animators.add(ObjectAnimator.ofFloat(digitView, View.SCALE_Y, 0.0f));
        animators.add(ObjectAnimator.ofFloat(digitView, View.ALPHA, 0.0f));

        TextView dotView = this.holder.dotViews.get(this.index);
        animators.add(ObjectAnimator.ofFloat(dotView, View.SCALE_X, 1.0f));
        animators.add(ObjectAnimator.ofFloat(dotView, View.SCALE_Y, 1.0f));
        animators.add(ObjectAnimator.ofFloat(dotView, View.ALPHA, 1.0f));

        // Assigning the field replaces any earlier set without cancelling it. That older set's own
        // end listener then sees a different current set and leaves the field alone.
        this.holder.animatorSet = new AnimatorSet();
        this.holder.animatorSet.setDuration(150L);
        this.holder.animatorSet.playTogether(animators);
        this.holder.animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Clear holder.animatorSet only if it still holds this set, so a newer set started
                // later stays tracked.
                if (DigitToDotRunnable.this.holder.animatorSet != null &&
                    DigitToDotRunnable.this.holder.animatorSet.equals(animator)) {
                    DigitToDotRunnable.this.holder.animatorSet = null;
                }
            }
        });
        this.holder.animatorSet.start();
    }
}
