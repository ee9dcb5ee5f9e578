package app.billing.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only amount goes through Intrinsics.checkNotNullParameter; label and note are stored exactly as passed.
 */
public final class Charge {
    public final String amount;
    public final int code;
    public final String label;
    public final String note;

    public Charge(String amount, int code, String label, String note) {
        Intrinsics.checkNotNullParameter(amount, "amount");
        this.amount = amount;
        this.code = code;
        this.label = label;
        this.note = note;
    }
}
