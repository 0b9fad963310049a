package mk.lvpb.token.views.PinLoginView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lpb.softotp.R;

import util.binding.ViewFinder;

public class PinCodeView_ViewBinding implements Unbinder {
    public PinCodeView_ViewBinding(PinCodeView target, View view) {
        // initView sets the layout manager and adapter on rvHolder right after binding.
        target.rvHolder = ViewFinder.requireViewAs(view, R.id.pin_rvHolder, "field 'rvHolder'", RecyclerView.class);
    }
}
