/*
 * Empty marker type; the authenticator casts it to FingerprintHandler before use.
 */
package app.ui.lock;

public interface FingerprintListener {}
