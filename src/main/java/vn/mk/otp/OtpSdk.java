package vn.mk.otp;

import android.content.Context;

import vn.mk.config.EncryptConfiguration;
import vn.mk.config.OtpConfiguration;
import vn.mk.config.TlsConfiguration;
import vn.mk.fingerprint.Fingerprint_Samsung;
import vn.mk.token.sdk.SdkNative;
import vn.mk.util.SaveConfig;

/**
 * This OtpSdk class provide basic configuration of SDK:
 * Get current saved TimeOffset
 * Get current saved Token
 */
public class OtpSdk {

    public static Context context = null;
    public static boolean isRooted = false;
    public static EncryptConfiguration encryptConfiguration = null;
    public static OtpConfiguration otpConfiguration = null;
    public static TlsConfiguration tlsConfiguration = null;
    public static SaveConfig config;
    public static Fingerprint_Samsung fingerprint_samsung;

    /**
     * This method is used to init App context
     * It should be called at the startup of the App
     * @param mContext Context of App
     */
    public static void init(Context mContext) {
        // All other methods read these static fields, so init must run before any getter or save
        // call; each call overwrites what earlier calls set.
        context = mContext;
        config = new SaveConfig(context);
        fingerprint_samsung = new Fingerprint_Samsung(context);
        // Native checks and library loading happen only in this overload.
        isRooted = checkRoot();
        // Only this overload creates fingerprint_samsung and calls initApp, which first loads the
        // native libraries through SdkNative's static block.
        SdkNative.getInstance().initApp();
    }

    /**
     * Sets context, config and tlsConfiguration only; otpConfiguration and encryptConfiguration
     * keep any value from an earlier call.
     */
    public static void init(Context mContext, TlsConfiguration tlsConfig) {
        context = mContext;
        config = new SaveConfig(context);
        tlsConfiguration = tlsConfig;

    }

    public static void init(Context mContext, TlsConfiguration tlsConfig, EncryptConfiguration encryptConfig, OtpConfiguration otpConfig) {

        context = mContext;
        config = new SaveConfig(context);
        tlsConfiguration = tlsConfig;
        otpConfiguration = otpConfig;
        encryptConfiguration = encryptConfig;
    }

    public static TlsConfiguration getTlsConfiguration() {
        return tlsConfiguration;
    }

    public static OtpConfiguration getOtpConfiguration() {
        return otpConfiguration;
    }

    public static EncryptConfiguration getEncryptConfiguration() {
        return encryptConfiguration;
    }

    public static boolean checkRoot() {
        return isRooted;
    }

    /**
     * This method is used to get app context anywhere in SDK to avoid pass context to methods
     * @return Context of the App
     */
    public static Context getAppContext() {
        return context;
    }

    /**
     * This method is used to get Timeoffset
     * @return The saved time offset
     */
    public static long getTimeoffset() {
        // Unlike the getters below, this has no catch, so calling it before init throws
        // NullPointerException.
        return config.getTimeOffset();
    }

    /**
     * This method is used to get TokenInfo
     * @return TokenInfo, or an empty string if it cannot be read
     */
    public static String getKey() {
        // Any failure, including a null config before init, yields an empty string, so callers
        // cannot tell a failed read from an empty saved value.
        try {
            return config.getTokenInfo();
        } catch (Exception ex) {
            return "";
        }
    }

    public static String getKey_v2() {
        try {
            return config.getTokenInfo_v2();
        } catch (Exception ex) {
            return "";
        }
    }

    public static String getKey_v3() {
        try {
            return config.getTokenInfo_v3();
        } catch (Exception ex) {
            return "";
        }
    }

    public static String getTokenSn() {
        try {
            return config.getTokenSn();
        } catch (Exception ex) {
            return "";
        }
    }

    public static String getPinNumber() {
        try {
            return config.getPinNumber();
        } catch (Exception ex) {
            return "";
        }
    }


    public static String getUpdatedVersion() {
        try {
            return config.getUpdatedVersion();
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * This method is used to check is this App activated or not
     */
    public Boolean checkAppActivated()
    {
        // Activated means a non-empty saved token serial; a null serial or missing config throws
        // inside the try and counts as not activated. This is an instance method, unlike the
        // static ones around it.
        Boolean isActivated = false;
        try {
            if(!config.getTokenSn().equals("")) {
                isActivated = true;
            }
            else {
                isActivated = false;
            }
        } catch (Exception ex) {
            isActivated = false;
        }

        return isActivated;
    }

    public static void saveKey(String data) {
        // Write failures are discarded, so the caller gets no sign the value was not saved; the
        // same holds for every save method below.
        try {
            config.setTokenInfo(data);
        } catch (Exception ex) {

        }
    }

    public static void saveKey_v2(String data) {
        try {
            config.setTokenInfo_v2(data);
        } catch (Exception ex) {

        }
    }

    public static void saveKey_v3(String data) {
        try {
            config.setTokenInfo_v3(data);
        } catch (Exception ex) {

        }
    }

    public static void saveTokenSN(String data) {
        try {
            config.setTokenSn(data);
        } catch (Exception ex) {

        }
    }

    public static void savePinNumber(String data) {
        try {
            config.setPinNumber(data);
        } catch (Exception ex) {

        }
    }

    public static void saveUpdatedVersion(String data) {
        try {
            config.setUpdatedVersion(data);
        } catch (Exception ex) {

        }
    }

    public native void hello();

    public static void startAuthFingerprintSamsung(){
        // Builds a fresh instance from the current context instead of using fingerprint_samsung.
        new Fingerprint_Samsung(context).startIdentify();
    }

    public static String getActiveUrl() {
        try {
            return config.getActiveUrl();
        } catch (Exception ex) {
            return "";
        }
    }

    public  static void saveActiveUrl(String data) {
        try {
            config.setActiveUrl(data);
        } catch (Exception ex) {

        }
    }


}
