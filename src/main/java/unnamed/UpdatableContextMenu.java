/*
 * Adds one method to the platform ContextMenu so callers can ask an open menu to redraw.
 */
package unnamed;

import android.view.ContextMenu;

/**
 * A context menu shown by the app itself (not the platform's), which redraws its items when
 * {@link #refresh} is called after an item's state changed while the menu is open.
 */
public interface UpdatableContextMenu extends ContextMenu {
    void refresh();
}
