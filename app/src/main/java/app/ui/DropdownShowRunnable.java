/*
 * Shows the dropdown's popup after asking its parent to stop intercepting touch events, so the
 * parent does not take over the ongoing gesture. A dropdown with no parent just shows the popup.
 */
package app.ui;

import com.fensanix.tmcellpay.component.DropdownWrapView;

public final class DropdownShowRunnable implements Runnable {
   public final DropdownWrapView dropdown;

   public DropdownShowRunnable(DropdownWrapView dropdown) {
      this.dropdown = dropdown;
   }

   @Override
   public final void run() {
      DropdownWrapView dropdown = this.dropdown;
      if(dropdown.getParent() != null) {
         dropdown.getParent().requestDisallowInterceptTouchEvent(true);
      }

      dropdown.showPopup();
   }
}
