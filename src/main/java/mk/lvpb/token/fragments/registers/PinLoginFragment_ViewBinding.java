/*
 * Assigns PinLoginFragment's view fields from the inflated layout by ID. Utils throws if a
 * required view is missing or has a different type. A tap on the fingerprint image goes through a
 * debouncing listener to clickLoginFinger. unbind does nothing, so the fields keep their views.
 */
package mk.lvpb.token.fragments.registers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lpb.softotp.R;

import mk.lvpb.token.views.Numpad.NumPadView;
import mk.lvpb.token.views.PinLoginView.PinLoginView;



public class PinLoginFragment_ViewBinding implements Unbinder {
    public PinLoginFragment_ViewBinding(PinLoginFragment target, View source) {
        target.pinCodeView = Utils.findRequiredViewAsType(source, R.id.pin_code, "field 'pinCodeView'", PinLoginView.class);
        target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", TextView.class);
        target.numPadView = Utils.findRequiredViewAsType(source, R.id.pin_numpad, "field 'numPadView'", NumPadView.class);
        View view = Utils.findRequiredView(source, R.id.pin_txtTut, "field 'fingerPrint' and method 'clickLoginFinger'");
        target.fingerPrint = Utils.castView(view, R.id.pin_txtTut, "field 'fingerPrint'", ImageView.class);
        // The debouncing listener ignores a tap that follows another one too closely, so
        // clickLoginFinger cannot stack dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLoginFinger();
            }
        });
        target.tvPin = Utils.findRequiredViewAsType(source, R.id.forget_pin, "field 'tvPin'", TextView.class);
        // This ID is resolved from butterknife.R rather than from the app's R class.
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        target.tvOr = Utils.findRequiredViewAsType(source, R.id.tv_or, "field 'tvOr'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
