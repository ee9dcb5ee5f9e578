/*
 * Clears MainActivity.upgradeDialog when the upgrade dialog is dismissed by any means, so the
 * activity stops holding a dialog that is already closed.
 */
package app;

import android.content.DialogInterface;

import com.fensanix.tmcellpay.MainActivity;

public final class UpgradeDialogDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public UpgradeDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.upgradeDialog = null;
    }
}
