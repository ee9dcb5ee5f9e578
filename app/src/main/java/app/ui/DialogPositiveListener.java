/*
 * Passes a positive-button click to the dialog's positiveListener with BUTTON_POSITIVE, then
 * dismisses the dialog if its dismissOnClick flag is set.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

public final class DialogPositiveListener implements View.OnClickListener {
   public final AlertDialogs dialog;

   public DialogPositiveListener(AlertDialogs dialog) {
      this.dialog = dialog;
   }

   /**
    * The dialog closes only when dismissOnClick is set, even after the listener runs.
    */
   @Override
   public final void onClick(View view) {
      AlertDialogs dialog = this.dialog;
      DialogInterface.OnClickListener listener = dialog.positiveListener;
      if(listener != null) {
         listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
      }

      // Uses dismiss(), not cancel() as the negative button does, so a cancel listener on the
      // dialog does not fire.
      if(dialog.dismissOnClick) {
         dialog.dismiss();
      }
   }
}
