/*
 * onCreateContextMenu ignores all three arguments and leaves the menu exactly as it was given.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.View;

/**
 * No-op implementation of the {@link View.OnCreateContextMenuListener OnCreateContextMenuListener}.
 */
public final class EmptyContextMenuListener implements View.OnCreateContextMenuListener {
    @Override
    public final void onCreateContextMenu(
            final ContextMenu contextMenu, final View view,
            final ContextMenu.ContextMenuInfo contextMenuInfo) {
    }
}
