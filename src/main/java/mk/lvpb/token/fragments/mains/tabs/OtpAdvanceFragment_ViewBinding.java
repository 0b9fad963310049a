/*
 * Binds OtpAdvanceFragment: the base binding assigns pad first, and then the challenge, serial and
 * time text views are looked up by id as required TextViews, each failing with its field name when
 * absent.
 */
package mk.lvpb.token.fragments.mains.tabs;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class OtpAdvanceFragment_ViewBinding extends BaseOtpFragment_ViewBinding {

    public OtpAdvanceFragment_ViewBinding(OtpAdvanceFragment target, View source) {
        super(target, source);
        target.tvChallenge = Utils.findRequiredViewAsType(source, R.id.tv_challenge_code, "field 'tvChallenge'", TextView.class);
        target.txtSerial = Utils.findRequiredViewAsType(source, R.id.otp_txtSerial, "field 'txtSerial'", TextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.otp_txtTime, "field 'txtTime'", TextView.class);
    }

}
