/*
 * Touch positions are turned into a fraction of root's height or width and pass through clamp
 * before they reach the guideline; animateTo uses the same clamp. One animator field is shared, so
 * a new move or a touch down stops a running animation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * Moves a percent guideline while its drag handle is touched. A vertical listener drags a
 * horizontal guideline up and down; otherwise a vertical guideline is dragged left and right.
 * Positions are kept between minPercent and maxPercent, and never below percent, the share that
 * the first pane keeps (for example a side menu's width); 0 means no such share.
 */
public final class GuidelineDragListener implements View.OnTouchListener {
    public final Guideline guideline;
    public final View root;
    public final boolean vertical;
    public float minPercent = 0.0f;
    public float maxPercent = 1.0f;
    public float percent;
    public ValueAnimator animator;

    public GuidelineDragListener(Guideline guideline, View root, boolean vertical) {
        this.guideline = guideline;
        this.root = root;
        this.vertical = vertical;
    }

    public final float clamp(float value) {
        // The floor is the larger of minPercent and percent. With min 0.1, percent 0.3 and max
        // 0.9, a value of 0.2 becomes 0.3 and 0.95 becomes 0.9. A floor above maxPercent wins.
        float low = Math.max(minPercent, percent);
        return Math.max(low, Math.min(maxPercent, value));
    }

    public final void setGuidelinePercent(float value) {
        guideline.setGuidelinePercent(clamp(value));
    }

    /**
     * Moves the guideline to the given percent over 200 ms; a running move is stopped first.
     */
    public final void animateTo(float value) {
        if (animator != null) {
            animator.cancel();
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
        // Starts from the guide percent now in the layout params, so a move begun mid-drag
        // continues from where the guideline is.
        ValueAnimator move = ValueAnimator.ofFloat(layoutParams.guidePercent, clamp(value));
        move.setDuration(200L);
        move.addUpdateListener(animation -> guideline.setGuidelinePercent((Float) animation.getAnimatedValue()));
        animator = move;
        move.start();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // Returning true on down is what lets this listener receive the moves that follow.
        if (action == MotionEvent.ACTION_DOWN) {
            if (animator != null) {
                animator.cancel();
            }
            return true;
        }
        if (action != MotionEvent.ACTION_MOVE) {
            return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        }
        int[] location = new int[2];
        root.getLocationOnScreen(location);
        float size = vertical ? root.getHeight() : root.getWidth();
        // Before layout the size is 0 and the division would be meaningless, so the move is
        // consumed without effect.
        if (size <= 0.0f) {
            return true;
        }
        // Raw coordinates are on screen, so root's screen origin is subtracted; e.g. a root 1000
        // high at y 200 and raw y 700 give 0.5.
        float position = vertical ? event.getRawY() - location[1] : event.getRawX() - location[0];
        setGuidelinePercent(position / size);
        return true;
    }
}
