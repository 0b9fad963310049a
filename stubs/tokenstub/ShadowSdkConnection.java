package tokenstub;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.iid.FirebaseInstanceId;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import vn.mk.SdkExceptions.ConnectFailException;
import vn.mk.SdkExceptions.ContextNullException;
import vn.mk.SdkExceptions.NotLoginException;
import vn.mk.SdkExceptions.UserIdNotExistedException;
import vn.mk.otp.OtpSdk;
import vn.mk.result.ResultCode;
import vn.mk.server.sdk.SdkConnection;

/**
 * Stand-in for the token SDK's server side (libKeypassSDK_Shared_v1.0.0): a Robolectric shadow of
 * SdkConnection's natives that talks to the in-process TokenServer instead of the gateway URL the
 * app passes. Without a connected network every request fails to connect.
 */
@SuppressWarnings("deprecation")
@Implements(value = SdkConnection.class, isInAndroidSdk = false)
public class ShadowSdkConnection {

    private static final int COULD_NOT_CONNECT = Integer.parseInt(ResultCode.CONNECTION_ERR_COULD_NOT_CONNECT);
    private static final int SYSTEM_ERROR = Integer.parseInt(ResultCode.SYSTEM_ERROR);

    /**
     * Activates a token with the arguments as ActivePresenter passes them: "5200" + code, the
     * device (push) token, the active mode, the gateway URL and the user id. On success the token
     * is kept, selected and the gateway URL saved; a Firebase token also activates push.
     */
    @Implementation
    protected int doActive6(String activationCode, String deviceToken, String activeMode, String gatewayUrl, String userId) {
        if (ShadowSdkNative.context() == null) {
            return SYSTEM_ERROR;
        }
        if (!online()) {
            return COULD_NOT_CONNECT;
        }
        TokenServer.Activation activation = TokenServer.get().activate(activationCode, deviceToken, userId);
        if (activation.code == 0) {
            ShadowSdkNative.storeToken(activation);
            OtpSdk.saveActiveUrl(gatewayUrl);
            if (deviceToken.equals(FirebaseInstanceId.getInstance().getToken())) {
                ShadowSdkNative.putSetting("pushToken", deviceToken);
            }
        }
        return activation.code;
    }

    /**
     * Reads the server clock and keeps its offset from the device clock, in seconds.
     */
    @Implementation
    protected int synchronizeTime() {
        if (ShadowSdkNative.context() == null) {
            return SYSTEM_ERROR;
        }
        if (!online()) {
            return COULD_NOT_CONNECT;
        }
        long offsetMillis = TokenServer.get().currentTimeMillis() - System.currentTimeMillis();
        long offsetSeconds = Math.round(offsetMillis / 1000.0);
        ShadowSdkNative.putSetting("timeOffset", offsetSeconds);
        // Also where SaveConfig.getTimeOffset reads it, in the SDK's own preferences file.
        ShadowSdkNative.context().getSharedPreferences("vn.b.token.e.h", Context.MODE_PRIVATE).edit()
                .putLong("timeOffset", offsetSeconds).commit();
        return 0;
    }

    /**
     * Sends the selected user's current OTP for the server to check: 0, 205 (same time step as
     * the last sync), 14 (unknown user) or another failure code.
     */
    @Implementation
    protected int synchronizeSoftOtp5() {
        if (ShadowSdkNative.context() == null) {
            return SYSTEM_ERROR;
        }
        if (!online()) {
            return COULD_NOT_CONNECT;
        }
        JSONObject user = ShadowSdkNative.selectedUser();
        if (user == null) {
            return TokenServer.SYNC_UNKNOWN_USER;
        }
        if (!ShadowSdkNative.isLoggedIn()) {
            return new NotLoginException().getErrorCode();
        }
        return TokenServer.get().syncOtp(user.optString("userId"), user.optString("serial"), ShadowSdkNative.currentOtp(user));
    }

    /**
     * The server's latest app version as JSON bytes: {"version":"1.1","url":"..."}; null when the
     * server cannot be reached.
     */
    @Implementation
    protected byte[] getAppVersion(String cusID, String sdkVersion, String appId) {
        if (ShadowSdkNative.context() == null || !online()) {
            return null;
        }
        return TokenServer.get().appVersionJson().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Replaces the push token of every user on this device (the app passes the old and the new
     * token).
     */
    @Implementation
    protected int updatePushToken5(String oldToken, String newToken) throws ContextNullException, UserIdNotExistedException, ConnectFailException {
        if (ShadowSdkNative.context() == null) {
            throw new ContextNullException();
        }
        JSONArray users = ShadowSdkNative.users();
        if (users.length() == 0) {
            throw new UserIdNotExistedException();
        }
        if (!online()) {
            throw new ConnectFailException();
        }
        int result = 0;
        for (int i = 0; i < users.length(); i++) {
            int code = TokenServer.get().updatePushToken(users.optJSONObject(i).optString("userId"), oldToken, newToken);
            if (code != 0) {
                result = code;
            }
        }
        if (result == 0) {
            ShadowSdkNative.putSetting("pushToken", newToken);
        }
        return result;
    }

    /**
     * Removes the user's token on the server: 0, or 14 when the server has no such user.
     */
    @Implementation
    protected int removeUserOnKeypassServer5(String cusID, String cusUsername, String devInfo) {
        if (ShadowSdkNative.context() == null) {
            return SYSTEM_ERROR;
        }
        if (!online()) {
            return COULD_NOT_CONNECT;
        }
        return TokenServer.get().removeUser(cusID);
    }

    private static boolean online() {
        Context context = ShadowSdkNative.context();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
