/*
 * Binds TabsView's basic and advance labels from the inflated layout by id. Both lookups are
 * required, and both fields must be set before initView attaches their click listeners.
 */
package mk.lvpb.token.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class TabsView_ViewBinding implements Unbinder {
    public TabsView_ViewBinding(TabsView target, View view) {
        target.txtBasic = Utils.findRequiredViewAsType(view, R.id.tabs_txtBasic, "field 'txtBasic'", TextView.class);
        target.txtAdvance = Utils.findRequiredViewAsType(view, R.id.tabs_txtAdvance, "field 'txtAdvance'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
