/*
 * Answers SdkNative's native calls under Robolectric by keeping the token records as JSON text in
 * OtpSdk: the user array and the settings object are parsed again on each read and rewritten whole
 * on each change. Only the login flag, the time step and the pending fingerprint callback live in
 * static fields, which follow() resets when the current Application object changes. PINs are
 * compared as SHA-256 hex digests. OTPs are an HMAC-SHA1 over the selected user's hex seed, and
 * the time counter is device seconds plus the stored offset, divided by the step. Fingerprint
 * outcomes come back through the static relay methods to the callback that startAuthBioFingerprint
 * keeps.
 */
package tokenstub;

import android.app.ActivityThread;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import vn.mk.SdkExceptions.ContextNullException;
import vn.mk.SdkExceptions.DecryptFailedException;
import vn.mk.SdkExceptions.GenericErrorExeption;
import vn.mk.SdkExceptions.NotLoginException;
import vn.mk.SdkExceptions.SeedEmptyException;
import vn.mk.callback.FingerPrintActivateCallback;
import vn.mk.callback.PinCodeActivateCallback;
import vn.mk.fingerprint.AuthErrorCodes;
import vn.mk.fingerprint.FingerPrintAuthCallback;
import vn.mk.fingerprint.FingerPrintUtils;
import vn.mk.fingerprint.MkFPAuthenCallback;
import vn.mk.otp.OtpSdk;
import vn.mk.token.sdk.SdkNative;

/**
 * Stand-in for the token SDK's native core (libKeypassSdk_Core_v1.5.3 with stlport and cryptopp):
 * a Robolectric shadow of SdkNative's natives. Token data is kept through OtpSdk/SaveConfig:
 * the users with their seeds and serials (key_v3), the token's own settings (key), the selected
 * user's serial (tokenSN) and the PIN's SHA-256 (pinNumber). The login state is in memory.
 */
@SuppressWarnings("deprecation")
@Implements(value = SdkNative.class, isInAndroidSdk = false)
public class ShadowSdkNative {

    static final String ERROR_WRONG_PIN = "1";
    static final String ERROR_NO_TOKEN = "301";

    private static Object owner;
    private static boolean loggedIn;
    private static int timeStep = 30;
    private static FingerPrintAuthCallback pendingAuth;

    /**
     * Clears what the SDK keeps in memory, as a new process would.
     */
    @Resetter
    public static void reset() {
        loggedIn = false;
        timeStep = 30;
        pendingAuth = null;
    }

    /**
     * Robolectric does not reset shadows named in robolectric.properties, so the memory state
     * follows the app instance: a new app (each test) starts logged out.
     */
    private static void follow() {
        Object app = ActivityThread.currentApplication();
        if (owner != app) {
            reset();
            owner = app;
        }
    }

    @Implementation
    protected void initApp() {
        follow();
        reset();
    }

    /**
     * Another authenticator (Samsung Pass) has verified the user, or not.
     */
    @Implementation
    protected void tempIn(boolean authenticated) {
        follow();
        loggedIn = authenticated;
    }

    @Implementation
    protected boolean checkAppActivated() throws ContextNullException {
        requireContext();
        return selectedUser() != null && !TextUtils.isEmpty(OtpSdk.getPinNumber());
    }

    @Implementation
    protected void setPin(String pinCode) {
        follow();
        if (context() != null && pinCode != null) {
            OtpSdk.savePinNumber(hash(pinCode));
            loggedIn = true;
        }
    }

    /**
     * "0" and a login on the right PIN, ERROR_WRONG_PIN on a wrong one, ERROR_NO_TOKEN without a
     * PIN.
     */
    @Implementation
    protected byte[] loginPin(String pinCode) {
        follow();
        String stored = OtpSdk.getPinNumber();
        if (TextUtils.isEmpty(stored)) {
            return ascii(ERROR_NO_TOKEN);
        }
        if (pinCode == null || !stored.equals(hash(pinCode))) {
            return ascii(ERROR_WRONG_PIN);
        }
        loggedIn = true;
        return ascii("0");
    }

