/*
 * Looks up the dialog's icon and cancel views by id and stores them in its public fields. A lookup
 * throws, naming the field, if the view is missing or has the wrong type.
 */
package mk.lvpb.token.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class FingerPrintDialog_ViewBinding implements Unbinder {

    public FingerPrintDialog_ViewBinding(FingerPrintDialog target, View source) {
        target.imgFinger = Utils.findRequiredViewAsType(source, R.id.ic_finger, "field 'imgFinger'", ImageView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.confirm_btnNegative, "field 'btnCancel'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
