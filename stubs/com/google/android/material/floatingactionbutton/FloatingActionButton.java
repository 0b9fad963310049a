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

    /** Shows the button and tells the callback it is shown. */
    public void b(a callback) {
        setVisibility(View.VISIBLE);
        if (callback != null) {
            callback.b(this);
        }
    }

    /** Told when the button has been hidden (a) or shown (b); both do nothing by default. */
    public abstract static class a {

        public void a(FloatingActionButton fab) {
        }

        public void b(FloatingActionButton fab) {
        }
    }
}
