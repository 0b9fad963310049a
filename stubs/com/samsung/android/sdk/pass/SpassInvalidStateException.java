package com.samsung.android.sdk.pass;

/**
 * Stand-in for Samsung Pass's state error; type 1 means an identify request is already running.
 */
public class SpassInvalidStateException extends IllegalStateException {

    public static final int STATUS_OPERATION_DENIED = 1;

    private final int type;

    public SpassInvalidStateException(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
