/*
 * Assigns the web view and the agree button of TermFragment. A debounced tap on agree opens
 * ActiveFragment when the network is available and ActiveDisconnectFragment when it is not,
 * through the host activity. unbind does nothing.
 */
package mk.lvpb.token.fragments.registers;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lpb.softotp.R;

import util.app.AppState;
import util.base.BaseFragment;
import util.base.HostActivity;
import util.ui.ActiveFragment;

public class TermFragment_ViewBinding implements Unbinder {
    public TermFragment_ViewBinding(TermFragment target, View source) {
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        View view = Utils.findRequiredView(source, R.id.term_btnAgree, "field 'tvAgree' and method 'clickAgree'");
        target.tvAgree = Utils.castView(view, R.id.term_btnAgree, "field 'tvAgree'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                BaseFragment fragment;
                // The network check is made at tap time, so the next screen matches the connection
                // at that moment.
                if (AppState.isNetworkAvailable(target.activity)) {
                    fragment = new ActiveFragment();
                } else {
                    fragment = new ActiveDisconnectFragment();
                }
                HostActivity host = target.activity;
                // The fragment shows the next screen only while it still has a host activity.
                if (host != null) {
                    host.showFragment(true, true, fragment);
                }
            }
        });
    }

    @Override
    public void unbind() {
    }
}
