package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.fensanix.tmcellpay.component.DropdownWrapView;

public final class DropdownKeyListener implements View.OnKeyListener {
   public final DropdownWrapView dropdown;

   public DropdownKeyListener(DropdownWrapView dropdown) {
      this.dropdown = dropdown;
   }

   /**
    * 82 is the menu key and action 1 is key-up. Only a first, non-repeated release while the popup
    * shows is consumed. Every other event returns false.
    */
   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      DropdownWrapView dropdown = this.dropdown;
      boolean handled = false;
      // Menu key released while the popup is open
      if(keyCode == 82) {
         dismissed: {
            if(event.getRepeatCount() == 0) {
               int action = event.getAction();
               if(action == 1 && dropdown.isPopupShowing()) {
                  dropdown.popupWindow.dismiss();
                  break dismissed;
               }
            }

            handled = false;
            return handled;
         }

         handled = true;
      }

      return handled;
   }
}
