/*
 * Declares the JNI entry points for PIN login and change, OTP and challenge-response generation,
 * QR data decoding, user and card lookups, fingerprint activation, and conversion or migration of
 * data stored by older SDK versions. The static block loads three native libraries once per class
 * initialisation and discards any load error, so failures surface only when a native method is
 * called. Callers reach everything through the lazily created instance from getInstance. Some
 * natives are public and called directly, while others are private behind _exe wrappers that
 * forward arguments and results unchanged.
 */
package vn.mk.token.sdk;

import vn.mk.SdkExceptions.ContextNullException;
import vn.mk.SdkExceptions.DecryptFailedException;
import vn.mk.SdkExceptions.GenericErrorExeption;
import vn.mk.SdkExceptions.NotLoginException;
import vn.mk.SdkExceptions.SeedEmptyException;
import vn.mk.callback.FingerPrintActivateCallback;
import vn.mk.callback.PinCodeActivateCallback;
import vn.mk.fingerprint.FingerPrintAuthCallback;

public class SdkNative {

    /**
     * Holds the shared instance returned by getInstance; it is public and non-final, so it can be
     * reassigned from outside.
     */
    public static SdkNative sdkNative = null;

    // This class is used to get data from native sdk library
    static {
        // These are the first three libraries that SdkConnection also loads; because they share
        // one try block, a failing load skips the ones after it.
        try {
            // Load additional library
            System.loadLibrary("stlport_shared");
            System.loadLibrary("cryptopp_shared");

            // Access commonly methods are defined in this library
            System.loadLibrary("KeypassSdk_Core_v1.5.3");
        } catch (Exception | UnsatisfiedLinkError e) {
        }
    }

    public static SdkNative getInstance() {
        if (sdkNative == null) {
            sdkNative = new SdkNative();
        }
        return sdkNative;
    }

    /**
     * OtpSdk.init calls this on the shared instance after setting up its context, config and root
     * flag.
     */
    public native void initApp();

    public native void tempIn(boolean isRooted);

    public native byte[] getSelectedUserId();

    public native void setSelectedUserId(String userId);

    public native boolean changeUserNameWithUserId(String userId, String newUserName);

    public native boolean changeCustomerNameWithUserId(String userId, String newCustomerName);

    public native boolean checkExistOldSDKVersion();

    public native boolean checkIsUsingPinSDKv132();

    public native boolean checkUsingPin();

    public native boolean checkConvertTokenDataSdk132WithPin(String pinCode);

    // Check & convert SDK 150 valid keys into SDK 153
    public native boolean checkConvertTokenDataSdk150WithPin(String pinCode);

    public native byte[] loginPin(String pinCode);

    /**
     * The two checked exceptions declared by the private native pass straight through this wrapper
     * to the caller.
     */
    public byte[] changePin_exe(String oldPin, String newPin) throws ContextNullException, NotLoginException {
        return changePin(oldPin, newPin);
    }

    private native byte[] changePin(String oldPin, String newPin) throws ContextNullException, NotLoginException;

    private native boolean checkAppActivated() throws ContextNullException;

    public boolean checkAppActivated_exe() throws ContextNullException {
        return checkAppActivated();
    }

    /**
     * Of the two overloads, the no-argument one declares five checked exceptions, while the userId
     * overload declares none, so callers of that overload's wrapper are not forced to handle any.
     */
    private native byte[] getOTPv2() throws ContextNullException, DecryptFailedException, NotLoginException, SeedEmptyException, GenericErrorExeption;

    private native byte[] getOTPv2(String userId);

    public byte[] getOTPv2_exe() throws ContextNullException, DecryptFailedException, NotLoginException, SeedEmptyException, GenericErrorExeption {
        return getOTPv2();
    }

    public byte[] getOTPv2_exe(String userId) {
        return getOTPv2(userId);
    }

    private native byte[] getCRotp(String data, String currentTime);

    public byte[] getCRotp_exe(String data, String currentTime) {
        return getCRotp(data, currentTime);
    }

    /**
     * Unlike getCRotp, this variant declares the same five checked exceptions as getOTPv2, and its
     * wrapper re-declares them.
     */
    private native byte[] getCRotpWithTransactionInfo(String data, String transactionTime) throws ContextNullException, DecryptFailedException, NotLoginException, SeedEmptyException, GenericErrorExeption;

