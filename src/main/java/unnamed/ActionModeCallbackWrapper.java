/*
 * Forwards each ActionMode.Callback call unchanged to the wrapped callback and returns its result,
 * so the wrapper can stand wherever a callback is expected. The switch on type ends in break for
 * every value, so no type value changes which call is made.
 */
package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public final class ActionModeCallbackWrapper implements ActionMode.Callback {
    /**
     * Kept per instance; every value reaches the same delegate call.
     */
    public final byte type;
    public final ActionMode.Callback callback;

    public ActionModeCallbackWrapper(View view, ActionMode.Callback callback, byte type) {
        this.type = type;
        this.callback = callback;
    }

    @Override // android.view.ActionMode.Callback
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        switch (this.type) {
            case 0:
                break;
            default:
                break;
        }
        return this.callback.onActionItemClicked(actionMode, menuItem);
    }

    @Override // android.view.ActionMode.Callback
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        switch (this.type) {
            case 0:
                break;
            default:
                break;
        }
        // If the delegate returns false, Android aborts the action mode before it is shown.
        return this.callback.onCreateActionMode(actionMode, menu);
    }

    @Override // android.view.ActionMode.Callback
    public final void onDestroyActionMode(ActionMode actionMode) {
        switch (this.type) {
            case 0:
                break;
            default:
                break;
        }
        this.callback.onDestroyActionMode(actionMode);
    }

    @Override // android.view.ActionMode.Callback
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        switch (this.type) {
            case 0:
                break;
            default:
                break;
        }
        // The delegate's true tells Android that the menu or action mode was updated.
        return this.callback.onPrepareActionMode(actionMode, menu);
    }
}
