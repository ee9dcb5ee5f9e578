/*
 * Clears a popup window's showAnimator when its animation ends or is cancelled, and sets every
 * item in its content layout back to full alpha.
 */
package app.ui;

import android.animation.Animator;

import com.fensanix.tmcellpay.component.ActionBarPopupWindow;

public class PopupAnimatorListener implements Animator.AnimatorListener {
   public final ActionBarPopupWindow popupWindow;

   public PopupAnimatorListener(ActionBarPopupWindow popupWindow) {
      this.popupWindow = popupWindow;
   }

   /**
    * A cancelled animation goes through the end handler, so items never stay partly transparent.
    */
   @Override
   public void onAnimationCancel(Animator animator) {
      this.onAnimationEnd(animator);
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      ActionBarPopupWindow popupWindow = this.popupWindow;
      popupWindow.showAnimator = null;
      // The content view must be an ActionBarPopupWindowLayout, or this cast throws.
      ActionBarPopupWindow.ActionBarPopupWindowLayout layout = (ActionBarPopupWindow.ActionBarPopupWindowLayout)popupWindow.getContentView();
      int itemsCount = layout.getItemsCount();

      for(int index = 0; index < itemsCount; ++index) {
         layout.getItemAt(index).setAlpha(1.0F);
      }

   }

   @Override
   public void onAnimationRepeat(Animator animator) {
   }

   @Override
   public void onAnimationStart(Animator animator) {
   }
}
