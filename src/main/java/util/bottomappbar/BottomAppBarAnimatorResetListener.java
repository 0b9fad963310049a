package util.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Like BottomAppBarAnimatorListener, but on end resets fabAttachAnimating and menuAnimator.
 */
public class BottomAppBarAnimatorResetListener extends AnimatorListenerAdapter {
    
    public final BottomAppBar bottomAppBar;
    
    public BottomAppBarAnimatorResetListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.dispatchAnimationEnd(bottomAppBar);
        // Both are reset after BottomAppBar.dispatchAnimationEnd runs, so that call sees old values.
        bottomAppBar.fabAttachAnimating = false;
        bottomAppBar.menuAnimator = null;
    }
    
    @Override
    public void onAnimationStart(Animator animation) {
        BottomAppBar.dispatchAnimationStart(bottomAppBar);
    }
}
