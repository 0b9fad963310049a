package util.bottomappbar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabTranslationListener extends FloatingActionButton.a {
    
    public final BottomAppBar bottomAppBar;
    
    public final int offset;
    
    
    public FabTranslationListener(BottomAppBar bottomAppBar, int offset) {
        this.bottomAppBar = bottomAppBar;
        this.offset = offset;
    }
    
    @Override
    public void a(FloatingActionButton fab) {
        // The translation comes from BottomAppBar.a applied to the stored offset.
        fab.setTranslationX(BottomAppBar.a(bottomAppBar, offset));
        
        // The nested callback overrides only b, which calls BottomAppBar.b for the same bar.
        fab.b(
            new FloatingActionButton.a() {
                
                @Override
                public void b(FloatingActionButton fab) {
                    
                    BottomAppBar.b(bottomAppBar);
                }
            });
    }
}
