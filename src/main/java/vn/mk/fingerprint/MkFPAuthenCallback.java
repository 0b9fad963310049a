/*
 * Adapts platform FingerprintManager callbacks to FingerprintNative. Errors, help hints and
 * non-matching scans are all reported as failures, and a match passes the result's CryptoObject on
 * as success.
 */
package vn.mk.fingerprint;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.M)
public class MkFPAuthenCallback extends FingerprintManager.AuthenticationCallback
{
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        FingerprintNative.getInstance().fpAuthenFailed(errorCode,errString.toString());
    }

    /**
     * The platform gives no code for a non-matching finger, so it is reported as code 0 with an
     * empty message.
     */
    @Override
    public void onAuthenticationFailed() {
        //Fingerprint not recognised
        FingerprintNative.getInstance().fpAuthenFailed(0,"");
    }

    /**
     * Help hints go out as failures too, carrying the help code as the error code.
     */
    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        FingerprintNative.getInstance().fpAuthenFailed(helpCode,helpString.toString());
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        //FingerPrint Authen Success
        FingerprintNative.getInstance().fpAuthenSuccess(result.getCryptoObject());

    }
}
