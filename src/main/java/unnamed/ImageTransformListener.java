/*
 * Keeps an ImageView's animation matrix consistent while a matrix animation is paused, resumed or
 * interrupted by a transition. The view tag under transition_image_transform holds a matrix to
 * restore: pause and applyEndMatrix store one and show endMatrix, while resume and
 * restoreSavedMatrix reapply it and clear the tag. transitionEnabled gates applyEndMatrix;
 * animation start and the one-argument end clear it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Matrix;
import android.widget.ImageView;

import androidx.transition.Transition;

import net.syronix.metatrader5.R;

public final class ImageTransformListener extends AnimatorListenerAdapter implements TransitionListener {
    public final ImageView imageView;
    public final Matrix startMatrix;
    public final Matrix endMatrix;
    public boolean transitionEnabled = true;

    public ImageTransformListener(ImageView imageView, Matrix startMatrix, Matrix endMatrix) {
        this.imageView = imageView;
        this.startMatrix = startMatrix;
        this.endMatrix = endMatrix;
    }

    @Override
    public final void applyEndMatrix() {
        if (this.transitionEnabled) {
            // Stores startMatrix rather than the current matrix, so a later restore returns the
            // view to its start state.
            this.imageView.setTag(R.id.transition_image_transform, this.startMatrix);
            MatrixUtils.setAnimationMatrix(this.imageView, this.endMatrix);
        }
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
    }

    @Override
    public final void onTransitionResume(Transition transition) {
    }

    @Override
    public final void restoreSavedMatrix() {
        ImageView imageView = this.imageView;
        Matrix matrix = (Matrix) imageView.getTag(R.id.transition_image_transform);
        if (matrix != null) {
            MatrixUtils.setAnimationMatrix(imageView, matrix);
            // Clearing the tag makes a second restore a no-op.
            imageView.setTag(R.id.transition_image_transform, null);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.transitionEnabled = false;
    }

    @Override
    public final void onAnimationPause(Animator animator) {
        // Assumes the animator is an ObjectAnimator animating a Matrix; the value at the moment of
        // pause is saved so resume can continue from it.
        Matrix animatedMatrix = (Matrix) ((ObjectAnimator) animator).getAnimatedValue();
        this.imageView.setTag(R.id.transition_image_transform, animatedMatrix);
        MatrixUtils.setAnimationMatrix(this.imageView, this.endMatrix);
    }

    @Override
    public final void onAnimationResume(Animator animator) {
        ImageView imageView = this.imageView;
        Matrix matrix = (Matrix) imageView.getTag(R.id.transition_image_transform);
        if (matrix != null) {
            MatrixUtils.setAnimationMatrix(imageView, matrix);
            imageView.setTag(R.id.transition_image_transform, null);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.transitionEnabled = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean z) {
        // The flag stays enabled only when the platform reports that the animation ended while
        // playing in reverse.
        this.transitionEnabled = z;
    }

    @Override
    public final void onAnimationStart(Animator animator, boolean z) {
        this.transitionEnabled = false;
    }
}
