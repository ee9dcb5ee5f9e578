/*
 * Clears MainActivity.maintenanceDialog once the dialog is dismissed, so the field stops referring
 * to a dialog that has already closed.
 */
package app;

import android.content.DialogInterface;

import com.fensanix.tmcellpay.MainActivity;

public final class MaintenanceDialogDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public MaintenanceDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.maintenanceDialog = null;
    }
}
