/*
 * A fragment base that switches a toolbar action mode on and off for picking items, driven by a
 * delete menu item. onCreateMenuItems adds the delete item, selecting it calls
 * setActionModeActive(true), and onStop switches the mode off again. Every real switch rebuilds
 * the options menu so the delete item's enabled state follows actionModeActive. selectedItems is
 * reset to an empty HashSet each time the view is created, and updateActionModeTitle shows a count
 * as the action mode title.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.HashSet;

import net.syronix.common.ui.Toolbar;
import net.syronix.metatrader5.R;

public abstract class ActionModeFragment extends ToolbarFragment {
    /**
     * The running toolbar action mode; it is null when the mode is off or when the toolbar was
     * null at start.
     */
    public ActionMode actionMode;
    /**
     * Volatile, so a read from another thread sees the latest value; it is also reset to false
     * whenever a new view is created.
     */
    public volatile boolean actionModeActive = false;
    public final ActionModeCallback actionModeCallback = new ActionModeCallback(this, (byte) 1);
    /**
     * Holds the selected items as a set; it is reset to a new empty HashSet in onViewCreated.
     */
    public final Subscriptions selectedItems = new Subscriptions();

    /**
     * The int argument is ignored; the superclass always gets 2.
     */
    public ActionModeFragment(int i) {
        super(2);
    }

    public ActionModeFragment() {
    }

    public void initSelection() {
    }

    public abstract boolean isSelectionEnabled();

    public abstract void onPrepareMenu();

    /**
     * Returns false and changes nothing when there is no view or the mode is already in the
     * requested state, so repeated calls are harmless and the result tells whether a switch took
     * place.
     */
    public boolean setActionModeActive(boolean z) {
        if (getView() == null || this.actionModeActive == z) {
            return false;
        }
        this.actionModeActive = z;
        if (this.actionModeActive) {
            Toolbar toolbar = this.toolbar;
            // With a null toolbar the flag still becomes true while actionMode stays null.
            this.actionMode = toolbar != null ? toolbar.startActionMode(this.actionModeCallback) : null;
        } else {
            ActionMode actionMode = this.actionMode;
            if (actionMode != null) {
                // The field is cleared before finish(), so any code that reacts to the finish
                // already sees no current action mode.
                this.actionMode = null;
                actionMode.finish();
            }
        }
        Activity t = getActivity();
        if (t != null && isAdded()) {
            // Re-run menu creation against a throwaway menu so the menu state follows the action mode
            onCreateOptionsMenu(new PopupMenu(t, null).getMenu(), t.getMenuInflater());
        }
        return true;
    }

    /**
     * A positive count becomes the title, so 3 shows as "3"; zero or a negative value clears the
     * title. Nothing happens without a view or an action mode.
     */
    public final void updateActionModeTitle(int i) {
        ActionMode actionMode;
        if (getView() == null || (actionMode = this.actionMode) == null) {
            return;
        }
        if (i > 0) {
            actionMode.setTitle(Integer.toString(i));
        } else {
            actionMode.setTitle((CharSequence) null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem == null) {
            return false;
        }
        // Only the delete item is handled here; it returns true even when action mode was already
        // on and setActionModeActive did nothing.
        if (menuItem.getItemId() != R.id.menu_action_delete) {
            return false;
        }
        setActionModeActive(true);
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving through onStop always ends action mode.
        setActionModeActive(false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.selectedItems.setValue(new HashSet());
        this.actionModeActive = false;
    }

    @Override
    public void onCreateMenuItems(Menu menu, MenuInflater menuInflater) {
        // The delete item is always shown in the bar with its text, at order 1 in group 0.
        MenuItem add = menu.add(0, R.id.menu_action_delete, 1, getString(R.string.delete));
        Context v = requireContext();
        int color = v.getColor(R.color.toolbar_icon_selector);
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        Drawable drawable = v.getDrawable(R.drawable.ic_menu_delete);
        if (drawable != null) {
            // mutate() gives this item its own drawable state, so the color filter does not tint
            // other users of the same drawable.
            drawable.mutate();
            drawable.setColorFilter(porterDuffColorFilter);
        }
        add.setIcon(drawable);
        add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        // Disabled while action mode is on; the menu rebuild in setActionModeActive refreshes
        // this.
        add.setEnabled(!this.actionModeActive);
        View actionView = add.getActionView();
        if (actionView != null) {
            actionView.setContentDescription(getResources().getString(R.string.content_desc_menu_item_action_delete));
        }
    }
}
