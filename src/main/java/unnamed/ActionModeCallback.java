/*
 * Runs an ActionMode for one of two fragment types, chosen by kind. Kind 0 builds its own
 * select-all and delete menu and acts on the selection. Kind 1 leaves the menu to the fragment and
 * only keeps the fragment's action-mode state in step. Android calls onCreateActionMode once,
 * onPrepareActionMode after every invalidate, onActionItemClicked on taps, and onDestroyActionMode
 * when the mode closes.
 */
package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import net.syronix.metatrader5.R;

/**
 * Action mode of a SelectionModeFragment (kind 0): "select all" toggles between all and none, and
 * delete removes the selected entries and ends the mode. Closing the mode ends selection mode.
 * Action mode of an ActionModeFragment (kind 1): the fragment prepares its own menu, and closing
 * the mode turns the fragment's action mode off.
 */
public final class ActionModeCallback implements ActionMode.Callback {
    // Item ids of the action mode's own menu.
    public static final int ITEM_SELECT_ALL = 1;
    public static final int ITEM_DELETE = R.id.menu_delete;

    public final SelectionModeFragment fragment;
    public final ActionModeFragment owner;
    public final byte kind;

    public ActionModeCallback(SelectionModeFragment fragment, byte kind) {
        this.fragment = fragment;
        this.owner = null;
        this.kind = kind;
    }

    public ActionModeCallback(ActionModeFragment owner, byte kind) {
        this.fragment = null;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Kind 1 adds no items, but returning true still lets the mode start.
        if (kind == 1) {
            return true;
        }
        menu.add(0, ITEM_SELECT_ALL, 0, R.string.select_all)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, ITEM_DELETE, 1, R.string.delete)
                .setIcon(R.drawable.ic_menu_delete)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        if (kind == 1) {
            owner.onPrepareMenu();
            return true;
        }
        MenuItem selectAll = menu.findItem(ITEM_SELECT_ALL);
        if (selectAll != null) {
            // With everything selected the item offers to select none.
            selectAll.setIcon(fragment.isSelectionAllowed() ? R.drawable.ic_select_none : R.drawable.ic_select_all);
        }
        MenuItem delete = menu.findItem(ITEM_DELETE);
        if (delete != null) {
            // Delete is disabled while nothing is selected, for example right after select-none.
            delete.setEnabled(!fragment.selectedItems.isEmpty());
        }
        return true;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (kind == 1) {
            // False reports the tap as not handled, so kind 1 acts on no item here.
            return false;
        }
        int id = item.getItemId();
        if (id == ITEM_SELECT_ALL) {
            // onSelectionChanged does the toggle. invalidate makes onPrepareActionMode run again,
            // so the icon and the delete state follow the new selection.
            fragment.onSelectionChanged();
            fragment.updateActionModeTitle();
            mode.invalidate();
            return true;
        }
        if (id == ITEM_DELETE) {
            // The selected entries are removed first, and only then is selection mode turned off.
            fragment.prepareSelectableContent();
            fragment.setSelectionMode(false);
            return true;
        }
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        if (kind == 1) {
            // Cleared first, so turning the mode off does not finish it a second time.
            owner.actionMode = null;
            owner.setActionModeActive(false);
            return;
        }
        // The mode was closed by the user or by setSelectionMode; either way selection ends.
        fragment.actionMode = null;
        // Cleared before this call, so the fragment no longer refers to the mode being destroyed.
        fragment.setSelectionMode(false);
    }
}
