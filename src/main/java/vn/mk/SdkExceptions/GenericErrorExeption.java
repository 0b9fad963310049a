/*
 * Checked exception holding a numeric error code, which the int constructor can override, and an
 * optional error string.
 */
package vn.mk.SdkExceptions;

/**
 * Exception : code = 300
 */
public class GenericErrorExeption extends Exception {
    public int errorCode = 300;

    public String errorString;

    public GenericErrorExeption() { super(); }

    public GenericErrorExeption(int errCode) {
        errorCode = errCode;
    }

    /**
     * The text goes only into errorString; getMessage() stays null.
     */
    public GenericErrorExeption(String err) {
        errorString = err;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
