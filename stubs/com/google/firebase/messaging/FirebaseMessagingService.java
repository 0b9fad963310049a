package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's service base class (the Firebase libraries are not
 * served here). Keeps the member names the app overrides; whoever delivers pushes (a test, the
 * start command) calls them on the service.
 */
public class FirebaseMessagingService extends Service {

    /**
     * A new registration token for this install.
     */
    public void onNewToken(String newToken) {
    }

    /**
     * A push message arrived.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
