/*
 * Every result code is a decimal string, grouped into connection-test, activation and general
 * failures, with "0" for success; because they are Strings, comparisons against them need equals,
 * since == compares references.
 */
package vn.mk.result;

public class ResultCode {

    public static final String SUCCESS = "0";

    // CHECK TEST CONNECTION
    public static final String CONNECTION_ERR_COULD_NOT_CONNECT = "7";
    public static final String CONNECTION_TIMEDOUT = "28";

    // ACTIVATION
    public static final String ACT_ALREADY_USED = "97";
    public static final String ACT_INCORRECT_ACTIVATION_CODE = "91";
    public static final String ACT_EXPIRED_ACTIVATION_CODE = "90";
    public static final String ACT_EXCEEDED_RETRY_COUNT_OF_5 = "89";
    public static final String ACT_FAIL = "93";
    public static final String ACT_SYNC_OTP_EXCEEDED = "205";

    // OTHERS:
    public static final String SYSTEM_ERROR = "100";
    /**
     * This is the only negative code; every other constant here is zero or positive.
     */
    public static final String INVALID_SIGN = "-101";

}
