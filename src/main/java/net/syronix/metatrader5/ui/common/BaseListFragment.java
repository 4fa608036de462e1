/*
 * Gives list screens a multi-select delete mode built on a platform ActionMode. The
 * menu_action_delete option switches selection mode on, which starts the action mode. Subclasses
 * add or remove ids through toggleSelection, and the mode's bar shows the count plus select-all
 * and delete actions. Leaving the mode through delete, the system close, onStop or
 * exitSelectionMode always goes through setSelectionMode(false), which clears the ids. Subclasses
 * decide what counts as all selected and perform the deletion.
 */
package net.syronix.metatrader5.ui.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.util.HashSet;

import net.syronix.metatrader5.R;

abstract public class BaseListFragment extends BaseFragment {
    private ActionMode actionMode;
    /**
     * Ids of the selected rows; emptied whenever selection mode ends and when a new view is
     * created.
     */
    protected final HashSet<Long> selectedIds = new HashSet<>();
    public volatile boolean selectionMode = false;
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item == null || mode == null)
                return false;
            switch (item.getItemId()) {
                case R.id.action_mode_close:
                    // deleteSelected runs while the ids are still present; finishing the mode then
                    // leads to onDestroyActionMode, which clears them.
                    deleteSelected();
                    mode.finish();
                    return true;
                case R.id.action_mode_select_all:
                    selectAll();
                    updateActionModeTitle();
                    mode.invalidate();
                    return true;
            }
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuItem item = menu.add(Menu.NONE, R.id.action_mode_select_all, 0, R.string.select_all);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            // The icon reflects isAllSelected at creation; later invalidate calls refresh it in
            // onPrepareActionMode.
            item.setIcon(getDrawable(isAllSelected() ? R.drawable.ic_select_all : R.drawable.ic_select_none));
            item = menu.add(Menu.NONE, R.id.action_mode_close, 0, R.string.delete);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(getDrawable(R.drawable.ic_delete));
            updateActionModeTitle();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            setSelectionMode(false);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            final MenuItem item = menu.findItem(R.id.action_mode_select_all);
            if (item != null)
                item.setIcon(getDrawable(isAllSelected() ? R.drawable.ic_select_all : R.drawable.ic_select_none));
            return false;
        }
    };

    public BaseListFragment() {
    }

    public BaseListFragment(int screen_orientation) {
        super(screen_orientation);
    }

    /**
     * Returns false without change when there is no view or the mode already matches. This stops
     * the nested call when finishing the mode triggers onDestroyActionMode and
     * setSelectionMode(false) again, since selectionMode is already false by then.
     */
    protected boolean setSelectionMode(boolean enabled) {
        if (getView() == null || selectionMode == enabled)
            return false;
        selectionMode = enabled;
        if (!enabled)
            selectedIds.clear();
        if (selectionMode) {
            final Activity activity = getActivity();
            if (activity != null)
                actionMode = activity.startActionMode(actionModeCallback);
        }
        else if (actionMode != null) {
            // actionMode is cleared before finish so code reached from the finish sees no active
            // mode.
            final ActionMode actionModeFinish = actionMode;
            actionMode = null;
            actionModeFinish.finish();
        }
        // Rebuilds the options menu so the delete item's enabled state follows the mode.
        refreshOptionsMenu();
        return true;
    }

    protected void updateActionModeTitle() {
        if (getView() == null)
            return;
        if (actionMode != null) {
            // The title is the selection count, for example "3" for three ids, and empty when
            // nothing is selected.
            if (selectedIds.size() > 0)
                actionMode.setTitle(Integer.toString(selectedIds.size()));
            else
                actionMode.setTitle(null);
        }
    }

    @Override
    public void addMenuItems(Menu menu, MenuInflater menuInflater) {
        MenuItem mi = menu.add(Menu.NONE, R.id.menu_action_delete, 1, getString(R.string.delete));
        mi.setIcon(getIconDrawable(R.drawable.ic_menu_delete));
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        // Disabled while selecting, so the option cannot restart a mode that is already active.
        mi.setEnabled(!isSelectionMode());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem == null)
            return false;
        if (menuItem.getItemId() == R.id.menu_action_delete) {
            setSelectionMode(true);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStop() {
        super.onStop();
        setSelectionMode(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null)
            return;
        // clear selection
        selectedIds.clear();
        selectionMode = false;
    }

    protected abstract boolean isAllSelected();

    protected abstract void deleteSelected();

    protected void selectAll() {
    }

    protected void exitSelectionMode() {
        setSelectionMode(false);
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Ids are boxed as Long in the set; invalidating the action mode makes onPrepareActionMode
     * refresh the select-all icon.
     */
    protected void toggleSelection(long item) {
        // toggle
        if (selectedIds.contains(item))
            selectedIds.remove(item);
        else
            selectedIds.add(item);
        // update title
        updateActionModeTitle();
        if (actionMode != null)
            actionMode.invalidate();
    }
}
