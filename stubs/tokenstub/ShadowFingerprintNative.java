package tokenstub;

import android.hardware.fingerprint.FingerprintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import vn.mk.fingerprint.FingerprintNative;

/**
 * Stand-in for the token SDK's native fingerprint hooks: a Robolectric shadow of
 * FingerprintNative that hands each outcome reported by MkFPAuthenCallback or Fingerprint_Samsung
 * to the callback given to SdkNative.startAuthBioFingerprint.
 */
@SuppressWarnings("deprecation")
@Implements(value = FingerprintNative.class, isInAndroidSdk = false)
public class ShadowFingerprintNative {

    @Implementation
    protected void fpAuthenSuccess(FingerprintManager.CryptoObject cryptoObject) {
        ShadowSdkNative.fingerprintMatched(cryptoObject);
    }

    @Implementation
    protected void fpAuthenFailed(int errorCode, String errorMessage) {
        ShadowSdkNative.fingerprintFailed(errorCode, errorMessage);
    }

    @Implementation
    protected void fpAuthenNoFingerPrintHardwareFound() {
        ShadowSdkNative.fingerprintHardwareMissing();
    }

    @Implementation
    protected void fpAuthenNoFingerPrintRegistered() {
        ShadowSdkNative.fingerprintNotRegistered();
    }

    @Implementation
    protected void fpAuthenBelowMarshmallow() {
        ShadowSdkNative.fingerprintBelowMarshmallow();
    }
}
