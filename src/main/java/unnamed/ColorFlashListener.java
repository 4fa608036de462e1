/*
 * Animator listener that, when flashBack is set and an animation ends, calls
 * ViewAnimations.flashBackground once more on the same view with the same two colours. When
 * flashBack is clear, the end of the animation does nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When a background flash ends and returning was asked for, flashes back from the end colour to the
 * start colour once.
 */
public final class ColorFlashListener extends AnimatorListenerAdapter {
    public final int fromColor;
    public final int toColor;
    public final View view;
    public final boolean flashBack;

    public ColorFlashListener(int fromColor, int toColor, View view, boolean flashBack) {
        this.fromColor = fromColor;
        this.toColor = toColor;
        this.view = view;
        this.flashBack = flashBack;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (flashBack) {
            // The repeat passes false as its last argument, so it asks for no further flash back.
            ViewAnimations.flashBackground(fromColor, toColor, view, false);
        }
    }
}
