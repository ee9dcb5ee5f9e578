package app.ui;

import android.view.View;

public final class DialogItemClickListener implements View.OnClickListener {
   public final AlertDialogs dialog;

   public DialogItemClickListener(AlertDialogs dialog) {
      this.dialog = dialog;
   }

   /**
    * The clicked view's tag must be an Integer position. A listener returning false keeps the
    * dialog open.
    */
   @Override
   public final void onClick(View view) {
      AlertDialogs dialog = this.dialog;
      ItemSelectedListener listener = dialog.itemSelectedListener;
      boolean shouldDismiss = true;
      if(listener != null) {
         shouldDismiss = listener.accept(((Integer)view.getTag()).intValue());
      }

      if(shouldDismiss) {
         dialog.dismiss();
      }
   }
}
