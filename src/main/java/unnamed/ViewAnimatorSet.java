/*
 * Groups ViewPropertyAnimation objects so that they start and cancel together, and gives each one
 * the shared delay, interpolator and listener when started. The started flag guards both methods,
 * so repeated start or cancel calls do nothing until the other one runs.
 */
package unnamed;

import android.view.View;
import android.view.animation.BaseInterpolator;

import java.util.ArrayList;

public final class ViewAnimatorSet {

    public final ProxyAnimationListener updateListener = new ProxyAnimationListener(this);
    public NoOpListener listener;
    public BaseInterpolator interpolator;
    public final ArrayList animators = new ArrayList();
    /**
     * -1 means no delay is set; any value of 0 or more, including 0, is applied.
     */
    public long delay = -1;
    public boolean started;

    public final void cancel() {
        if (!started) return;

        ArrayList list = animators;
        int size = list.size();

        for (int i = 0; i < size; i++) {
            ((ViewPropertyAnimation) list.get(i)).cancel();
        }

        started = false;
    }

    public final void start() {
        if (started) return;

        ArrayList list = animators;
        int size = list.size();

        for (int i = 0; i < size; i++) {
            ViewPropertyAnimation animator = (ViewPropertyAnimation) list.get(i);
            long howLong = delay;
            if (howLong >= 0) {
                animator.setDelay(howLong);
            }
            // The interpolator is set on the view's own animator and is skipped when viewRef
            // returns null.
            BaseInterpolator interpolator = this.interpolator;
            if (interpolator != null) {
                View view = (View) animator.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            // Each animation gets the shared updateListener, not listener itself.
            if (listener != null) {
                animator.setListener(updateListener);
            }
            View view = (View) animator.viewRef.get();
            if (view != null) {
                view.animate().start();
            }
        }
        // Set even when the list is empty, so a later start() stays a no-op until cancel().
        started = true;
    }
}
