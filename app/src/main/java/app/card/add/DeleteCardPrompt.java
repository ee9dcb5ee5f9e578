/*
 * Shows a confirmation dialog with Remove and Cancel buttons when it is invoked as a one-argument
 * Kotlin function. Only Remove acts, by handing the fragment and the card to
 * DeleteCardConfirmListener. The dialog is built with the fragment's context on each call to
 * invoke.
 */
package app.card.add;

import app.ui.AlertDialogs;

import com.fensanix.tmcellpay.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Asks for confirmation before deleting. The position argument is ignored; the card given to the
 * constructor is the one deleted.
 */
public final class DeleteCardPrompt extends Lambda<Unit> implements Function1<Integer, Unit> {

    public final CardsFragment fragment;
    public final CardSummary card;

    public DeleteCardPrompt(CardsFragment cardsFragment, CardSummary cardSummary) {
        // The arity of 1 passed to Lambda matches the single Integer parameter of invoke.
        super(1);

        this.fragment = cardsFragment;
        this.card = cardSummary;
    }

    @Override
    public Unit invoke(Integer position) {

        CardsFragment fragment = this.fragment;
        CardSummary card = this.card;
        // requireContext throws if the fragment is no longer attached when the prompt runs.
        AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(fragment.requireContext());
        builder.setTitle(R.string.Attention);
        builder.setMessage(R.string.AreYouWantDeleteCard);
        builder.setPositiveButton(R.string.Remove, new DeleteCardConfirmListener(fragment, card));
        // Cancel has no listener, so nothing is deleted.
        builder.setNegativeButton(R.string.CancelRemove, null);
        builder.show();
        return Unit.INSTANCE;
    }
}
