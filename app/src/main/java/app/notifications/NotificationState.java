/*
 * Models each row the notifications list can show: a loading placeholder, an empty placeholder, an
 * idle marker, or a notification that holds ready-to-display date, title and message strings. The
 * three placeholders do not override equals, so only the very same instance compares equal.
 * Notification compares by value on all three fields. The diff callback depends on this split.
 */
package app.notifications;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class NotificationState {
    /**
     * Every subclass passes null here, and the marker argument is ignored.
     */
    public NotificationState(DefaultConstructorMarker marker) {}

    public NotificationState() {}

    public static final class Loading extends NotificationState {
        /**
         * The constructor is public, but diffing matches Loading rows only by instance, so reuse
         * INSTANCE and do not create new objects.
         */
        public static final Loading INSTANCE = new Loading();

        public Loading() {
            super(null);
        }
    }

    public static final class Empty extends NotificationState {
        public static final Empty INSTANCE = new Empty();

        public Empty() {
            super(null);
        }
    }

    public static final class Idle extends NotificationState {
        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super(null);
        }
    }

    /**
     * Date, title and message may each be null, and equals, hashCode and toString all handle null.
     */
    public static final class Notification extends NotificationState {
        public final String date;
        public final String title;
        public final String message;

        public Notification(String date, String title, String message) {
            super(null);
            this.date = date;
            this.title = title;
            this.message = message;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Notification) {
                    Notification other = (Notification) o;
                    if (Intrinsics.areEqual(date, other.date) && Intrinsics.areEqual(title, other.title)
                            && Intrinsics.areEqual(message, other.message)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String date = this.date;
            // The result is (h(date)*31 + h(title))*31 + h(message), with 0 for a null field. For
            // example, all three null gives 0. This matches equals.
            int result = (date != null ? date.hashCode() : 0) * 31;
            String title = this.title;
            int result1 = (result + (title != null ? title.hashCode() : 0)) * 31;
            String message = this.message;
            return result1 + (message != null ? message.hashCode() : 0);
        }

        @Override
        public String toString() {
            // Null fields print as the text "null", for example Notification(date=null, title=A,
            // message=B).
            return new StringBuilder("Notification(date=").append(date).append(", title=").append(title)
                    .append(", message=").append(message).append(")").toString();
        }
    }
}
