/*
 * Routes animator start and end events to one of six behaviors chosen by the kind byte fixed at
 * construction, casting target and extra to whatever that kind needs. Kinds 0–4 close a drawer,
 * toggle a circular-reveal overlay, finish two hide-on-scroll behaviors and track a transition's
 * running animators. Any other kind finishes an insets animation. Only kinds 1 and 4 act on start,
 * and each of them sets up state that the matching end branch undoes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.transition.Transition;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;
import com.google.android.material.navigation.NavigationView;

public final class AnimatorCallback extends AnimatorListenerAdapter {

    /**
     * Picks the branch in both callbacks. Values outside 0–4, including negative ones, go to the
     * default insets branch in onAnimationEnd.
     */
    public final byte kind;
    public final Object target;
    public final Object extra;

    public AnimatorCallback(Object target, Object extra, byte kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0: {
                NavigationView navigationView = (NavigationView) this.extra;
                DrawerLayout drawerLayout = (DrawerLayout) this.target;
                // Closes the drawer without a second animation, since the animator has already
                // played, then restores a fixed scrim color.
                drawerLayout.closeDrawer(navigationView, false);
                drawerLayout.setScrimColor(-1728053248);
                return;
            }
            case 1: {
                ((CircularRevealHost) this.target).setCircularRevealOverlayDrawable(null);
                return;
            }
            case 2: {
                View view = (View) this.target;
                HideBottomViewOnScrollBehavior behavior = (HideBottomViewOnScrollBehavior) this.extra;
                // Clearing the running animator lets the behavior start a new one. The view
                // becomes INVISIBLE (4) only if the state is still 1 and the view is VISIBLE (0).
                behavior.currentAnimator = null;
                if (behavior.currentState == 1 && view.getVisibility() == 0) {
                    view.setVisibility(4);
                    return;
                }
                return;
            }
            case 3: {
                View view2 = (View) this.target;
                HideViewOnScrollBehavior behavior2 = (HideViewOnScrollBehavior) this.extra;
                behavior2.currentAnimator = null;
                if (behavior2.currentState == 1 && view2.getVisibility() == 0) {
                    view2.setVisibility(4);
                    return;
                }
                return;
            }
            // Drops the finished animator from the map in target and from the transition's list,
            // undoing the add made on start.
            case 4: {
                ((ArrayMapCompat) this.target).remove(animator);
                ((Transition) this.extra).mCurrentAnimators.remove(animator);
                return;
            }
            default: {
                ViewHolder viewHolder = (ViewHolder) this.target;
                // Forces the fraction to its final value before the view in extra dispatches the
                // end callback.
                viewHolder.impl.setFraction(1.0f);
                InsetsAnimationDispatch.dispatchOnEnd((View) this.extra, viewHolder);
                return;
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 1: {
                ((CircularRevealHost) this.target).setCircularRevealOverlayDrawable((Drawable) this.extra);
                return;
            }
            case 4: {
                ((Transition) this.extra).mCurrentAnimators.add(animator);
                return;
            }
            // Kinds 0, 2, 3 and the insets kind do nothing on start, because the adapter's default
            // is empty.
            default: {
                super.onAnimationStart(animator);
                return;
            }
        }
    }

    /**
     * Swaps the argument roles of the other constructor: obj becomes extra and obj2 becomes
     * target. The boolean only selects this overload.
     */
    public AnimatorCallback(Object obj, Object obj2, byte b, boolean z) {
        this.kind = b;
        this.extra = obj;
        this.target = obj2;
    }
}
