/*
 * Fills etChallenge from the etChallenge view and wires trans_reload to call reload through a
 * debounced listener. Both lookups throw if the view is missing, and unbind clears nothing, so the
 * fragment keeps its references.
 */
package mk.lvpb.token.fragments.mains.tabs;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class TransactionEmptyFragment_ViewBinding implements Unbinder {
  public TransactionEmptyFragment_ViewBinding(final TransactionEmptyFragment target, View source) {
    target.etChallenge = Utils.findRequiredViewAsType(source, R.id.etChallenge, "field 'etChallenge'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.trans_reload, "method 'reload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reload();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
