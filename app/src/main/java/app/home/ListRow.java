/*
 * Defines the kinds of rows a home list is built from: section titles and footers described by int
 * values, order and service rows that carry a model plus a separator flag, and shared progress and
 * divider objects. Each row that carries data overrides equals and hashCode over all of its
 * fields, so two rows built from equal values compare equal and hash alike. Progress and divider
 * rows keep identity equality, so a row of those kinds equals only itself, such as the shared
 * INSTANCE.
 */
package app.home;

import app.billing.model.Order;
import app.billing.model.Service;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ListRow {

    /**
     * Row holding one int title; equality and hashing depend on that int alone.
     */
    public static final class SectionTitleRow extends ListRow {
        public final int title;

        public SectionTitleRow(int title) {
            // Goes to the marker constructor, whose body is empty, so the base class holds no
            // state.
            super(null);
            this.title = title;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof SectionTitleRow) {
                    SectionTitleRow sectionTitleRow = (SectionTitleRow) obj;
                    if (this.title == sectionTitleRow.title) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The title itself serves as the hash, so title 7 hashes to 7, consistent with equals.
            return this.title;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("SectionTitleItemRow(title=");
            builder.append(this.title);
            builder.append(")");
            return builder.toString();
        }
    }

    /**
     * Row for one order; the flag tells whether a separator goes with it.
     */
    public static final class TransactionRow extends ListRow {
        public final boolean needDrawSeparator;
        public final Order order;

        public TransactionRow(Order order, boolean needDrawSeparator) {
            super(null);
            // Throws on a null order, so every instance holds a non-null order.
            Intrinsics.checkNotNullParameter(order, "order");
            this.order = order;
            this.needDrawSeparator = needDrawSeparator;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof TransactionRow) {
                    TransactionRow transactionRow = (TransactionRow) obj;
                    // Equal only when the orders are equal and the separator flags match; the same
                    // order with a different flag counts as a different row.
                    if (Intrinsics.areEqual(this.order, transactionRow.order) && this.needDrawSeparator == transactionRow.needDrawSeparator) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Order order = this.order;
            // Combines as order hash times 31 plus the flag: an order hashing to 10 with the flag
            // set gives 311. The zero branch is not reached, since the constructor rejects null.
            int hashCode = (order != null ? order.hashCode() : 0) * 31;
            int separator = this.needDrawSeparator ? 1 : 0;
            return hashCode + separator;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("TransactionItemRow(order=");
            builder.append(this.order);
            builder.append(", needDrawSeparator=");
            builder.append(this.needDrawSeparator);
            builder.append(")");
            return builder.toString();
        }
    }

    public static final class ProgressRow extends ListRow {
        /**
         * No equals override, so only this exact object equals INSTANCE.
         */
        public static final ProgressRow INSTANCE = new ProgressRow();

        /**
         * The constructor stays public; a new instance made here does not equal INSTANCE.
         */
        public ProgressRow() {
            super(null);
        }
    }

    public static final class DividerRow extends ListRow {
        public static final DividerRow INSTANCE = new DividerRow();

        public DividerRow() {
            super(null);
        }
    }

    /**
     * Same shape as TransactionRow but around a service; the constructor rejects a null service.
     */
    public static final class ServiceRow extends ListRow {
        public final boolean needDrawSeparator;
        public final Service service;

        public ServiceRow(Service service, boolean needDrawSeparator) {
            super(null);
            Intrinsics.checkNotNullParameter(service, "service");
            this.service = service;
            this.needDrawSeparator = needDrawSeparator;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof ServiceRow) {
                    ServiceRow serviceRow = (ServiceRow) obj;
                    // Rows match only when the services are equal and both separator flags agree.
                    if (Intrinsics.areEqual(this.service, serviceRow.service) && this.needDrawSeparator == serviceRow.needDrawSeparator) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Service service = this.service;
            int hashCode = (service != null ? service.hashCode() : 0) * 31;
            int separator = this.needDrawSeparator ? 1 : 0;
            // For a service hashing to 4 with no separator, the result is 4 times 31 plus 0, which
            // is 124.
            return hashCode + separator;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("ServiceItemRow(service=");
            builder.append(this.service);
            builder.append(", needDrawSeparator=");
            builder.append(this.needDrawSeparator);
            builder.append(")");
            return builder.toString();
        }
    }

    /**
     * Footer row carrying two ints; both take part in equality and hashing.
     */
    public static final class SectionFooterRow extends ListRow {
        public final int buttonId;
        public final int buttonTitle;

        public SectionFooterRow(int buttonId, int buttonTitle) {
            super(null);
            this.buttonId = buttonId;
            this.buttonTitle = buttonTitle;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof SectionFooterRow) {
                    SectionFooterRow sectionFooterRow = (SectionFooterRow) obj;
                    if (this.buttonId == sectionFooterRow.buttonId && this.buttonTitle == sectionFooterRow.buttonTitle) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Order of fields matters: id 2 with title 5 hashes to 67, while id 5 with title 2
            // gives 157.
            return (this.buttonId * 31) + this.buttonTitle;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("SectionFooterWithButtonItemRow(btnId=");
            builder.append(this.buttonId);
            builder.append(", btnTitle=");
            builder.append(this.buttonTitle);
            builder.append(")");
            return builder.toString();
        }
    }

    /**
     * Ignores its argument; every subclass passes null here.
     */
    public ListRow(DefaultConstructorMarker defaultConstructorMarker) {
    }

    public ListRow() {
    }
}
