/*
 * Binds a BaseSyncOtpFragment to its inflated view by looking up the required sync pad view;
 * unbind releases nothing.
 */
package mk.lvpb.token.fragments.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class BaseSyncOtpFragment_ViewBinding implements Unbinder {

    public BaseSyncOtpFragment_ViewBinding(BaseSyncOtpFragment target, View view) {
        // The lookup fails when the layout lacks this id, and the view it finds is not stored on
        // the target.
        Utils.findRequiredView(view, R.id.otp_padSync, "field 'padSync'");
        throw null;
    }

    public void unbind() {
    }
}
