/*
 * Passes a negative-button click to the dialog's negativeListener with BUTTON_NEGATIVE, then
 * cancels the dialog.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

public final class DialogNegativeListener implements View.OnClickListener {
   /**
    * The listener field is read on every click, so a listener set after this object is built is
    * still used.
    */
   public final AlertDialogs dialog;

   public DialogNegativeListener(AlertDialogs dialog) {
      this.dialog = dialog;
   }

   /**
    * cancel() runs even when no listener is set.
    */
   @Override
   public final void onClick(View view) {
      AlertDialogs dialog = this.dialog;
      DialogInterface.OnClickListener listener = dialog.negativeListener;
      if(listener != null) {
         listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
      }

      dialog.cancel();
   }
}
