package protos;

/** Type of the ignored parameter of the notification builders' marker constructors. */
public final class Notification {
    private Notification() {
    }
}
