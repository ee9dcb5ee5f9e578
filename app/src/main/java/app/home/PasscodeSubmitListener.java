/*
 * Handles the confirm button of the settings passcode dialog and acts only on text of exactly four
 * ASCII digits; other input is ignored with no message. With no stored hash the code becomes the
 * new passcode; otherwise a code that passes verifyPasscode clears the hash and saves preferences,
 * and any other code only reports an error. The settings button label is switched to match the new
 * state, and a snackbar reports which of the three outcomes happened.
 */
package app.home;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import app.PasscodeManager;
import app.navigation.NavigationFragment;
import com.fensanix.tmcellpay.R;
import kotlin.jvm.internal.Intrinsics;

public final class PasscodeSubmitListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final SettingsFragment fragment;

    public PasscodeSubmitListener(SettingsFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullExpressionValue(this.editText, "editText");
        String code = this.editText.getText().toString();
        if (code.length() == 4) {
            // Only a code of four digits is accepted
            boolean allDigits = true;
            int index = 0;
            while (true) {
                if (index >= code.length()) {
                    break;
                }
                char ch = code.charAt(index);
                // Only '0' to '9' count, so other Unicode digits are rejected; for "12a4" the scan
                // stops at index 2.
                if (!('0' <= ch && '9' >= ch)) {
                    allDigits = false;
                    break;
                }
                index++;
            }
            if (allDigits) {
                NavigationFragment settingsFragment;
                int message;
                // An empty stored hash means no passcode is set, so this entry creates one.
                if (PasscodeManager.passcodeHash.length() == 0) {
                    PasscodeManager.instance.setPasscode(code);
                    // The button may not be found; the label update is then skipped while the
                    // passcode still changes.
                    TextView textView = (TextView) this.fragment.findCachedView(R.id.btnPasscode);
                    if (textView != null) {
                        textView.setText(R.string.RemovePasscode);
                    }
                    settingsFragment = this.fragment;
                    message = R.string.PasscodeSaved;
                } else if (PasscodeManager.verifyPasscode(code)) {
                    // The hash is cleared before saving so the stored preferences record the
                    // removal; saving first would keep the old hash.
                    PasscodeManager.passcodeHash = "";
                    PasscodeManager.savePrefs();
                    TextView textView2 = (TextView) this.fragment.findCachedView(R.id.btnPasscode);
                    if (textView2 != null) {
                        textView2.setText(R.string.SetPasscode);
                    }
                    settingsFragment = this.fragment;
                    message = R.string.PasscodeRemoved;
                } else {
                    settingsFragment = this.fragment;
                    message = R.string.PasscodeIncorrect;
                }
                // Each of the three branches sets a message, so a snackbar always follows valid
                // input.
                settingsFragment.showSnackbar(message);
            }
        }
    }
}
