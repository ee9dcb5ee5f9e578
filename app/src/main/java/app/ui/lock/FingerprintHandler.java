/*
 * Callbacks from FingerprintAuthenticator to the lock screen. PasscodeView implements them,
 * showing messages and unlocking on success.
 */
package app.ui.lock;

/**
 * Receives what FingerprintAuthenticator hears from the fingerprint sensor.
 */
public interface FingerprintHandler extends FingerprintListener {
    /**
     * @param fatal true for an error that ends listening; false for a failed read or a hint
     */
    void showMessage(String message, boolean fatal);

    void onAuthenticated();
}
