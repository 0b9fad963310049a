/*
 * Fills SecurityFragment's finger layout and switch from the inflated layout and wires the PIN
 * text to clickPin. DebouncingOnClickListener ignores a second tap in quick succession, so one tap
 * opens one dialog or screen. unbind leaves the fields and listener in place.
 */
package mk.lvpb.token.fragments.settings;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class SecurityFragment_ViewBinding implements Unbinder {

    public SecurityFragment_ViewBinding(final SecurityFragment securityFragment, View view) {
        securityFragment.layoutFinger = Utils.findRequiredView(view, R.id.settings_layoutFinger, "field 'layoutFinger'");
        securityFragment.swFingerP = Utils.findRequiredViewAsType(view, R.id.setting_swFingerP, "field 'swFingerP'", Switch.class);
        Utils.findRequiredView(view, R.id.setting_txtPin, "method 'clickPin'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                securityFragment.clickPin();
            }
        });
    }

    public void unbind() {
    }
}
