/*
 * Scales, slides and resets a view as a back gesture progresses, using three distances read from
 * resources when the animator is built. A caller feeds gesture progress to applyProgress, which
 * stretches or shrinks the view from the edge it is anchored to and gives its children opposite
 * scales. startTranslation then slides the view off that edge, while resetScale animates the
 * scales back to 1. All three read the shared view and timing fields of BackAnimationBase.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import net.syronix.metatrader5.R;

public final class BackProgressAnimator extends BackAnimationBase {
    /**
     * These three distances are in pixels and fixed at construction; applyProgress divides each by
     * the current view size to get a scale fraction.
     */
    public final float shrinkScaleXDistance;
    public final float growScaleXDistance;
    public final float maxScaleYDistance;

    public BackProgressAnimator(View rootView) {
        super(rootView);
        Resources resources = rootView.getResources();
        this.shrinkScaleXDistance = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_shrink);
        this.growScaleXDistance = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_grow);
        this.maxScaleYDistance = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_y_distance);
    }

    public final void resetScale() {
        // With no back event in progress there is nothing to undo, so no animation starts.
        if (getBackEvent() == null) return;
        View view = this.view;
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f);
        set.playTogether(scaleX, scaleY);
        // Children get only their Y scale reset here, to match the child scales that applyProgress
        // set; every playTogether call adds to the same set, so all these animators start at the
        // same moment.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                set.playTogether(ObjectAnimator.ofFloat(child, View.SCALE_Y, 1.0f));
            }
        }
        set.setDuration(resetDuration);
        set.start();
    }

    /**
     * Slides the view fully off the side given by its gravity and notifies both listeners when it
     * ends.
     */
    public final void startTranslation(BackGesture backEvent, int gravity, AnimatorListenerAdapter adapter, ValueAnimator.AnimatorUpdateListener listener) {
        boolean isSwipeLeft = backEvent.swipeEdge == 0;
        View view = this.view;
        int absoluteGravity = Gravity.getAbsoluteGravity(gravity, view.getLayoutDirection());
        // Gravity.LEFT has both low bits set, while RIGHT (5) and CENTER_HORIZONTAL (1) do not, so
        // only left-anchored views pass this test.
        boolean isLeftGravity = (absoluteGravity & 3) == 3;
        // The width uses the current scale, so a shrunken view travels less: with a width of 300,
        // scaleX 0.9 and a left margin of 16, the distance is 270 + 16 = 286 and the target is
        // -286.
        float screenWidth = view.getWidth() * view.getScaleX();
        int margin = 0;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            margin = isLeftGravity ? mlp.leftMargin : mlp.rightMargin;
        }
        float totalWidth = screenWidth + (float) margin;
        float target = isLeftGravity ? -totalWidth : totalWidth;

        ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, target);
        if (listener != null) anim.addUpdateListener(listener);
        anim.setInterpolator(new TimeInterpolator2((byte) 1));
        // The duration is taken between durationStart and durationEnd according to how far the
        // gesture had gone.
        anim.setDuration(AnimationHelpers.lerpInt(this.durationStart, backEvent.progress, this.durationEnd));
        // The end listener is added before the caller's adapter, so on the end event it runs
        // first.
        anim.addListener(new TranslationEndListener(this, isSwipeLeft, gravity));
        anim.addListener(adapter);
        anim.start();
    }

    /**
     * Maps gesture progress onto the view's scale, pivoting on the edge named by gravity.
     */
    public final void applyProgress(float progress, int gravity, boolean isSwipeLeft) {
        float interpolated = this.interpolator.getInterpolation(progress);
        View view = this.view;
        int absoluteGravity = Gravity.getAbsoluteGravity(gravity, view.getLayoutDirection());
        boolean isLeftGravity = (absoluteGravity & 3) == 3;
        boolean isSameEdge = isSwipeLeft == isLeftGravity;
        int width = view.getWidth();
        int height = view.getHeight();

        // A view that has not been laid out has no size, and dividing by it below would give
        // infinite or NaN factors.
        if ((float) width <= 0.0f || (float) height <= 0.0f) return;

        float shrinkFactor = this.shrinkScaleXDistance / (float) width;
        float growFactor = this.growScaleXDistance / (float) width;
        float yFactor = this.maxScaleYDistance / (float) height;
        // The pivot sits on the anchored edge, so the opposite edge moves while the anchored one
        // stays put.
        view.setPivotX(isLeftGravity ? 0.0f : width);
        // A swipe from the same edge as the gravity grows the view; otherwise it shrinks. For
        // example, a width of 400 and a grow distance of 24 give 0.06, so at interpolated progress
        // 0.5 scaleX is 1.03.
        float targetScale = isSameEdge ? growFactor : -shrinkFactor;
        float scaleXOffset = AnimationHelpers.lerp(0.0f, targetScale, interpolated);
        float newScaleX = 1.0f + scaleXOffset;
        // Height always shrinks: a height of 800 and a distance of 48 give 0.06, so at 0.5 scaleY
        // is 0.97.
        float newScaleY = 1.0f - AnimationHelpers.lerp(0.0f, yFactor, interpolated);

        if (Float.isNaN(newScaleX) || Float.isNaN(newScaleY)) return;

        view.setScaleX(newScaleX);
        view.setScaleY(newScaleY);

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                float pivotX;
                // The child pivot is placed on the parent edge opposite the parent's pivot,
                // written in child coordinates: width - right + width of child equals the parent
                // width minus the child's left.
                if (isLeftGravity) {
                    int gapRight = width - child.getRight();
                    int childWidth = child.getWidth();
                    pivotX = gapRight + childWidth;
                } else {
                    pivotX = -child.getLeft();
                }
                child.setPivotX(pivotX);
                child.setPivotY(-child.getTop());

                // Children cancel the X growth only when growing; when the view shrinks they keep
                // X at 1.
                float childScaleX = isSameEdge ? 1.0f - scaleXOffset : 1.0f;
                // Scaling Y by newScaleX / newScaleY undoes the parent's squash. With 1.03 and
                // 0.97 and a child X of 0.97, child Y is 1.03. A zero parent Y falls back to 1 to
                // avoid dividing by zero.
                float childScaleY = newScaleY != 0.0f ? (newScaleX / newScaleY) * childScaleX : 1.0f;

                // A NaN would leave the child unreadable, so that child keeps its old scale.
                if (Float.isNaN(childScaleX) || Float.isNaN(childScaleY)) continue;

                child.setScaleX(childScaleX);
                child.setScaleY(childScaleY);
            }
        }
    }
}
