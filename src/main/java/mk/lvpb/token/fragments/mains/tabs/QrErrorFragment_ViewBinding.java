package mk.lvpb.token.fragments.mains.tabs;

import android.view.View;

import butterknife.Unbinder;

import com.lpb.softotp.R;

import util.d1.b;
import util.d1.d;

/**
 * Sets a click listener on the QR error text and nothing else, so unbind has nothing to release.
 */
public class QrErrorFragment_ViewBinding implements Unbinder {
  public QrErrorFragment_ViewBinding(final QrErrorFragment target, View source) {
    View view;
    view = d.a(source, R.id.tv_qr_error, "method 'gotoQrScreen'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        throw null;
      }
    });
  }

  @Override
  public void unbind() {
  }
}
