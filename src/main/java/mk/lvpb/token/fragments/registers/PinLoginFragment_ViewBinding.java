package mk.lvpb.token.fragments.registers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lpb.softotp.R;

import mk.lvpb.token.views.Numpad.NumPadView;
import mk.lvpb.token.views.PinLoginView.PinLoginView;

import util.d1.b;
import util.d1.d;


public class PinLoginFragment_ViewBinding implements Unbinder {
    public PinLoginFragment_ViewBinding(PinLoginFragment target, View source) {
        target.pinCodeView = d.b(source, R.id.pin_code, "field 'pinCodeView'", PinLoginView.class);
        target.btn_login = d.b(source, R.id.btn_login, "field 'btn_login'", TextView.class);
        target.numPadView = d.b(source, R.id.pin_numpad, "field 'numPadView'", NumPadView.class);
        // The fingerprint icon is bound both as a field and as the click target that calls
        // clickLoginFinger.
        View view = d.a(source, R.id.pin_txtTut, "field 'fingerPrint' and method 'clickLoginFinger'");
        target.fingerPrint = d.a(view, R.id.pin_txtTut, "field 'fingerPrint'", ImageView.class);
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.clickLoginFinger();
            }
        });
        target.tvPin = d.b(source, R.id.forget_pin, "field 'tvPin'", TextView.class);
        // This id comes from the butterknife library's R, not the app's.
        target.title = d.b(source, butterknife.R.id.title, "field 'title'", TextView.class);
        target.tvOr = d.b(source, R.id.tv_or, "field 'tvOr'", TextView.class);
    }

}