    @Implementation
    protected byte[] changePin(String oldPin, String newPin) throws ContextNullException, NotLoginException {
        requireContext();
        if (!loggedIn) {
            throw new NotLoginException();
        }
        if (oldPin == null || newPin == null || !OtpSdk.getPinNumber().equals(hash(oldPin))) {
            return ascii(ERROR_WRONG_PIN);
        }
        OtpSdk.savePinNumber(hash(newPin));
        return ascii("0");
    }

    /**
     * The selected user's time OTP (RFC 6238: HMAC-SHA1, 6 digits) at the device clock plus the
     * synchronised offset.
     */
    @Implementation
    protected byte[] getOTPv2() throws ContextNullException, DecryptFailedException, NotLoginException, SeedEmptyException, GenericErrorExeption {
        byte[] seed = loggedInSeed();
        try {
            return ascii(totp(seed, System.currentTimeMillis() / 1000 + timeOffsetSeconds()));
        } catch (GeneralSecurityException e) {
            throw new GenericErrorExeption(e.toString());
        }
    }

    /**
     * The selected user's challenge-response OTP: HMAC-SHA1 over data followed by the challenge,
     * truncated to 6 digits as in OCRA.
     */
    @Implementation
    protected byte[] getCRotpWithTransactionInfo(String data, String challenge) throws ContextNullException, DecryptFailedException, NotLoginException, SeedEmptyException, GenericErrorExeption {
        byte[] seed = loggedInSeed();
        String message = (data == null ? "" : data) + (challenge == null ? "" : challenge);
        try {
            return ascii(hotp(seed, message.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new GenericErrorExeption(e.toString());
        }
    }

    @Implementation
    protected byte[] getTokenSn() {
        JSONObject user = selectedUser();
        return ascii(user == null ? "" : user.optString("serial"));
    }

    @Implementation
    protected byte[] getSelectedUserId() {
        JSONObject user = selectedUser();
        return ascii(user == null ? "" : user.optString("userId"));
    }

    @Implementation
    protected void setSelectedUserId(String userId) {
        JSONObject user = findUser(users(), userId);
        if (user != null) {
            select(user);
        }
    }

    /**
     * The users as the app lists them: [{"userId","userName","customerName","customerTypeId"}].
     */
    @Implementation
    protected byte[] getUserListInJson() {
        JSONArray users = users();
        JSONArray list = new JSONArray();
        try {
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                list.put(new JSONObject()
                        .put("userId", user.getString("userId"))
                        .put("userName", user.optString("userName"))
                        .put("customerName", user.optString("customerName"))
                        .put("customerTypeId", user.optInt("customerTypeId")));
            }
        } catch (JSONException e) {
            return ascii("[]");
        }
        return list.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected boolean changeUserNameWithUserId(String userId, String newUserName) {
        return rename(userId, "userName", newUserName);
    }

    @Implementation
    protected boolean changeCustomerNameWithUserId(String userId, String newCustomerName) {
        return rename(userId, "customerName", newCustomerName);
    }

    /**
     * Removes the user's token from this device; another user becomes the selected one if the
     * removed user was.
     */
    @Implementation
    protected boolean deleteUserByUserId(String userId) {
        JSONArray users = users();
        JSONObject selected = selectedUser();
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            if (user != null && user.optString("userId").equals(userId)) {
                users.remove(i);
                saveUsers(users);
                if (selected != null && selected.optString("userId").equals(userId)) {
                    if (users.length() > 0) {
                        select(users.optJSONObject(0));
                    } else {
                        putSetting("selected", "");
                        OtpSdk.saveTokenSN("");
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Wipes every token, the PIN and the token settings, and logs out.
     */
    @Implementation
    protected boolean deleteAllExistingTokens() {
        follow();
        if (context() == null) {
            return false;
        }
        OtpSdk.saveKey_v3("");
        OtpSdk.saveKey("");
        OtpSdk.saveTokenSN("");
        OtpSdk.savePinNumber("");
        loggedIn = false;
        return true;
    }

    /**
     * The offset from the last time sync, in seconds.
     */
    @Implementation
    protected int getTimeOffset() {
        return (int) timeOffsetSeconds();
    }

    @Implementation
    protected int getTimeStep() {
        follow();
        return timeStep;
    }

    @Implementation
    protected void setTimeStep(int step) {
        follow();
        if (step > 0) {
            timeStep = step;
        }
    }

    @Implementation
    protected boolean checkPushActivated() {
        return !TextUtils.isEmpty(settings().optString("pushToken"));
    }

    @Implementation
    protected boolean checkActivatedBioFingerprint() {
        return settings().optBoolean("bio");
    }

    /**
     * Turns fingerprint login on for a logged-in user on a device with an enrolled fingerprint.
     */
    @Implementation
    protected void activateBioFingerprint(FingerPrintActivateCallback callback) {
        follow();
        if (context() == null) {
            callback.onActivateFPFailed(new ContextNullException().getErrorCode(), "Context is null");
        } else if (checkActivatedBioFingerprint()) {
            callback.onAlreadyActivatedFP();
        } else if (!loggedIn) {
            callback.onActivateFPFailed(new NotLoginException().getErrorCode(), "Not logged in");
        } else if (!FingerPrintUtils.isSupportedFingerprint()) {
            callback.onActivateFPFailed(AuthErrorCodes.NON_RECOVERABLE_ERROR, "No fingerprint enrolled on this device");
        } else {
            putSetting("bio", true);
            callback.onActivateFPSuccess();
        }
    }

    /**
     * Turns fingerprint login off, leaving PIN login only.
     */
    @Implementation
    protected void activatePINCODE(PinCodeActivateCallback callback) {
        if (context() == null) {
            callback.onActivatePinCodeFailed(new ContextNullException().getErrorCode(), "Context is null");
        } else if (!checkActivatedBioFingerprint()) {
            callback.onAlreadyActivatedPinCode();
        } else {
            putSetting("bio", false);
            callback.onActivatePinCodeSuccess();
        }
    }

    /**
     * Starts fingerprint login through FingerprintManager; MkFPAuthenCallback reports the result
     * through FingerprintNative, which hands it to this callback (and logs in on a match).
     */
    @Implementation
    protected void startAuthBioFingerprint(FingerPrintAuthCallback callback) {
        follow();
        Context context = context();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onBelowMarshmallow();
            return;
        }
        if (context == null) {
            callback.onAuthFailed(AuthErrorCodes.SDK_PROCESSING_ERROR, "Context is null");
            return;
        }
        if (!checkActivatedBioFingerprint()) {
            callback.onAuthFailed(AuthErrorCodes.NON_RECOVERABLE_ERROR, "Fingerprint login is not active");
            return;
        }
        FingerprintManager manager = context.getSystemService(FingerprintManager.class);
        if (manager == null || !manager.isHardwareDetected()) {
            callback.onNoFingerPrintHardwareFound();
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            callback.onNoFingerPrintRegistered();
            return;
        }
        pendingAuth = callback;
        manager.authenticate(null, new CancellationSignal(), 0, new MkFPAuthenCallback(), null);
    }

    // ---- relayed from FingerprintNative ----

    static void fingerprintMatched(FingerprintManager.CryptoObject cryptoObject) {
        follow();
        if (settings().optBoolean("bio")) {
            loggedIn = true;
        }
        if (pendingAuth != null) {
            pendingAuth.onAuthSuccess(cryptoObject);
        }
    }

    static void fingerprintFailed(int errorCode, String errorMessage) {
        follow();
        if (pendingAuth != null) {
            pendingAuth.onAuthFailed(errorCode, errorMessage);
        }
    }

    static void fingerprintHardwareMissing() {
        follow();
        if (pendingAuth != null) {
            pendingAuth.onNoFingerPrintHardwareFound();
        }
    }

    static void fingerprintNotRegistered() {
        follow();
        if (pendingAuth != null) {
            pendingAuth.onNoFingerPrintRegistered();
        }
    }

    static void fingerprintBelowMarshmallow() {
        follow();
        if (pendingAuth != null) {
            pendingAuth.onBelowMarshmallow();
        }
    }

    // ---- token data, shared with ShadowSdkConnection ----

    static Context context() {
        return OtpSdk.getAppContext();
    }

    static boolean isLoggedIn() {
        follow();
        return loggedIn;
    }

    /** The users kept on this device, with userId, names, customerTypeId, serial and seed (hex). */
    static JSONArray users() {
        String json = OtpSdk.getKey_v3();
        try {
            return TextUtils.isEmpty(json) ? new JSONArray() : new JSONArray(json);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    static void saveUsers(JSONArray users) {
        OtpSdk.saveKey_v3(users.toString());
    }

    static JSONObject findUser(JSONArray users, String userId) {
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            if (user != null && user.optString("userId").equals(userId)) {
                return user;
            }
        }
        return null;
    }

    static JSONObject selectedUser() {
        return findUser(users(), settings().optString("selected"));
    }

    static void select(JSONObject user) {
        putSetting("selected", user.optString("userId"));
        OtpSdk.saveTokenSN(user.optString("serial"));
    }

    /**
     * Keeps a token handed out by the server, replacing the user's earlier one, and selects it.
     */
    static void storeToken(TokenServer.Activation activation) {
        JSONArray users = users();
        JSONObject user = findUser(users, activation.userId);
        try {
            if (user == null) {
                user = new JSONObject();
                users.put(user);
            }
            user.put("userId", activation.userId)
                    .put("userName", activation.userName)
                    .put("customerName", activation.customerName)
                    .put("customerTypeId", activation.customerTypeId)
                    .put("serial", activation.serial)
                    .put("seed", toHex(activation.seed));
        } catch (JSONException e) {
            return;
        }
        saveUsers(users);
        select(user);
    }

    /** The token's own settings: selected user, fingerprint login, push token, time offset. */
    static JSONObject settings() {
        String json = OtpSdk.getKey();
        try {
            return TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    static void putSetting(String name, Object value) {
        JSONObject settings = settings();
        try {
            settings.put(name, value);
        } catch (JSONException e) {
            return;
        }
        OtpSdk.saveKey(settings.toString());
    }

    static long timeOffsetSeconds() {
        return settings().optLong("timeOffset");
    }

    /**
     * The selected user's time OTP as the token shows it now, or null without a token.
     */
    static String currentOtp(JSONObject user) {
        try {
            return totp(fromHex(user.getString("seed")), System.currentTimeMillis() / 1000 + timeOffsetSeconds());
        } catch (JSONException | GeneralSecurityException e) {
            return null;
        }
    }

    // ---- helpers ----

    private static void requireContext() throws ContextNullException {
        follow();
        if (context() == null) {
            throw new ContextNullException();
        }
    }

    private static byte[] loggedInSeed() throws ContextNullException, NotLoginException, SeedEmptyException, DecryptFailedException {
        requireContext();
        if (!loggedIn) {
            throw new NotLoginException();
        }
        JSONObject user = selectedUser();
        if (user == null || TextUtils.isEmpty(user.optString("seed"))) {
            throw new SeedEmptyException();
        }
        try {
            return fromHex(user.getString("seed"));
        } catch (JSONException | IllegalArgumentException e) {
            throw new DecryptFailedException(e.toString());
        }
    }

    private static boolean rename(String userId, String field, String name) {
        JSONArray users = users();
        JSONObject user = findUser(users, userId);
        if (user == null || name == null) {
            return false;
        }
        try {
            user.put(field, name);
        } catch (JSONException e) {
            return false;
        }
        saveUsers(users);
        return true;
    }

    private static String totp(byte[] seed, long epochSeconds) throws GeneralSecurityException {
        long step = Math.floorDiv(epochSeconds, timeStep);
        byte[] counter = new byte[8];
        for (int i = 7; i >= 0; i--) {
            counter[i] = (byte) (step & 0xff);
            step >>>= 8;
        }
        return hotp(seed, counter);
    }

    /** HMAC-SHA1 of the message under the seed, dynamically truncated to 6 digits. */
    private static String hotp(byte[] seed, byte[] message) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(seed, "HmacSHA1"));
        byte[] hash = mac.doFinal(message);
        int offset = hash[19] & 0xf;
        int binary = (hash[offset] & 0x7f) << 24 | (hash[offset + 1] & 0xff) << 16
                | (hash[offset + 2] & 0xff) << 8 | hash[offset + 3] & 0xff;
        return String.format(Locale.US, "%06d", binary % 1000000);
    }

    private static String hash(String pin) {
        try {
            return toHex(MessageDigest.getInstance("SHA-256").digest(pin.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format(Locale.US, "%02x", b));
        }
        return hex.toString();
    }

    private static byte[] fromHex(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd hex length");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
