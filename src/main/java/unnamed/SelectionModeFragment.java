/*
 * Base fragment for screens whose items can be picked for deletion. Choosing the delete menu item
 * turns on selection mode and starts an ActionMode on the toolbar with actionModeCallback. Item
 * ids are toggled in selectedItems, and each toggle refreshes the action mode title with the count
 * and invalidates the action mode. Leaving selection mode finishes the action mode and rebuilds
 * the options menu. onPause leaves selection mode, and onViewCreated clears the selection.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.util.HashSet;

import net.syronix.metatrader5.R;

/**
 * SelectionModeFragment supports multi-selection and ActionMode
 */
public abstract class SelectionModeFragment extends ToolbarFragment {

    /**
     * A set, so toggling the same id twice leaves it unselected.
     */
    public final HashSet<Long> selectedItems = new HashSet<>();
    public volatile boolean selectionMode = false; // true if multi-selection mode is active
    public ActionMode actionMode;
    /**
     * One callback instance is reused for every action mode this fragment starts.
     */
    public final ActionModeCallback actionModeCallback = new ActionModeCallback(this, (byte) 0);

    public SelectionModeFragment() {}

    public SelectionModeFragment(int i) {
        super(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        setSelectionMode(false);
    }

    public abstract boolean isSelectionAllowed();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);        
        selectedItems.clear();
        selectionMode = false;            
    }

    public abstract void prepareSelectableContent();

    public void onSelectionChanged() {
    }

    @Override
    public void onCreateMenuItems(Menu menu, MenuInflater inflater) {
        MenuItem menuItem = menu.add(0, R.id.menu_action_delete, 1, getString(R.string.delete));        
        Context context = getContext();
        // enabled state uses the toolbar color, any other state the theme's disabled icon color
        StateListDrawable icon = new StateListDrawable();
        int color = context.getColor(R.color.toolbar_icon_selector);
        Drawable enabledIcon = context.getDrawable(R.drawable.ic_menu_delete);
        // mutate gives this drawable its own state, so the color filter does not tint other uses
        // of the same icon.
        enabledIcon.mutate();
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
        enabledIcon.setColorFilter(new PorterDuffColorFilter(color, mode));
        icon.addState(TintedIconStateFactory.ENABLED_STATE_SET, enabledIcon);
        int disabledColor = UiHelper.resolveTypedColor(context, AttrResolver.resolveRequired(context, R.attr.mt5ColorIconDisabled, "Can't get disabled icon color attribute"));
        Drawable disabledIcon = context.getDrawable(R.drawable.ic_menu_delete);
        Closeables.applyColorFilter(disabledIcon, disabledColor, mode);
        icon.addState(TintedIconStateFactory.DISABLED_STATE_SET, disabledIcon);
        menuItem.setIcon(icon);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The delete item is enabled only outside selection mode; setSelectionMode rebuilds the
        // menu so this follows each change.
        menuItem.setEnabled(!selectionMode);
    }

    public final void toggleItemSelection(long id) {
        if (selectedItems.contains(id)) {
            selectedItems.remove(id);
        } else {
            selectedItems.add(id);
        }
        // Invalidating makes the action mode ask its callback to prepare the menu again for the
        // new selection.
        updateActionModeTitle();
        if (actionMode != null) {
            actionMode.invalidate();
        }
    }

    /**
     * Set mode
     * 
     * @param val mode
     */
    public boolean setSelectionMode(boolean val) {
        // Returns false when nothing changes, so a repeated call neither restarts nor finishes the
        // action mode.
        if (selectionMode == val) {
         return false;
        }
        selectionMode = val;
        if (selectionMode) {
            // With no toolbar the mode is still marked active, but no action mode exists.
            actionMode = toolbar == null ? null : toolbar.startActionMode(actionModeCallback);
        } else if (actionMode != null) {
            final ActionMode am = actionMode;
            // The field is cleared before finish, so code run while the mode finishes sees no
            // active action mode.
            actionMode = null;
            am.finish();
        }
        updateOptionsMenu();
        return true;
    }

    /**
     * Update title for current selection mode.
     */
    public final void updateActionModeTitle() {
        if (getView() != null && actionMode != null) {
            if (selectedItems.size() > 0) {
             // For example, three selected ids give the title "3"; an empty selection clears the
             // title.
             actionMode.setTitle(Integer.toString(selectedItems.size()));
            } else {
             actionMode.setTitle(null);
            }
        }
    }

    /**
     * Enters selection mode when the delete item is chosen: R.id.menu_action_delete
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_delete) {
            setSelectionMode(true);
            return true;
        }
        return false;
    }
}
