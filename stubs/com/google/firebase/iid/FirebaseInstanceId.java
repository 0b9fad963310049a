package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Firebase's instance id: the push registration token of this install, kept in the
 * app's own preferences like the library does. Nothing registers with a server; the token is set
 * by setToken (a test or the start command) and is null until then.
 */
public class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * The registration token, or null before one is set.
     */
    public String getToken() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(KEY_TOKEN, null);
    }

    /**
     * Gives this install a registration token, as Firebase does after registering.
     */
    public static void setToken(String token) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
    }

    private static SharedPreferences prefs() {
        Application app = ActivityThread.currentApplication();
        return app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
