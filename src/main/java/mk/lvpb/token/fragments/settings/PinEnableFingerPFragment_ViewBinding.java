/*
 * Fills PinEnableFingerPFragment's PIN field, numpad and activation button from the inflated
 * layout, failing on a missing or mistyped view. onViewCreated and onPinComplete need these fields
 * set; unbind leaves them in place.
 */
package mk.lvpb.token.fragments.settings;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lpb.softotp.R;

import mk.lvpb.token.views.Numpad.NumPadView;
import mk.lvpb.token.views.PinLoginView.PinCodeView;


public class PinEnableFingerPFragment_ViewBinding implements Unbinder {

    public PinEnableFingerPFragment_ViewBinding(PinEnableFingerPFragment pinEnableFingerPFragment, View view) {
        pinEnableFingerPFragment.pinCodeView = Utils.findRequiredViewAsType(view, R.id.pin_code, "field 'pinCodeView'", PinCodeView.class);
        pinEnableFingerPFragment.numPadView = Utils.findRequiredViewAsType(view, R.id.pin_numpad, "field 'numPadView'", NumPadView.class);
        // This is the button that onPinComplete arms and the delete callback disarms.
        pinEnableFingerPFragment.button = Utils.findRequiredViewAsType(view, R.id.active_btn_active_finger, "field 'button'", Button.class);
    }

    public void unbind() {
    }
}
