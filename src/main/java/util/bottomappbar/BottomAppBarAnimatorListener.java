package util.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Brackets an animation with BottomAppBar.a at start and BottomAppBar.b at end.
 */
public class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    
    public final BottomAppBar bottomAppBar;
    
    public BottomAppBarAnimatorListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.b(bottomAppBar);
        // Cleared only after BottomAppBar.b has run, so that call still sees S.
        bottomAppBar.S = null;
    }
    
    @Override
    public void onAnimationStart(Animator animation) {
        BottomAppBar.a(bottomAppBar);
    }
}
