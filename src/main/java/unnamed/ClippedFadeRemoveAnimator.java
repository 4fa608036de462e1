/*
 * Animates RecyclerView item removals with a 200 ms eased animator that runs from 1 to 0. Its
 * update listener gets a copy of the view's clip rectangle, the rectangle's height and the view's
 * starting alpha. Each animator is stored in a map keyed by view holder. Ending one holder, or all
 * of them, cancels the matching animators before the base class finishes its own work, and
 * isRunning stays true while the map is not empty. Change animations are turned off.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class ClippedFadeRemoveAnimator extends BaseItemAnimator {
    /**
     * Maps each view holder to the removal animator started for it in animateRemove.
     */
    public final LinkedHashMap runningAnimators = new LinkedHashMap();

    public ClippedFadeRemoveAnimator() {
        removeDuration = 200;
        addDuration = 200;
        supportsChangeAnimations = false;
    }

    @Override
    public final void endAnimation(RecyclerView.ViewHolder viewHolder) {
        final ValueAnimator valueAnimator = (ValueAnimator) runningAnimators.get(viewHolder);
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        super.endAnimation(viewHolder);
    }

    @Override
    public final void endAllAnimations() {
        // Iterates over a copied list of the values, so the map can change while animators are
        // being cancelled.
        final Iterator<ValueAnimator> iterator = CollectionUtils.toList(runningAnimators.values()).iterator();
        while (iterator.hasNext()) {
            iterator.next().cancel();
        }
        super.endAllAnimations();
    }

    @Override
    public final boolean isRunning() {
        return !runningAnimators.isEmpty() || super.isRunning();
    }

    @Override
    public final boolean animateRemove(RecyclerView.ViewHolder viewHolder) {
        // Cancels any earlier animator for this holder first, so two animators never drive the
        // same view at once.
        this.endAnimation(viewHolder);
        final View view = viewHolder.itemView;
        final Rect clipBounds = view.getClipBounds();
        final Rect bounds;
        // With no clip set, the full view size is used: a 300x80 view gives bounds (0,0,300,80)
        // and a height of 80.
        if (clipBounds == null) {
            bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
        } else {
            bounds = clipBounds;
        }
        final int height = bounds.height();
        final float alpha = view.getAlpha();
        final ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
        // The update listener gets its own copy of the bounds, while the end listener gets the
        // unchanged clipBounds, which may be null.
        final Rect rect = new Rect(bounds);
        ofFloat.setDuration(removeDuration);
        ofFloat.setInterpolator(new EasingInterpolator((byte) 1));
        ofFloat.addUpdateListener(new RevealAnimationListener(rect, height, view, alpha));
        ofFloat.addListener(new RemoveAnimatorListener(this, viewHolder, view, clipBounds, alpha));
        runningAnimators.put(viewHolder, ofFloat);
        ofFloat.start();
        return true;
    }
}
