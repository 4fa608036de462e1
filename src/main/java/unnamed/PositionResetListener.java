/*
 * Animator listener that, when the animation ends, pins the view at targetY and then notifies the
 * callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class PositionResetListener extends AnimatorListenerAdapter {
    public final DelegatingCallback callback;
    public final View view;
    public final float targetY;

    public PositionResetListener(View view, float f, DelegatingCallback callback) {
        this.view = view;
        this.targetY = f;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Y is set first, so the callback runs with the view already at its final position.
        this.view.setY(this.targetY);
        this.callback.onAction();
    }
}
