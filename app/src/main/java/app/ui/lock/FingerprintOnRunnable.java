/*
 * Holds a fingerprint view and, when run, sets it to ON, playing whatever transition leads there
 * from its current state.
 */
package app.ui.lock;

public final class FingerprintOnRunnable implements Runnable {
    public final FingerprintIconView fingerprintView;

    public FingerprintOnRunnable(FingerprintIconView fingerprintIconView) {
        this.fingerprintView = fingerprintIconView;
    }

    @Override
    public final void run() {
        this.fingerprintView.setState(FingerprintIconView.FingerprintState.ON);
    }
}
