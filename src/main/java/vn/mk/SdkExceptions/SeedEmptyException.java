/*
 * Checked exception holding a numeric error code, which the int constructor can override, and an
 * optional error string.
 */
package vn.mk.SdkExceptions;

/**
 * Exception : code = 301
 */
public class SeedEmptyException extends Exception {
    public int errorCode = 301;

    public String errorString;

    public SeedEmptyException() { super(); }

    public SeedEmptyException(int errCode) {
        errorCode = errCode;
    }

    /**
     * The text goes only into errorString; getMessage() stays null.
     */
    public SeedEmptyException(String err) {
        errorString = err;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
