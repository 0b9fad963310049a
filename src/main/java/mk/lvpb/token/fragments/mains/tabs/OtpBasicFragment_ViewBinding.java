/*
 * Runs the base binding first, then fills txtSerial and txtTime from otp_txtSerial and
 * otp_txtTime. findRequiredViewAsType throws if either view is missing or has another type.
 */
package mk.lvpb.token.fragments.mains.tabs;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class OtpBasicFragment_ViewBinding extends BaseOtpFragment_ViewBinding {
  public OtpBasicFragment_ViewBinding(OtpBasicFragment target, View source) {
    super(target, source);

    target.txtSerial = Utils.findRequiredViewAsType(source, R.id.otp_txtSerial, "field 'txtSerial'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.otp_txtTime, "field 'txtTime'", TextView.class);
  }
}
