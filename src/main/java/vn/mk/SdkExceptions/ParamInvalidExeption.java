/*
 * Checked exception holding a numeric error code, which the int constructor can override, and an
 * optional error string.
 */
package vn.mk.SdkExceptions;

/**
 * Exception : code = 307
 */
public class ParamInvalidExeption extends Exception {
    public int errorCode = 307;

    public String errorString;

    public ParamInvalidExeption() { super(); }

    public ParamInvalidExeption(int errCode) {
        errorCode = errCode;
    }

    /**
     * The text goes only into errorString; getMessage() stays null.
     */
    public ParamInvalidExeption(String err) {
        errorString = err;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
