/*
 * Accessibility delegate for a RecyclerView that lets the list's layout manager add to events,
 * node info and actions after the base delegate has handled them. Each override first runs the
 * base behaviour, then, when P() on the list is false and a layout manager is attached, forwards
 * to that manager. The node-info and action paths also pass the manager's own RecyclerView's b and
 * j1 fields. An item delegate is created at construction and bound to this delegate.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    public SlidingPaneAccessibilityDelegate itemDelegate;
    public final RecyclerView recyclerView;

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        SlidingPaneAccessibilityDelegate slidingPaneAccessibilityDelegate = this.itemDelegate;
        if (slidingPaneAccessibilityDelegate != null) {
            this.itemDelegate = slidingPaneAccessibilityDelegate;
        } else {
            this.itemDelegate = new SlidingPaneAccessibilityDelegate(this);
        }
    }

    @Override
    public final void c(View view, AccessibilityEvent accessibilityEvent) {
        super.c(view, accessibilityEvent);
        // Events from views other than a RecyclerView pass through unchanged; the layout manager
        // used is the source view's, while the P() check is on the delegate's own list.
        if (!(view instanceof RecyclerView) || this.recyclerView.P()) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) view;
        if (recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().Z(accessibilityEvent);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        // The base delegate a receives the platform node info unwrapped from the compat object's a
        // field, so the layout manager then adds to info that is already filled in.
        this.a.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfoCompat.a);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView.P() || recyclerView.getLayoutManager() == null) {
            return;
        }
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView recyclerView2 = layoutManager.b;
        layoutManager.a0(recyclerView2.b, recyclerView2.j1, accessibilityNodeInfoCompat);
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle args) {
        // An action the base delegate handled is reported done without consulting the layout
        // manager; false is returned when P() is true or no manager is set.
        if (super.performAccessibilityAction(view, i, args)) {
            return true;
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView.P() || recyclerView.getLayoutManager() == null) {
            return false;
        }
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView recyclerView2 = layoutManager.b;
        return layoutManager.n0(recyclerView2.b, recyclerView2.j1, i, args);
    }
}
