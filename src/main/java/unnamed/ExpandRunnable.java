/*
 * Runnable and animator listener in one: run measures the view's full height and animates from 0
 * up to it, then onAnimationEnd, registered on the same animator, sets the final layout height.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Runs an expand once the view is laid out at height 0: the height grows to the measured one, 2 ms
 * per dp like a collapse, and a wrap-content height is given back at the end.
 */
public final class ExpandRunnable extends AnimatorListenerAdapter implements Runnable {
    public final byte kind;
    public final View view;
    public final boolean wrapContent;
    public int targetHeight;

    public ExpandRunnable(byte kind, View view, boolean wrapContent) {
        this.kind = kind;
        this.view = view;
        this.wrapContent = wrapContent;
    }

    @Override
    public final void run() {
        View parent = (View) view.getParent();
        // A detached view falls back to its own width.
        int width = parent != null ? parent.getWidth() : view.getWidth();
        // An exact width with an unspecified height lets the content decide the measured height.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        targetHeight = view.getMeasuredHeight();

        ValueAnimator animator = ValueAnimator.ofInt(0, targetHeight);
        float density = view.getContext().getResources().getDisplayMetrics().density;
        // Example: 301 px at density 2 truncates to 150 dp, and the shift doubles that to 300 ms.
        animator.setDuration(((int) (targetHeight / density)) << 1);
        animator.addUpdateListener(new CollapseUpdateListener(view, (byte) 0));
        animator.addListener(this);
        animator.start();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A fixed targetHeight keeps the measured value even if the content later changes size.
        layoutParams.height = wrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT : targetHeight;
        view.setLayoutParams(layoutParams);
    }
}
