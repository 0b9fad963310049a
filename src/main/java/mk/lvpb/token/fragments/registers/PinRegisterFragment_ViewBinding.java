/*
 * Assigns PinRegisterFragment's six view fields from the inflated layout by resource ID, typed as
 * RegisPinView, NumPadView or TextView. Utils throws if a required view is missing or has a
 * different type. No click listeners are set here, because the register button gets its listener
 * in onViewCreated. unbind does nothing.
 */
package mk.lvpb.token.fragments.registers;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lpb.softotp.R;

import mk.lvpb.token.views.Numpad.NumPadView;
import mk.lvpb.token.views.RegisPinView.RegisPinView;



public class PinRegisterFragment_ViewBinding implements Unbinder {
    public PinRegisterFragment_ViewBinding(PinRegisterFragment target, View source) {
        target.pinCodeRegis = Utils.findRequiredViewAsType(source, R.id.pin_code_register, "field 'pinCodeRegis'", RegisPinView.class);
        target.pinCodeConfirm = Utils.findRequiredViewAsType(source, R.id.pin_code_confirm, "field 'pinCodeConfirm'", RegisPinView.class);
        target.numPadView = Utils.findRequiredViewAsType(source, R.id.pin_numpad, "field 'numPadView'", NumPadView.class);
        target.btnRegis = Utils.findRequiredViewAsType(source, R.id.btn_regis, "field 'btnRegis'", TextView.class);
        target.tvRegisTitle = Utils.findRequiredViewAsType(source, R.id.tv_regis_code_title, "field 'tvRegisTitle'", TextView.class);
        target.tvConfirmTitle = Utils.findRequiredViewAsType(source, R.id.tv_confirm_code_title, "field 'tvConfirmTitle'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
