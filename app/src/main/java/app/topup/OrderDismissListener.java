/*
 * Runs when an order dialog closes: an error code of zero posts an empty fragment result under the
 * balance-update key to the parent fragment manager and clears the navigator's stack, while any
 * other code leaves the screen as it is.
 */
package app.topup;

import android.content.DialogInterface;
import android.os.Bundle;

import app.navigation.Navigator;

import protos.Order$OrderPB;

public final class OrderDismissListener implements DialogInterface.OnDismissListener {
    public final TopupOtpFragment fragment;
    public final Order$OrderPB order;

    public OrderDismissListener(TopupOtpFragment fragment, Order$OrderPB order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public final void onDismiss(DialogInterface it) {
        if (this.order.getErrorCode() == 0L) {
            this.fragment.getParentFragmentManager().setFragmentResult("com.fensanix.tmcellpay.update_balance", Bundle.EMPTY);
            Navigator navigator = this.fragment.navigator;
            if (navigator != null) {
                navigator.clear();
            }
        }
    }
}
