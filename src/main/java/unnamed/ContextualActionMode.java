/*
 * Presents a contextual action mode inside a custom Toolbar view, acting both as the ActionMode
 * and as the Menu its callback fills. Items added through the Menu methods are kept in the items
 * vector, and rebuildButtons turns each one into a button inside buttonContainer through
 * Toolbar.addMenuItemView, with this object as click listener. A click is mapped back to an item
 * by view id and passed to callback.onActionItemClicked. The constructor runs onCreateActionMode
 * before the first rebuild; later changes appear only after invalidate, which calls
 * onPrepareActionMode and rebuilds, and finish restores the toolbar and calls onDestroyActionMode.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Vector;

import net.syronix.common.ui.Toolbar;
import net.syronix.metatrader5.R;

public final class ContextualActionMode extends ActionMode implements View.OnClickListener, Menu {
    public final View anchorView;
    public final ViewGroup buttonContainer;
    public final Callback callback;
    /**
     * The add overloads put ToolbarMenuItem instances here, and findItem and hasVisibleItems cast
     * each non-null entry to that type.
     */
    public final Vector<MenuItem> items = new Vector<>();
    public final TextView titleView;
    public final Toolbar toolbar;

    public ContextualActionMode(Toolbar toolbar, View view, Callback callback) {
        super();
        this.toolbar = toolbar;
        this.anchorView = view;
        this.callback = callback;
        ImageView findViewById = view.findViewById(R.id.button_done);
        this.titleView = (TextView) view.findViewById(R.id.button_done_text);
        this.buttonContainer = (ViewGroup) view.findViewById(R.id.action_buttons);
        if (findViewById != null) {
            // The done button, when present, gets a dispatcher bound to this mode, and the title
            // text starts empty until setTitle is called.
            findViewById.setOnClickListener(new ClickDispatcher2(this, (byte) 2));
            this.titleView.setText((CharSequence) null);
        }
        // Starts from an empty menu so onCreateActionMode fills it from scratch.
        clear();
        if (callback != null) {
            callback.onCreateActionMode(this, this);
        }
        // Buttons are built once here; later add or removeItem calls change only the items vector
        // until invalidate rebuilds.
        rebuildButtons();
    }

    public void rebuildButtons() {
        final ViewGroup parent = this.buttonContainer;
        if (parent != null) {
            // Old buttons are dropped first so repeated rebuilds don't stack duplicates.
            parent.removeAllViews();
        }
        int i = 0;
        while (i < this.items.size()) {
            final MenuItem menuItem = this.items.get(i);
            if (menuItem != null) {
                final Context context = this.anchorView.getContext();
                final Drawable icon = menuItem.getIcon();
                final int itemId = menuItem.getItemId();
                // Each item's icon and itemId go to the toolbar helper along with this mode as
                // listener; null entries get no button.
                Toolbar.addMenuItemView(context, parent, menuItem, icon, itemId, this);
            }
            i++;
        }
    }

    @Override
    public MenuItem add(CharSequence text) {
        // Text-only items get id, group and order 0, so several of them share itemId 0 and
        // findItem or removeItem only reaches the first.
        return add(0, 0, 0, text);
    }

    @Override
    public MenuItem add(int i, int i2, int i3, int i4) {
        return add(i, i2, i3, this.anchorView.getResources().getString(i4));
    }

    @Override
    public MenuItem add(int i, int i2, int i3, CharSequence charSequence) {
        ToolbarMenuItem item = new ToolbarMenuItem(this.anchorView.getContext(), i, i2, i3, charSequence);
        this.items.add(item);
        // Returns the item just appended, so callers can set its icon or visibility before the
        // next rebuild.
        return (MenuItem) this.items.lastElement();
    }

    @Override
    public MenuItem add(int i) {
        return add(0, 0, 0, this.anchorView.getResources().getString(i));
    }

    @Override
    public int addIntentOptions(int i, int i2, int i3, ComponentName componentName, Intent[] intentArr, Intent intent, int i4, MenuItem[] menuItemArr) {
        // Intent options, submenus, shortcuts and group operations are not supported here: these
        // methods add nothing and return 0, null or false, or do nothing.
        return 0;
    }

    @Override
    public SubMenu addSubMenu(int i) {
        return null;
    }

    @Override
    public SubMenu addSubMenu(int i, int i2, int i3, CharSequence charSequence) {
        return null;
    }

    @Override
    public SubMenu addSubMenu(int i, int i2, int i3, int i4) {
        return null;
    }

    @Override
    public SubMenu addSubMenu(CharSequence charSequence) {
        return null;
    }

    @Override
    public void clear() {
        this.items.clear();
    }

    @Override
    public void close() {
    }

    public void onDestroy() {
        if (this.callback != null) {
            this.callback.onDestroyActionMode(this);
        }
    }

    @Override
    public MenuItem findItem(int i) {
        int i2 = 0;
        while (i2 < this.items.size()) {
            // Linear scan returning the first item whose itemId matches; for example with items of
            // ids 0, 5, 5, findItem(5) returns the second entry.
            if (this.items.get(i2) != null && ((ToolbarMenuItem) this.items.get(i2)).itemId == i) {
                return (MenuItem) this.items.get(i2);
            }
            i2++;
        }
        return null;
    }

    @Override
    public void finish() {
        // Showing flipper child 0 and clearing toolbar.actionMode hands the toolbar back to its
        // normal content before the callback is told the mode is gone.
        this.toolbar.flipper.setDisplayedChild(0);
        this.toolbar.actionMode = null;
        onDestroy();
    }

    @Override
    public View getCustomView() {
        return null;
    }

    @Override
    public MenuItem getItem(int i) {
        // An index at or beyond size yields null; a negative index still reaches Vector.get and
        // throws ArrayIndexOutOfBoundsException.
        return i < this.items.size() ? this.items.get(i) : null;
    }

    @Override
    public Menu getMenu() {
        return this;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return null;
    }

    @Override
    public CharSequence getSubtitle() {
        return null;
    }

    @Override
    public CharSequence getTitle() {
        // Without a title view the title reads as an empty string rather than null.
        return this.titleView == null ? "" : this.titleView.getText();
    }

    @Override
    public boolean hasVisibleItems() {
        int i = 0;
        while (i < this.items.size()) {
            if (this.items.get(i) != null && ((ToolbarMenuItem) this.items.get(i)).isVisible()) {
                return true;
            }
            i++;
        }
        return false;
    }

    @Override
    public void invalidate() {
        // Without a callback nothing is re-prepared and the buttons are not rebuilt either.
        if (this.callback != null) {
            this.callback.onPrepareActionMode(this, this);
            rebuildButtons();
        }
    }

    @Override
    public boolean isShortcutKey(int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onClick(View view) {
        if (this.callback != null && view != null) {
            // The clicked view's id is looked up as an item id, so a button reaches the callback
            // only when its view id equals its item's itemId; unmatched clicks are ignored.
            MenuItem item = findItem(view.getId());
            if (item != null) {
                this.callback.onActionItemClicked(this, item);
            }
        }
    }

    @Override
    public boolean performIdentifierAction(int i, int i2) {
        return false;
    }

    @Override
    public boolean performShortcut(int i, KeyEvent keyEvent, int i2) {
        return false;
    }

    @Override
    public void removeGroup(int i) {
    }

    @Override
    public void removeItem(int i) {
        // The argument is taken as an item identifier. The first matching item is removed.
        MenuItem item = findItem(i);
        if (item != null) {
            this.items.remove(item);
        }
    }

    @Override
    public void setCustomView(View view) {
    }

    @Override
    public void setGroupCheckable(int i, boolean z, boolean z2) {
    }

    @Override
    public void setGroupEnabled(int i, boolean z) {
    }

    @Override
    public void setGroupVisible(int i, boolean z) {
    }

    @Override
    public void setQwertyMode(boolean z) {
    }

    @Override
    public void setSubtitle(int i) {
    }

    @Override
    public void setSubtitle(CharSequence charSequence) {
    }

    @Override
    public void setTitle(int i) {
        // The string is looked up only when resources are available; otherwise the title stays
        // unchanged.
        Resources resources = this.anchorView.getResources();
        if (resources != null) {
            setTitle(resources.getString(i));
        }
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        if (this.titleView != null) {
            this.titleView.setText(charSequence);
        }
    }

    @Override
    public int size() {
        return this.items.size();
    }
}
