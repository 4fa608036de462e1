/*
 * Pre-draw callback whose type byte chooses what happens to its view group before a frame is
 * drawn. Type 0 passes 0 to the CoordinatorLayout's t method. Any other type invalidates a
 * TransitionContainer and ends its recorded view transition. Both branches return true, so drawing
 * goes ahead.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final byte type;
    public final ViewGroup group;

    public PreDrawListener(ViewGroup item, byte type) {
        this.type = type;
        this.group = item;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        byte type = this.type;
        ViewGroup viewGroup = this.group;
        switch (type) {
            case 0:
                ((CoordinatorLayout) viewGroup).t(0);
                return true;
            default:
                TransitionContainer transitionContainer = (TransitionContainer) viewGroup;
                transitionContainer.postInvalidateOnAnimation();
                ViewGroup viewGroup2 = transitionContainer.transitionGroup;
                // The transition is ended only when both the group and the view are recorded. Both
                // are then cleared, so later pre-draws only invalidate.
                if (viewGroup2 != null) {
                    View view = transitionContainer.transitionView;
                    if (view != null) {
                        viewGroup2.endViewTransition(view);
                        transitionContainer.transitionGroup.postInvalidateOnAnimation();
                        transitionContainer.transitionGroup = null;
                        transitionContainer.transitionView = null;
                    }
                }
                return true;
        }
    }
}
