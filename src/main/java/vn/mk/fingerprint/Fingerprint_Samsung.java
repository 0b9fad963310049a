/*
 * Runs fingerprint identification through the Spass SDK and passes each outcome to
 * FingerprintNative. The constructor initializes Spass and stores the context in a static field.
 * It creates the SpassFingerprint handle only when the fingerprint feature is enabled.
 * startIdentify registers mIdentifyListener, whose onFinished maps the event status to a success
 * or failure call. checkFingerPrintAvailability reads the same static context, so a constructor
 * must have run first for that context to be set. getEventStatusName turns status codes into the
 * names used as failure messages.
 */
package vn.mk.fingerprint;

import android.content.Context;
import android.widget.Toast;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.SsdkVendorCheck;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;
import com.samsung.android.sdk.pass.SpassInvalidStateException;

public class Fingerprint_Samsung
{
    public SpassFingerprint mSpassFingerprint;
    /**
     * Shared by every instance and by checkFingerPrintAvailability; each constructor overwrites
     * it, and the poor-quality toast in onFinished uses it.
     */
    public static Context context;

    /**
     * Only onFinished reports results to FingerprintNative; the other three callbacks just call
     * log.
     */
    public SpassFingerprint.IdentifyListener mIdentifyListener = new SpassFingerprint.IdentifyListener()
    {

        @Override
        public void onCompleted()
        {
            log("the identify is completed");
        }

        @Override
        public void onFinished(int eventStatus)
        {
            log("identify finished : reason =" + getEventStatusName(eventStatus));
            // Stays 0 when the index cannot be read; it is only logged, never passed on.
            int fingerprintIndex = 0;
            String guideText = null;

            // The IllegalStateException is caught so that the status below is still reported.
            try {
                fingerprintIndex = mSpassFingerprint.getIdentifiedFingerprintIndex();
            } catch (IllegalStateException ise) {
                log(ise.getMessage());
            }
            // Status codes as named in getEventStatusName
            if (eventStatus == SpassFingerprint.STATUS_AUTHENTIFICATION_SUCCESS) {
                log("onFinished() : Identify authentification Success with FingerprintIndex : " + fingerprintIndex);
                // Spass gives no CryptoObject, so success is reported with null; callers must not
                // expect one from this path.
                FingerprintNative.getInstance().fpAuthenSuccess(null);

            } else if (eventStatus == 100) {
                log("onFinished() : Password authentification Success");
                FingerprintNative.getInstance().fpAuthenSuccess(null);

            } else if (eventStatus == 51) {
                log("onFinished() : Authentification is blocked because of fingerprint service internally.");
                FingerprintNative.getInstance().fpAuthenFailed(eventStatus,getEventStatusName(eventStatus));
            } else if (eventStatus == 8) {
                log("onFinished() : User cancel this identify.");
                FingerprintNative.getInstance().fpAuthenFailed(eventStatus,getEventStatusName(eventStatus));

            } else if (eventStatus == 4) {
                log("onFinished() : The time for identify is finished.");
                FingerprintNative.getInstance().fpAuthenFailed(eventStatus,getEventStatusName(eventStatus));

            } else if(eventStatus == 12) {
                log("onFinished() : Authentification Fail for identify.");
                guideText = mSpassFingerprint.getGuideForPoorQuality();
                Toast.makeText(context, guideText, Toast.LENGTH_SHORT).show();
                FingerprintNative.getInstance().fpAuthenFailed(eventStatus,getEventStatusName(eventStatus));
            } else {
                log("onFinished() : Authentification Fail for identify");
                FingerprintNative.getInstance().fpAuthenFailed(eventStatus,getEventStatusName(eventStatus));

            }
        }

        @Override
        public void onReady()
        {
            log("identify state is ready");
        }

        @Override
        public void onStarted()
        {
            log("User touched fingerprint sensor");
        }

    };

