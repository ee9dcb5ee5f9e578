package app;

import android.content.DialogInterface;

/**
 * Holds no state; a cancel does nothing.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public static final CancelListener INSTANCE = new CancelListener();

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
    }
}
