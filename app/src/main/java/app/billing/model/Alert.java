package app.billing.model;

import kotlin.jvm.internal.Intrinsics;

public final class Alert {
    public final String title;
    public final String message;

    public Alert(String title, String message) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        this.title = title;
        this.message = message;
    }
}
