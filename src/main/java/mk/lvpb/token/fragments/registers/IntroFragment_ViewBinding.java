package mk.lvpb.token.fragments.registers;

import android.view.View;

import butterknife.Unbinder;

import com.lpb.softotp.R;

import util.d1.b;
import util.d1.d;

/**
 * The English button is bound as a field and gets its listener in the fragment. The Vietnamese
 * button is wired straight to clickVi.
 */
public class IntroFragment_ViewBinding implements Unbinder {
  public IntroFragment_ViewBinding(final IntroFragment target, View source) {
    target.eng = d.a(source, R.id.btn_eng, "field 'eng'");

    View view;
    view = d.a(source, R.id.btn_vi, "method 'clickVi'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.clickVi();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
