package app.ui.lock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Cross-fades the hide view and the show view at index over 150 ms, keeping the running set in
 * holder.animatorSet.
 */
public class PinAnimationRunner implements Runnable {
    public final PasscodeView.DigitsView holder;
    public final int index;

    public PinAnimationRunner(PasscodeView.DigitsView holder,
                              int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void run() {
        // Only the runnable still recorded as pending may animate; one that has been replaced
        // returns without touching the views.
        if (this.holder.pendingReset != this) {
            return;
        }
        ArrayList<Animator> animators = new ArrayList<>();

        TextView hideView = this.holder.digitViews.get(this.index);
        animators.add(ObjectAnimator.ofFloat(hideView, View.SCALE_X, 0.0f));
        animators.add(ObjectAnimator.ofFloat(hideView, View.SCALE_Y, 0.0f));
        animators.add(ObjectAnimator.ofFloat(hideView, View.ALPHA, 0.0f));

        TextView showView = this.holder.shadowViews.get(this.index);
        animators.add(ObjectAnimator.ofFloat(showView, View.SCALE_X, 1.0f));
        animators.add(ObjectAnimator.ofFloat(showView, View.SCALE_Y, 1.0f));
        animators.add(ObjectAnimator.ofFloat(showView, View.ALPHA, 1.0f));

        this.holder.animatorSet = new AnimatorSet();
        this.holder.animatorSet.setDuration(150L);
        this.holder.animatorSet.playTogether(animators);
        this.holder.animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Clear holder.animatorSet only if it still holds this set, so a newer set started
                // later stays tracked.
                if (PinAnimationRunner.this.holder.animatorSet != null &&
                    PinAnimationRunner.this.holder.animatorSet.equals(animator)) {
                    PinAnimationRunner.this.holder.animatorSet = null;
                }
            }
        });
        this.holder.animatorSet.start();
    }
}
