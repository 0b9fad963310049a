package com.samsung.android.sdk.pass;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.SsdkVendorCheck;

/**
 * Stand-in for Samsung Pass: the device's fingerprint feature. It initialises only on a Samsung
 * device, and that device has the fingerprint feature (0) enabled.
 */
public class Spass {

    public static final int DEVICE_FINGERPRINT = 0;

    private boolean initialized;

    public void initialize(Context context) throws SsdkUnsupportedException {
        if (!SsdkVendorCheck.isSamsungDevice()) {
            throw new SsdkUnsupportedException("Not a Samsung device", SsdkUnsupportedException.VENDOR_NOT_SUPPORTED);
        }
        initialized = true;
    }

    public boolean isFeatureEnabled(int type) {
        if (!initialized) {
            throw new IllegalStateException("Spass is not initialized");
        }
        return type == DEVICE_FINGERPRINT;
    }
}
