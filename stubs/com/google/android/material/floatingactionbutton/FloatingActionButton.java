// Stand-in for Material Components' com.google.android.material.floatingactionbutton.FloatingActionButton:
// util.bottomappbar reaches it through members the real library keeps private, so only those members are written here.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

/**
 * A round button that floats over the content.
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the button and tells the listener it is shown. */
    public void show(OnVisibilityChangedListener listener) {
        setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onShown(this);
        }
    }

    /** Told when the button has been hidden or shown; both do nothing by default. */
    public abstract static class OnVisibilityChangedListener {

        public void onHidden(FloatingActionButton fab) {
        }

        public void onShown(FloatingActionButton fab) {
        }
    }
}