    public byte[] getCRotpWithTransactionInfo_exe(String data, String transactionTime) throws ContextNullException, DecryptFailedException, NotLoginException, SeedEmptyException, GenericErrorExeption {
        return getCRotpWithTransactionInfo(data, transactionTime);
    }

    private native byte[] getDataFromQRCodeString(String qrInfo);

    public byte[] getDataFromQRCodeString_exe(String qrInfo) {
        return getDataFromQRCodeString(qrInfo);
    }

    private native byte[] decryptQRCodeDataWithUserId(String qrData, String userId);

    public byte[] decryptQRCodeDataWithUserId_exe(String qrData, String userId) {
        return decryptQRCodeDataWithUserId(qrData, userId);
    }

    /**
     * Migration is split into boolean check methods and performing methods; the 150-to-153
     * migration takes the PIN, while the 151-or-152 migration takes no arguments.
     */
    public native boolean migrateFromv150to153(String pinCode);

    public native byte[] loginPinv150(String pinCode);

    public native void setPin(String pinCode);

    public native boolean checkActivatedPINCODE();

    public native boolean encryptAndSaveWrongPinNumber(String wrongPinNumbers);

    /**
     * Returns void, so any outcome can only reach the caller through the supplied callback object.
     */
    public native void activatePINCODE(PinCodeActivateCallback callback);

    public native boolean checkDeviceSupportFingerprint();

    public native boolean checkActivatedBioFingerprintV152();

    public native boolean checkPushActivated();

    public native void testRSA(String publicKeyConfig, String versionName);

    public native boolean checkRoot();

    public native boolean checkUpdateUserInfov150(String userId);

    public native boolean checkUserIdExistence(String userId);

    public native boolean checkIsDatav132CanDecryptFromDeviceFP();

    /**
     * This native reads the serial from the library, which is a different source from
     * OtpSdk.getTokenSn, which reads it from SaveConfig.
     */
    public native byte[] getTokenSn();

    public native boolean checkExistOldSDKVersion150();


    public native byte[] loginPinv152(String pinCode);

    public native boolean migrateFromv151or152to153();

    public native boolean isMigrationFromv151or152to153Needed();

    public native boolean isMigrationFromv150to153Needed();

    public native boolean checkExistOldSDKVersion152();

    public native boolean checkActivatedPINCODE152();

    public native boolean checkActivatedBioFingerprint();

    public native void activateBioFingerprint(FingerPrintActivateCallback callback);

    public native void startAuthBioFingerprint(FingerPrintAuthCallback callback);

    public native byte[] encryptPinNumber(String pinCode);

    public native byte[] getWrongPinNumber();

    public native byte[] getAdvanceOTPForSync();

    public native byte[] getBasicOTPForSync();

    /**
     * This native returns an int and is separate from OtpSdk.getTimeoffset, which returns a long
     * saved in SaveConfig.
     */
    public native int getTimeOffset();

    public native int getTimeStep();

    public native void setTimeStep(int timeStep);

    public native byte[] getCurrentServerTime();

    public native int getCustomerTypeIdByCardId(String cardId);

    public native int getCustomerTypeIdWithUserId(String userId);

    public native byte[] getCardListInJson();

    public native byte[] getDCVVOfSelectedCard();

    public native byte[] getSelectedCardIdDCVV();

    public native boolean setSelectedCardIdDCVV(String cardId);

    public native boolean deleteCardByCardId(String cardId);

    public native boolean deleteUserByUserId(String userId);

    public native byte[] removeUserOnKeypassServer(String userId, String ft, String location);

    public native byte[] getUserNameByCardId(String cardId);

    public native byte[] getUserNameWithUserId(String userId);

    public native byte[] getCustomerNameByCardId(String cardId);

    public native byte[] getCustomerNameWithUserId(String userId);

    public native byte[] getTokenSnWithUserId(String userId);

    public native byte[] getAidVersionWithUserId(String userId);

    /**
     * Both test methods take a package-name string alongside the text and return raw bytes.
     */
    public native byte[] testEncryptAES128CBCRandomIV(String plainTxt, String pkgName);

    public native byte[] testDecryptAES128CBCRandomIV(String encryptedStr, String pkgName);

    public native void testFunction(String random, String keyPath, String versionName);

    public native boolean checkActivatedDCVV();

    public native boolean deleteAllExistingTokens();

    /**
     * The JSON comes back as raw bytes, so the caller chooses the charset when building a String
     * from it.
     */
    public native byte[] getUserListInJson();

}
