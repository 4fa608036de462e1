/*
 * Only onAnimationEnd is overridden. On Android a cancelled Animator also calls onAnimationEnd, so
 * the view leaves ViewAnimations.animatingViews in both cases.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Takes the view off the list of animating views when its nudge ends or is cancelled, so it can
 * be nudged again.
 */
public final class SlideEndListener extends AnimatorListenerAdapter {
    public final View view;
    public final byte kind;

    public SlideEndListener(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ViewAnimations.animatingViews.remove(view);
    }
}
