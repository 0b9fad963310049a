/*
 * Assigns TabsFragment's tabsView from the fragment's view as a required TabsView, so a layout
 * lacking that id fails at bind time; unbind does nothing.
 */
package mk.lvpb.token.fragments.mains;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lpb.softotp.R;

import mk.lvpb.token.views.TabsView;


public class TabsFragment_ViewBinding implements Unbinder {

    public TabsFragment_ViewBinding(TabsFragment target, View source) {
        target.tabsView = Utils.findRequiredViewAsType(source, R.id.syncOtp_tabs, "field 'tabsView'", TabsView.class);
    }

    @Override
    public void unbind() {
    }
}
