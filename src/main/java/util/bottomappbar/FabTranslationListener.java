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
        // The translation comes from BottomAppBar.a applied to the stored offset.
        fab.setTranslationX(BottomAppBar.a(bottomAppBar, offset));
        
        // The nested callback overrides only onShown, which calls BottomAppBar.b for the same bar.
        fab.show(
            new FloatingActionButton.OnVisibilityChangedListener() {
                
                @Override
                public void onShown(FloatingActionButton fab) {
                    
                    BottomAppBar.b(bottomAppBar);
                }
            });
    }
}
