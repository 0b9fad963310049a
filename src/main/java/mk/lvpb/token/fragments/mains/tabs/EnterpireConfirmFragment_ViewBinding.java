/*
 * Binds an EnterpireConfirmFragment: the base binding first wires the negative and positive
 * buttons, and then the challenge text view is looked up as a required TextView.
 */
package mk.lvpb.token.fragments.mains.tabs;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class EnterpireConfirmFragment_ViewBinding extends BaseConfirmFragment_ViewBinding{

    public EnterpireConfirmFragment_ViewBinding(EnterpireConfirmFragment target, View source) {
        super(target, source);
        TextView txtContentChallenge = Utils.findRequiredViewAsType(source, R.id.info_txtContentChallenge, "field 'txtContentChallenge'", TextView.class);
        // the target declares no matching field
        throw null;
    }

}
