/*
 * Fills OtpPadView's progress, code and update-time fields from the inflated layout by id, and
 * makes the copy area call clickCopy through a debounced listener. Every lookup is required, so a
 * layout without one of these ids fails at bind time.
 */
package mk.lvpb.token.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class OtpPadView_ViewBinding implements Unbinder {
    public OtpPadView_ViewBinding(final OtpPadView target, View view) {
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.otp_progress, "field 'progressBar'", CircleView.class);
        target.txtOTP = Utils.findRequiredViewAsType(view, R.id.otp_txtCode, "field 'txtOTP'", TextView.class);
        target.tvOtpUpdate = Utils.findRequiredViewAsType(view, R.id.tv_otp_update, "field 'tvOtpUpdate'", TextView.class);
        // The view parameter is reused for the copy area. The field lookups are already done, so
        // nothing later needs the root.
        view = Utils.findRequiredView(view, R.id.otp_layoutCopy, "method 'clickCopy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickCopy();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
