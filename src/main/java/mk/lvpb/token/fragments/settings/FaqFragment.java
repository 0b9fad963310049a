/*
 * Shows the FAQ page in a WebView by loading an HTML file from the app's bundled assets. The
 * English page is used when the stored language is "en", and the default page otherwise.
 */
package mk.lvpb.token.fragments.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.lpb.softotp.R;

import util.app.AppPreferences;
import util.base.BaseFragment;

public class FaqFragment extends BaseFragment {
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_faq;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Any stored language other than exactly "en", including null, selects FAQ.html.
        String url =
                "file:///android_asset/" + (TextUtils.equals(AppPreferences.instance.getLanguage(), "en") ?
                        "FAQ_Eng.html" : "FAQ.html");
        webView.loadUrl(url);
    }

    @Override
    public int getTitleResId() {
        return R.string.setting_questions;
    }

}
