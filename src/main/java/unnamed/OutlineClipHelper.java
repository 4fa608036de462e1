/*
 * Decides whether a FrameLayout can be clipped by its view outline, based on the corner shape and
 * bounds held by the base class. applyClip takes the top-right corner size as the default
 * adjustment and accepts plain round rectangles as they are. For shapes rounded on only one side,
 * it widens the bounds past the square side so that a uniform round-rect outline shows the same
 * edge. It then stores the result in boundsAdjusted, turns outline clipping on or off through
 * isClipped, and invalidates either the view or its outline.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

public final class OutlineClipHelper extends OutlineClipper {
    public boolean boundsAdjusted;
    public float adjustment;

    public OutlineClipHelper(final FrameLayout frameLayout) {
        super();
        this.boundsAdjusted = false;
        this.adjustment = 0.0f;
        // Installs an outline provider built on this helper at construction, so the view's outline
        // is taken from it from then on.
        this.setupOutline(frameLayout);
    }

    private void setupOutline(final View view) {
        view.setOutlineProvider(new ShapeOutlineProvider(this, (byte) 1));
    }

    @Override
    public final void applyClip(final FrameLayout frameLayout) {
        if (this.shape == null || this.bounds == null) {
            // Without a shape or bounds there is no corner to measure, so the adjustment is reset.
            this.adjustment = 0.0f;
        }
        else {
            this.adjustment = this.shape.topRightCornerSize.getCornerSize(this.bounds);
        }
        boolean boundsAdjusted = false;
        // A non-empty round rectangle already fits an outline, so it needs no change.
        final boolean roundRect = this.bounds.isEmpty() ^ true && this.shape != null && this.shape.isRoundRect(this.bounds);
        if (!roundRect) {
            if (!this.bounds.isEmpty()) {
                final ShapeAppearanceModel shape = this.shape;
                // The one-sided cases are tried only when clipDirty is set and all four corners
                // use a rounded treatment.
                if (shape != null && this.clipDirty && !shape.isRoundRect(this.bounds)) {
                    final ShapeAppearanceModel shape2 = this.shape;
                    if (shape2.topLeftCorner instanceof RoundedCornerTreatment) {
                        if (shape2.topRightCorner instanceof RoundedCornerTreatment) {
                            if (shape2.bottomLeftCorner instanceof RoundedCornerTreatment) {
                                if (shape2.bottomRightCorner instanceof RoundedCornerTreatment) {
                                    final float topLeft = shape2.topLeftCornerSize.getCornerSize(this.bounds);
                                    final float topRight = this.shape.topRightCornerSize.getCornerSize(this.bounds);
                                    final float bottomLeft = this.shape.bottomLeftCornerSize.getCornerSize(this.bounds);
                                    final float bottomRight = this.shape.bottomRightCornerSize.getCornerSize(this.bounds);
                                    // push the square edge out so that only the rounded side is visible
                                    if (topLeft == 0.0f && bottomLeft == 0.0f && topRight == bottomRight) {
                                        final RectF bounds = this.bounds;
                                        // Example: bounds 0,0,100,50 with left corners 0 and right
                                        // corners 8 become -8,0,100,50, and the adjustment is 8.
                                        bounds.set(bounds.left - topRight, bounds.top, bounds.right, bounds.bottom);
                                        this.adjustment = topRight;
                                        boundsAdjusted = true;
                                    }
                                    else if (topLeft == 0.0f && topRight == 0.0f && bottomLeft == bottomRight) {
                                        final RectF bounds2 = this.bounds;
                                        // Square top: the top edge moves up by the bottom radius.
                                        bounds2.set(bounds2.left, bounds2.top - bottomLeft, bounds2.right, bounds2.bottom);
                                        this.adjustment = bottomLeft;
                                        boundsAdjusted = true;
                                    }
                                    else if (topRight == 0.0f && bottomRight == 0.0f && topLeft == bottomLeft) {
                                        final RectF bounds3 = this.bounds;
                                        // Square right: the right edge moves out by the left
                                        // radius.
                                        bounds3.set(bounds3.left, bounds3.top, bounds3.right + topLeft, bounds3.bottom);
                                        this.adjustment = topLeft;
                                        boundsAdjusted = true;
                                    }
                                    else if (bottomLeft == 0.0f && bottomRight == 0.0f && topLeft == topRight) {
                                        final RectF bounds4 = this.bounds;
                                        // Square bottom: the bottom edge moves down by the top
                                        // radius.
                                        bounds4.set(bounds4.left, bounds4.top, bounds4.right, bounds4.bottom + topLeft);
                                        this.adjustment = topLeft;
                                        boundsAdjusted = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        else {
            boundsAdjusted = true;
        }
        // A shape matching none of the cases leaves this false, which makes isClipped true.
        this.boundsAdjusted = boundsAdjusted;
        // Outline clipping is on only when the bounds suit an outline and the base class's
        // clipEnabled flag is off.
        frameLayout.setClipToOutline(this.isClipped() ^ true);
        if (this.isClipped()) {
            // When isClipped is true, the whole view is redrawn; when the outline clips, only the
            // outline is recomputed from the provider.
            frameLayout.invalidate();
        }
        else {
            frameLayout.invalidateOutline();
        }
    }

    @Override
    public final boolean isClipped() {
        // True when the bounds could not be made to fit an outline, or when clipEnabled is set.
        return this.boundsAdjusted ^ true || super.clipEnabled;
    }
}
