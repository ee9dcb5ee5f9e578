/*
 * Result of a balance query: an amount string plus an error code, with a title and a message.
 * Every field is final and is set once in the constructor.
 */
package app.billing.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only amount goes through Intrinsics.checkNotNullParameter; title and message are stored exactly as passed.
 */
public final class Balance {
    public final String amount;
    public final int errorCode;
    public final String title;
    public final String message;

    public Balance(String amount, int errorCode, String title, String message) {
        Intrinsics.checkNotNullParameter(amount, "amount");
        this.amount = amount;
        this.errorCode = errorCode;
        this.title = title;
        this.message = message;
    }
}
