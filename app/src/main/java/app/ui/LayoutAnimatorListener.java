/*
 * Removes a finished animator set from the popup layout's animators collection, so the layout
 * stops tracking it. Android also calls onAnimationEnd after a cancel, so cancelled sets are
 * removed as well.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.fensanix.tmcellpay.component.ActionBarPopupWindow;

public class LayoutAnimatorListener extends AnimatorListenerAdapter {
   public final ActionBarPopupWindow.ActionBarPopupWindowLayout layout;
   public final AnimatorSet animatorSet;

   public LayoutAnimatorListener(ActionBarPopupWindow.ActionBarPopupWindowLayout layout, AnimatorSet animatorSet) {
      this.layout = layout;
      this.animatorSet = animatorSet;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      this.layout.animators.remove(this.animatorSet);
   }
}
