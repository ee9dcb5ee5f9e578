/*
 * The private constructor means no instance can be made outside this class.
 */
package protos;

/** Type of the ignored parameter of the notification builders' marker constructors. */
public final class NotificationAccessMarker {
    private NotificationAccessMarker() {
    }
}
