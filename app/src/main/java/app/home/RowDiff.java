/*
 * Provides one DiffUtil callback for ItemRow lists in which both the identity and the content
 * checks use equals. A row whose values change is therefore not seen as the same item, and the
 * difference is reported as a removal plus an insertion rather than an in-place change.
 */
package app.home;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class RowDiff {
    public static final DiffUtil.ItemCallback<ItemRow> diffCallback = new DiffUtil.ItemCallback<ItemRow>() {
        @Override
        public boolean areItemsTheSame(ItemRow oldItem, ItemRow newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(ItemRow oldItem, ItemRow newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // DiffUtil calls this only for rows already judged the same by equals, so with a
            // consistent equals it returns true.
            return Intrinsics.areEqual(oldItem, newItem);
        }
    };
}
