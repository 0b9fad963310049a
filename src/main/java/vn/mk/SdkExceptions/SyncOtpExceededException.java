/*
 * Checked exception holding a numeric error code, which the int constructor can override, and an
 * optional error string.
 */
package vn.mk.SdkExceptions;

/**
 * Exception : code = 205
 */
public class SyncOtpExceededException extends Exception {
    public int errorCode = 205;

    public String errorString;

    public SyncOtpExceededException() { super(); }

    public SyncOtpExceededException(int errCode) {
        errorCode = errCode;
    }

    /**
     * The text goes only into errorString; getMessage() stays null.
     */
    public SyncOtpExceededException(String err) {
        errorString = err;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
