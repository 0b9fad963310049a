/*
 * Wires the settings screen's views into a SettingsFragment: it looks up the language switch, the
 * sync divider and the sync text, then attaches click listeners to five text rows, each forwarding
 * to one handler on the fragment. All lookups happen once in the constructor against the given
 * root view, so the fragment's fields and handlers are ready only after this runs. Every lookup is
 * required, so a layout lacking any of these ids fails at binding time.
 */
package mk.lvpb.token.fragments.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lpb.softotp.R;

import mk.lvpb.token.views.LanguageSwitch;


public class SettingsFragment_ViewBinding implements Unbinder {
    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        target.swLang = Utils.findRequiredViewAsType(source, R.id.setting_swLang, "field 'swLang'", LanguageSwitch.class);
        target.dividerSync = Utils.findRequiredView(source, R.id.divider_sync, "field 'dividerSync'");
        // One lookup serves both the tvSync field and the sync click, so its description names
        // both; castView then checks that the same view is a TextView.
        View view = Utils.findRequiredView(source, R.id.setting_txtSyncOtp, "field 'tvSync' and method 'clickSyncOtp'");
        target.tvSync = Utils.castView(view, R.id.setting_txtSyncOtp, "field 'tvSync'", TextView.class);
        // DebouncingOnClickListener suppresses rapid repeated taps, so a double tap calls the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSyncOtp();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.setting_txtSecurity, "method 'clickSecurity'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSecurity();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.setting_txtTerm, "method 'clickTerm'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTerm();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.setting_txtQuestions, "method 'clickQuestions'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickQuestions();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.setting_txtLogout, "method 'clickLogout'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLogout();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
