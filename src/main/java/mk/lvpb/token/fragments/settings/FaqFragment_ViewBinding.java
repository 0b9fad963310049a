/*
 * Fills FaqFragment.webView from the inflated layout, failing if the view is missing or not a
 * WebView. onViewCreated loads into that field, so it must be set first.
 */
package mk.lvpb.token.fragments.settings;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lpb.softotp.R;


public class FaqFragment_ViewBinding implements Unbinder {

    public FaqFragment_ViewBinding(FaqFragment faqFragment, View view) {
        faqFragment.webView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'webView'", WebView.class);
    }

    public void unbind() {
    }
}
