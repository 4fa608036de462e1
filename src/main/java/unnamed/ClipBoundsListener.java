/*
 * Drives a view's clip bounds and layout box while a clip-bounds animation runs, as both an
 * animator listener and a transition callback. At animation start, the view is sized to the larger
 * of its start and end boxes and given the clip for the side it starts from. At animation end, the
 * view gets its final clip and box unless a transition cancel came first. Pause and resume share
 * the view tag R.id.transition_clip: pause saves the live clip there and applies the end clip, and
 * resume puts the saved clip back and clears the tag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.View;

import androidx.transition.Transition;

import net.syronix.metatrader5.R;

public final class ClipBoundsListener extends AnimatorListenerAdapter implements TransitionCallback {
    /**
     * Set only by onCancel and never reset, so after a cancel every later onAnimationEnd leaves
     * the view as it is.
     */
    public boolean cancelled;
    public final View target;
    public final Rect startClip;
    /**
     * When true, a reversed run ends with no clip (null) instead of startClip; clipToEnd does the
     * same for endClip at the end of a forward run.
     */
    public final boolean clipToStart;
    public final Rect endClip;
    public final boolean clipToEnd;
    /**
     * The start and end layout boxes, as left, top, right and bottom in the parent's coordinates.
     */
    public final int startLeft;
    public final int startTop;
    public final int startRight;
    public final int startBottom;
    public final int endLeft;
    public final int endTop;
    public final int endRight;
    public final int endBottom;

    public ClipBoundsListener(View target, Rect startClip, boolean clipToStart, Rect endClip, boolean clipToEnd, int startLeft, int startTop, int startRight, int startBottom, int endLeft, int endTop, int endRight, int endBottom) {
        this.target = target;
        this.startClip = startClip;
        this.clipToStart = clipToStart;
        this.endClip = endClip;
        this.clipToEnd = clipToEnd;
        this.startLeft = startLeft;
        this.startTop = startTop;
        this.startRight = startRight;
        this.startBottom = startBottom;
        this.endLeft = endLeft;
        this.endTop = endTop;
        this.endRight = endRight;
        this.endBottom = endBottom;
    }

    @Override
    public final void onPause() {
        View view = this.target;
        // Saves the current clip under the tag so that onResume can restore it. With clipToEnd
        // set, the paused view shows no clip.
        view.setTag(R.id.transition_clip, view.getClipBounds());
        view.setClipBounds(this.clipToEnd ? null : this.endClip);
    }

    @Override
    public final void onStart(Transition transition) {
    }

    @Override
    public final void onEnd(Transition transition) {
    }

    @Override
    public final void onCancel(Transition transition) {
        this.cancelled = true;
    }

    @Override
    public final void onResume() {
        View view = this.target;
        // If no pause came first, the tag is unset, getTag returns null, and the clip is removed.
        // Clearing the tag stops a later resume from restoring an old rect.
        Rect rect = (Rect) view.getTag(R.id.transition_clip);
        view.setTag(R.id.transition_clip, null);
        view.setClipBounds(rect);
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean z) {
        if (this.cancelled) {
            return;
        }
        Rect rect = null;
        // The flag is the reverse flag: a reversed run finishes in the start state, and a forward
        // run finishes in the end state.
        if (z) {
            if (!this.clipToStart) {
                rect = this.startClip;
            }
        } else if (!this.clipToEnd) {
            rect = this.endClip;
        }
        View view = this.target;
        view.setClipBounds(rect);
        if (z) {
            ViewUtils.setLeftTopRightBottom(view, this.startLeft, this.startTop, this.startRight, this.startBottom);
        } else {
            ViewUtils.setLeftTopRightBottom(view, this.endLeft, this.endTop, this.endRight, this.endBottom);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator, boolean z) {
        // The view is made big enough for both boxes while the animation runs. For example, a
        // start box 100 wide and an end box 200 wide give a maxWidth of 200, and the clip then
        // shows the visible part.
        int maxWidth = Math.max(this.startRight - this.startLeft, this.endRight - this.endLeft);
        int maxHeight = Math.max(this.startBottom - this.startTop, this.endBottom - this.endTop);
        int left = this.startLeft;
        int top = this.startTop;
        // A reversed run begins from the end box's corner, because that is where it starts.
        if (z) {
            left = this.endLeft;
            top = this.endTop;
        }
        View view = this.target;
        ViewUtils.setLeftTopRightBottom(view, left, top, maxWidth + left, maxHeight + top);
        view.setClipBounds(z ? this.endClip : this.startClip);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Calls without the reverse flag are treated as forward runs.
        onAnimationStart(animator, false);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        onAnimationEnd(animator, false);
    }
}
