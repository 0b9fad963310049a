package util.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences store: language, the PIN lock counters shared by login, PIN change
 * and fingerprint enabling, the push token and the granted permission count.
 */
public class AppPreferences {

    public static AppPreferences instance;

    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static void init(Context context) {
        instance = new AppPreferences(context);
    }

    public String getLanguage() {
        return preferences.getString("language", "vi");
    }

    public void put(String key, String value) {
        editor.putString(key, value).apply();
    }

    public int getWrongCount() {
        return preferences.getInt("KEY_WRONG_PIN", 0);
    }

    public void setWrongCount(int count) {
        editor.putInt("KEY_WRONG_PIN", count).apply();
    }

    /**
     * Lock level: 0 none, 1 and 2 timed, 3 locked for good.
     */
    public int getPinState() {
        return preferences.getInt("KEY_LOCK_LEVEL", 0);
    }

    public void setPinState(int state) {
        editor.putInt("KEY_LOCK_LEVEL", state).apply();
    }

    public long getLockTime() {
        return preferences.getLong("KEY_LOCK_TIME", 0L);
    }

    public void setLockTime(long time) {
        editor.putLong("KEY_LOCK_TIME", time).apply();
    }

    public String getFirebaseToken() {
        return preferences.getString("KEY_FIREBASE_TOKE", "");
    }

    public void setPermissionCount(int count) {
        editor.putInt("KEY_PERMISSION_KEY", count).apply();
    }
}
