/*
 * Stores the English button in the eng field so IntroFragment can attach its own listener, and
 * wires btn_vi to clickVi through a debounced listener. Both views are required, and unbind does
 * nothing.
 */
package mk.lvpb.token.fragments.registers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class IntroFragment_ViewBinding implements Unbinder {
  public IntroFragment_ViewBinding(final IntroFragment target, View source) {
    target.eng = Utils.findRequiredView(source, R.id.btn_eng, "field 'eng'");

    View view;
    view = Utils.findRequiredView(source, R.id.btn_vi, "method 'clickVi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickVi();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
