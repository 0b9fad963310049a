/*
 * Shows the settings menu: a language switch, entries that each open another settings fragment on
 * the host, and a logout entry. Changing the language stores "vi" or "en" under "language",
 * applies it to the activity, refreshes the screen and sets result 65534 on the activity. A true
 * fromUserList flag in the arguments hides the OTP sync entry and its divider.
 */
package mk.lvpb.token.fragments.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lpb.softotp.R;

import mk.lvpb.token.MainApplication;
import mk.lvpb.token.views.LanguageSwitch;

import util.app.AppPreferences;
import util.app.AppState;
import util.base.BaseFragment;
import util.dialog.ConfirmDialog;

public class SettingsFragment extends BaseFragment {
    public View dividerSync;
    public TextView tvSync;
    public LanguageSwitch swLang;

    /**
     * Used by the system when it recreates the fragment; the flag comes back with the arguments.
     */
    public SettingsFragment() {
    }

    /**
     * Stores the flag in the arguments rather than a field, so it outlives recreation through the
     * no-argument constructor.
     */
    public SettingsFragment(boolean fromUserList) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("REQ_FROM_USER_LIST", fromUserList);
        setArguments(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public int getTitleResId() {
        return R.string.setting;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The switch keeps its default position unless the stored language is "en"; false on the
        // switch stands for English, matching the vi flag below.
        if (TextUtils.equals(AppPreferences.instance.getLanguage(), "en")) {
            swLang.setLanguage(false);
        }
        swLang.setOnLanguageChange(vi -> {
            // The stored value is written before applyLanguage, which then applies the new
            // language to the activity.
            AppPreferences.instance.put("language", vi ? "vi" : "en");
            AppState.applyLanguage(activity);
            refresh();
            activity.setResult(65534);
        });
        Bundle bundle = getArguments();
        // The arguments are null when the no-argument constructor was used without setArguments;
        // the sync entry then stays visible.
        if (bundle != null) {
            boolean fromUserList = bundle.getBoolean("REQ_FROM_USER_LIST");
            if (fromUserList) {
                dividerSync.setVisibility(View.GONE);
                tvSync.setVisibility(View.GONE);
            }
        }
    }

    public void clickLogout() {
        ConfirmDialog dialog = new ConfirmDialog(activity, R.string.alert, R.string.warning_logout);
        // On confirm, closes every activity through the application; the activity's application
        // must be MainApplication or the cast throws.
        dialog.positiveListener = () -> ((MainApplication) activity.getApplication()).closeAllActivities();
        dialog.show();
    }

    public void clickSecurity() {
        // Each menu entry pushes a new fragment only while a host activity is attached, with the
        // same flags for every entry.
        SecurityFragment fragment = new SecurityFragment();
        if (activity != null) {
            activity.showFragment(true, true, fragment);
        }
    }

    public void clickTerm() {
        TermSettingFragment fragment = new TermSettingFragment();
        if (activity != null) {
            activity.showFragment(true, true, fragment);
        }
    }

    public void clickQuestions() {
        FaqFragment fragment = new FaqFragment();
        if (activity != null) {
            activity.showFragment(true, true, fragment);
        }
    }

    public void clickSyncOtp() {
        SyncFragment fragment = new SyncFragment();
        if (activity != null) {
            activity.showFragment(true, true, fragment);
        }
    }

}
