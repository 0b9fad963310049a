/*
 * A FrameLayout that inflates switch_language into itself and binds a Switch and two labels. The
 * binding attaches a checked-change listener, so each toggle runs changeLanguage. changeLanguage
 * shows one label and notifies the registered listener, and setLanguage drives the same path from
 * code.
 */
package mk.lvpb.token.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lpb.softotp.R;

/**
 * Two-label language switch. A checked switch means Vietnamese.
 */
public class LanguageSwitch extends FrameLayout {
    /**
     * Receives true when Vietnamese is selected.
     */
    public interface LanguageChangeListener {
        void onLanguageChanged(boolean isVi);
    }

    public Switch swLang;
    public TextView txtLeft;
    public TextView txtRight;

    public LanguageChangeListener listener;

    public LanguageSwitch(Context context) {
        super(context);

        // All three constructors inflate and bind, so the fields are set however the view is
        // created.
        initViews(context);
    }

    public LanguageSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public LanguageSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    public final void initViews(Context context) {
        View v = FrameLayout.inflate(context, R.layout.switch_language, this);
        // Inflating with this as the root attaches the layout to this view, so the binding finds
        // the views under it.
        ButterKnife.bind(this, v);
    }

    /**
     * Runs on every toggle of the switch. Vietnamese shows txtLeft and anything else shows txtRight,
     * then the listener is told.
     */
    public void changeLanguage(boolean isVi) {
        if (isVi) {
            txtLeft.setVisibility(VISIBLE);
            txtRight.setVisibility(GONE);
        } else {
            txtLeft.setVisibility(GONE);
            txtRight.setVisibility(VISIBLE);
        }
        if (listener != null) listener.onLanguageChanged(isVi);
    }

    public void setOnLanguageChange(LanguageChangeListener l) {
        // Only one listener is held: a new one replaces the old, and null stops notifications.
        listener = l;
    }

    public void setLanguage(boolean isVi){
        // setChecked runs changeLanguage only when the state actually changes, so passing the
        // current value leaves the labels as they are and does not notify the listener.
        swLang.setChecked(isVi);
    }
}
