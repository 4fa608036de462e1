/*
 * Keeps a dropdown's accessibility importance in step with touch exploration. When exploration
 * turns on, the owner's d view is set to not important (2); otherwise it is set to important (1).
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final ExposedDropdownMenuDelegate owner;

    public TouchExplorationListener(ExposedDropdownMenuDelegate exposedDropdownMenuDelegate) {
        this.owner = exposedDropdownMenuDelegate;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        ExposedDropdownMenuDelegate owner = this.owner;
        TextView dropdownView = owner.dropdownView;
        if (dropdownView != null) {
            // Only a non-editable dropdown (input type 0) is changed; an editable one, or a null
            // dropdownView, is left alone.
            if (dropdownView.getInputType() != 0) {
                return;
            }
            owner.d.setImportantForAccessibility(enabled ? 2 : 1);
        }
    }
}
