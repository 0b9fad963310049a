/*
 * Binds QrScanActivity's views. It finds the scanner view by R.id.scannerView and wires the close
 * image to target.close() through ButterKnife's debouncing click listener. Each lookup throws if
 * its required view is missing from the layout.
 */
package mk.lvpb.token.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lpb.softotp.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;


public class QrScanActivity_ViewBinding implements Unbinder {
  public QrScanActivity_ViewBinding(final QrScanActivity target, View source) {
    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scannerView, "field 'mScannerView'", ZXingScannerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.qr_imgClose, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
