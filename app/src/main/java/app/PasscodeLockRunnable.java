/*
 * When this runnable is still the activity's pending task, it consumes the unlock flag, shows the
 * passcode screen if a lock is due, and clears the pending task.
 */
package app;

import com.fensanix.tmcellpay.MainActivity;

public final class PasscodeLockRunnable implements Runnable {
    public final MainActivity activity;

    public PasscodeLockRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity mainActivity = this.activity;
        if (mainActivity.pendingTask == this) {
            if (PasscodeManager.consumeUnlockFlag(true)) {
                mainActivity.showPasscode();
            }
            mainActivity.pendingTask = null;
        }
    }
}
