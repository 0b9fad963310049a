/*
 * Holds process-wide static flags and small stateless helpers used by the screens. The helpers
 * check the network, apply the stored locale from AppPreferences, color part of a text, hide the
 * keyboard and test for fingerprint support and a pending transaction. isAlternateAddUser is built
 * on isNetworkAvailable, so the add-user entry screen follows the connectivity at the moment of
 * the call.
 */
package util.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import mk.lvpb.token.activitys.MainActivity;

import vn.mk.fingerprint.FingerPrintUtils;

/**
 * App-wide flags and small helpers shared by the screens.
 */
public class AppState {

    public static boolean isBusy;
    public static boolean isLocked;
    public static boolean mainActivityStarted;
    public static boolean skipMainFlow;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Applies the stored language, Vietnamese by default, to the activity and the application.
     */
    public static void applyLanguage(Activity activity) {
        // AppPreferences.init must have run before this, otherwise instance is null and this line
        // throws.
        Locale locale = new Locale(AppPreferences.instance.getLanguage());
        Locale.setDefault(locale);
        // Both the activity's and the application's resources get the locale, so strings load in
        // that language through either context.
        for (Resources resources : new Resources[]{activity.getResources(), activity.getApplicationContext().getResources()}) {
            Configuration config = resources.getConfiguration();
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    public static CharSequence styleText(Context context, String text, int start, int end, int colorRes) {
        SpannableString styled = new SpannableString(text);
        // start is inclusive and end exclusive, both indexes into text. For example, 0 and 5 color
        // the first five characters. A range outside the text makes setSpan throw
        // IndexOutOfBoundsException.
        styled.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }

    public static boolean hasFingerprintSupport(Context context) {
        return FingerPrintUtils.isSupportedFingerprint();
    }

    /**
     * True only when MainActivity.transId is neither null nor empty.
     */
    public static boolean hasPendingTransaction(Context context) {
        return !TextUtils.isEmpty(MainActivity.transId);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Without a focused view there is no window token to close the keyboard with, so nothing
        // happens.
        if (manager != null && focus != null) manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * Offline, adding a user starts at the disconnected screen instead of the activation form.
     */
    public static boolean isAlternateAddUser(Context context) {
        // The network is read on every call, so the choice reflects the connectivity at the time
        // the add-user flow starts.
        return !isNetworkAvailable(context);
    }
}
