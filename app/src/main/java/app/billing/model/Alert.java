package app.billing.model;

import kotlin.jvm.internal.Intrinsics;

public final class Alert {
    public final String title;
    public final String message;

    public Alert(String title, String message) {
        // The null check still reports the parameter as msgTitle, as it always has.
        Intrinsics.checkNotNullParameter(title, "msgTitle");
        Intrinsics.checkNotNullParameter(message, "message");
        this.title = title;
        this.message = message;
    }
}
