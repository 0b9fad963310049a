package util.bottomappbar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabTranslationListener extends FloatingActionButton.OnVisibilityChangedListener {
    
    public final BottomAppBar bottomAppBar;
    
    public final int offset;
    
    
    public FabTranslationListener(BottomAppBar bottomAppBar, int offset) {
        this.bottomAppBar = bottomAppBar;
        this.offset = offset;
    }
    
    @Override
    public void onHidden(FloatingActionButton fab) {
        // The translation comes from BottomAppBar.getFabTranslationX applied to the stored offset.
        fab.setTranslationX(BottomAppBar.getFabTranslationX(bottomAppBar, offset));
        
        // The nested callback overrides only onShown, which ends the same bar's animation.
        fab.show(
            new FloatingActionButton.OnVisibilityChangedListener() {
                
                @Override
                public void onShown(FloatingActionButton fab) {
                    
                    BottomAppBar.dispatchAnimationEnd(bottomAppBar);
                }
            });
    }
}
