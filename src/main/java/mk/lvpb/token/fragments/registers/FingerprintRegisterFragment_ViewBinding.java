package mk.lvpb.token.fragments.registers;

import android.view.View;

import butterknife.Unbinder;

import com.lpb.softotp.R;

import util.d1.b;
import util.d1.d;

public class FingerprintRegisterFragment_ViewBinding implements Unbinder {
  public FingerprintRegisterFragment_ViewBinding(final FingerprintRegisterFragment target,
      View source) {
    View view;
    // Skip ends the step with the same finishStep(false) as every confirm outcome, without calling
    // the SDK.
    view = d.a(source, R.id.finger_btnSkip, "method 'clickSkip'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.finishStep(false);
      }
    });
    view = d.a(source, R.id.finger_btnConfirm, "method 'clickConfirm'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.clickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
