/*
 * Runs when the confirm button of the delete dialog is pressed. It sends a delete request for the
 * order's id, and the result handler either shows an error toast or drops the order from both the
 * history adapter's rows and the paginator's current state data. Both removals are needed so that
 * the visible list and the paginator's stored orders stay in step. Otherwise a later page or
 * refresh could rebuild the deleted row from the stored data. The owner fragment must have its
 * history adapter set by the time the response arrives.
 */
package app.history;

import android.content.DialogInterface;

import com.fensanix.tmcellpay.R;

import androidx.recyclerview.widget.ListAdapter;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.DeleteTransactionCallback;
import app.LoadState;
import app.PaymentStore;
import app.billing.model.Order;
import app.remote.api.UnitCallback;
import app.remote.api.RemoteApi;
import app.remote.api.ResultHandler;
import app.ui.common.UiContext;

import java.util.ArrayList;
import java.util.List;

public final class DeleteTransactionListener implements DialogInterface.OnClickListener {
    /**
     * Fragment whose adapter and paginator are edited after a successful delete.
     */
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
        // Not used below: the read makes sure PaymentStore's static set-up (the prefs migration)
        // has run before the request.
        PaymentStore paymentStore = PaymentStore.INSTANCE;
        // Only the id goes to the server; the full Order is kept for the equality-based removal
        // below.
        long transactionId = transaction.id;

        ResultHandler<Unit> onDeleteTransaction;
        onDeleteTransaction = new ResultHandler<Unit>() {

            @Override public void handle(Object result) {
                // The handler receives a Kotlin Result value as a plain Object: a Result.Failure
                // wrapper on error, otherwise the success value itself.
                Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                if (throwable != null) {
                    UiContext.showToast(UiContext.getContext().getString(R.string.SomethingWentWrong));
                } else {
                    // An unset adapter throws here instead of quietly skipping the local removal.
                    ListAdapter<Row, ?> historyAdapter = DeleteTransactionListener.this.owner.historyAdapter;
                    if (historyAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("historyAdapter");
                        throw null;
                    }
                    Order order = DeleteTransactionListener.this.transaction;
                    Intrinsics.checkNotNullParameter(order, "transaction");
                    List<Row> list = historyAdapter.getCurrentList();
                    Intrinsics.checkNotNullExpressionValue(list, "currentList");
                    // A new list is built because ListAdapter diffs against a submitted list.
                    // Every TransactionRow whose order equals the deleted one is left out, while
                    // any other row type maps to null, never equals the non-null order, and is
                    // kept.
                    List<Row> arrayList = new ArrayList<Row>();
                    for (Row row : list) {
                        Row transactionRow = row;
                        if (!(row instanceof Row.TransactionRow)) {
                            transactionRow = null;
                        }
                        if (!Intrinsics.areEqual(transactionRow != null ? ((Row.TransactionRow) transactionRow).order : null, order)) {
                            arrayList.add(row);
                        }
                    }
                    historyAdapter.submitList(arrayList);
                    // The paginator's state holds the same orders; the next page or refresh
                    // rebuilds the rows from it, so the order leaves it too.
                    LoadState<?> state = DeleteTransactionListener.this.owner.getPaginator().state.state;
                    List<?> data = state instanceof LoadState.Data ? ((LoadState.Data<?>) state).data
                          : state instanceof LoadState.FullData ? ((LoadState.FullData<?>) state).data
                          : state instanceof LoadState.Refresh ? ((LoadState.Refresh<?>) state).data
                          : state instanceof LoadState.NewPageProgress ? ((LoadState.NewPageProgress<?>) state).data : null;
                    if (data != null) {
                        // Removes only the first element equal to the order; states other than
                        // these four carry no order list and are left untouched.
                        data.remove(order);
                    }
                }
            }

        };

        Intrinsics.checkNotNullParameter(onDeleteTransaction, "resultHandler");
        RemoteApi remoteApiModel = RemoteApi.instance;
        // The handler is not run inside onClick; it is passed, with the id, through
        // DeleteTransactionCallback and UnitCallback to the enqueued request.
        DeleteTransactionCallback deleteCallback = new DeleteTransactionCallback(transactionId, onDeleteTransaction);
        Intrinsics.checkNotNullParameter(deleteCallback, "resultHandler");

        remoteApiModel.getApi().deleteHistory(transactionId).enqueue(new UnitCallback(deleteCallback));

    }
}
