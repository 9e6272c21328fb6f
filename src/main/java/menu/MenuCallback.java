package menu;

import android.view.MenuItem;

/**
 * Told when a menu's item is selected or its items change.
 */
public interface MenuCallback {
    boolean onMenuItemSelected(MenuModel menu, MenuItem item);

    void onMenuChanged(MenuModel menu);
}
