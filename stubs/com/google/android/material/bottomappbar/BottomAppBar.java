// Stand-in for Material Components' com.google.android.material.bottomappbar.BottomAppBar: util.bottomappbar
// reaches it through members the real library keeps private, so only those members are written here.
package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A toolbar at the bottom of the screen that cradles a floating action button at its center (mode 0) or end (mode 1).
 */
public class BottomAppBar extends Toolbar {

    /** The running FAB move animation, or null. */
    public Animator modeAnimator;

    /** The running menu animation, or null. */
    public Animator menuAnimator;

    /** True while the FAB attach animation runs. */
    public boolean fabAttachAnimating;

    /** Menu resource to apply once the menu animation ends; 0 when none is pending. */
    public int pendingMenuResId;

    /** Told when the FAB animation starts. */
    public Animator.AnimatorListener fabAnimationListener = new AnimatorListenerAdapter() {
    };

    public BottomAppBar(Context context) {
        super(context);
    }

    public BottomAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Marks an animation start: the bar keeps a transient state until the matching end. */
    public static void dispatchAnimationStart(BottomAppBar bar) {
        bar.setHasTransientState(true);
    }

    /** Marks an animation end. */
    public static void dispatchAnimationEnd(BottomAppBar bar) {
        bar.setHasTransientState(false);
    }

    /** The FAB translation for the mode the FAB is in now (end when it sits right of center). */
    public static float getFabTranslationX(BottomAppBar bar) {
        FloatingActionButton fab = bar.findDependentFab();
        return getFabTranslationX(bar, fab != null && fab.getTranslationX() != 0 ? 1 : 0);
    }

    /** The FAB translation for a mode: 0 at the center, half the free width towards the end for mode 1. */
    public static float getFabTranslationX(BottomAppBar bar, int mode) {
        if (mode != 1) {
            return 0;
        }
        FloatingActionButton fab = bar.findDependentFab();
        float distance = (bar.getMeasuredWidth() - (fab == null ? 0 : fab.getMeasuredWidth())) / 2f;
        return bar.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? -distance : distance;
    }

    /** Moves the menu to the start while an attached FAB sits at the end, else back in place. */
    public static void translateActionMenuView(BottomAppBar bar, ActionMenuView menuView, int mode, boolean fabAttached) {
        menuView.setTranslationX(mode == 1 && fabAttached ? -menuView.getLeft() : 0);
    }

    /** Replaces the menu with the given menu resource. */
    public void replaceMenu(int menuRes) {
        getMenu().clear();
        inflateMenu(menuRes);
    }

    /** The FAB next to this bar in its parent, or null. */
    public FloatingActionButton findDependentFab() {
        if (!(getParent() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof FloatingActionButton) {
                return (FloatingActionButton) parent.getChildAt(i);
            }
        }
        return null;
    }
}
