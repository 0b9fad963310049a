package mk.lvpb.token.views;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lpb.softotp.R;

import util.binding.ViewFinder;

public class LanguageSwitch_ViewBinding implements Unbinder {

    public LanguageSwitch_ViewBinding(LanguageSwitch target, View source) {
        View view;
        // The switch is looked up once and used both as the field and as the source of
        // checked-change events.
        view = ViewFinder.findRequiredView(source, R.id.sw, "field 'swLang' and method 'changeLanguage'");
        target.swLang = ViewFinder.castView(view, R.id.sw, "field 'swLang'", Switch.class);
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.changeLanguage(isChecked);
            }
        });
        target.txtLeft = ViewFinder.findRequiredViewAsType(source, R.id.sw_txtLeft, "field 'txtLeft'", TextView.class);
        target.txtRight = ViewFinder.findRequiredViewAsType(source, R.id.sw_txtRight, "field 'txtRight'", TextView.class);
    }
}
