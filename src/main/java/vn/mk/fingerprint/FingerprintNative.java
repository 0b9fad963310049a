/*
 * Passes fingerprint results on to native code. A static initializer loads three shared libraries.
 * One lazily created shared instance exposes native methods that the Spass listener and the
 * platform callback call to report success or failure.
 */
package vn.mk.fingerprint;

import android.hardware.fingerprint.FingerprintManager;

public class FingerprintNative {

    public static FingerprintNative sdkNative;

    static {
        // A failed load is caught and ignored, so the class still initializes.
        try {
            System.loadLibrary("stlport_shared");
            System.loadLibrary("cryptopp_shared");
            System.loadLibrary("KeypassSdk_Core_v1.5.3");
        } catch (Exception | UnsatisfiedLinkError ex) {
        }
    }

    public static FingerprintNative getInstance() {
        if (sdkNative == null) {
            sdkNative = new FingerprintNative();
        }

        return sdkNative;
    }

    public native void fpAuthenSuccess(FingerprintManager.CryptoObject cryptoObject);

    public native void fpAuthenFailed(int errorCode,String errorMessage);

    public native void fpAuthenNoFingerPrintHardwareFound();

    public native void fpAuthenNoFingerPrintRegistered();

    public native void fpAuthenBelowMarshmallow();

}
