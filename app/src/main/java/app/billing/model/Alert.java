package app.billing.model;

import kotlin.jvm.internal.Intrinsics;

public final class Alert {
    public final String title;
    public final String message;

    /**
     * The parameter is named msgTitle but is stored as title.
     */
    public Alert(String msgTitle, String message) {
        Intrinsics.checkNotNullParameter(msgTitle, "msgTitle");
        Intrinsics.checkNotNullParameter(message, "message");
        this.title = msgTitle;
        this.message = message;
    }
}
