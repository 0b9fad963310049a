/*
 * Checked exception holding a numeric error code, which the int constructor can override, and an
 * optional error string.
 */
package vn.mk.SdkExceptions;

/**
 * Exception : code = 306
 */
public class ConnectFailException extends Exception {
    public int errorCode = 306;

    public String errorString;

    public ConnectFailException() { super(); }

    public ConnectFailException(int errCode) {
        errorCode = errCode;
    }

    /**
     * The text goes only into errorString; getMessage() stays null.
     */
    public ConnectFailException(String err) {
        errorString = err;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
