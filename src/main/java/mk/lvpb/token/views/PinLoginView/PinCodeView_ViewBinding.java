/*
 * Binds PinCodeView's rvHolder from the inflated layout by id. This must run before initView sets
 * that RecyclerView's layout manager and adapter.
 */
package mk.lvpb.token.views.PinLoginView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class PinCodeView_ViewBinding implements Unbinder {
    public PinCodeView_ViewBinding(PinCodeView target, View view) {
        target.rvHolder = Utils.findRequiredViewAsType(view, R.id.pin_rvHolder, "field 'rvHolder'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
