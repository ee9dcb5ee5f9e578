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
    * Only a first, non-repeated release of the menu key while the popup shows is consumed. Every
    * other event returns false.
    */
   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      DropdownWrapView dropdown = this.dropdown;
      boolean handled = false;
      // Menu key released while the popup is open
      if(keyCode == KeyEvent.KEYCODE_MENU) {
         dismissed: {
            if(event.getRepeatCount() == 0) {
               int action = event.getAction();
               if(action == KeyEvent.ACTION_UP && dropdown.isPopupShowing()) {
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
