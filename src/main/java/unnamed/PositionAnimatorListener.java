/*
 * Puts a view back to a saved translation when a plain animator or a transition finishes, or when
 * a transition is cancelled. When the listener is created, it first clears the start position
 * stored on the view in the hierarchy.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.transition.Transition;

import net.syronix.metatrader5.R;

/**
 * Ends a translation animation of a transition: the moving view gets back the translation it had
 * before the animation. A start position stored on the view in the hierarchy is used up.
 */
public final class PositionAnimatorListener extends AnimatorListenerAdapter implements Transition.TransitionListener {
    public final View movingView;
    public final View viewInHierarchy;
    public final float terminalX;
    public final float terminalY;

    public PositionAnimatorListener(View movingView, View viewInHierarchy, float terminalX, float terminalY) {
        this.movingView = movingView;
        this.viewInHierarchy = viewInHierarchy;
        this.terminalX = terminalX;
        this.terminalY = terminalY;
        // The stored start position is dropped as soon as this listener exists, whether or not the
        // animation ever runs.
        viewInHierarchy.setTag(R.id.transition_position, null);
    }

    private void restore() {
        // Both end paths and cancel land here, so the view ends at terminalX and terminalY however
        // the run stops.
        movingView.setTranslationX(terminalX);
        movingView.setTranslationY(terminalY);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        restore();
    }

    @Override
    public void onTransitionStart(@NonNull Transition transition) {
    }

    @Override
    public void onTransitionEnd(@NonNull Transition transition) {
        restore();
        // Only the end removes the listener, so it stays attached after a cancel and through pause
        // and resume.
        transition.removeListener(this);
    }

    @Override
    public void onTransitionCancel(@NonNull Transition transition) {
        restore();
    }

    @Override
    public void onTransitionPause(@NonNull Transition transition) {
    }

    @Override
    public void onTransitionResume(@NonNull Transition transition) {
    }
}
