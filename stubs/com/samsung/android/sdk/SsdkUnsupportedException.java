package com.samsung.android.sdk;

/**
 * Stand-in for the Samsung SDK's exception: the SDK cannot run on this device.
 */
public class SsdkUnsupportedException extends Exception {

    public static final int VENDOR_NOT_SUPPORTED = 0;

    private final int type;

    public SsdkUnsupportedException(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
