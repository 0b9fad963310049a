/*
 * Boots the app from its splash activity under Robolectric with native graphics and advances the
 * clock past the splash delay. It then checks that a fresh install lands on the registration
 * activity with the intro fragment first. The screen is printed and saved before the assertions,
 * so both are left behind even when an assertion fails.
 */
package mk.lvpb.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import mk.lvpb.token.activitys.RegisterActivity;
import mk.lvpb.token.activitys.SplashActivity;
import mk.lvpb.token.fragments.registers.IntroFragment;

/**
 * The start: boots the app, lets the splash delay pass, prints the screen it lands on and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void freshInstallLandsOnLanguageChoice() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling 1000 ms lets the splash's delayed hand-off run; the splash must then be finishing
        // before the next screen is taken.
        Screens.idle(1000);
        assertTrue(splash.isFinishing());

        Activity screen = Screens.next(splash);
        System.out.println("Screen: " + Screens.describe(screen));
        Screens.png(screen, "target/screen.png");

        assertEquals(RegisterActivity.class, screen.getClass());
        assertTrue(((RegisterActivity) screen).getSupportFragmentManager().getFragments().get(0) instanceof IntroFragment);
    }
}
