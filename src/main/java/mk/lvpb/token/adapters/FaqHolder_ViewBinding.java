/*
 * Binding for FaqHolder that looks up the question TextView in the item view as a required view
 * and keeps it only in a local variable; unbind does nothing.
 */
package mk.lvpb.token.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class FaqHolder_ViewBinding implements Unbinder {

    public FaqHolder_ViewBinding(FaqHolder target, View source) {
        TextView txtQ = Utils.findRequiredViewAsType(source, R.id.faq_txtQ, "field 'txtQ'", TextView.class);
        // the target declares no matching field
        throw null;
    }

    @Override
    public void unbind() {
    }
}