    /**
     * Setup errors are not rethrown; mSpassFingerprint stays null when setup fails or the feature
     * is disabled, and startIdentify then reports a failure.
     */
    public Fingerprint_Samsung(Context context)
    {
        Spass spass = new Spass();
        Fingerprint_Samsung.context = context;
        boolean fingerprintEnabled = false;
        try
        {
            // Unlike checkFingerPrintAvailability, an unsupported device is only logged here and
            // the feature check still runs; its IllegalStateException is caught below.
            spass.initialize(Fingerprint_Samsung.context);
        }
        catch (SsdkUnsupportedException e)
        {
            log("Exception: " + e);
        }
        catch (UnsupportedOperationException e)
        {

        }
        try
        {
            // The handle is created only when the feature is enabled, so a null mSpassFingerprint
            // marks every failed or disabled setup.
            fingerprintEnabled = spass.isFeatureEnabled(Spass.DEVICE_FINGERPRINT);
            if (fingerprintEnabled)
            {
                mSpassFingerprint = new SpassFingerprint(Fingerprint_Samsung.context);
            }
        }
        catch (IllegalStateException ise)
        {
        }
    }

    /**
     * Results arrive later through mIdentifyListener.onFinished, not as a return value.
     * An identify that cannot start is reported as a failure at once.
     */
    public void startIdentify()
    {
        try {
            // Without a handle, the listener is never registered and NON_RECOVERABLE_ERROR is
            // reported at once.
            if (mSpassFingerprint != null) {
                mSpassFingerprint.startIdentify(mIdentifyListener);
            } else {
                FingerprintNative.getInstance().fpAuthenFailed(AuthErrorCodes.NON_RECOVERABLE_ERROR, "Samsung Pass fingerprint is not available");
            }
        } catch (SpassInvalidStateException ise) {
            // Only the operation-denied type is logged, but every SpassInvalidStateException is
            // reported as RECOVERABLE_ERROR with its message.
            if (ise.getType() == SpassInvalidStateException.STATUS_OPERATION_DENIED) {
                log("Exception: " + ise.getMessage());
            }
            FingerprintNative.getInstance().fpAuthenFailed(AuthErrorCodes.RECOVERABLE_ERROR, ise.getMessage());
        } catch (IllegalStateException e) {
            log("Exception: " + e);
            // Cancels identify before reporting; anything the cancel throws is ignored, so the
            // failure is still reported.
            try {
                mSpassFingerprint.cancelIdentify();
            }
            catch (Exception e1) {

            }
            FingerprintNative.getInstance().fpAuthenFailed(AuthErrorCodes.RECOVERABLE_ERROR, e.toString());
        }
    }

    private void log(String message)
    {
    }

    /**
     * Codes not listed, e.g. 16, return STATUS_AUTHENTIFICATION_FAILED.
     */
    public static String getEventStatusName(int eventStatus) {
        switch (eventStatus) {
            case SpassFingerprint.STATUS_AUTHENTIFICATION_SUCCESS:
                return "STATUS_AUTHENTIFICATION_SUCCESS";

            case 100:
                return "STATUS_AUTHENTIFICATION_PASSWORD_SUCCESS";

            case 9:
                return "STATUS_BUTTON_PRESSED";

            case 8:
                return "STATUS_USER_CANCELLED";

            case 7:
                return "STATUS_SENSOR_ERROR";

            case 13:
                return "STATUS_USER_CANCELLED_BY_TOUCH_OUTSIDE";

            case 4:
                return "STATUS_TIMEOUT";

            case 12:
                return "STATUS_QUALITY_FAILED";

            case 51:
                return "STATUS_OPERATION_DENIED";
        }
        return "STATUS_AUTHENTIFICATION_FAILED";
    }

    /**
     * Returns true only when Spass initializes and reports the fingerprint feature enabled; any
     * setup exception gives false, and no SpassFingerprint is created.
     */
    public static boolean checkFingerPrintAvailability()
    {
        boolean fingerprintEnabled = false;
        if (SsdkVendorCheck.isSamsungDevice())
        {
            Spass spass = new Spass();
            try
            {
                spass.initialize(context);
            }
            catch (SsdkUnsupportedException e)
            {
                return false;
            }
            catch (UnsupportedOperationException e)
            {
                return false;
            }
            try
            {
                fingerprintEnabled = spass.isFeatureEnabled(Spass.DEVICE_FINGERPRINT);
                if (!fingerprintEnabled)
                {
                    return false;
                }
            }
            catch (IllegalStateException ise)
            {
                return false;
            }
            return true;
        }
        return false;
    }


}
