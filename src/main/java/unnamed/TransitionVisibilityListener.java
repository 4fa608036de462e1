/*
 * Transition listener that calls LayoutSuppressor.suppress on the scene root. g passes true, while
 * a and f pass false. d passes false only if f has not run before it, and then gives this listener
 * to the transition's z.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;

public final class TransitionVisibilityListener extends TransitionListenerBase {
    public boolean canceled = false;
    public final ViewGroup sceneRoot;

    public TransitionVisibilityListener(ViewGroup viewGroup) {
        this.sceneRoot = viewGroup;
    }

    @Override
    public final void a() {
        LayoutSuppressor.suppress(this.sceneRoot, false);
    }

    @Override
    public final void d(Transition transition) {
        if (!this.canceled) {
            LayoutSuppressor.suppress(this.sceneRoot, false);
        }
        transition.z(this);
    }

    @Override
    public final void f(Transition transition) {
        LayoutSuppressor.suppress(this.sceneRoot, false);
        // Once set, the flag stops a later d call from calling suppress again.
        this.canceled = true;
    }

    @Override
    public final void g() {
        LayoutSuppressor.suppress(this.sceneRoot, true);
    }
}
