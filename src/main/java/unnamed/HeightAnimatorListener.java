/*
 * Finishes a view animation in one of two ways, set by the constructor used. Mode 0 writes a final
 * height into layout params. Mode 1 moves a BottomAppBar's menu when the animation ends. In mode
 * 1, onAnimationCancel records the cancel; Android's Animator also sends the end callback after a
 * cancel, and the recorded flag makes it skip the move.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class HeightAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int height;
    public final boolean matchParent;
    public boolean cancelled;
    public final View view;
    public final byte mode;
    public HeightAnimatorListener(
            ViewGroup.LayoutParams params,
            int height,
            boolean cancelled,
            boolean matchParent,
            View view
            ) {
        super();
        this.mode = (byte) 0;
        this.target = params;
        this.height = height;
        this.cancelled = cancelled;
        this.matchParent = matchParent;
        this.view = view;
    }

    public HeightAnimatorListener(
        BottomAppBar bar,
        ActionMenuView actionMenuView,
        int height,
        boolean matchParent
    ) {
        super();
        this.mode = (byte) 1;
        this.view = bar;
        this.target = actionMenuView;
        this.height = height;
        this.matchParent = matchParent;
    }
    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0:
                final ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) target;
                // Later assignments win: matchParent overrides cancelled, which overrides the
                // stored height. For example, height 200 with cancelled true gives WRAP_CONTENT,
                // and adding matchParent gives MATCH_PARENT.
                layoutParams.height = height;
                if (cancelled)
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (matchParent)
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(layoutParams);
                // Tests the stored height, not the final one, so a height of 0 hides the view even
                // when a flag replaced it.
                if (height == 0)
                    view.setVisibility(View.GONE);
                // Removes the view from ViewAnimations.animatingViews once its animation has
                // ended.
                ViewAnimations.animatingViews.remove(view);
                break;
            case 1:
                BottomAppBar bottomAppBar = (BottomAppBar) view;
                if (!cancelled)
                    translateActionMenuView(bottomAppBar, (ActionMenuView) target, height, matchParent);
                break;
        }
    }

    /**
     * Moves the bar's menu to its place for the fab alignment mode; the bar keeps that step to
     * itself, so it is reached by name.
     */
    private static void translateActionMenuView(BottomAppBar bar, ActionMenuView menu, int fabAlignmentMode, boolean fabAttached) {
        try {
            java.lang.reflect.Method method = BottomAppBar.class.getDeclaredMethod("translateActionMenuView", ActionMenuView.class, int.class, boolean.class, boolean.class);
            method.setAccessible(true);
            // The fourth argument is always false. A missing method or a failed call is rethrown
            // as IllegalStateException.
            method.invoke(bar, menu, fabAlignmentMode, fabAttached, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        switch (mode) {
            case 1:
                cancelled = true;
                break;
            default:
                super.onAnimationCancel(animation);
        }
    }
}
