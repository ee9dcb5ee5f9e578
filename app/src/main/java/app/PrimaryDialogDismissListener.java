package app;

import android.content.DialogInterface;

import com.fensanix.tmcellpay.MainActivity;

public final class PrimaryDialogDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public PrimaryDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.pendingDialog = null;
    }
}
