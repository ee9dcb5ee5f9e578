/*
 * Immutable card value holding an id, holder, number and expiry month and year, compared by value
 * over all five fields. The constructor checks holder and number for null before assigning
 * anything, and equals, hashCode and toString all walk the fields in declaration order.
 */
package app.billing.model;

import kotlin.jvm.internal.Intrinsics;

public final class Card {
    public final long id;
    public final String holder;
    public final String number;
    public final int month;
    public final int year;

    /**
     * month and year are stored as given, with no range check.
     */
    public Card(long id, String holder, String number, int month, int year) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(number, "number");
        this.id = id;
        this.holder = holder;
        this.number = number;
        this.month = month;
        this.year = year;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true at once; any other object must be a Card with every
        // field equal.
        if (this != obj) {
            if (obj instanceof Card) {
                Card card = (Card) obj;
                if (this.id == card.id && Intrinsics.areEqual(this.holder, card.holder) && Intrinsics.areEqual(this.number, card.number) && this.month == card.month && this.year == card.year) {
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
        String holder = this.holder;
        // Standard 31-multiplier fold; the id is reduced to an int by xoring its high and low 32
        // bits, so id 4294967297 gives 1 ^ 1 = 0.
        int hashCode = (((((((((int) (id ^ (id >>> 32))) * 31) + (holder != null ? holder.hashCode() : 0)) * 31) + (this.number != null ? this.number.hashCode() : 0)) * 31) + this.month) * 31) + this.year;
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Card(id=");
        builder.append(this.id);
        builder.append(", holder=");
        builder.append(this.holder);
        builder.append(", number=");
        builder.append(this.number);
        builder.append(", month=");
        builder.append(this.month);
        builder.append(", year=");
        builder.append(this.year);
        builder.append(")");
        return builder.toString();
    }
}
