/*
 * Checked exception holding a numeric error code, which the int constructor can override, and an
 * optional error string.
 */
package vn.mk.SdkExceptions;

/**
 * Exception : code = 304
 */
public class DecryptFailedException extends Exception {
    public int errorCode = 304;

    public String errorString;

    public DecryptFailedException() { super(); }

    public DecryptFailedException(int errCode) {
        errorCode = errCode;
    }

    /**
     * The text goes only into errorString; getMessage() stays null.
     */
    public DecryptFailedException(String err) {
        errorString = err;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
