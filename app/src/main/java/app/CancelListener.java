package app;

import android.content.DialogInterface;

import com.fensanix.tmcellpay.FcmPushService;

/**
 * Holds no state; a cancel only reads the push service state.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public static final CancelListener INSTANCE = new CancelListener();

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        int state = FcmPushService.state;
    }
}
