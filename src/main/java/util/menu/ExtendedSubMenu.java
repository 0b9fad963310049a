/*
 * Combines ExtendedMenu with Android's SubMenu and declares no members of its own.
 */
package util.menu;

import android.view.SubMenu;

public interface ExtendedSubMenu extends ExtendedMenu, SubMenu {
    
}
