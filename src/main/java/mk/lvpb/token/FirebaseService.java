/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed token is reported to the server when
 * push is active and is then stored. A notification message carrying both transId and messageId is
 * copied into MainActivity's static fields and announced by a local broadcast that MainActivity
 * listens for.
 */
package mk.lvpb.token;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import mk.lvpb.token.activitys.MainActivity;

import util.app.AppPreferences;

import vn.mk.SdkExceptions.ConnectFailException;
import vn.mk.SdkExceptions.ContextNullException;
import vn.mk.SdkExceptions.UserIdNotExistedException;
import vn.mk.server.sdk.SdkConnection;
import vn.mk.token.sdk.SdkNative;

public class FirebaseService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String newToken) {

        // The server update runs only when there was an earlier, different token and push is
        // activated; with no stored token, the new one is only saved.
        String oldToken = AppPreferences.instance.getFirebaseToken();
        if (!TextUtils.isEmpty(oldToken) && !oldToken.equals(newToken)
                && SdkNative.getInstance().checkPushActivated()) {

            try {
                SdkConnection.getInstance()
                        .updatePushToken5_exe(oldToken, newToken);
            } catch (ContextNullException | UserIdNotExistedException | ConnectFailException e) {
                e.printStackTrace();
            }
        }

        SharedPreferences.Editor editor = AppPreferences.instance.editor;
        // Saved in every case, including when the server update failed and was only logged.
        editor.putString("KEY_FIREBASE_TOKE", newToken);
        editor.apply();

    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Only messages with a notification payload are inspected; data-only messages are ignored
        // here.
        if (remoteMessage.getNotification() != null) {

            Map<String, String> data = remoteMessage.getData();

            String transId = data.get("transId");
            String messageId = data.get("messageId");

            if (!TextUtils.isEmpty(transId)
                    && !TextUtils.isEmpty(messageId)) {

                // The ids travel through static fields, not the intent; the broadcast carries only
                // KEY_HAS_TRANS.
                MainActivity.messageId = messageId;
                MainActivity.transId = transId;

                Intent intent = new Intent("FirebaseService.onMessageReceived");
                intent.putExtra("KEY_HAS_TRANS", true);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }

        }

    }


}
