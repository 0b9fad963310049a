package mk.lvpb.token.fragments.mains;

import android.view.View;

import butterknife.Unbinder;

import com.lpb.softotp.R;

import mk.lvpb.token.views.TabsView;

import util.binding.ViewUtils;

public class TabsFragment_ViewBinding implements Unbinder {

    public TabsFragment_ViewBinding(TabsFragment target, View source) {
        // tabsView must be bound before onViewCreated calls setTab and registers the tab listener.
        target.tabsView = ViewUtils.findRequiredViewAsType(source, R.id.syncOtp_tabs, "field 'tabsView'", TabsView.class);
    }

}
