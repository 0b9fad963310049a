/*
 * Shows the terms page from the app's assets: the US page when the saved language is "en", and the
 * VN page for any other language. Links on the page open in an outside app through
 * ExternalLinkClient, and the agree button's tap is set up by TermFragment_ViewBinding.
 */
package mk.lvpb.token.fragments.registers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lpb.softotp.R;

import util.app.AppPreferences;
import util.app.AppState;
import util.base.BaseFragment;

public class TermFragment extends BaseFragment {
    public WebView webView;
    public TextView tvAgree;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AppState.hideKeyboard(activity);
        if (TextUtils.equals(AppPreferences.instance.getLanguage(), "en")) {
            webView.loadUrl("file:///android_asset/Term_US.html");
        } else {
            webView.loadUrl("file:///android_asset/Term_VN.html");
        }
        webView.setWebViewClient(new ExternalLinkClient());
        tvAgree.setText(R.string.term_btn_agree);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_term;
    }

    @Override
    public int getTitleResId() {
        return R.string.term_title;
    }

    /**
     * Returning true stops the WebView from loading the link itself, so every link tapped on the
     * page goes to an ACTION_VIEW intent.
     */
    public class ExternalLinkClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            TermFragment.this.startActivity(i);
            return true;
        }
    }
}
