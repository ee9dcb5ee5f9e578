package app.home;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class RowDiff {
    /**
     * Both methods compare rows with full equality, so rows match only when every field matches,
     * including the separator flag.
     */
    public static final DiffUtil.ItemCallback<ItemRow> diffCallback = new DiffUtil.ItemCallback<ItemRow>() {
        @Override
        public boolean areItemsTheSame(ItemRow obj, ItemRow obj2) {
            ItemRow listRow = obj;
            ItemRow listRow2 = obj2;
            Intrinsics.checkNotNullParameter(listRow, "oldItem");
            Intrinsics.checkNotNullParameter(listRow2, "newItem");
            return Intrinsics.areEqual(listRow, listRow2);
        }

        @Override
        public boolean areContentsTheSame(ItemRow obj, ItemRow obj2) {
            ItemRow listRow = obj;
            ItemRow listRow2 = obj2;
            Intrinsics.checkNotNullParameter(listRow, "oldItem");
            Intrinsics.checkNotNullParameter(listRow2, "newItem");
            return Intrinsics.areEqual(listRow, listRow2);
        }
    };
}
