package app.billing.model;

import h.m.b.h_2;

public final class Alert {
    public final String title;
    public final String message;

    /**
     * The parameter is named msgTitle but is stored as title.
     */
    public Alert(String msgTitle, String message) {
        h_2.e(msgTitle, "msgTitle");
        h_2.e(message, "message");
        this.title = msgTitle;
        this.message = message;
    }
}
