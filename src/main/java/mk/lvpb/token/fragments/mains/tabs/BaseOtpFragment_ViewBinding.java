package mk.lvpb.token.fragments.mains.tabs;

import android.view.View;

import butterknife.Unbinder;

import com.lpb.softotp.R;

import mk.lvpb.token.views.OtpPadView;

import util.binding.ViewUtils;

public class BaseOtpFragment_ViewBinding implements Unbinder {

    public BaseOtpFragment_ViewBinding(BaseOtpFragment target, View source) {
        // Subclass bindings call this first, so pad is set before their own fields.
        target.pad = ViewUtils.findRequiredViewAsType(source, R.id.otp_pad, "field 'pad'", OtpPadView.class);
    }

}
