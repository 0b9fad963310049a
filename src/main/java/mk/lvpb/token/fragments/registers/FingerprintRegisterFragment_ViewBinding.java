/*
 * Wires two debounced buttons. finger_btnSkip calls finishStep(false) directly, the same call that
 * every activation outcome ends with. finger_btnConfirm calls clickConfirm to start activation.
 * Both views are required, and unbind releases nothing.
 */
package mk.lvpb.token.fragments.registers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class FingerprintRegisterFragment_ViewBinding implements Unbinder {
  public FingerprintRegisterFragment_ViewBinding(final FingerprintRegisterFragment target,
      View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.finger_btnSkip, "method 'clickSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishStep(false);
      }
    });
    // The view variable is reused for the second lookup; the first listener is already attached to
    // the skip button.
    view = Utils.findRequiredView(source, R.id.finger_btnConfirm, "method 'clickConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
