/*
 * Defines the row types of the order history list, which the list adapter's diff callback compares
 * with equals. Section header and transaction rows carry data and compare by value. The other five
 * are marker rows, each with one shared instance.
 */
package app.history;

import app.billing.model.Order;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Items of the history list. Progress, empty-error, no-items, spacer and next-page rows have no
 * equals and compare by identity, so the shared instance must be used for the diff to treat them
 * as unchanged.
 */
public abstract class Row {
    public Row(
          DefaultConstructorMarker marker) {
    }

    public Row() {
    }

    public static final class SectionHeaderRow extends Row {
        /**
         * Compared by value in equals, so two headers with the same title are the same item for
         * the diff.
         */
        public final int title;

        public SectionHeaderRow(int title) {
            super(null);
            this.title = title;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof SectionHeaderRow) {
                    if (this.title == ((SectionHeaderRow) obj).title) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Matches equals: equal titles give equal hashes.
            return Integer.hashCode(this.title);
        }

        public String toString() {
            return new StringBuilder("SectionHeaderRow(title=").append(this.title).append(")").toString();
        }
    }

    public static final class ProgressRow extends Row {
        public static final ProgressRow instance = new ProgressRow();

        public ProgressRow() {
            super(null);
        }
    }

    public static final class NoItemsRow extends Row {
        public static final NoItemsRow instance = new NoItemsRow();

        public NoItemsRow() {
            super(null);
        }
    }

    public static final class EmptyErrorRow extends Row {
        public static final EmptyErrorRow instance = new EmptyErrorRow();

        public EmptyErrorRow() {
            super(null);
        }
    }

    public static final class TransactionRow extends Row {
        public final Order order;
        /**
         * Part of equality, so flipping it makes a new item rather than an updated one.
         */
        public final boolean needDrawSeparator;

        public TransactionRow(Order order, boolean needDrawSeparator) {
            super(null);
            Intrinsics.checkNotNullParameter(order, "order");
            this.order = order;
            this.needDrawSeparator = needDrawSeparator;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof TransactionRow) {
                    TransactionRow transactionRow = (TransactionRow) obj;
                    // Uses Order's own equals; two rows are equal when their orders are equal and
                    // their flags match.
                    if (Intrinsics.areEqual(this.order, transactionRow.order)) {
                        if (this.needDrawSeparator == transactionRow.needDrawSeparator) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            Order order = this.order;
            // Combines as order hash times 31 plus the flag; for example, an order hash of 10 with
            // the separator on gives 311.
            int hashCode = (order != null ? order.hashCode() : 0) * 31;
            int separator = this.needDrawSeparator ? 1 : 0;
            return hashCode + separator;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("TransactionRow(order=");
            builder.append(this.order);
            builder.append(", needDrawSeparator=");
            builder.append(this.needDrawSeparator);
            builder.append(")");
            return builder.toString();
        }
    }

    public static final class SpacerRow extends Row {
        public static final SpacerRow instance = new SpacerRow();

        public SpacerRow() {
            super(null);
        }
    }

    public static final class NextPageProgressRow extends Row {
        public static final NextPageProgressRow instance = new NextPageProgressRow();

        public NextPageProgressRow() {
            super(null);
        }
    }

}
