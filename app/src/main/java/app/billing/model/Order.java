/*
 * Immutable order record of id, pay number, integer amount, creation timestamp string, status and
 * service type, with a mutable formattedDate kept aside for display. The constructor rejects null
 * for the four reference fields. equals, hashCode and toString cover exactly the six constructor
 * fields in declaration order, so a new field must be added to all three to keep equal orders
 * hashing alike.
 */
package app.billing.model;

import kotlin.jvm.internal.Intrinsics;

public final class Order {
    /**
     * formattedDate is mutable and left out of equals, hashCode and toString, so setting it never changes
     * equality or the hash.
     */
    public String formattedDate;
    public final long id;
    public final String payNumber;
    /**
     * amount here is a long, unlike Balance.amount, which is a String.
     */
    public final long amount;
    public final String createdAt;
    public final TransactionStatus status;
    public final String serviceType;

    /**
     * id and amount are primitives that accept any value, including zero or negative amounts.
     */
    public Order(long id, String payNumber, long amount, String createdAt, TransactionStatus status, String serviceType) {
        Intrinsics.checkNotNullParameter(payNumber, "payNumber");
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(serviceType, "serviceType");
        this.id = id;
        this.payNumber = payNumber;
        this.amount = amount;
        this.createdAt = createdAt;
        this.status = status;
        this.serviceType = serviceType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Order) {
                Order order = (Order) obj;
                // status is compared through Intrinsics.areEqual, so its own equals decides, as
                // with the string fields.
                if (this.id == order.id && Intrinsics.areEqual(this.payNumber, order.payNumber) && this.amount == order.amount && Intrinsics.areEqual(this.createdAt, order.createdAt) && Intrinsics.areEqual(this.status, order.status) && Intrinsics.areEqual(this.serviceType, order.serviceType)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long id = this.id;
        String payNumber = this.payNumber;
        // The running hash starts as hash(id) * 31 + hash(payNumber), then is multiplied by 31
        // again, ready for the amount; for example, id 1 with a payNumber hash of 2 gives (31 + 2)
        // * 31 = 1023.
        int result = (((int) (id ^ (id >>> 32))) * 31 + (payNumber != null ? payNumber.hashCode() : 0)) * 31;
        long amount = this.amount;
        String createdAt = this.createdAt;
        // amount is folded to an int the same way as id before createdAt is mixed in.
        result = ((result + ((int) (amount ^ (amount >>> 32)))) * 31 + (createdAt != null ? createdAt.hashCode() : 0)) * 31;
        TransactionStatus status = this.status;
        result = (result + (status != null ? status.hashCode() : 0)) * 31;
        String serviceType = this.serviceType;
        // The last field is added without a trailing multiply, which ends the chain.
        return result + (serviceType != null ? serviceType.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Order(id=");
        builder.append(this.id);
        builder.append(", payNumber=");
        builder.append(this.payNumber);
        builder.append(", amount=");
        builder.append(this.amount);
        builder.append(", createdAt=");
        builder.append(this.createdAt);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(", serviceType=");
        builder.append(this.serviceType);
        builder.append(")");
        return builder.toString();
    }
}
