/*
 * Saves and reads app settings in one private SharedPreferences file, opened again from the view's
 * Context on every call. The settings are three separate token-info strings, a serial, an
 * updated-version string, a PIN, a URL and a language, plus a long time offset. Each setter writes
 * one key and commits, and each getter returns "" (0 for the offset) when the key was never
 * written. Nothing is cached in fields, so a value saved through one instance is read back by any
 * other instance in the same app. The View superclass is used here only for getContext().
 */
package vn.mk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public class SaveConfig extends View {
    public SaveConfig(Context context) {
        super(context);
    }

    public void setTokenInfo(String tokenInfo) {
        SharedPreferences preferences = this.getContext().getSharedPreferences("vn.b.token.e.h",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Passing null removes the key, so getTokenInfo then returns "" again.
        editor.putString("tokenInfo", tokenInfo);
        // commit() writes to disk before it returns, so the value is stored even if the process
        // ends right after; on the main thread the write blocks it until done.
        editor.commit();
    }

    public String getTokenInfo() {
        return this.getContext().getSharedPreferences("vn.b.token.e.h",
                Context.MODE_PRIVATE).getString("tokenInfo", "");
    }

    /**
     * Writes key "tokenInfo1", which is separate from "tokenInfo" and "tokenInfo_v3", so each of
     * the three token slots can be set without changing the other two.
     */
    public void setTokenInfo_v2(String tokenInfo) {
        SharedPreferences preferences = this.getContext().getSharedPreferences("vn.b.token.e.h",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("tokenInfo1", tokenInfo);
        editor.commit();
    }

    public String getTokenInfo_v2() {
        return this.getContext().getSharedPreferences("vn.b.token.e.h",
                Context.MODE_PRIVATE).getString("tokenInfo1", "");
    }

    public void setTokenInfo_v3(String tokenInfo) {
        SharedPreferences preferences = this.getContext().getSharedPreferences("vn.b.token.e.h",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("tokenInfo_v3", tokenInfo);
        editor.commit();
    }

    public String getTokenInfo_v3() {
        return this.getContext().getSharedPreferences("vn.b.token.e.h",
                Context.MODE_PRIVATE).getString("tokenInfo_v3", "");
    }

    /**
     * An empty result means no serial has been saved, or it was saved as "".
     */
    public String getTokenSn() {
        return this.getContext().getSharedPreferences("vn.b.token.e.h",
                Context.MODE_PRIVATE).getString("tokenSn", "");
    }

    public void setTokenSn(String tokenSn) {
        SharedPreferences preferences = this.getContext().getSharedPreferences("vn.b.token.e.h",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("tokenSn", tokenSn);
        editor.commit();
    }

    public String getUpdatedVersion() {
        return this.getContext().getSharedPreferences("vn.b.token.e.h",
                Context.MODE_PRIVATE).getString("updatedVersion", "");
    }

    public void setUpdatedVersion(String updatedVersion) {
        SharedPreferences preferences = this.getContext().getSharedPreferences("vn.b.token.e.h",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("updatedVersion", updatedVersion);
        editor.commit();
    }

    public void setPinNumber(String pin) {
        SharedPreferences preferences = this.getContext().getSharedPreferences("vn.b.token.e.h",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pinNumber", pin);
        editor.commit();
    }

    public String getPinNumber() {
        return this.getContext().getSharedPreferences("vn.b.token.e.h",
                Context.MODE_PRIVATE).getString("pinNumber", "");
    }

    public void setActiveUrl(String url) {
        SharedPreferences preferences = this.getContext().getSharedPreferences("vn.b.token.e.h",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("url", url);
        editor.commit();
    }

    public String getActiveUrl() {
        return this.getContext().getSharedPreferences("vn.b.token.e.h",
                Context.MODE_PRIVATE).getString("url", "");
    }

    /**
     * This is the only getter that checks for a null Context, and it returns 0 in that case, just
     * as it does for an unset key.
     */
    public Long getTimeOffset() {
        if (this.getContext() == null) {
            return Long.valueOf(0);
        }

        // Read with getLong, so the entry must have been stored as a long; a string stored under
        // "timeOffset" would make this throw ClassCastException.
        return this.getContext().getSharedPreferences("vn.b.token.e.h",
                Context.MODE_PRIVATE).getLong("timeOffset", 0);
    }

    /**
     * The language string is stored as given, with no checks; getLanguageLocale returns "" until
     * this has been called.
     */
    public void saveLanguageLocale(String language) {
        SharedPreferences preferences = this.getContext().getSharedPreferences("vn.b.token.e.h",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("language", language);
        editor.commit();
    }

    public String getLanguageLocale() {
        return this.getContext().getSharedPreferences("vn.b.token.e.h",
                Context.MODE_PRIVATE).getString("language", "");
    }
}
