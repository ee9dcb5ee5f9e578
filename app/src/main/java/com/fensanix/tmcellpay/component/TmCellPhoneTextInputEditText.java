/*
 * A TextInputEditText subclass with only the two-argument constructor, which is the one layout
 * inflation calls; it adds no behaviour of its own.
 */
package com.fensanix.tmcellpay.component;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * The phone-number field of the auth and top-up screens. Formatting comes from the
 * PhoneNumberTextWatcher that TransportUtils.attachPhoneTextWatcher adds.
 */
public class TmCellPhoneTextInputEditText extends TextInputEditText {
    public TmCellPhoneTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
