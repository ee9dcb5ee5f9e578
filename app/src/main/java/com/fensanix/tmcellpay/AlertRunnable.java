/*
 * Shows a non-cancelable dialog on the current MainActivity: kind 0 reports maintenance and kind 1
 * asks for an upgrade. Both branches skip showing when there is no activity, it is finishing, a
 * dialog of that kind is already stored on it, or PasscodeManager reports an unlock flag or a
 * lock. The shown dialog is kept in an activity field so later runs do not stack copies.
 */
package com.fensanix.tmcellpay;

import app.UpgradeClickListener;
import app.PasscodeManager;
import app.MaintenanceDialogDismissListener;
import app.UpgradeDialogDismissListener;
import app.ui.common.UiContext;
import app.ui.AlertDialogs;

public final class AlertRunnable implements Runnable {
   public static final AlertRunnable MAINTENANCE = new AlertRunnable(0);
   public static final AlertRunnable UPGRADE = new AlertRunnable(1);
   /**
    * 0 shows the maintenance dialog and 1 the upgrade dialog.
    */
   public final int kind;

   @Override
   public final void run() {
      int kind = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            throw null;
         }
         // Shows the upgrade dialog only once and only while the activity is usable.
         MainActivity activity = UiContext.getActivity();
         // Short-circuit order means consumeUnlockFlag runs only after the activity exists, isn't
         // finishing and has no upgrade dialog.
         if (activity != null && !activity.isFinishing() && activity.upgradeDialog == null && !PasscodeManager.consumeUnlockFlag(false) && !PasscodeManager.locked) {
            AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(activity);
            builder.setTitle(R.string.appName);
            builder.setMessage(R.string.UpgradeAppAlert);
            builder.setPositiveButton(R.string.Upgrade, new UpgradeClickListener(activity));
            builder.onDismissListener = new UpgradeDialogDismissListener(activity);
            builder.cancelable = false;
            builder.canceledOnTouchOutside = false;
            // Storing the dialog makes the null check above reject repeated 426 responses while
            // this dialog is held.
            activity.upgradeDialog = builder.show();
         }
         return;
      }
      MainActivity activity = UiContext.getActivity();
      if (activity != null && !activity.isFinishing() && activity.maintenanceDialog == null && !PasscodeManager.consumeUnlockFlag(false) && !PasscodeManager.locked) {
         AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(activity);
         builder.setTitle(R.string.appName);
         builder.setMessage(R.string.ServiceUnderMaintenance);
         // A null listener gives the Ok button no action beyond the builder's default.
         builder.setPositiveButton(R.string.Ok, null);
         builder.cancelable = false;
         builder.canceledOnTouchOutside = false;
         builder.onDismissListener = new MaintenanceDialogDismissListener(activity);
         // Holding the dialog here blocks duplicate maintenance dialogs from repeated 502
         // responses.
         activity.maintenanceDialog = builder.show();
      }
   }

   public AlertRunnable(int kind) {
      this.kind = kind;
   }
}
