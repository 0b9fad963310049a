/*
 * Looks up the dialog's views by id, stores them in the NoticeDialog fields and wires the confirm
 * button. A missing view fails inside the Utils lookup, which reports the quoted field
 * description.
 */
package mk.lvpb.token.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class NoticeDialog_ViewBinding implements Unbinder {
    public NoticeDialog_ViewBinding(final NoticeDialog target, View view) {
        target.txtContent = Utils.findRequiredViewAsType(view, R.id.dialog_txtContent, "field 'txtContent'", TextView.class);
        View btnPositive = Utils.findRequiredView(view, R.id.dialog_btnPositive, "field 'btnPositive' and method 'clickPositive'");
        target.btnPositive = Utils.castView(btnPositive, R.id.dialog_btnPositive, "field 'btnPositive'", Button.class);
        // The listener is debounced, so rapid repeat taps are collapsed. The listener runs first,
        // and the dialog closes afterwards even when no listener is set.
        btnPositive.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (target.listener != null) target.listener.onConfirm();
                target.dismiss();
            }
        });
    }

    /**
     * Nothing is released here, so the view fields stay assigned.
     */
    @Override
    public void unbind() {
    }
}
