/*
 * Static view animation helpers for fading, scaling, resizing, collapsing, expanding, color
 * flashing and a leftward nudge. Most build a ViewPropertyAnimator, ValueAnimator or
 * ObjectAnimator, attach listener objects that apply frame values and finish the effect, and start
 * it immediately. animateHeight and nudgeLeft share the static animatingViews list, which stops
 * them starting a second animation on a view already listed.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public abstract class ViewAnimations {
    public static final ArrayList<View> animatingViews = new ArrayList<>();

    public static void fadeTo(View view, float alpha, int duration) {
        ViewPropertyAnimator animate = view.animate();
        // Cancelling first stops any running property animation, so the new fade starts from the
        // current alpha instead of competing with it.
        animate.cancel();
        animate.alpha(alpha)
                .setDuration(duration)
                .setListener(new FadeOutListener((byte) 0))
                .start();
    }

    public static void animateLayoutChange(View targetView, Integer duration) {
        // ChangeBounds animates the position and size changes in the parent's next layout; a null
        // duration keeps the transition's default.
        Transition autoTransition = new ChangeBounds();
        if (duration != null) {
            autoTransition.setDuration(duration);
        }
        ViewParent parent = targetView.getParent();
        // Without a ViewGroup parent, such as a detached view, nothing is animated and layout
        // changes apply instantly.
        if (parent instanceof ViewGroup) {
            TransitionManager.beginDelayedTransition((ViewGroup) parent, autoTransition);
        }
    }

    public static void animateHeight(View targetView, int startHeight, int endHeight) {
        // A view already listed is ignored, so repeated calls during one animation do not stack.
        if (animatingViews.contains(targetView)) {
            return;
        }
        animatingViews.add(targetView);

        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        if (layoutParams == null) return;

        // -2 and -1 are the LayoutParams values WRAP_CONTENT and MATCH_PARENT; both flags go to
        // HeightAnimatorListener together with endHeight.
        boolean isWrapContent = layoutParams.height == -2;
        boolean isMatchParent = layoutParams.height == -1;

        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        // The duration is a fixed 100 ms whatever the height difference.
        animator.setDuration(100L);
        animator.addUpdateListener(new AnimationUpdateDispatcher(layoutParams, targetView, (byte) 0));
        animator.addListener(new HeightAnimatorListener(layoutParams, endHeight, isWrapContent, isMatchParent, targetView));
        animator.start();
    }

    public static void collapse(View targetView) {
        // Views that are already GONE are left untouched.
        if (targetView.getVisibility() == View.GONE) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        boolean isWrapContent = layoutParams.height == -2;

        int originalHeight = targetView.getMeasuredHeight();
        int fromHeight = targetView.getMeasuredHeight();
        int toHeight = 0;

        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);

        // Scale duration based on height (2ms per dp, scaled from px)
        float density = targetView.getContext().getResources().getDisplayMetrics().density;
        // Duration is 2 ms per dp. A 300 px view at density 2.0 is 150 dp, giving 300 ms, and a
        // view with zero measured height gets 0 ms.
        int heightDp = (int) (originalHeight / density);
        int duration = heightDp << 1; // equivalent to heightDp * 2
        animator.setDuration(duration);

        animator.addUpdateListener(new CollapseUpdateListener(targetView, (byte) 0));
        animator.addListener(new CollapseListener(targetView, isWrapContent));
        animator.start();
    }

    public static void flashBackground(int startColor, int endColor, View targetView, boolean flag) {
        // Colors are resource ids resolved through the view's context, and ArgbEvaluator blends
        // each channel so intermediate frames are real colors rather than interpolated packed
        // ints.
        ObjectAnimator animator = ObjectAnimator.ofInt(
                targetView,
                "backgroundColor",
                new int[]{
                        targetView.getContext().getColor(startColor),
                        targetView.getContext().getColor(endColor)
                }
        );
        animator.setDuration(800L);
        animator.setEvaluator(new ArgbEvaluator());
        // The listener receives the ids in swapped order (end, then start) plus the flag.
        animator.addListener(new ColorFlashListener(endColor, startColor, targetView, flag));
        animator.start();
    }

    public static void expand(View targetView) {
        // Only an already VISIBLE view returns early; INVISIBLE and GONE views are both expanded.
        if (targetView.getVisibility() == View.VISIBLE) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        boolean isWrapContent = layoutParams.height == -2;

        // Height is zeroed before the view turns visible so it first appears collapsed. The rest
        // is deferred to ExpandRunnable via post, which runs after the current work on the view's
        // UI thread.
        layoutParams.height = 0;
        targetView.setVisibility(View.VISIBLE);

        targetView.post(new ExpandRunnable((byte) 0, targetView, isWrapContent));
    }

    public static void scaleTo(View view, float scale, int duration, ImageTaskHolder imageTaskHolder) {
        ViewPropertyAnimator animate = view.animate();
        // Both axes get the same factor, so the aspect ratio is kept, and ScaleListener receives
        // the ImageTaskHolder.
        animate.scaleX(scale)
                .scaleY(scale)
                .setDuration(duration)
                .setListener(new ScaleListener(imageTaskHolder, (byte) 3))
                .start();
    }

    public static void nudgeLeft(View targetView) {
        // The same list guard as animateHeight, so a nudge cannot start while the view is listed.
        if (animatingViews.contains(targetView)) {
            return;
        }
        animatingViews.add(targetView);

        ShakeInterpolator shakeInterpolator = new ShakeInterpolator();
        // Moves the view 40 px left of its current x over 300 ms, with ShakeInterpolator shaping
        // the motion and SlideEndListener receiving the view.
        targetView.animate()
                .xBy(-40.0f)
                .setInterpolator(shakeInterpolator)
                .setDuration(300L)
                .setListener(new SlideEndListener(targetView, (byte) 0))
                .start();
    }
}
