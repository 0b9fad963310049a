/*
 * Checked exception holding a numeric error code, which the int constructor can override, and an
 * optional error string.
 */
package vn.mk.SdkExceptions;

/**
 * Exception : code = 308
 */
public class NotLoginException extends Exception {
    public int errorCode = 308;

    public String errorString;

    public NotLoginException() { super(); }

    public NotLoginException(int errCode) {
        errorCode = errCode;
    }

    /**
     * The text goes only into errorString; getMessage() stays null.
     */
    public NotLoginException(String err) {
        errorString = err;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
