/*
 * Binds LanguageSwitchSetting's two labels and its slider and background views by id. A missing
 * view throws an exception that names the field.
 */
package mk.lvpb.token.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class LanguageSwitchSetting_ViewBinding implements Unbinder {

    public LanguageSwitchSetting_ViewBinding(LanguageSwitchSetting target, View source) {
        // The labels are checked to be TextViews; slider, left and right below are taken as plain
        // Views, with no type check.
        target.txtLeft = Utils.findRequiredViewAsType(source, R.id.sw_txtLeft, "field 'txtLeft'", TextView.class);
        target.txtRight = Utils.findRequiredViewAsType(source, R.id.sw_txtRight, "field 'txtRight'", TextView.class);
        target.slider = Utils.findRequiredView(source, R.id.slider, "field 'slider'");
        target.left = Utils.findRequiredView(source, R.id.bg_left, "field 'left'");
        target.right = Utils.findRequiredView(source, R.id.bg_right, "field 'right'");
    }

    @Override
    public void unbind() {
    }
}
