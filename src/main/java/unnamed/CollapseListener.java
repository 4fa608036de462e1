/*
 * An animator listener that hides the view with GONE when a collapse ends and, when asked, resets
 * its height to WRAP_CONTENT.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ends a collapse: the view is hidden and a wrap-content height is given back, so a later expand
 * measures the view's full height again.
 */
public final class CollapseListener extends AnimatorListenerAdapter {
    public final View view;
    public final boolean wrapContent;

    public CollapseListener(View view, boolean wrapContent) {
        this.view = view;
        this.wrapContent = wrapContent;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        if (wrapContent) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The animation leaves a fixed pixel height in the params, and without this reset the
            // view would keep that height when it is shown again.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(layoutParams);
        }
    }
}
