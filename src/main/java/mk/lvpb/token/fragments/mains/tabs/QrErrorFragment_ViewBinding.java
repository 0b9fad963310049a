/*
 * Looks up the required tv_qr_error view and gives it a DebouncingOnClickListener, which
 * suppresses rapid repeat clicks. unbind has an empty body, so nothing is cleared.
 */
package mk.lvpb.token.fragments.mains.tabs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class QrErrorFragment_ViewBinding implements Unbinder {
  public QrErrorFragment_ViewBinding(final QrErrorFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.tv_qr_error, "method 'gotoQrScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        throw null;
      }
    });
  }

  @Override
  public void unbind() {
  }
}
