/*
 * Binds LanguageSwitch's Switch and two labels, and wires the switch to the view's changeLanguage.
 * Binding runs when LanguageSwitch.initViews calls ButterKnife.bind, so every constructor gets the
 * listener.
 */
package mk.lvpb.token.views;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class LanguageSwitch_ViewBinding implements Unbinder {

    public LanguageSwitch_ViewBinding(LanguageSwitch target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.sw, "field 'swLang' and method 'changeLanguage'");
        // castView confirms that the view found under R.id.sw is a Switch before it is stored.
        target.swLang = Utils.castView(view, R.id.sw, "field 'swLang'", Switch.class);
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.changeLanguage(isChecked);
            }
        });
        target.txtLeft = Utils.findRequiredViewAsType(source, R.id.sw_txtLeft, "field 'txtLeft'", TextView.class);
        target.txtRight = Utils.findRequiredViewAsType(source, R.id.sw_txtRight, "field 'txtRight'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
