/*
 * Fills PinChangeFragment's view fields from the inflated layout by id. Each lookup fails if the
 * view is missing or of another type. These fields must be set before onViewCreated, which reads
 * them and attaches listeners to them. unbind clears nothing, so the fragment keeps its view
 * references.
 */
package mk.lvpb.token.fragments.settings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lpb.softotp.R;

import mk.lvpb.token.views.Numpad.NumPadView;
import mk.lvpb.token.views.PinLoginView.PinCodeView;


public class PinChangeFragment_ViewBinding implements Unbinder {

    public PinChangeFragment_ViewBinding(PinChangeFragment pinChangeFragment, View view) {
        // The three PinCodeView ids map to the current, new and confirm fields, in that order.
        pinChangeFragment.pinCodeCurrent = Utils.findRequiredViewAsType(view, R.id.pin_code_current,
                "field 'pinCodeCurrent'", PinCodeView.class);
        pinChangeFragment.pinCodeNew = Utils.findRequiredViewAsType(view, R.id.pin_code_new,
                "field 'pinCodeNew'", PinCodeView.class);
        pinChangeFragment.pinConfirm = Utils.findRequiredViewAsType(view, R.id.pin_code_confirm,
                "field 'pinConfirm'", PinCodeView.class);
        pinChangeFragment.tvCurrentCodeTitle = Utils.findRequiredViewAsType(view, R.id.tv_regis_code_title,
                "field 'tvCurrentCodeTitle'", TextView.class);
        pinChangeFragment.tvNewPinTitle = Utils.findRequiredViewAsType(view, R.id.tv_new_pin,
                "field 'tvNewPinTitle'", TextView.class);
        pinChangeFragment.tvNewPinConfirmTitle = Utils.findRequiredViewAsType(view, R.id.tv_new_pin_confirm,
                "field 'tvNewPinConfirmTitle'", TextView.class);
        // This one NumPadView is shared by all three PIN fields; the fragment moves it between
        // them with setNumPad.
        pinChangeFragment.numPadView = Utils.findRequiredViewAsType(view, R.id.pin_numpad,
                "field 'numPadView'", NumPadView.class);
        pinChangeFragment.btnChange = Utils.findRequiredViewAsType(view, R.id.btn_change,
                "field 'btnChange'", Button.class);
    }

    public void unbind() {
    }
}
