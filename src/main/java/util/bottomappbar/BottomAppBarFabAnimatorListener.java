package util.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomAppBarFabAnimatorListener extends AnimatorListenerAdapter {
    
    public final BottomAppBar bottomAppBar;
    
    public BottomAppBarFabAnimatorListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }
    
    @Override
    public void onAnimationStart(Animator animation) {
        // fabAnimationListener hears about the start before the FAB is moved.
        bottomAppBar.fabAnimationListener.onAnimationStart(animation);
        
        FloatingActionButton fab = bottomAppBar.findDependentFab();
        // findDependentFab() may return null; then only fabAnimationListener hears of the start.
        if (fab != null) {
            fab.setTranslationX(BottomAppBar.getFabTranslationX(bottomAppBar));
        }
    }
}
