package mk.lvpb.token.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lpb.softotp.R;

import util.binding.ViewClickListener;
import util.binding.ViewFinder;

public class OtpPadView_ViewBinding implements Unbinder {
    public OtpPadView_ViewBinding(final OtpPadView target, View view) {
        target.progressBar = ViewFinder.requireViewAs(view, R.id.otp_progress, "field 'progressBar'", CircleView.class);
        target.txtOTP = ViewFinder.requireViewAs(view, R.id.otp_txtCode, "field 'txtOTP'", TextView.class);
        target.tvOtpUpdate = ViewFinder.requireViewAs(view, R.id.tv_otp_update, "field 'tvOtpUpdate'", TextView.class);
        // view now refers to the copy area, not the root. Any lookup added below must not use it
        // as the root.
        view = ViewFinder.requireView(view, R.id.otp_layoutCopy, "method 'clickCopy'");
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View view) {
                target.clickCopy();
            }
        });
    }
}
