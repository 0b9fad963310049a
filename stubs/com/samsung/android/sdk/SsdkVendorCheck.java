package com.samsung.android.sdk;

import android.os.Build;

/**
 * Stand-in for the Samsung SDK's vendor check (the Samsung Pass SDK is not served here): a
 * Samsung device is one whose Build.MANUFACTURER says so.
 */
public class SsdkVendorCheck {

    public static boolean isSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
