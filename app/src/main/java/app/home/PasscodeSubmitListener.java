package app.home;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import app.PasscodeManager;
import app.navigation.NavigationFragment;
import com.fensanix.tmcellpay.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sets a passcode when none is stored, or removes it when the entered code matches. A snackbar
 * reports the outcome.
 */
public final class PasscodeSubmitListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final SettingsFragment fragment;

    public PasscodeSubmitListener(SettingsFragment settingsFragment, EditText editText2) {
        this.fragment = settingsFragment;
        this.editText = editText2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        EditText editText2 = this.editText;
        Intrinsics.checkNotNullExpressionValue(editText2, "editText");
        String obj = editText2.getText().toString();
        // Input that is not four characters long, or not all digits, returns without any message.
        if (obj.length() == 4) {
            // Only a code of four digits is accepted
            boolean z = true;
            int i2 = 0;
            while (true) {
                if (i2 >= obj.length()) {
                    break;
                }
                char charAt = obj.charAt(i2);
                // Only ASCII '0' to '9' pass, so other Unicode digits are rejected.
                if (!('0' <= charAt && '9' >= charAt)) {
                    z = false;
                    break;
                }
                i2++;
            }
            if (z) {
                NavigationFragment settingsFragment;
                int i3;
                // An empty stored hash means no passcode is set, so the input becomes the new
                // passcode.
                if (PasscodeManager.passcodeHash.length() == 0) {
                    PasscodeManager.instance.setPasscode(obj);
                    // The button label flips to offer removal. A missing cached view is skipped.
                    TextView textView = (TextView) this.fragment.findCachedView(R.id.btnPasscode);
                    if (textView != null) {
                        textView.setText(R.string.RemovePasscode);
                    }
                    settingsFragment = this.fragment;
                    i3 = R.string.PasscodeSaved;
                } else if (PasscodeManager.verifyPasscode(obj)) {
                    PasscodeManager passcodeManager = PasscodeManager.instance;
                    PasscodeManager.passcodeHash = "";
                    PasscodeManager.savePrefs();
                    // The label goes back to offering a new passcode.
                    TextView textView2 = (TextView) this.fragment.findCachedView(R.id.btnPasscode);
                    if (textView2 != null) {
                        textView2.setText(R.string.SetPasscode);
                    }
                    settingsFragment = this.fragment;
                    i3 = R.string.PasscodeRemoved;
                } else {
                    // A wrong code leaves the stored passcode unchanged.
                    settingsFragment = this.fragment;
                    i3 = R.string.PasscodeIncorrect;
                    int i4 = SettingsFragment.DEFAULT_CODE;
                }
                settingsFragment.showSnackbar(i3);
            }
        }
    }
}
