/*
 * Animator end listener bound to one Switch. When that switch's animation ends, it sets the
 * switch's animator field to null, so the field only ever refers to an animation that is still
 * live.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fensanix.tmcellpay.component.Switch;

public final class SwitchAnimationEndListener extends AnimatorListenerAdapter {
    public final Switch switchView;

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls this on both end and cancel, so the switch's animator is cleared either
        // way.
        switchView.animator = null;
    }

    public SwitchAnimationEndListener(Switch switchView) {
        super();
        this.switchView = switchView;
    }
}
