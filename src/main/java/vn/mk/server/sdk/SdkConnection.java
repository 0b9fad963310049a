/*
 * Exposes native operations for activation, push tokens, transactions, app version checks, time
 * and OTP sync, user removal and connection tests, all through one lazily created shared instance.
 * The static block runs once when the class is initialised and loads four native libraries,
 * discarding any load error. A library that failed to load therefore only shows up later, as an
 * UnsatisfiedLinkError when a native method is called. Most natives are private and reached
 * through public _exe wrappers that pass arguments and results through unchanged.
 */
package vn.mk.server.sdk;

import vn.mk.SdkExceptions.ConnectFailException;
import vn.mk.SdkExceptions.ContextNullException;
import vn.mk.SdkExceptions.UserIdNotExistedException;

public class SdkConnection {

    // This class is used for server connection
    public static SdkConnection sdkNative = null;

    static {
        // All four loads share one try block, so if any load throws, the loads after it are
        // skipped and the error is silently dropped.
        try {
            // Load additional library
            System.loadLibrary("stlport_shared");
            System.loadLibrary("cryptopp_shared");

            // Access commonly methods are defined in this library
            System.loadLibrary("KeypassSdk_Core_v1.5.3");

            System.loadLibrary("KeypassSDK_Shared_v1.0.0");
        } catch (Exception | UnsatisfiedLinkError e) {
        }
    }

    private native byte[] getLabelList();

    private native byte[] addNewToken(String userID, String customerID, String customerName, String customerPhone, String customerEmail);

    /**
     * Unlike the other natives, this one is public and has no _exe wrapper, so callers invoke it
     * directly on the instance.
     */
    public native byte[] getUserInfoWithUserId(String activationCode, String userId, String activeMode);

    private native int checkActiveToken5();

    private native byte[] getAppVersion(String cusID, String sdkVersion, String appId);

    private native int doUpdateAppVersion5(String versionName);

    private native int doActive5(String activationCode, String statusToken_activeCode, String activeMode, String userid);

    private native int doActive6(String activationCode, String activeMode, String userId, String userLabel, String serialId);

    private native byte[] getTransactionInfo5(String transactionId, String autoSendRespond);

    private native int confirmOrDenyTransaction(boolean confirmOrDeny, String transactionId, String devTime);

    /**
     * This is the only native in this class that declares checked exceptions, and its wrapper
     * re-declares them, so its callers must handle all three.
     */
    private native int updatePushToken5(String pushToken, String bankId) throws ContextNullException, UserIdNotExistedException, ConnectFailException;

    private native int removeUserOnKeypassServer5(String cusID, String cusUsername, String devInfo);

    // Send synchronizeSoftOtp request to Server.
    private native int synchronizeSoftOtp5();

    // Send synchronizeTime request to Server.
    private native int synchronizeTime();

    private native byte[] testConnection(String urlfromapp);

    private native int addPushTokenTPBank(String userid, String devtoken, String sampleparam);

    /**
     * The instance is created on the first call, and the same object is returned afterwards unless
     * the public field is reassigned.
     */
    public static SdkConnection getInstance() {
        if (sdkNative == null) {
            sdkNative = new SdkConnection();
        }

        return sdkNative;
    }

    /**
     * Each _exe method below forwards to the private native of the same name with identical
     * arguments and returns its result unchanged; the byte[] results are raw native output for the
     * caller to decode.
     */
    public byte[] getLabelList_exe() {
        return getLabelList();
    }

    public byte[] addNewToken_exe(String userID, String customerID, String customerName, String customerPhone, String customerEmail) {
        return addNewToken(userID, customerID, customerName, customerPhone, customerEmail);
    }

    public int checkActiveToken5_exe() {
        return checkActiveToken5();
    }

    public byte[] getAppVersion_exe(String cusID, String sdkVersion, String appId) {
        return getAppVersion(cusID, sdkVersion, appId);
    }

    public int doUpdateAppVersion5_exe(String versionName) {
        return doUpdateAppVersion5(versionName);
    }

    public int doActive5_exe(String activationCode, String statusToken_activeCode, String activeMode, String userid) {
        return doActive5(activationCode, statusToken_activeCode, activeMode, userid);
    }

    public int doActive6_exe(String activationCode, String activeMode, String userId, String userLabel, String serialId) {
        return doActive6(activationCode, activeMode, userId, userLabel, serialId);
    }

    /**
     * The three checked exceptions declared by the native propagate from here unchanged.
     */
    public int updatePushToken5_exe(String pushToken, String bankId) throws ContextNullException, UserIdNotExistedException, ConnectFailException {
        return updatePushToken5(pushToken, bankId);
    }

    public byte[] getTransactionInfo5_exe(String transactionId, String autoSendRespond) {
        return getTransactionInfo5(transactionId, autoSendRespond);
    }

    public int confirmOrDenyTransaction_exe(boolean confirmOrDeny, String transactionId, String devTime) {
        return confirmOrDenyTransaction(confirmOrDeny, transactionId, devTime);
    }

    public int removeUserOnKeypassServer5_exe(String cusID, String cusUsername, String devInfo) {
        return removeUserOnKeypassServer5(cusID, cusUsername, devInfo);
    }

    public int addPushTokenTPBank_exe(String userid, String devtoken, String sampleparam) {
        return addPushTokenTPBank(userid, devtoken, sampleparam);
    }

    public int synchronizeSoftOtp5_exe() {
        return synchronizeSoftOtp5();
    }

    public int synchronizeTime_exe() {
        return synchronizeTime();
    }

    /**
     * The URL is supplied by the calling app, and the response comes back as raw bytes.
     */
    public byte[] testConnection_exe(String urlfromapp) {
        return testConnection(urlfromapp);
    }

}
