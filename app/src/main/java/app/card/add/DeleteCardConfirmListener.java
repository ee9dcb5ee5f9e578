/*
 * Deletes a card once its confirm dialog is answered. The database row goes first, then the
 * matching list entry and its adapter row. The button index is not checked.
 */
package app.card.add;

import android.content.DialogInterface;

import app.PaymentStore;

public final class DeleteCardConfirmListener implements DialogInterface.OnClickListener {

    public final CardsFragment fragment;
    public final CardSummary card;

    public DeleteCardConfirmListener(CardsFragment cardsFragment, CardSummary cardSummary) {

        this.fragment = cardsFragment;
        this.card = cardSummary;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {

        long cardId = this.card.getCardId();
        // The row is matched by its numeric id, which is built straight into the where clause.
        PaymentStore.MainDatabase.INSTANCE.getDatabase().delete("cards", "id = " + cardId, null);
        CardsFragment.CardsAdapter cardsAdapter = this.fragment.cardsAdapter;
        CardSummary card = this.card;
        // Lookup uses indexOf, so a card that is not in the list leaves the adapter untouched.
        int index = cardsAdapter.getCards().indexOf(card);
        if (index != -1) {
            cardsAdapter.getCards().remove(index);
            cardsAdapter.notifyItemRemoved(index);
            // The last card gone, the placeholder row comes back at position 0.
            if (cardsAdapter.getCards().isEmpty()) {
                cardsAdapter.notifyItemInserted(0);
            }
        }
    }
}
