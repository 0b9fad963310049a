/*
 * Binds PinLoginView's digit RecyclerView and hint label from the inflated layout by id. Both
 * lookups are required, and both fields must be set before initView configures rvHolder or any key
 * press touches tvPinHint.
 */
package mk.lvpb.token.views.PinLoginView;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class PinLoginView_ViewBinding implements Unbinder {
    public PinLoginView_ViewBinding(PinLoginView target, View view) {
        target.rvHolder = Utils.findRequiredViewAsType(view, R.id.pin_rvHolder, "field 'rvHolder'", RecyclerView.class);
        target.tvPinHint = Utils.findRequiredViewAsType(view, R.id.textPinHint, "field 'tvPinHint'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
