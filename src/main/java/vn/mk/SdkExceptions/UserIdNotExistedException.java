/*
 * Checked exception holding a numeric error code, which the int constructor can override, and an
 * optional error string.
 */
package vn.mk.SdkExceptions;

/**
 * Exception : code = 307
 */
public class UserIdNotExistedException extends Exception {
    public int errorCode = 307;

    public String errorString;

    public UserIdNotExistedException() { super(); }

    public UserIdNotExistedException(int errCode) {
        errorCode = errCode;
    }

    /**
     * The text goes only into errorString, so getMessage() stays null.
     */
    public UserIdNotExistedException(String err) {
        errorString = err;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
