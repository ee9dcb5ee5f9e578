/*
 * Hides the soft keyboard from the given text field when the dialog it is attached to is
 * dismissed, undoing the keyboard opening that ClearOnShowListener does on show.
 */
package app.home;

import android.content.DialogInterface;
import android.widget.EditText;

import app.ui.common.KeyboardUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class KeyboardHideListener implements DialogInterface.OnDismissListener {
    public final EditText editText;

    public KeyboardHideListener(EditText editText) {
        this.editText = editText;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullExpressionValue(this.editText, "editText");
        KeyboardUtilsKt.hideKeyboard(this.editText);
    }
}
