/*
 * A long press clears the whole passcode entry through DigitsView.clear with true, and returns
 * true so the long press counts as handled.
 */
package app.ui.lock;

import android.view.View;

public final class PasscodeLongClickListener implements View.OnLongClickListener {
    public final PasscodeView passcodeView;

    public PasscodeLongClickListener(PasscodeView passcodeContainer) {
        this.passcodeView = passcodeContainer;
    }

    @Override
    public final boolean onLongClick(View view) {
        PasscodeView.DigitsView.clear(this.passcodeView.holder, true);
        return true;
    }
}
