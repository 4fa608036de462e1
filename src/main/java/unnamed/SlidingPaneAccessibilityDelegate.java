/*
 * Supplies accessibility behaviour in one of two modes set by the constructor. Mode 0 sits in
 * front of a RecyclerView's item views: each callback looks up a per-view
 * AccessibilityDelegateCompat in a WeakHashMap and forwards to it, falling back to the base
 * behaviour otherwise, and the node-info and action calls first check the owning RecyclerView and
 * its layout manager. Mode 1 serves a SlidingPaneLayout: it builds the layout's node info from a
 * copy filled by the platform delegate, lists only visible children that c does not flag, tags
 * events with the SlidingPaneLayout class name, and blocks event requests from flagged children.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import java.util.WeakHashMap;

public final class SlidingPaneAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * 0 for the RecyclerView form and 1 for the SlidingPaneLayout form; every default branch gives
     * any other value the mode 1 behaviour.
     */
    public final byte mode;
    /**
     * Holds a WeakHashMap of per-view delegates in mode 0, but the SlidingPaneLayout itself in
     * mode 1.
     */
    public final Object delegates;
    /**
     * Holds the RecyclerViewAccessibilityDelegate in mode 0, and in mode 1 a Rect reused by every
     * node-info call.
     */
    public final Object payload;

    public SlidingPaneAccessibilityDelegate(RecyclerViewAccessibilityDelegate recyclerViewAccessibilityDelegate) {
        super();
        this.mode = (byte) 0;
        // The map's keys are weak, so an entry goes away once its view is no longer strongly
        // reachable.
        this.delegates = new WeakHashMap<>();
        this.payload = recyclerViewAccessibilityDelegate;
    }

    @Override
    public final boolean a(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            case 0:
                AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) ((WeakHashMap) this.delegates).get(view);
                // Without a per-view delegate, the View.AccessibilityDelegate in field a handles
                // the event directly.
                return accessibilityDelegateCompat != null ? accessibilityDelegateCompat.a(view, accessibilityEvent) : this.a.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
            default:
                return super.a(view, accessibilityEvent);
        }
    }

    @Override
    public final NodeProviderCompat b(View view) {
        switch (this.mode) {
            case 0:
                AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) ((WeakHashMap) this.delegates).get(view);
                return accessibilityDelegateCompat != null ? accessibilityDelegateCompat.b(view) : super.b(view);
            default:
                return super.b(view);
        }
    }

    @Override
    public final void c(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            case 0:
                AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) ((WeakHashMap) this.delegates).get(view);
                if (accessibilityDelegateCompat != null) {
                    accessibilityDelegateCompat.c(view, accessibilityEvent);
                    return;
                } else {
                    super.c(view, accessibilityEvent);
                    return;
                }
            default:
                super.c(view, accessibilityEvent);
                // After the base handling, the event's class name is set to the SlidingPaneLayout
                // name.
                accessibilityEvent.setClassName("androidx.slidingpanelayout.widget.SlidingPaneLayout");
                return;
        }
    }

    @Override
    public final void d(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        byte b = this.mode;
        Object obj = this.payload;
        View.AccessibilityDelegate accessibilityDelegate = this.a;
        Object obj2 = this.delegates;
        switch (b) {
            case 0:
                AccessibilityNodeInfo accessibilityNodeInfo = accessibilityNodeInfoCompat.a;
                RecyclerViewAccessibilityDelegate recyclerViewAccessibilityDelegate = (RecyclerViewAccessibilityDelegate) obj;
                RecyclerView recyclerView = recyclerViewAccessibilityDelegate.d;
                RecyclerView recyclerView2 = recyclerViewAccessibilityDelegate.d;
                // While P() is true on the RecyclerView or there is no layout manager, only the
                // platform node info is filled, and neither the layout manager nor a per-view
                // delegate is consulted.
                if (recyclerView.P() || recyclerView2.getLayoutManager() == null) {
                    accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                    return;
                }
                // The layout manager's b0 runs first, so a per-view delegate sees the node after
                // those changes.
                recyclerView2.getLayoutManager().b0(view, accessibilityNodeInfoCompat);
                AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) ((WeakHashMap) obj2).get(view);
                if (accessibilityDelegateCompat != null) {
                    accessibilityDelegateCompat.d(view, accessibilityNodeInfoCompat);
                    return;
                } else {
                    accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                    return;
                }
            default:
                SlidingPaneLayout slidingPaneLayout = (SlidingPaneLayout) obj2;
                AccessibilityNodeInfo accessibilityNodeInfo2 = accessibilityNodeInfoCompat.a;
                // The platform delegate fills a separate copy, whose fields are then set one by
                // one on the real node.
                AccessibilityNodeInfo obtain = AccessibilityNodeInfo.obtain(accessibilityNodeInfo2);
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, obtain);
                Rect rect = (Rect) obj;
                // The shared Rect carries the bounds from the copy to the node without a new
                // allocation on each call.
                obtain.getBoundsInScreen(rect);
                accessibilityNodeInfo2.setBoundsInScreen(rect);
                // Visibility, package, enabled, clickable, focus, selection and long-click state
                // all come from the copy, so the node reports what the platform delegate found for
                // the view.
                accessibilityNodeInfo2.setVisibleToUser(obtain.isVisibleToUser());
                accessibilityNodeInfo2.setPackageName(obtain.getPackageName());
                accessibilityNodeInfoCompat.j(obtain.getClassName());
                accessibilityNodeInfoCompat.l(obtain.getContentDescription());
                accessibilityNodeInfo2.setEnabled(obtain.isEnabled());
                accessibilityNodeInfo2.setClickable(obtain.isClickable());
                accessibilityNodeInfo2.setFocusable(obtain.isFocusable());
                accessibilityNodeInfo2.setFocused(obtain.isFocused());
                accessibilityNodeInfo2.setAccessibilityFocused(obtain.isAccessibilityFocused());
                accessibilityNodeInfo2.setSelected(obtain.isSelected());
                accessibilityNodeInfo2.setLongClickable(obtain.isLongClickable());
                accessibilityNodeInfoCompat.a(obtain.getActions());
                accessibilityNodeInfo2.setMovementGranularities(obtain.getMovementGranularities());
                // The class name is passed again after the copied one, so the SlidingPaneLayout
                // name is the last value given to j.
                accessibilityNodeInfoCompat.j("androidx.slidingpanelayout.widget.SlidingPaneLayout");
                accessibilityNodeInfoCompat.b = -1;
                // The node's source is this view, and its parent is taken from
                // getParentForAccessibility only when that parent is a View.
                accessibilityNodeInfo2.setSource(view);
                WeakHashMap weakHashMap = ViewCompat.a;
                ViewParent parentForAccessibility = view.getParentForAccessibility();
                if (parentForAccessibility instanceof View) {
                    accessibilityNodeInfo2.setParent((View) parentForAccessibility);
                }
                // Only children that are visible (0 is View.VISIBLE) and not flagged by c are
                // added, and each one is first marked important for accessibility (1 is
                // IMPORTANT_FOR_ACCESSIBILITY_YES).
                int childCount = slidingPaneLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = slidingPaneLayout.getChildAt(i);
                    if (!slidingPaneLayout.c(childAt) && childAt.getVisibility() == 0) {
                        childAt.setImportantForAccessibility(1);
                        accessibilityNodeInfo2.addChild(childAt);
                    }
                }
                return;
        }
    }

    @Override
    public final void e(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            case 0:
                AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) ((WeakHashMap) this.delegates).get(view);
                if (accessibilityDelegateCompat != null) {
                    accessibilityDelegateCompat.e(view, accessibilityEvent);
                    return;
                } else {
                    super.e(view, accessibilityEvent);
                    return;
                }
            default:
                super.e(view, accessibilityEvent);
                return;
        }
    }

    @Override
    public final boolean f(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        byte b = this.mode;
        View.AccessibilityDelegate accessibilityDelegate = this.a;
        Object obj = this.delegates;
        switch (b) {
            case 0:
                AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) ((WeakHashMap) obj).get(viewGroup);
                return accessibilityDelegateCompat != null ? accessibilityDelegateCompat.f(viewGroup, view, accessibilityEvent) : accessibilityDelegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
            default:
                // A child flagged by c gets false, so its event is not passed on; other children
                // go to the platform delegate.
                return !((SlidingPaneLayout) obj).c(view) ? accessibilityDelegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent) : false;
        }
    }

    @Override
    public final boolean g(View view, int i, Bundle bundle) {
        switch (this.mode) {
            case 0:
                RecyclerViewAccessibilityDelegate recyclerViewAccessibilityDelegate = (RecyclerViewAccessibilityDelegate) this.payload;
                RecyclerView recyclerView = recyclerViewAccessibilityDelegate.d;
                RecyclerView recyclerView2 = recyclerViewAccessibilityDelegate.d;
                // A per-view delegate is asked to perform the action only when a layout manager
                // exists and P() is false; its result is returned whether true or false.
                if (!recyclerView.P() && recyclerView2.getLayoutManager() != null) {
                    AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) ((WeakHashMap) this.delegates).get(view);
                    boolean g = accessibilityDelegateCompat != null ? accessibilityDelegateCompat.g(view, i, bundle) : super.g(view, i, bundle);
                    if (!g) {
                        androidx.recyclerview.widget.l lVar = recyclerView2.getLayoutManager().b.b;
                        return g;
                    }
                    return g;
                }
                return super.g(view, i, bundle);
            default:
                // In mode 1, actions get the base behaviour only.
                return super.g(view, i, bundle);
        }
    }

    @Override
    public final void h(View view, int i) {
        switch (this.mode) {
            case 0:
                AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) ((WeakHashMap) this.delegates).get(view);
                if (accessibilityDelegateCompat != null) {
                    accessibilityDelegateCompat.h(view, i);
                    return;
                } else {
                    super.h(view, i);
                    return;
                }
            default:
                super.h(view, i);
                return;
        }
    }

    @Override
    public final void i(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            case 0:
                AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) ((WeakHashMap) this.delegates).get(view);
                if (accessibilityDelegateCompat != null) {
                    accessibilityDelegateCompat.i(view, accessibilityEvent);
                    return;
                } else {
                    super.i(view, accessibilityEvent);
                    return;
                }
            default:
                super.i(view, accessibilityEvent);
                return;
        }
    }

    public SlidingPaneAccessibilityDelegate(SlidingPaneLayout slidingPaneLayout) {
        super();
        this.mode = (byte) 1;
        this.delegates = slidingPaneLayout;
        // In mode 1 the layout is kept in delegates, and the one reusable Rect is allocated here.
        this.payload = new Rect();
    }
}
