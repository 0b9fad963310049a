/*
 * A two-position language selector drawn with left and right background views and two labels.
 * setLanguage records the choice and shows one background, giving the labels contrasting colors.
 * The colors are read through the context field, which must be set before setLanguage is called.
 */
package mk.lvpb.token.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lpb.softotp.R;

public class LanguageSwitchSetting extends FrameLayout {
    public TextView txtLeft;
    public TextView txtRight;
    public View slider;
    public View left;
    public View right;

    public void setLanguage(boolean selected) {
        languageSelected = selected;
        // true shows the right background with black right text and white left text; false shows
        // the left background with the colors swapped.
        if(languageSelected) {
            right.setVisibility(VISIBLE);
            left.setVisibility(GONE);
            txtRight.setTextColor(context.getResources().getColor(R.color.black));
            txtLeft.setTextColor(context.getResources().getColor(R.color.white));

        } else {
            right.setVisibility(GONE);
            left.setVisibility(VISIBLE);
            txtRight.setTextColor(context.getResources().getColor(R.color.white));
            txtLeft.setTextColor(context.getResources().getColor(R.color.black));
        }

    }
    public Context context;
    public boolean languageSelected;

    public void setOnLanguageChange(LanguageSwitch.LanguageChangeListener l) {

    }

    protected LanguageSwitchSetting() {
        super(null);
    }
}
