/*
 * Handles the reply to an order request from the OTP top-up screen. It re-enables the continue
 * button and resets the progress ring, then shows the order's title and message in a dialog or, on
 * failure, a snackbar; what happens after the dialog closes is left to OrderDismissListener.
 */
package app.topup;

import app.UiUtils;
import app.remote.api.OnceResultHandler;
import app.ui.AlertDialogs.AlertDialogBuilder;

import com.fensanix.tmcellpay.R;
import com.fensanix.tmcellpay.component.NonMaterialButton;
import com.fensanix.tmcellpay.component.RadialProgressView;

import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;

import protos.Order$OrderPB;

public final class OrderDialogCallback extends OnceResultHandler<Order$OrderPB> {
    public final TopupOtpFragment fragment;

    public OrderDialogCallback(TopupOtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        // The result is either the order or a Result.Failure; a null success value leaves both
        // locals null and ends in the IllegalArgumentException below.
        Order$OrderPB pb = (Order$OrderPB) (result instanceof Result.Failure ? null : result);
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;

        NonMaterialButton btnContinue = (NonMaterialButton) this.fragment.findCachedView(R.id.btnContinue);
        Intrinsics.checkNotNullExpressionValue(btnContinue, "btnContinue");
        btnContinue.setEnabled(true);
        ((RadialProgressView) this.fragment.findCachedView(R.id.radialProgressView)).animateTo(0.0F);
        if (pb != null) {
            // The dialog appears for any returned order, whatever its error code, and cannot be
            // closed by back or an outside touch.
            AlertDialogBuilder builder = new AlertDialogBuilder(this.fragment.requireContext());
            builder.title = pb.getMsgTitle();
            builder.message = pb.getMsg();
            builder.setPositiveButton(R.string.Ok, null);
            builder.cancelable = false;
            builder.canceledOnTouchOutside = false;
            builder.onDismissListener = new OrderDismissListener(this.fragment, pb);
            builder.show();
        } else {
            if (error == null) {
                throw new IllegalArgumentException();
            }

            // With a network connection the error is shown as generic; without one the user is
            // asked to check the connection.
            int messageRes = UiUtils.isNetworkConnected() ? R.string.SomethingWentWrong : R.string.CheckYourConnection;
            this.fragment.showSnackbar(messageRes);
        }
    }
}
