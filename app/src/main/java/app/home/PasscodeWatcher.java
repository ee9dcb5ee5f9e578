/*
 * Checks passcode input as it is typed. After each change it shows an error under the field unless
 * the text has exactly four characters, and enables the dialog's positive button only in that
 * case. The dialog is read through a shared reference that may still be empty, and then only the
 * error is updated. Only length is checked here, so "12a4" enables the button but is rejected on
 * submit.
 */
package app.home;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.AlertDialogs;
import com.fensanix.tmcellpay.R;
import com.google.android.material.textfield.TextInputLayout;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class PasscodeWatcher implements TextWatcher {
    public final Ref.ObjectRef dialogRef;
    public final SettingsFragment fragment;
    public final TextInputLayout inputLayout;

    public PasscodeWatcher(SettingsFragment fragment, TextInputLayout inputLayout, Ref.ObjectRef dialogRef) {
        this.fragment = fragment;
        this.inputLayout = inputLayout;
        this.dialogRef = dialogRef;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean hasFourChars;
        // A null editable counts as the wrong length, showing the error and disabling the button.
        if (editable == null || editable.length() != 4) {
            hasFourChars = false;
        } else {
            hasFourChars = true;
        }
        TextInputLayout textInputLayout = this.inputLayout;
        Intrinsics.checkNotNullExpressionValue(textInputLayout, "inputLayout");
        View view = null;
        textInputLayout.setError(hasFourChars ? null : this.fragment.getString(R.string.FourDigits));
        // The positive button is enabled only for a four-character input
        AlertDialogs alertDialogs = (AlertDialogs) this.dialogRef.element;
        if (alertDialogs != null) {
            FrameLayout frameLayout = alertDialogs.buttonsFrame;
            if (frameLayout != null) {
                // The positive button is located by its tag inside the buttons frame; if the frame
                // or button is missing nothing is enabled or disabled.
                view = frameLayout.findViewWithTag(DialogInterface.BUTTON_POSITIVE);
            }
            if (view != null) {
                view.setEnabled(hasFourChars);
            }
        }
    }

    /**
     * Only the final text matters, so the other two callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
