package util.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarMenuAnimator extends AnimatorListenerAdapter {
    
    /**
     * Animator still calls onAnimationEnd after a cancel, so end must check this flag.
     */
    public boolean cancelled = false;
    
    public final ActionMenuView menuView;
    
    public final int offset;
    
    public final boolean hiddenFab;
    
    public final BottomAppBar bottomAppBar;
    
    public BottomAppBarMenuAnimator(
        final BottomAppBar bottomAppBar, ActionMenuView menuView, int offset, boolean hiddenFab) {
        this.bottomAppBar = bottomAppBar;
        this.menuView = menuView;
        this.offset = offset;
        this.hiddenFab = hiddenFab;
    }
    
    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled run skips both the menu update and applying pendingMenuResId, leaving it pending.
        if (!cancelled) {
            BottomAppBar.translateActionMenuView(bottomAppBar, menuView, offset, hiddenFab);
        
            // Apply the stored value once, then reset it.
            if (bottomAppBar.pendingMenuResId != 0) {
                // Zero means nothing is pending, so replaceMenu is never called with 0.
                bottomAppBar.replaceMenu(bottomAppBar.pendingMenuResId);
                bottomAppBar.pendingMenuResId = 0;
            }
        }
    }
}
