/*
 * Fills txtTut from finger_txtTut and throws if that view is missing or is not a TextView. It sets
 * no listeners, and unbind does nothing.
 */
package mk.lvpb.token.fragments.registers;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class FingerprintLoginFragment_ViewBinding implements Unbinder {
  public FingerprintLoginFragment_ViewBinding(FingerprintLoginFragment target, View source) {
    target.txtTut = Utils.findRequiredViewAsType(source, R.id.finger_txtTut, "field 'txtTut'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
