/*
 * Drives a SearchView's transition state from an AnimatorSet's start and end events; kind 0
 * handles the showing animation and any other kind the hiding one. Each start moves the state to
 * SHOWING or HIDING and each end to SHOWN or HIDDEN. The end handler clears the animator's
 * currentAnimator only if it still holds this set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.google.android.material.search.SearchView;

public final class SearchViewAnimatorListener extends AnimatorListenerAdapter
{
    public final byte kind;
    public final SearchViewAnimator animator;
    public final AnimatorSet animatorSet;

    public SearchViewAnimatorListener(final SearchViewAnimator animator, final AnimatorSet animatorSet, final byte kind) {
        this.kind = kind;
        this.animator = animator;
        this.animatorSet = animatorSet;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        final byte kind = this.kind;
        final SearchViewAnimator animator = this.animator;
        final AnimatorSet animatorSet = this.animatorSet;
        switch (kind) {
            default: {
                // Visibility 8 is View.GONE, which takes the root out of layout once hiding ends.
                animator.rootView.setVisibility(8);
                final SearchView searchView = animator.searchView;
                // Focus on the input view is cleared only when searchView.f() returns false.
                if (!searchView.f()) {
                    animator.inputView.clearFocus();
                }
                searchView.setTransitionState(VisibilityState.HIDDEN);
                // A newer animator may already have replaced this one; clearing only on a match
                // keeps the newer one tracked.
                if (animator.currentAnimator == animatorSet) {
                    animator.currentAnimator = null;
                    break;
                }
                break;
            }
            case 0: {
                final SearchView checkedView = animator.searchView;
                final SearchView searchView = animator.searchView;
                // checkedView and searchView are the same view; i() is called only when f()
                // returns false.
                if (!checkedView.f()) {
                    searchView.i();
                }
                searchView.setTransitionState(VisibilityState.SHOWN);
                if (animator.currentAnimator == animatorSet) {
                    animator.currentAnimator = null;
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
        final byte kind = this.kind;
        final SearchViewAnimator animator = this.animator;
        switch (kind) {
            default: {
                animator.searchView.setTransitionState(VisibilityState.HIDING);
                break;
            }
            case 0: {
                // Visibility 0 is View.VISIBLE; the root is shown before the show animation runs
                // so it can be seen.
                animator.rootView.setVisibility(0);
                animator.searchView.setTransitionState(VisibilityState.SHOWING);
                break;
            }
        }
    }
}
