/*
 * Handles the reply to an order request from the main top-up screen and routes by it. After the
 * continue button and progress ring are reset, a nonzero error code shows the order's message in a
 * dialog, a zero code opens the web payment screen when the order is redirected or the OTP screen
 * otherwise, and a failed request shows a snackbar.
 */
package app.topup;

import android.os.Bundle;

import app.UiUtils;
import app.navigation.NavigationFragment;
import app.navigation.Navigator;
import app.remote.api.OnceResultHandler;
import app.ui.AlertDialogs.AlertDialogBuilder;

import com.fensanix.tmcellpay.R;
import com.fensanix.tmcellpay.component.NonMaterialButton;
import com.fensanix.tmcellpay.component.RadialProgressView;

import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;

import protos.Order$OrderPB;

public final class OrderRouteCallback extends OnceResultHandler<Order$OrderPB> {
    public final TopupFragment fragment;

    public OrderRouteCallback(TopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        // Same split as in the OTP callback: the order or a Result.Failure, with a null success
        // value ending in the exception below.
        Order$OrderPB pb = (Order$OrderPB) (result instanceof Result.Failure ? null : result);
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;

        NonMaterialButton btnContinue = (NonMaterialButton) this.fragment.findCachedView(R.id.btnContinue);
        Intrinsics.checkNotNullExpressionValue(btnContinue, "btnContinue");
        btnContinue.setEnabled(true);
        ((RadialProgressView) this.fragment.findCachedView(R.id.radialProgressView)).animateTo(0.0F);
        if (pb != null) {
            // This dialog has no dismiss listener, so the user stays on this screen.
            if (pb.getErrorCode() != 0L) {
                AlertDialogBuilder builder = new AlertDialogBuilder(this.fragment.requireContext());
                builder.title = pb.getMsgTitle();
                builder.message = pb.getMsg();
                builder.setPositiveButton(R.string.Ok, null);
                builder.cancelable = false;
                builder.canceledOnTouchOutside = false;
                builder.show();
            } else {
                NavigationFragment nextFragment;
                Bundle args;
                Navigator navigator;
                // Both branches hand the next screen the order serialized as a ByteString under
                // the key order_pb and push it; only the fragment type differs.
                if (pb.getRedirected()) {
                    Intrinsics.checkNotNullParameter(pb, "orderPB");
                    nextFragment = new TopUpWebFragment();
                    args = new Bundle(1);
                    args.putSerializable("order_pb", pb.toByteString());
                    nextFragment.setArguments(args);
                    navigator = this.fragment.navigator;
                    // Without a navigator the push is skipped and nothing else happens.
                    if (navigator != null) {
                        navigator.push(nextFragment);
                    }
                } else {
                    Intrinsics.checkNotNullParameter(pb, "orderPB");
                    nextFragment = new TopupOtpFragment();
                    args = new Bundle(1);
                    args.putSerializable("order_pb", pb.toByteString());
                    nextFragment.setArguments(args);
                    navigator = this.fragment.navigator;
                    if (navigator != null) {
                        navigator.push(nextFragment);
                    }
                }
            }
        } else {
            if (error == null) {
                throw new IllegalArgumentException();
            }

            // The connection check only chooses the wording of the snackbar.
            int messageRes = UiUtils.isNetworkConnected() ? R.string.SomethingWentWrong : R.string.CheckYourConnection;
            this.fragment.showSnackbar(messageRes);
        }
    }
}
