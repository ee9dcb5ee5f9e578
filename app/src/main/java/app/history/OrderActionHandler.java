/*
 * Handles a choice from an order's action menu, passed as an integer index. Index 0 opens a delete
 * confirmation dialog whose confirm button runs DeleteTransactionListener. Index 1 opens the
 * top-up screen for the order's service, with the order copied into its arguments. Any other value
 * does nothing. The owner fragment supplies the context for the dialog and the navigator for the
 * screen push.
 */
package app.history;

import android.content.DialogInterface;
import android.os.Bundle;

import com.fensanix.tmcellpay.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.UiUtils;
import app.billing.model.Order;
import app.billing.model.Service;
import app.navigation.NavigationFragment;
import app.navigation.Navigator;
import app.topup.TopupFragment;
import app.ui.AlertDialogs.AlertDialogBuilder;

public final class OrderActionHandler extends kotlin.jvm.internal.Lambda<Unit> implements Function1<Integer, Unit> {
    public final HistoryFragment owner;
    public final Order transaction;
    /**
     * Needed only for action 1, where a null service fails the non-null check with an exception.
     */
    public final Service service;

    public OrderActionHandler(HistoryFragment owner, Order transaction, Service service) {
        super(1);
        this.owner = owner;
        this.transaction = transaction;
        this.service = service;
    }

    @Override
    public Unit invoke(Integer action) {
        int index = action;
        if (index != 0) {
            if (index != 1) {
                return Unit.INSTANCE;
            }
            NavigationFragment fragment = this.owner;
            Order order = this.transaction;
            Service service = this.service;
            Intrinsics.checkNotNull(service);
            Intrinsics.checkNotNullParameter(service, "service");
            TopupFragment topup = new TopupFragment();
            // The service always goes under "service"; "order" is added only when an order is
            // present.
            Bundle arguments = new Bundle(1);
            arguments.putBundle("service", UiUtils.asBundle(service));
            if (order != null) {
                Intrinsics.checkNotNullParameter(order, "$this$asBundle");
                Bundle orderBundle = new Bundle();
                orderBundle.putLong("id", order.id);
                orderBundle.putString("payNumber", order.payNumber);
                orderBundle.putLong("amount", order.amount);
                orderBundle.putString("createdAt", order.createdAt);
                // Status is stored by enum position, so the reading side must use the same enum
                // order; reordering the enum constants changes what stored values mean.
                orderBundle.putInt("status", order.status.ordinal());
                orderBundle.putString("serviceType", order.serviceType);
                arguments.putBundle("order", orderBundle);
            }
            topup.setArguments(arguments);
            Navigator navigator = fragment.navigator;

            // With no navigator attached, the built fragment is dropped and nothing opens.
            if (navigator != null) {
                navigator.push(topup);
            }

            return Unit.INSTANCE;
        }

        HistoryFragment fragment = this.owner;
        Order order = this.transaction;

        AlertDialogBuilder builder = new AlertDialogBuilder(fragment.requireContext());
        builder.setTitle(R.string.Attention);
        builder.setMessage(R.string.AreYouWantDeleteTransaction);
        // The listener captures this fragment and order, so a later confirm deletes exactly the
        // order this menu was opened for.
        DialogInterface.OnClickListener onClickListener = new DeleteTransactionListener(fragment, order);
        builder.setPositiveButton(R.string.Remove, onClickListener);
        builder.setNegativeButton(R.string.CancelRemove, null);
        builder.show();

        return Unit.INSTANCE;
    }
}
