package app.history;

import android.content.DialogInterface;

import com.fensanix.tmcellpay.R;

import e.p.b.w;

import h.f_2;
import h.j_2;
import h.m.b.h_2;

import app.DeleteTransactionCallback;
import app.PaymentStore;
import app.billing.model.Order;
import app.remote.api.ApiCallback;
import app.remote.api.RemoteApi;
import app.remote.api.ResultHandler;
import app.ui.common.UiContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Positive-button handler of the delete confirmation. It asks the server to delete one order and,
 * on success, removes that order's rows from the history list.
 */
public final class DeleteTransactionListener implements DialogInterface.OnClickListener {
    public final HistoryFragment owner;
    public final Order transaction;

    public DeleteTransactionListener(HistoryFragment owner, Order transaction) {
        this.owner = owner;
        this.transaction = transaction;
    }

    /**
     * Deletes the transaction on the server. On success it is removed from the history list,
     * otherwise an error message is shown.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked.
     */
    @Override public final void onClick(DialogInterface dialog, int which) {
        PaymentStore paymentStore = PaymentStore.INSTANCE;
        // Only the id goes to the server. The callback keeps the whole order to find its rows.
        long transactionId = transaction.id;

        ResultHandler<j_2> onDeleteTransaction;
        onDeleteTransaction = new ResultHandler<j_2>() {

            @Override public void handle(Object result) {
                Throwable throwable = f_2.a(result);
                // On failure only a toast is shown and the list is left unchanged.
                if (throwable != null) {
                    UiContext.showToast(UiContext.getContext().getString(R.string.SomethingWentWrong));
                } else {
                    j_2 unit = (j_2) result;

                    w historyAdapter = DeleteTransactionListener.this.owner.adapter;
                    // A missing adapter ends in an exception rather than a skipped update.
                    if (historyAdapter == null) {
                        h_2.j("historyAdapter");
                        throw null;
                    }
                    Order order = DeleteTransactionListener.this.transaction;
                    h_2.e(order, "transaction");
                    List<Row> list = historyAdapter.c_4.f;
                    h_2.d(list, "currentList");
                    // Builds a new list holding every row except transaction rows for this order.
                    // Headers, spacers and progress rows always pass.
                    List<Row> arrayList = new ArrayList<Row>();
                    for (Row row : list) {
                        Row row2 = row;
                        if (!(row instanceof Row.TransactionRow)) {
                            row2 = null;
                        }
                        // Non-transaction rows map to null here, which never equals the non-null
                        // order, so they are kept.
                        if (!h_2.a(((Row.TransactionRow) row2) != null ? ((Row.TransactionRow) row2).order : null, order)) {
                            arrayList.add(row);
                        }
                    }
                    historyAdapter.f(arrayList);
                }
            }

        };

        h_2.e(onDeleteTransaction, "resultHandler");
        RemoteApi remoteApiModel = RemoteApi.instance;
        DeleteTransactionCallback deleteCallback = new DeleteTransactionCallback(transactionId, onDeleteTransaction);
        h_2.e(deleteCallback, "resultHandler");

        // The result reaches onDeleteTransaction through the callback wrapper built with the same
        // id.
        remoteApiModel.getApi().deleteTransaction(transactionId).B(new ApiCallback(deleteCallback));

    }
}
