package mk.lvpb.token.fragments.mains.tabs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class BaseConfirmFragment_ViewBinding  implements Unbinder {

    /**
     * Both buttons are required views. Each click goes through DebouncingOnClickListener before it
     * reaches doClick. Subclass bindings run these lookups before their own.
     */
    public BaseConfirmFragment_ViewBinding(BaseConfirmFragment target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.trans_btnNegative, "method 'clickNegative'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // the target declares no click handler
                throw null;
            }
        });
        view = Utils.findRequiredView(source, R.id.trans_btnPositive, "method 'clickPositive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // the target declares no click handler
                throw null;
            }
        });
    }

    @Override
    public void unbind() {
    }
}
