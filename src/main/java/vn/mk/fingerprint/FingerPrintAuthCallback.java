package vn.mk.fingerprint;

import android.hardware.fingerprint.FingerprintManager;

/**
 * The callback to handle the various cases after we run through the authenticators.
 *
 * Note: Use <code>onNoFingerPrintHardwareFound</code> and <code>onNoFingerPrintRegistered</code> to
 * handle failures before running the authentication. After that use success handler
 * <code>onAuthSuccess</code> to handle success and use error handler <code>onAuthFailed</code>
 * to handle errors when scanning.
 *
 */
@SuppressWarnings("deprecation")
public interface FingerPrintAuthCallback {

    /**
     * Once fingerPrint authenticated successfully, this method provides a cryptoObject.
     */
    void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject);

    /**
     * Issued when authentication fails, with an error code and message.
     */
    void onAuthFailed(int errorCode, String errorMessage);

    /**
     * When the scanner hardware is not present on the device.
     */
    void onNoFingerPrintHardwareFound();

    /**
     * Fingerprint scanner found but no fingerprint registered.
     * So, authentication cannot be done here.
     */
    void onNoFingerPrintRegistered();

    /**
     * Called for devices below android Marshmallow.
     */
    void onBelowMarshmallow();
}
