package mk.lvpb.token.fragments.settings;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;

import com.lpb.softotp.R;

import util.binding.ClickAction;
import util.binding.ViewUtils;

public class SecurityFragment_ViewBinding implements Unbinder {

    public SecurityFragment_ViewBinding(final SecurityFragment securityFragment, View view) {
        securityFragment.layoutFinger = ViewUtils.findView(view, R.id.settings_layoutFinger, "field 'layoutFinger'");
        securityFragment.swFingerP = ViewUtils.findViewOfType(view, R.id.setting_swFingerP, "field 'swFingerP'", Switch.class);
        // Tapping the setting_txtPin row calls clickPin. That view is not kept in a field.
        ViewUtils.findView(view, R.id.setting_txtPin, "method 'clickPin'").setOnClickListener(new ClickAction() {
            @Override
            public void doClick(View view) {
                securityFragment.clickPin();
            }
        });
    }

    public void unbind() {
    }
}
