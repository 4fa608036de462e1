/*
 * A ContextMenuInfo implementation that has no fields or methods.
 */
package unnamed;

import android.view.ContextMenu;

public final class EmptyContextMenuInfo implements ContextMenu.ContextMenuInfo {
}
