/*
 * Adapter that lets a framework expand or collapse callback reach a listener written against
 * wrapped menu items.
 */
package unnamed;

import android.view.MenuItem;

public final class MenuItemExpandListenerWrapper implements MenuItem.OnActionExpandListener {
    public final MenuItem.OnActionExpandListener listener;
    public final MenuItemWrapper wrapper;

    public MenuItemExpandListenerWrapper(MenuItemWrapper wrapper, MenuItem.OnActionExpandListener onActionExpandListener) {
        this.wrapper = wrapper;
        this.listener = onActionExpandListener;
    }

    @Override 
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        // The raw item is converted through the owning wrapper first, so the listener always
        // receives the wrapped form. The listener's boolean is returned unchanged.
        MenuItem wrap = this.wrapper.wrap(item);
        return this.listener.onMenuItemActionCollapse(wrap);
    }

    @Override 
    public final boolean onMenuItemActionExpand(MenuItem item) {
        MenuItem wrap = this.wrapper.wrap(item);
        return this.listener.onMenuItemActionExpand(wrap);
    }
}
