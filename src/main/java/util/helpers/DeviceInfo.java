package util.helpers;

import android.content.Context;
import android.provider.Settings;

import vn.mk.otp.OtpSdk;

/**
 * The device's own id, used as the device token when there is no push token.
 */
public class DeviceInfo {
    public static final DeviceInfo instance = new DeviceInfo();

    /**
     * Settings.Secure.ANDROID_ID; null before OtpSdk has its context.
     */
    public String getId() {
        Context context = OtpSdk.getAppContext();
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
