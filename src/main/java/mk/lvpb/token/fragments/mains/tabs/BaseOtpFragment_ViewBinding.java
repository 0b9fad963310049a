/*
 * Assigns BaseOtpFragment's pad as a required OtpPadView; subclass bindings call this constructor
 * first, so pad is set before their own fields.
 */
package mk.lvpb.token.fragments.mains.tabs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lpb.softotp.R;

import mk.lvpb.token.views.OtpPadView;


public class BaseOtpFragment_ViewBinding implements Unbinder {

    public BaseOtpFragment_ViewBinding(BaseOtpFragment target, View source) {
        target.pad = Utils.findRequiredViewAsType(source, R.id.otp_pad, "field 'pad'", OtpPadView.class);
    }

    @Override
    public void unbind() {
    }
}
