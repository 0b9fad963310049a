package mk.lvpb.token.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lpb.softotp.R;

import util.binding.ViewFinder;

public class TabsView_ViewBinding implements Unbinder {
    /**
     * Both tabs must be bound, because initView attaches click listeners right after binding.
     */
    public TabsView_ViewBinding(TabsView target, View view) {
        target.txtBasic = ViewFinder.requireViewAs(view, R.id.tabs_txtBasic, "field 'txtBasic'", TextView.class);
        target.txtAdvance = ViewFinder.requireViewAs(view, R.id.tabs_txtAdvance, "field 'txtAdvance'", TextView.class);
    }
}
