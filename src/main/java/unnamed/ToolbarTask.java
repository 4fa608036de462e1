/*
 * Runnable whose mode selects one action on the toolbar. Mode 0 collapses the item held in
 * toolbar.R0's field b, and any other mode calls toolbar.n().
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarTask implements Runnable {
    public final byte mode;
    public final Toolbar toolbar;

    public ToolbarTask(Toolbar toolbar, byte b) {
        this.mode = b;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        byte b = this.mode;
        Toolbar toolbar = this.toolbar;
        switch (b) {
            case 0: {
                androidx.appcompat.widget.k presenter = toolbar.R0;
                MenuItemData item;
                // If R0 is null or its b field is null, mode 0 does nothing.
                if (presenter == null) {
                    item = null;
                } else {
                    item = presenter.b;
                }
                if (item != null) {
                    item.collapseActionView();
                }
                break;
            }
            default: {
                toolbar.n();
            }
        }
    }
}
