/*
 * Accessibility delegate that swaps the host's click action for scroll actions. upAction is asked
 * with -1 and 1 whether scrolling up or down is possible, and only those directions are
 * advertised. downAction performs the scroll for the same direction values, and its result is
 * returned. Both functions must return a Boolean, or unboxing fails.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class ScrollAccessibilityDelegate extends View.AccessibilityDelegate {

    public final UnaryFunction upAction;
    public final UnaryFunction downAction;

    public ScrollAccessibilityDelegate(UnaryFunction upAction, UnaryFunction downAction) {
        this.upAction = upAction;
        this.downAction = downAction;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View hostView, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(hostView, info);
        // Without this, accessibility services would offer a tap on the host view.
        info.setClickable(false);
        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
        if ((Boolean) upAction.invoke(-1)) {
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP);
        }
        if ((Boolean) upAction.invoke(1)) {
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View hostView, int action, Bundle args) {
        if (action == AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP.getId()) {
            return (Boolean) downAction.invoke(-1);
        } else if (action == AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN.getId()) {
            return (Boolean) downAction.invoke(1);
        }
        // Actions other than the two scrolls keep the default handling.
        return super.performAccessibilityAction(hostView, action, args);
    }
}
