package mk.lvpb.token.fragments.mains.tabs;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.lpb.softotp.R;

import util.d1.b;
import util.d1.d;

/**
 * Binds the challenge field and sends clicks on the reload view to reload(). Unbind releases
 * nothing.
 */
public class TransactionEmptyFragment_ViewBinding implements Unbinder {
  public TransactionEmptyFragment_ViewBinding(final TransactionEmptyFragment target, View source) {
    target.etChallenge = d.b(source, R.id.etChallenge, "field 'etChallenge'", EditText.class);
    View view;
    view = d.a(source, R.id.trans_reload, "method 'reload'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.reload();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
