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
        // j0 hears about the start before the FAB is moved.
        bottomAppBar.j0.onAnimationStart(animation);
        
        FloatingActionButton fab = bottomAppBar.r();
        // r() may return null; in that case only j0 is notified and nothing is translated.
        if (fab != null) {
            fab.setTranslationX(BottomAppBar.c(bottomAppBar));
        }
    }
}
