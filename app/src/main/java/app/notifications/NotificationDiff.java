/*
 * Supplies the DiffUtil callback for NotificationState lists. Two rows count as the same item, and
 * as unchanged, only when they are equal.
 */
package app.notifications;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationDiff {
    public static final DiffUtil.ItemCallback<NotificationState> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<NotificationState>() {
                @Override
                public boolean areItemsTheSame(NotificationState oldItem, NotificationState newItem) {
                    // Identity uses equals, so a Notification whose text changes is diffed as a
                    // removal plus an insertion.
                    return Intrinsics.areEqual(oldItem, newItem);
                }

                @Override
                public boolean areContentsTheSame(NotificationState oldItem, NotificationState newItem) {
                    return Intrinsics.areEqual(oldItem, newItem);
                }
            };
}
