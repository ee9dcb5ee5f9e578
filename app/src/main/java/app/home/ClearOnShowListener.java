package app.home;

import android.content.DialogInterface;
import android.widget.EditText;

import app.ui.common.KeyboardUtilsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each time the dialog shows, earlier input is cleared and the keyboard is raised for the field.
 */
public final class ClearOnShowListener implements DialogInterface.OnShowListener {
    public final EditText editText;

    public ClearOnShowListener(EditText editText2) {
        this.editText = editText2;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // Clearing first ensures a reopened dialog never shows the previous code.
        this.editText.setText("");
        EditText editText2 = this.editText;
        Intrinsics.checkNotNullExpressionValue(editText2, "editText");
        KeyboardUtilsKt.showKeyboard(editText2);
    }
}
