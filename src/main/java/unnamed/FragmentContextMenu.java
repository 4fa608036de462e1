/*
 * Presents a platform ContextMenu through the UpdatableContextMenu interface. All item operations
 * go to the wrapped menu, but the header title and view are kept in local fields and never passed
 * to it. Calls that remove items or change group state, plus refresh, run changeListener after the
 * delegate has changed, so a sheet showing the items can rebind. Adding items and clear do not
 * notify. A title given as a resource id is resolved to text through the activity.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class FragmentContextMenu implements UpdatableContextMenu {
    public final FragmentActivity activity;
    /**
     * Owns every menu item; every add, lookup and size query is answered by this menu.
     */
    public final ContextMenu delegate;
    /**
     * Null until a title is set, and null again after clearHeader.
     */
    public CharSequence headerTitle;
    public View headerView;
    public TaggedCallback headerHolder;
    /** Run after the menu's items change, so a sheet showing them rebinds (ActionSheetDialog2.setMenu). */
    public Runnable changeListener;

    /**
     * Does nothing when no listener is set, so changes made before a sheet attaches are not
     * reported.
     */
    private void notifyChanged() {
        if (this.changeListener != null) {
            this.changeListener.run();
        }
    }

    @Override
    public void refresh() {
        notifyChanged();
    }

    public FragmentContextMenu(FragmentActivity fragmentActivity, ContextMenu contextMenu) {
        this.activity = fragmentActivity;
        this.delegate = contextMenu;
    }

    @Override
    public final MenuItem add(CharSequence charSequence) {
        // Returns the delegate's item itself, so later edits to it go straight to the delegate
        // without running the listener.
        return this.delegate.add(charSequence);
    }

    @Override
    public final int addIntentOptions(int i, int i2, int i3, ComponentName componentName, Intent[] intentArr, Intent intent, int i4, MenuItem[] menuItemArr) {
        return this.delegate.addIntentOptions(i, i2, i3, componentName, intentArr, intent, i4, menuItemArr);
    }

    @Override
    public final SubMenu addSubMenu(CharSequence charSequence) {
        return this.delegate.addSubMenu(charSequence);
    }

    @Override
    public final void clear() {
        // Empties the delegate's items without running the listener and without touching the local
        // header fields.
        this.delegate.clear();
    }

    @Override
    public final void clearHeader() {
        // Resets only the local header state, because the header is never set on the delegate.
        this.headerTitle = null;
        this.headerView = null;
    }

    @Override
    public final void close() {
        this.delegate.close();
    }

    @Override
    public final MenuItem findItem(int i) {
        return this.delegate.findItem(i);
    }

    @Override
    public final MenuItem getItem(int i) {
        return this.delegate.getItem(i);
    }

    @Override
    public final boolean hasVisibleItems() {
        return this.delegate.hasVisibleItems();
    }

    @Override
    public final boolean isShortcutKey(int i, KeyEvent keyEvent) {
        return this.delegate.isShortcutKey(i, keyEvent);
    }

    @Override
    public final boolean performIdentifierAction(int i, int i2) {
        return this.delegate.performIdentifierAction(i, i2);
    }

    @Override
    public final boolean performShortcut(int i, KeyEvent keyEvent, int i2) {
        return this.delegate.performShortcut(i, keyEvent, i2);
    }

    @Override
    public final void removeGroup(int i) {
        // The listener runs after the removal, so it sees the reduced item set.
        this.delegate.removeGroup(i);
        notifyChanged();
    }

    @Override
    public final void removeItem(int i) {
        this.delegate.removeItem(i);
        notifyChanged();
    }

    @Override
    public final void setGroupCheckable(int i, boolean z, boolean z2) {
        this.delegate.setGroupCheckable(i, z, z2);
        notifyChanged();
    }

    @Override
    public final void setGroupEnabled(int i, boolean z) {
        this.delegate.setGroupEnabled(i, z);
        notifyChanged();
    }

    @Override
    public final void setGroupVisible(int i, boolean z) {
        this.delegate.setGroupVisible(i, z);
        notifyChanged();
    }

    @Override
    public final ContextMenu setHeaderIcon(int i) {
        return this;
    }

    @Override
    public final ContextMenu setHeaderIcon(Drawable drawable) {
        return this;
    }

    @Override
    public final ContextMenu setHeaderTitle(int i) {
        // Resolved once through the activity. An unknown id makes getString throw
        // Resources.NotFoundException.
        this.headerTitle = this.activity.getString(i);
        return this;
    }

    @Override
    public final ContextMenu setHeaderTitle(CharSequence charSequence) {
        this.headerTitle = charSequence;
        return this;
    }

    @Override
    public final ContextMenu setHeaderView(View view) {
        // Kept here for whoever renders the header; the delegate never receives this view.
        this.headerView = view;
        return this;
    }

    @Override
    public final void setQwertyMode(boolean z) {
        this.delegate.setQwertyMode(z);
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }

    @Override
    public final MenuItem add(int i) {
        return this.delegate.add(i);
    }

    @Override
    public final SubMenu addSubMenu(int i) {
        return this.delegate.addSubMenu(i);
    }

    @Override
    public final MenuItem add(int i, int i2, int i3, CharSequence charSequence) {
        return this.delegate.add(i, i2, i3, charSequence);
    }

    @Override
    public final SubMenu addSubMenu(int i, int i2, int i3, CharSequence charSequence) {
        return this.delegate.addSubMenu(i, i2, i3, charSequence);
    }

    @Override
    public final MenuItem add(int i, int i2, int i3, int i4) {
        return this.delegate.add(i, i2, i3, i4);
    }

    @Override
    public final SubMenu addSubMenu(int i, int i2, int i3, int i4) {
        return this.delegate.addSubMenu(i, i2, i3, i4);
    }
}
