package tokenstub;

import android.app.ActivityThread;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import vn.mk.result.ResultCode;

/**
 * Stand-in for the token server (the Keypass activation gateway that SdkConnection's natives
 * call): an in-process object, one per app install under test. Nothing opens the URLs the app
 * names. It issues activation codes to user ids, activates tokens (seed, serial, names), tells its
 * clock, checks OTPs on sync, answers the app version, keeps push tokens and removes users.
 */
public final class TokenServer {

    /** How long an activation code stays valid. */
    public static final long CODE_LIFETIME_MILLIS = 5 * 60 * 1000L;
    /** Wrong codes allowed before the user's code is blocked. */
    public static final int MAX_RETRIES = 5;
    /** OTP sync answers besides success (0) and failure (ResultCode.ACT_FAIL). */
    public static final int SYNC_SAME_TIME_STEP = 205;
    public static final int SYNC_UNKNOWN_USER = 14;

    private static TokenServer instance;
    private static Object owner;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, PendingCode> codes = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private long timeOffsetMillis;
    private int timeStep = 30;
    private String latestVersion = "1.1";
    private String updateUrl = "https://otp.bank.example/app/update";

    /** An activation code issued to a user id. */
    private static final class PendingCode {
        String code;
        long expiresAt;
        int retries;
        boolean used;
        String userName;
        String customerName;
    }

    /** A user with an active token. */
    private static final class Account {
        String userId;
        String userName;
        String customerName;
        int customerTypeId = 1;
        byte[] seed;
        String serial;
        String pushToken;
        long lastSyncStep = -1;
    }

    /** What activation answers: a ResultCode and, on success, the token. */
    public static final class Activation {
        public final int code;
        public final byte[] seed;
        public final String serial;
        public final String userId;
        public final String userName;
        public final String customerName;
        public final int customerTypeId;

        Activation(int code, Account account) {
            this.code = code;
            this.seed = account == null ? null : account.seed.clone();
            this.serial = account == null ? null : account.serial;
            this.userId = account == null ? null : account.userId;
            this.userName = account == null ? null : account.userName;
            this.customerName = account == null ? null : account.customerName;
            this.customerTypeId = account == null ? 0 : account.customerTypeId;
        }
    }

    /**
     * The server of the app install under test; a new app (each Robolectric test) gets a new one.
     */
    public static synchronized TokenServer get() {
        Object app = ActivityThread.currentApplication();
        if (instance == null || owner != app) {
            instance = new TokenServer();
            owner = app;
        }
        return instance;
    }

    // ---- operator and test calls ----

    /**
     * Issues a fresh 6-digit activation code to the user, replacing any earlier code; the user's
     * names default to the user id and "Customer " + user id.
     */
    public String issueActivationCode(String userId) {
        return issueActivationCode(userId, userId, "Customer " + userId);
    }

    public synchronized String issueActivationCode(String userId, String userName, String customerName) {
        PendingCode pending = new PendingCode();
        pending.code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        pending.expiresAt = currentTimeMillis() + CODE_LIFETIME_MILLIS;
        pending.userName = userName;
        pending.customerName = customerName;
        codes.put(userId, pending);
        return pending.code;
    }

    /** Sets how far the server clock runs ahead of the device clock (negative: behind). */
    public synchronized void setTimeOffsetMillis(long offsetMillis) {
        timeOffsetMillis = offsetMillis;
    }

    public synchronized long currentTimeMillis() {
        return System.currentTimeMillis() + timeOffsetMillis;
    }

    /** The OTP time step of the tokens, in seconds (30 unless set). */
    public synchronized void setTimeStep(int seconds) {
        timeStep = seconds;
    }

    /** The app version the server offers and where to get it. */
    public synchronized void setAppVersion(String version, String url) {
        latestVersion = version;
        updateUrl = url;
    }

    public synchronized boolean hasUser(String userId) {
        return accounts.containsKey(userId);
    }

    public synchronized String serialOf(String userId) {
        Account account = accounts.get(userId);
        return account == null ? null : account.serial;
    }

    public synchronized String pushTokenOf(String userId) {
        Account account = accounts.get(userId);
        return account == null ? null : account.pushToken;
    }

    /** The time OTP the user's token should show now by the server clock, or null. */
    public String expectedTotp(String userId) {
        return expectedTotp(userId, currentTimeMillis());
    }

    public synchronized String expectedTotp(String userId, long timeMillis) {
        Account account = accounts.get(userId);
        return account == null ? null : totp(account.seed, Math.floorDiv(timeMillis / 1000, timeStep));
    }

    /** The challenge-response OTP of the user's token over data and challenge, or null. */
    public synchronized String expectedCrOtp(String userId, String data, String challenge) {
        Account account = accounts.get(userId);
        if (account == null) {
            return null;
        }
        String message = (data == null ? "" : data) + (challenge == null ? "" : challenge);
        return hotp(account.seed, message.getBytes(StandardCharsets.UTF_8));
    }

    // ---- requests from the token SDK ----

