/*
 * Maps each order status to a localized label and a dot colour. getLabel looks up the string
 * resource through LocaleUtils on every call instead of storing the text, so the label is never
 * fixed when the enum loads.
 */
package app.billing.model;

import com.fensanix.tmcellpay.R;

import util.locale.LocaleUtils;

/**
 * State of a top-up order. The declared order is the ordinal that PaymentStore stores and the
 * "status" Bundle int carries, so it must stay Unknown, Unfinished, Pending, Success, Fail.
 */
public enum TransactionStatus {
    /**
     * Colours are ARGB ints; the leading 0xFF is full alpha.
     */
    Unknown(R.string.StatusUnknown, 0xFF9E9E9E),
    Unfinished(R.string.StatusUnfinished, 0xFF607D8B),
    Pending(R.string.StatusPending, 0xFFFFA000),
    Success(R.string.StatusSuccess, 0xFF43A047),
    Fail(R.string.StatusFail, 0xFFE53935);

    private final int labelId;
    /** ARGB colour of the status dot. */
    public final int color;

    TransactionStatus(int labelId, int color) {
        this.labelId = labelId;
        this.color = color;
    }

    /** The status text in the app's chosen language. */
    public String getLabel() {
        return LocaleUtils.getString(labelId);
    }
}
