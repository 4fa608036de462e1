/*
 * Drives a height animation: each frame writes the animator's current integer value into the
 * view's layout height.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Applies each animated height to the view's layout params.
 */
public final class CollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final byte kind;

    public CollapseUpdateListener(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The animator must produce Integer values, or this cast throws ClassCastException.
        layoutParams.height = (Integer) animation.getAnimatedValue();
        // setLayoutParams requests a new layout, so each frame's height takes effect.
        view.setLayoutParams(layoutParams);
    }
}
