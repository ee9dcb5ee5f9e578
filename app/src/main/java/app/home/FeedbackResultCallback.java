/*
 * Handles the outcome of a feedback send. It re-enables the send button and resets the progress
 * view, then shows the returned alert in a dialog whose OK leaves the screen, or a snackbar on
 * failure.
 */
package app.home;

import app.UiUtils;
import app.billing.model.Alert;
import app.remote.api.OnceResultHandler;
import app.ui.AlertDialogs.AlertDialogBuilder;

import com.fensanix.tmcellpay.R;
import com.fensanix.tmcellpay.component.NonMaterialButton;
import com.fensanix.tmcellpay.component.RadialProgressView;

import kotlin.Result;

import org.jetbrains.annotations.NotNull;

public final class FeedbackResultCallback extends OnceResultHandler<Alert> {

    public final FeedbackFragment fragment;

    @Override
    public void onResult(@NotNull Object value) {
        FeedbackFragment feedback = this.fragment;
        // value is either a Result.Failure holding the exception or the Alert itself, so exactly
        // one of alert and ex is set unless a success carried null.
        Alert alert = (Alert)(value instanceof Result.Failure ? null : value);
        Throwable ex = value instanceof Result.Failure ? ((Result.Failure)value).exception : null;
        NonMaterialButton sendButton = (NonMaterialButton)feedback.findCachedView(R.id.btnSend);
        sendButton.setEnabled(true);
        RadialProgressView progressView = (RadialProgressView)feedback.findCachedView(R.id.radialProgressView);
        progressView.animateTo(0.0F);
        // The dialog cannot be cancelled, so OK, which runs ExitDialogListener, is its only way
        // out.
        if (alert != null) {
            AlertDialogBuilder builder = new AlertDialogBuilder(feedback.requireContext());
            builder.title = alert.title;
            builder.message = alert.message;
            builder.setPositiveButton(R.string.Ok, new ExitDialogListener(feedback));
            builder.cancelable = false;
            builder.canceledOnTouchOutside = false;
            builder.show();
        } else if (ex != null) {
            // Network state picks the message: SomethingWentWrong when connected,
            // CheckYourConnection when offline.
            feedback.showSnackbar(UiUtils.isNetworkConnected()
                    ? R.string.SomethingWentWrong
                    : R.string.CheckYourConnection);
        } else {
            // A success carrying no alert ends here, after the button and progress view have
            // already been reset.
            throw new IllegalArgumentException();
        }

    }

    public FeedbackResultCallback(FeedbackFragment fragment) {
        this.fragment = fragment;
    }
}
