package app;

import android.content.DialogInterface;

import com.fensanix.tmcellpay.MainActivity;

public final class SecondaryDialogDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public SecondaryDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        MainActivity activity = this.activity;
        activity.alertDialog = null;
    }
}
