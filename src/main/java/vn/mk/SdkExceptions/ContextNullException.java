/*
 * Checked exception holding a numeric error code, which the int constructor can override, and an
 * optional error string.
 */
package vn.mk.SdkExceptions;

/**
 * Exception : code = 305
 */
public class ContextNullException extends Exception {
    public int errorCode = 305;

    public String errorString;

    public ContextNullException() { super(); }

    public ContextNullException(int errCode) {
        errorCode = errCode;
    }

    /**
     * The text goes only into errorString; getMessage() stays null.
     */
    public ContextNullException(String err) {
        errorString = err;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
