package app.billing.model;

import h.m.b.h_2;

/**
 * Only amount goes through h_2.e; label and note are stored exactly as passed.
 */
public final class Charge {
    public final String amount;
    public final int code;
    public final String label;
    public final String note;

    public Charge(String amount, int code, String label, String note) {
        h_2.e(amount, "amount");
        this.amount = amount;
        this.code = code;
        this.label = label;
        this.note = note;
    }
}
