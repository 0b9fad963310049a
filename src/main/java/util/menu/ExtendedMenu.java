/*
 * Adds no members to Android's Menu. It only gives this package's menus a common subtype.
 */
package util.menu;

import android.view.Menu;

public interface ExtendedMenu extends Menu {

}
