/*
 * Wires active_btnRetry to a network check through AppState. With a connection it calls
 * proceedToNext; otherwise it shows the check_internet_connection toast and leaves the screen in
 * place, so the user can try again. unbind clears nothing.
 */
package mk.lvpb.token.fragments.registers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lpb.softotp.R;

import util.app.AppState;

public class ActiveDisconnectFragment_ViewBinding implements Unbinder {
  public ActiveDisconnectFragment_ViewBinding(final ActiveDisconnectFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.active_btnRetry, "method 'clickRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (AppState.isNetworkAvailable(target.activity)) {
          target.proceedToNext();
        }
        else target.showToast(R.string.check_internet_connection);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
