package mk.lvpb.token.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lpb.softotp.R;

import util.binding.ViewFinder;

/**
 * Sets imgFinger and btnCancel from the dialog_finger_print views. It must run before the dialog
 * touches either field.
 */
public class FingerPrintDialog_ViewBinding implements Unbinder {

    public FingerPrintDialog_ViewBinding(FingerPrintDialog target, View source) {
        target.imgFinger = ViewFinder.findRequiredViewAsType(source, R.id.ic_finger, "field 'imgFinger'", ImageView.class);
        target.btnCancel = ViewFinder.findRequiredViewAsType(source, R.id.confirm_btnNegative, "field 'btnCancel'", TextView.class);
    }
}
