package app.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.fensanix.tmcellpay.component.DropdownWrapView;

import app.ui.common.PaintUtils;

public final class DropdownTouchListener implements View.OnTouchListener {
   public final DropdownWrapView dropdown;

   public DropdownTouchListener(DropdownWrapView dropdown) {
      this.dropdown = dropdown;
   }

   /**
    * The hit rect is checked in the parent's coordinates against the event's x
    * and y. This listener never consumes a touch.
    */
   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      DropdownWrapView dropdown = this.dropdown;
      if(event.getActionMasked() == MotionEvent.ACTION_DOWN && dropdown.isPopupShowing()) {
         Rect hitRect = PaintUtils.tmpRect;
         view.getHitRect(hitRect);
         // Touch down outside the view closes the popup
         if(!hitRect.contains((int)event.getX(), (int)event.getY())) {
            dropdown.popupWindow.dismiss();
            return false;
         }
      }

      return false;
   }
}