    /**
     * Activates the user's token with "5200" + the issued code; answers a ResultCode (success,
     * incorrect code, expired, retries exceeded, already used, or failure for a bad request).
     */
    public synchronized Activation activate(String activationCode, String deviceToken, String userId) {
        if (userId == null || userId.isEmpty() || deviceToken == null || deviceToken.isEmpty() || activationCode == null) {
            return new Activation(code(ResultCode.ACT_FAIL), null);
        }
        String typed = activationCode.length() == 10 && activationCode.startsWith("5200") ? activationCode.substring(4) : null;
        PendingCode pending = codes.get(userId);
        if (pending == null) {
            return new Activation(code(ResultCode.ACT_INCORRECT_ACTIVATION_CODE), null);
        }
        if (!pending.code.equals(typed)) {
            if (pending.used) {
                return new Activation(code(ResultCode.ACT_INCORRECT_ACTIVATION_CODE), null);
            }
            pending.retries++;
            return new Activation(code(pending.retries >= MAX_RETRIES ? ResultCode.ACT_EXCEEDED_RETRY_COUNT_OF_5
                    : ResultCode.ACT_INCORRECT_ACTIVATION_CODE), null);
        }
        if (pending.used) {
            return new Activation(code(ResultCode.ACT_ALREADY_USED), null);
        }
        if (pending.retries >= MAX_RETRIES) {
            return new Activation(code(ResultCode.ACT_EXCEEDED_RETRY_COUNT_OF_5), null);
        }
        if (currentTimeMillis() > pending.expiresAt) {
            return new Activation(code(ResultCode.ACT_EXPIRED_ACTIVATION_CODE), null);
        }
        pending.used = true;
        Account account = new Account();
        account.userId = userId;
        account.userName = pending.userName;
        account.customerName = pending.customerName;
        account.seed = new byte[20];
        random.nextBytes(account.seed);
        account.serial = newSerial();
        account.pushToken = deviceToken;
        accounts.put(userId, account);
        return new Activation(code(ResultCode.SUCCESS), account);
    }

    /**
     * Checks the OTP that the user's token shows now against the server clock (one time step
     * either way): 0, SYNC_SAME_TIME_STEP when that step was already synced, SYNC_UNKNOWN_USER, or
     * ResultCode.ACT_FAIL for a wrong OTP or a token the server no longer issued.
     */
    public synchronized int syncOtp(String userId, String serial, String otp) {
        Account account = accounts.get(userId);
        if (account == null) {
            return SYNC_UNKNOWN_USER;
        }
        if (!account.serial.equals(serial) || otp == null) {
            return code(ResultCode.ACT_FAIL);
        }
        long step = Math.floorDiv(currentTimeMillis() / 1000, timeStep);
        for (long candidate = step - 1; candidate <= step + 1; candidate++) {
            if (otp.equals(totp(account.seed, candidate))) {
                if (candidate == account.lastSyncStep) {
                    return SYNC_SAME_TIME_STEP;
                }
                account.lastSyncStep = candidate;
                return code(ResultCode.SUCCESS);
            }
        }
        return code(ResultCode.ACT_FAIL);
    }

    /** The latest app version as JSON: {"version":"1.1","url":"..."}. */
    public synchronized String appVersionJson() {
        try {
            return new JSONObject().put("version", latestVersion).put("url", updateUrl).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** Replaces the user's push token: 0, SYNC_UNKNOWN_USER, or ACT_FAIL when oldToken is not the registered one. */
    public synchronized int updatePushToken(String userId, String oldToken, String newToken) {
        Account account = accounts.get(userId);
        if (account == null) {
            return SYNC_UNKNOWN_USER;
        }
        if (account.pushToken == null || !account.pushToken.equals(oldToken) || newToken == null || newToken.isEmpty()) {
            return code(ResultCode.ACT_FAIL);
        }
        account.pushToken = newToken;
        return code(ResultCode.SUCCESS);
    }

    /** Removes the user's token: 0, or SYNC_UNKNOWN_USER when the server has none. */
    public synchronized int removeUser(String userId) {
        return accounts.remove(userId) == null ? SYNC_UNKNOWN_USER : code(ResultCode.SUCCESS);
    }

    // ---- the server's own OTP computation ----

    private String totp(byte[] seed, long step) {
        byte[] counter = new byte[8];
        for (int i = 7; i >= 0; i--) {
            counter[i] = (byte) step;
            step >>= 8;
        }
        return hotp(seed, counter);
    }

    /** HMAC-SHA1 with dynamic truncation to 6 digits (RFC 4226). */
    private static String hotp(byte[] seed, byte[] message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(seed, "HmacSHA1"));
            byte[] hash = mac.doFinal(message);
            int offset = hash[hash.length - 1] & 0x0f;
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            return String.format(Locale.US, "%06d", binary % 1000000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String newSerial() {
        String serial;
        do {
            serial = String.format(Locale.US, "%010d", (long) (random.nextDouble() * 1e10));
        } while (isSerialTaken(serial));
        return serial;
    }

    private boolean isSerialTaken(String serial) {
        for (Account account : accounts.values()) {
            if (account.serial.equals(serial)) {
                return true;
            }
        }
        return false;
    }

    private static int code(String resultCode) {
        return Integer.parseInt(resultCode);
    }
}
