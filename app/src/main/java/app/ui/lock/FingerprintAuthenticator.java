/*
 * Forwards the platform fingerprint callbacks to the stored listener, which each handler casts to
 * FingerprintHandler to show a message or report success. Once the public cancelled flag is true,
 * every handler returns without touching the listener. Error and help messages also need the
 * static TransportUtils.cancellationSignal to be non-null, and help messages are further filtered
 * by a system property.
 */
package app.ui.lock;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.text.TextUtils;

import app.TransportUtils;

import com.fensanix.tmcellpay.R;

import util.locale.LocaleUtils;

/**
 * FingerprintManager exists only from API 23, and this annotation merely quiets lint, so callers
 * must check the SDK level themselves.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthenticator {
    public boolean cancelled;
    public FingerprintManager.AuthenticationCallback authenticationCallback = new FingerprintManager.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            // Only errors pass true to showMessage, while failures and help pass false; a null
            // errString is dropped.
            if (!FingerprintAuthenticator.this.cancelled && TransportUtils.cancellationSignal != null && errString != null) {
                ((FingerprintHandler) FingerprintAuthenticator.this.listener).showMessage(errString.toString(), true);
            }
        }

        @Override
        public void onAuthenticationFailed() {
            // The system gives no text for a failed match, so a localized resource string is
            // shown, and cancellationSignal is not checked here.
            if (!FingerprintAuthenticator.this.cancelled) {
                ((FingerprintHandler) FingerprintAuthenticator.this.listener).showMessage(LocaleUtils.getString(R.string.fingerprint_fail), false);
            }
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            if (!FingerprintAuthenticator.this.cancelled && TransportUtils.cancellationSignal != null && helpString != null) {
                // Read the MIUI version through the hidden SystemProperties API
                String miuiVersion = null;
                try {
                    Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                    miuiVersion = (String) systemProperties.getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
                } catch (Throwable ignored) {
                }
                // Help code 1021 is hidden only on devices reporting a MIUI version. If the
                // reflective lookup throws, miuiVersion stays null and the message is shown.
                if (TextUtils.isEmpty(miuiVersion) || helpCode != 1021) {
                    ((FingerprintHandler) FingerprintAuthenticator.this.listener).showMessage(helpString.toString(), false);
                }
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
            if (!FingerprintAuthenticator.this.cancelled) {
                ((FingerprintHandler) FingerprintAuthenticator.this.listener).onAuthenticated();
            }
        }
    };
    /**
     * Every callback casts this to FingerprintHandler, so any other implementation throws
     * ClassCastException.
     */
    public FingerprintListener listener;

    public FingerprintAuthenticator(FingerprintListener fingerprintListener) {
        this.listener = fingerprintListener;
    }
}
