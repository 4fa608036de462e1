/*
 * Pairs one view with a flag. apply() hands the view to InsetsApplier with only the second side
 * flag raised, and only while active is true.
 */
package unnamed;

import android.view.View;

/**
 * The system-bar insets setting of one scrolling view (LifecycleUtils.forView): with active set,
 * apply() makes the view keep its content clear of the navigation bar (bottom inset as extra
 * padding, InsetsApplier).
 */
public final class LifecycleHolder {
    public final View view;
    public boolean active;

    public LifecycleHolder(View view) {
        this.view = view;
    }

    public void apply() {
        // active is read only here, so call apply again after changing it.
        InsetsApplier.apply(view, new InsetSides(false, active, false, false));
    }
}
