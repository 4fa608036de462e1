/*
 * Layout-change listener whose kind byte picks both the target type and the reaction: 0 acts on a
 * ToolbarFragment, 2 on a CarouselLayoutManager, and any other kind on a SwipeActionHelper.
 */
package unnamed;

import android.view.View;


import com.google.android.material.carousel.CarouselLayoutManager;

public final class SwitchableLayoutListener implements View.OnLayoutChangeListener {
    public final byte kind;
    public final Object target;

    public SwitchableLayoutListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ToolbarFragment fragment = (ToolbarFragment) target;
                // Reacts to a moved left or right edge, not just a width change, so a view shifted
                // 10 px right at the same width still posts.
                if (oldLeft != left || oldRight != right) {
                    View contentView = fragment.getView();
                    // Skipped when the fragment has no view.
                    if (contentView != null) {
                        contentView.post(new FragmentRunnable(fragment, (byte) 0));
                    }
                }
                break;
            case 2:
                CarouselLayoutManager manager = (CarouselLayoutManager) target;
                // Reacts to a width or height change; the work is posted instead of run inline
                // inside the layout callback.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    view.post(new DispatchRunnable2(manager, (byte) 11));
                }
                break;
            default:
                SwipeActionHelper helper = (SwipeActionHelper) target;
                // Only a width change triggers the reset, and it runs immediately.
                if (right - left != oldRight - oldLeft) {
                    helper.resetSwipe();
                }
        }

    }
}
