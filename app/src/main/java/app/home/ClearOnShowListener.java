/*
 * When the dialog it is attached to appears, empties the given text field and then opens the soft
 * keyboard on it, so each showing starts with blank input and focus-ready typing.
 */
package app.home;

import android.content.DialogInterface;
import android.widget.EditText;

import app.ui.common.KeyboardUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ClearOnShowListener implements DialogInterface.OnShowListener {
    public final EditText editText;

    public ClearOnShowListener(EditText editText) {
        this.editText = editText;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialog) {
        this.editText.setText("");
        Intrinsics.checkNotNullExpressionValue(this.editText, "editText");
        KeyboardUtilsKt.showKeyboard(this.editText);
    }
}
