/*
 * Wraps the handler of a transaction delete request. On any result other than a failure, it
 * removes the matching local transactions row and reports the id to the store's delete listener.
 * In every case the result is then passed to the wrapped callback.
 */
package app;

import app.remote.api.ResultHandler;

import kotlin.Result;
import kotlin.Unit;

public final class DeleteTransactionCallback implements ResultHandler<Unit>
{
    public final ResultHandler callback;
    public final long transactionId;

    @Override
    public void handle(final Object result) {
        if (!(result instanceof Result.Failure)) {
            PaymentStore.MainDatabase.INSTANCE.getDatabase().delete("transactions", "id = " + this.transactionId, null);
            final PaymentStore.TransactionDeleteListener deleteListener = PaymentStore.deleteListener;
            if (deleteListener != null) {
                deleteListener.onTransactionDeleted(this.transactionId);
            }
        }
        // Runs after the local delete, so on success the wrapped callback already sees the row
        // gone.
        this.callback.handle(result);
    }

    public DeleteTransactionCallback(final long transactionId, final ResultHandler callback) {
        this.transactionId = transactionId;
        this.callback = callback;
    }
}
