package window;

import android.view.View;
import android.widget.Toolbar;

import menu.MenuModel;

/**
 * A window whose toolbar shows a menu, and the window callback told of its panel.
 */
public class MenuHost {
    public final DecorToolbar decorToolbar;
    public final WindowCallback windowCallback;

    public MenuHost(final DecorToolbar decorToolbar, final WindowCallback windowCallback) {
        this.decorToolbar = decorToolbar;
        this.windowCallback = windowCallback;
    }

    /** Wraps the window's toolbar. */
    public static final class DecorToolbar {
        public final Toolbar toolbar;

        public DecorToolbar(final Toolbar toolbar) {
            this.toolbar = toolbar;
        }
    }

    /** Told of the menu panel. */
    public interface WindowCallback {
        void onPanelClosed(int featureId, MenuModel menu);

        boolean onPreparePanel(int featureId, View view, MenuModel menu);

        boolean onMenuOpened(int featureId, MenuModel menu);
    }
}
