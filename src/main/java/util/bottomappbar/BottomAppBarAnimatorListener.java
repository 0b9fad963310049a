package util.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Brackets an animation with BottomAppBar.dispatchAnimationStart and dispatchAnimationEnd.
 */
public class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    
    public final BottomAppBar bottomAppBar;
    
    public BottomAppBarAnimatorListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.dispatchAnimationEnd(bottomAppBar);
        // Cleared only after dispatchAnimationEnd has run, so that call still sees modeAnimator.
        bottomAppBar.modeAnimator = null;
    }
    
    @Override
    public void onAnimationStart(Animator animation) {
        BottomAppBar.dispatchAnimationStart(bottomAppBar);
    }
}
