package mk.lvpb.token.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lpb.softotp.R;

import util.binding.ViewClickListener;
import util.binding.ViewFinder;

public class NoticeDialog_ViewBinding implements Unbinder {
    public NoticeDialog_ViewBinding(final NoticeDialog target, View view) {
        target.txtContent = ViewFinder.requireViewAs(view, R.id.dialog_txtContent, "field 'txtContent'", TextView.class);
        View btnPositive = ViewFinder.requireView(view, R.id.dialog_btnPositive, "field 'btnPositive' and method 'clickPositive'");
        target.btnPositive = ViewFinder.castView(btnPositive, R.id.dialog_btnPositive, "field 'btnPositive'", Button.class);
        // listener is read when the click happens, so it can be assigned after the dialog is
        // built.
        btnPositive.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View view) {
                if (target.listener != null) target.listener.onConfirm();
                // Dismiss runs whether or not a listener exists, and only after the callback
                // returns.
                target.dismiss();
            }
        });
    }
}
