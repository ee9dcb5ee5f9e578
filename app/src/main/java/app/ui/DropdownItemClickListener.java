/*
 * Closes an open dropdown popup when an item is clicked, then passes the clicked view's tag to the
 * dropdown's delegate as the selected position.
 */
package app.ui;

import android.view.View;

import com.fensanix.tmcellpay.component.DropdownWrapView;

public final class DropdownItemClickListener implements View.OnClickListener {
   public final DropdownWrapView dropdown;

   public DropdownItemClickListener(DropdownWrapView dropdown) {
      this.dropdown = dropdown;
   }

   @Override
   public final void onClick(View view) {
      DropdownWrapView dropdown = this.dropdown;
      // A click while a dismissal is already pending (needsReset set) is dropped. With no popup
      // showing, the delegate is still called.
      if(dropdown.isPopupShowing()) {
         if(dropdown.needsReset) {
            return;
         }

         dropdown.needsReset = true;
         dropdown.popupWindow.dismiss(true);
      }

      DropdownWrapView.ItemClickListener listener = dropdown.delegate;
      if(listener != null) {
         listener.onItemSelected((Integer)view.getTag());
      }

   }
}
