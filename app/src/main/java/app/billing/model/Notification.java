/*
 * Immutable notification value of id, date, title and message, plus a mutable formattedDate slot
 * for a display form of the date. The constructor requires all three strings to be non-null, and
 * equality, hash and text form use only the four constructor fields.
 */
package app.billing.model;

import kotlin.jvm.internal.Intrinsics;

public final class Notification {
    /**
     * formattedDate is the only mutable field and stays out of equals, hashCode and toString, so changing
     * it never changes equality or the hash.
     */
    public String formattedDate;
    public final long id;
    public final String date;
    public final String title;
    public final String message;

    public Notification(long id, String date, String title, String message) {
        // A null argument throws here, before any field is assigned.
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        this.id = id;
        this.date = date;
        this.title = title;
        this.message = message;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Notification) {
                Notification notification = (Notification) obj;
                // Two notifications with the same id but different text are unequal, since date,
                // title and message must all match too.
                if (this.id == notification.id && Intrinsics.areEqual(this.date, notification.date) && Intrinsics.areEqual(this.title, notification.title) && Intrinsics.areEqual(this.message, notification.message)) {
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
        String date = this.date;
        // Folds id, date, title and message with multiplier 31, reducing the id first by xoring
        // its high and low halves, as Long.hashCode does.
        int hashCode = (((((((int) (id ^ (id >>> 32))) * 31) + (date != null ? date.hashCode() : 0)) * 31) + (this.title != null ? this.title.hashCode() : 0)) * 31) + (this.message != null ? this.message.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Notification(id=");
        builder.append(this.id);
        builder.append(", date=");
        builder.append(this.date);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", message=");
        builder.append(this.message);
        builder.append(")");
        return builder.toString();
    }
}
