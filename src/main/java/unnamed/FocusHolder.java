/*
 * Keeps one view, set at construction and final, for later focus handling.
 */
package unnamed;

import android.view.View;

/** Holds the view that is given accessibility focus once the posted task runs (DispatchRunnable2 type 0). */
public final class FocusHolder {
    public final View view;

    public FocusHolder(View view) {
        this.view = view;
    }
}
