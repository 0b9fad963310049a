package vn.mk.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.provider.Settings;

import com.samsung.android.sdk.SsdkVendorCheck;

import vn.mk.otp.OtpSdk;

/**
 * Helper class to provide methods to run checks for fingerPrint.
 */
public class FingerPrintUtils {

    /**
     * To check whether device supports fingerPrint scanner or not.
     *
     * @return true if device supports fingerprint scanner and has enrolled fingerprints, false otherwise
     */
    public static boolean isSupportedFingerprint() {
        // Without an application context no service can be queried, so the device counts as
        // unsupported.
        Context appContext = OtpSdk.getAppContext();
        if (appContext == null) {
            return false;
        }
        // Samsung devices use only the Pass SDK check; FingerprintManager is never consulted for
        // them.
        if (SsdkVendorCheck.isSamsungDevice()) {
            return Fingerprint_Samsung.checkFingerPrintAvailability();
        }
        //No support below marshmallow on other devices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Any failure while querying the service is reported as unsupported instead of
            // reaching the caller.
            try {
                FingerprintManager fingerprintManager = (FingerprintManager) appContext.getSystemService(Context.FINGERPRINT_SERVICE);
                if (fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
                    return true;
                }
            } catch (Exception exception) {
                return false;
            }
        }
        return false;
    }

    /**
     * To take user to security settings set fingerPrint for more info
     */
    public static void openSecuritySettings(Context appContext) {
        appContext.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
