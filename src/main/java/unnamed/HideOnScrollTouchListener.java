/*
 * Reacts when accessibility touch exploration is switched on by calling into a hide-on-scroll
 * behavior for the stored view. With kind 0 the behavior is a HideBottomViewOnScrollBehavior and
 * w(view) is called when its j field equals 1. Any other kind uses a HideViewOnScrollBehavior and
 * calls x(view) only when its d flag is set and k equals 1. Switching exploration off does
 * nothing.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class HideOnScrollTouchListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final byte kind;
    public final CoordinatorLayout.Behavior behavior;
    public final View view;

    public HideOnScrollTouchListener(CoordinatorLayout.Behavior behavior, View view, byte kind) {
        this.kind = kind;
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        byte b = this.kind;
        View view = this.view;
        CoordinatorLayout.Behavior behavior = this.behavior;
        switch (b) {
            case 0:
                HideBottomViewOnScrollBehavior bottomBehavior = (HideBottomViewOnScrollBehavior) behavior;
                if (z && bottomBehavior.j == 1) {
                    bottomBehavior.w(view);
                    return;
                }
                return;
            default:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) behavior;
                if (hideViewOnScrollBehavior.d && z && hideViewOnScrollBehavior.k == 1) {
                    hideViewOnScrollBehavior.x(view);
                    return;
                }
                return;
        }
    }
}
