package app.ui.lock;

import android.view.View;

public final class PasscodeLongClickListener implements View.OnLongClickListener {
    public final FingerprintResultHandler passcodeView;

    public PasscodeLongClickListener(FingerprintResultHandler passcodeContainer) {
        this.passcodeView = passcodeContainer;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returning true consumes the long press, so no ordinary click follows it.
        FingerprintResultHandler.AnimatorHolder.clear(this.passcodeView.holder, true);
        return true;
    }
}
