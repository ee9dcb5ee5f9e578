/*
 * Shows a dialog for the outcome of a web top-up order request. Success fills the title and
 * message from the returned OrderPB, while a failure uses resource strings. Back and outside taps
 * are disabled, and closing the dialog runs the dismissal work.
 */
package app.topup;

import android.content.DialogInterface;
import android.os.Bundle;

import app.remote.api.OnceResultHandler;
import app.navigation.Navigator;
import app.ui.AlertDialogs.AlertDialogBuilder;

import com.fensanix.tmcellpay.R;

import kotlin.Result;

import protos.Order$OrderPB;

/**
 * Shows the web payment's final order as a dialog. A failed request falls back to a generic
 * Attention message.
 */
public final class WebOrderDialogCallback extends OnceResultHandler<Order$OrderPB> {
    public final TopUpWebFragment fragment;

    public WebOrderDialogCallback(TopUpWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        // A Result.Failure and a successful null both end up as pb == null and take the fallback
        // branch.
        Order$OrderPB pb = (Order$OrderPB) (result instanceof Result.Failure ? null : result);
        AlertDialogBuilder builder = new AlertDialogBuilder(this.fragment.requireContext());
        if (pb == null) {
            builder.setTitle(R.string.Attention);
            builder.setMessage(R.string.SomethingWentWrong);
        } else {
            // Assigned as strings straight from the proto, bypassing the resource-id setters.
            builder.title = pb.getMsgTitle();
            builder.message = pb.getMsg();
        }

        builder.setPositiveButton(R.string.Ok, null);
        // Back presses and outside taps are both disabled, leaving the Ok button as the user's way
        // to close the dialog.
        builder.cancelable = false;
        builder.canceledOnTouchOutside = false;
        // Unlike OrderDismissListener, this dismissal always posts update_balance and clears the
        // navigator, whatever the order's error code and even after a failure.
        builder.onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface it) {
                fragment.getParentFragmentManager().setFragmentResult("com.fensanix.tmcellpay.update_balance", Bundle.EMPTY);
                Navigator navigator = fragment.navigator;
                if (navigator != null) {
                    navigator.clear();
                }
            }
        };
        builder.show();
    }
}
