package util.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Like BottomAppBarAnimatorListener, but on end resets d0 and T instead of S.
 */
public class BottomAppBarAnimatorResetListener extends AnimatorListenerAdapter {
    
    public final BottomAppBar bottomAppBar;
    
    public BottomAppBarAnimatorResetListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.b(bottomAppBar);
        // Both are reset after BottomAppBar.b runs, so that call sees old values.
        bottomAppBar.d0 = false;
        bottomAppBar.T = null;
    }
    
    @Override
    public void onAnimationStart(Animator animation) {
        BottomAppBar.a(bottomAppBar);
    }
}
