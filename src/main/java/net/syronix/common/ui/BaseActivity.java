/*
 * Shared activity base. The state comes from a ViewModel scoped to the activity, context menus are
 * turned into a ChoiceDialog, and popups are anchored below a view.
 */
package net.syronix.common.ui;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import net.syronix.metatrader5.ui.common.ChoiceDialog;

import unnamed.ActivityState;
import unnamed.FragmentContextMenu;

/**
 * Base of the app's activities: member injection, the activity's state flags, and the popups and
 * context menus that fragments show through their activity.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Sets the activity's injected members; an activity with injected members overrides it. The
     * base activity has none.
     */
    public void injectMembers() {
    }

    /**
     * The activity's state, kept across configuration changes.
     */
    public ActivityState getActivityState() {
        // ViewModelProvider returns the instance already in this activity's store for that class,
        // so repeated calls give the same ActivityState until the activity is finally destroyed.
        return new ViewModelProvider(this).get(ActivityState.class);
    }

    /**
     * Shows a fragment's context menu as a list of its visible items. Returns false when nothing
     * could be shown (the activity is finishing).
     */
    public boolean showContextPopup(FragmentContextMenu menu, ChoiceDialog.ItemCallback callback) {
        ChoiceDialog dialog = new ChoiceDialog(this);
        // The title is set only when the menu has a header; otherwise no title is set.
        if (menu.headerTitle != null)
            dialog.setTitle(menu.headerTitle);
        dialog.setMenu(menu, callback);
        return dialog.show(this);
    }

    /**
     * Shows the popup below the anchor, moved by the given offsets. A finishing activity shows
     * nothing.
     */
    public void showPopup(PopupWindow popup, View anchor, int offsetX, int offsetY) {
        // Any null argument, or an activity that is finishing, returns silently and the popup is
        // not shown.
        if (popup == null || anchor == null || isFinishing())
            return;
        popup.showAsDropDown(anchor, offsetX, offsetY);
    }
}
