/*
 * Closes a dropdown's popup window when a back-key event with no repeats is dispatched to it while
 * the popup is showing.
 */
package app.ui;

import android.view.KeyEvent;

import com.fensanix.tmcellpay.component.ActionBarPopupWindow;
import com.fensanix.tmcellpay.component.DropdownWrapView;

public final class DropdownBackKeyListener implements ActionBarPopupWindow.OnDispatchKeyEventListener {
   public final DropdownWrapView dropdown;

   public DropdownBackKeyListener(DropdownWrapView dropdown) {
      this.dropdown = dropdown;
   }

   /**
    * Only events with repeat count 0 close the popup; held-key repeats are ignored.
    */
   @Override
   public final void onDispatchKeyEvent(KeyEvent event) {
      DropdownWrapView dropdown = this.dropdown;
      // The key action is never checked, so a back key-down alone is enough to close the popup.
      if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
         if(event.getRepeatCount() == 0) {
            // This check stops dismiss() from being called when the popup is not showing.
            if(dropdown.isPopupShowing()) {
               dropdown.popupWindow.dismiss();
            }
         }
      }
   }
}
