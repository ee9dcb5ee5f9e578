/*
 * Provides the diff callback for the history list, where item identity and content checks are both
 * plain equals.
 */
package app.history;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class RowDiffHolder {
    public static final DiffUtil.ItemCallback<Row> callback = new DiffUtil.ItemCallback<Row>() {

        @Override
        public boolean areItemsTheSame(Row oldItem, Row newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Because identity uses full equals, a TransactionRow whose separator flag or order
            // fields change counts as one removed item plus one inserted item, not an in-place
            // change.
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(Row oldItem, Row newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Whenever areItemsTheSame is true this check also holds, so matched rows never get a
            // content update.
            return Intrinsics.areEqual(oldItem, newItem);
        }
    };

}
