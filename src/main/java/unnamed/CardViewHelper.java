/*
 * Holds the drawables behind a MaterialCardView and keeps them in step with the card's settings.
 * There is a background shape, a foreground shape and, for clickable cards, a layer of ripple,
 * foreground shape and checked icon, all given one ShapeModel through setShapeAppearance. The
 * constructor reads an optional corner size from styled attributes and builds the shapes.
 * updateForeground and updateBackground install the drawables wrapped by wrapWithInset, which pads
 * them by the compat-shadow size. getMaxCornerInset feeds those insets, updateLayerInsets and
 * updateContentPadding, and reads the current shape each time it runs.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.focus.FocusRingDrawable;

import net.syronix.metatrader5.R;

public final class CardViewHelper {

    /**
     * An empty ColorDrawable on API 28 and below, null above. setCheckedIcon stores this when
     * given null, so on newer APIs the icon field becomes null.
     */
    public static final ColorDrawable EMPTY_DRAWABLE =
            (Build.VERSION.SDK_INT <= 28) ? new ColorDrawable() : null;

    public final MaterialCardView card;
    /**
     * Base content padding; updateContentPadding adds the corner-derived amount to each side
     * before handing the sums to the card.
     */
    public final Rect contentBounds = new Rect();

    /**
     * Created lazily in getCheckedLayer, so it stays null until a clickable card first needs the
     * checked layer; setShapeAppearance checks for that.
     */
    public ShapedDrawable rippleShape;
    public final ShapedDrawable backgroundShape;

    /**
     * The drawable last chosen by updateForeground, compared by identity there to skip
     * reinstalling the same one.
     */
    public Drawable foregroundDrawable;

    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public boolean hasPendingUpdate;

    public final ShapedDrawable foregroundShape;
    public RippleDrawable rippleDrawable;
    /**
     * Built once in getCheckedLayer and reused; layer index 2 holds the checked icon.
     */
    public LayerDrawable checkedLayer;
    public Drawable checkedIcon;
    public ColorStateList checkedIconTint;
    public ShapeModel shapeAppearance;

    /**
     * Animator started by animateCheckedIcon; any running one is cancelled and replaced when a new
     * change starts.
     */
    public ValueAnimator cornerAnimator;
    public final TimeInterpolator motionInterpolator;
    /**
     * Theme durations with a 300 ms fallback; shortDuration2 is used when checking, shortDuration1
     * when unchecking.
     */
    public final int shortDuration2;
    public final int shortDuration1;
    public int baseInset;
    public int strokeInset;
    public int gravity;
    public int mode;

    /**
     * Stays -1 unless the styled attributes carry a value at index 4.
     */
    public float cornerRadius = -1.0F;
    /**
     * Checked-icon progress from 0 to 1; animateCheckedIcon reads it as the start point and sets
     * it directly when not animating.
     */
    public float checkedAlpha = 0.0F;
    /**
     * When true, updateBackground leaves the card's background in place.
     */
    public boolean backgroundSet = false;

    public CardViewHelper(MaterialCardView card, AttributeSet attrs, int defStyleAttr) {
        this.card = card;

        // The TypedArray must be recycled; that happens at the end of the constructor, after index
        // 4 is read.
        TypedArray a = card.getContext().obtainStyledAttributes(attrs, AttrIds.attrIds, defStyleAttr, R.style.CardView);

        backgroundShape = new ShapedDrawable(card.getContext(),
                attrs, defStyleAttr, R.style.Widget_MaterialComponents_CardView);
        backgroundShape.initElevationOverlay(card.getContext());
        backgroundShape.setupDefaults();

        ShapeModelBuilder shapeBuilder = backgroundShape.getShapeModel().toBuilder();
        // A corner size from the attributes overrides every corner of the style's shape model.
        if (a.hasValue(4)) {
            cornerRadius = a.getDimension(4, 0);
            shapeBuilder.setAllCornerSizes(cornerRadius);
        }

        // foregroundShape must exist before setShapeAppearance runs, because that call sets the
        // model on it.
        foregroundShape = new ShapedDrawable();
        setShapeAppearance(shapeBuilder.build());

        motionInterpolator =
                MotionResolver.resolveInterpolator(
                        card.getContext(),
                        R.attr.motionEasingLinearInterpolator,
                        AnimationHelpers.LINEAR_INTERPOLATOR);
        shortDuration2 =
                AttrResolver.resolveInt(card.getContext(), R.attr.motionDurationShort2, 300);
        shortDuration1 =
                AttrResolver.resolveInt(card.getContext(), R.attr.motionDurationShort1, 300);
        a.recycle();
    }

    // Inset that keeps content clear of a corner of the given shape and size.
    public static float cornerOffset(CornerShape corner, float radius) {
        // Rounded corners need about 0.293 of the radius, e.g. radius 16 gives 4.69. Cut corners
        // need half, so 16 gives 8. Any other shape gives 0.
        if (corner instanceof RoundedCornerShape) {
            return (float) (0.2928932188134524 * radius);
        } else if (corner instanceof CutCornerShape) {
            return radius / 2f;
        }
        return 0;
    }

    /**
     * For each non-null corner group, takes the offset of each of its four corners and keeps the
     * largest, or returns 0 if none. The sizes come from resolvedCornerSizes when present (index 0
     * top right, 1 bottom right, 2 bottom left), else from the shape model resolved against the
     * bounds.
     */
    public final float getMaxCornerInset() {
        CornerGroup[] corners = shapeAppearance.getCorners();
        float maxCornerInset = 0f;
        for (int i = 0; i < corners.length; i++) {
            // Null corner groups are skipped.
            CornerGroup roundedCorner = corners[i];
            if (roundedCorner == null) {
                continue;
            }
            ShapedDrawable shape = this.backgroundShape;
            float topLeftInset = cornerOffset(roundedCorner.topLeft, shape.getTopLeftCornerSize());
            float[] sizes = shape.resolvedCornerSizes;
            float topInset = Math.max(
                    topLeftInset,
                    cornerOffset(
                            roundedCorner.topRight,
                            sizes != null
                                    ? sizes[0]
                                    : shape.state.appearance.sizes().topRightSize.resolve(shape.getBoundsRect())));
            float[] sizes1 = shape.resolvedCornerSizes;
            float bottomRightInset = cornerOffset(
                    roundedCorner.bottomRight,
                    sizes1 != null
                            ? sizes1[1]
                            : shape.state.appearance.sizes().bottomRightSize.resolve(shape.getBoundsRect()));
            float[] sizes2 = shape.resolvedCornerSizes;
            maxCornerInset = Math.max(
                    maxCornerInset,
                    Math.max(
                            topInset,
                            Math.max(
                                    bottomRightInset,
                                    cornerOffset(
                                            roundedCorner.bottomLeft,
                                            sizes2 != null
                                                    ? sizes2[2]
                                                    : shape.state.appearance.sizes().bottomLeftSize.resolve(shape.getBoundsRect())))));
        }
        return maxCornerInset;
    }

    /**
     * Builds the ripple, masked by a shape sharing the current appearance, and then the
     * three-layer drawable on first use. Later calls return the same instance.
     */
    public final LayerDrawable getCheckedLayer() {
        if (rippleDrawable == null) {
            rippleShape = new ShapedDrawable(shapeAppearance);
            rippleDrawable = new RippleDrawable(rippleColor, null, rippleShape);
        }
        if (checkedLayer == null) {
            checkedLayer =
                    new LayerDrawable(new Drawable[]{rippleDrawable, foregroundShape, checkedIcon});
            FocusRingDrawable.f(
                    card.getContext(), checkedLayer, rippleShape);
            // Tags the icon layer so setCheckedIcon can swap it by id.
            checkedLayer.setId(2, R.id.mtrl_card_checked_layer_id);
        }

        return checkedLayer;
    }

    /**
     * With compat padding, top and bottom get ceil(maxElevation × 1.5 + corner inset) and left and
     * right get ceil(maxElevation + corner inset). For example, elevation 4 with no corner inset
     * gives 6 and 4. Without compat padding all four are 0.
     */
    public final CardInsetDrawable wrapWithInset(Drawable drawable) {
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        if (card.getUseCompatPadding()) {
            top = (int) Math.ceil(card.getMaxCardElevation() * 1.5F + (shouldAddCornerPadding() ? getMaxCornerInset() : 0.0F));
            bottom = top;
            left = (int) Math.ceil(card.getMaxCardElevation() + (shouldAddCornerPadding() ? getMaxCornerInset() : 0.0F));
            right = left;
        }

        return new CardInsetDrawable(drawable, left, top, right, bottom);
    }

    /**
     * Places the checked icon layer inside a width × height box; does nothing before
     * getCheckedLayer has built it. The margins are twice the matching wrapWithInset insets, e.g.
     * elevation 4 gives 12 vertically and 8 horizontally.
     */
    public final void updateLayerInsets(int width, int height) {
        if (checkedLayer != null) {
            // Space taken by the compat shadow on each axis.
            int verticalMargin = 0;
            int horizontalMargin = 0;
            if (card.getUseCompatPadding()) {
                verticalMargin =
                        (int)
                                Math.ceil(
                                        (card.getMaxCardElevation() * 1.5F
                                                + (shouldAddCornerPadding() ? getMaxCornerInset() : 0.0F))
                                                * 2.0F);
                horizontalMargin =
                        (int)
                                Math.ceil(
                                        (card.getMaxCardElevation()
                                                + (shouldAddCornerPadding() ? getMaxCornerInset() : 0.0F))
                                                * 2.0F);
            }
            boolean alignEnd = (gravity & Gravity.END) == Gravity.END;
            boolean alignBottom = (gravity & Gravity.BOTTOM) == Gravity.BOTTOM;
            // Opposite-side inset. With width 200, baseInset 16, strokeInset 24 and no margin, a
            // start-aligned icon gets left 16 and right 160, leaving 24 pixels.
            int farHorizontal = width - baseInset - strokeInset - horizontalMargin;
            int farVertical = height - baseInset - strokeInset - verticalMargin;
            int leftInset = alignEnd ? farHorizontal : baseInset;
            int topInset = alignBottom ? farVertical : baseInset;
            int rightInset = alignEnd ? baseInset : farHorizontal;
            int bottomInset = alignBottom ? baseInset : farVertical;
            // setLayerInset takes absolute left and right, so end alignment must flip sides under
            // RTL.
            if (card.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                // Swap the margins when we are in RTL layout.
                int tempLeftInset = leftInset;
                leftInset = rightInset;
                rightInset = tempLeftInset;
            }
            checkedLayer.setLayerInset(2, leftInset, topInset, rightInset, bottomInset);
        }
    }

    /**
     * Does nothing without an icon. Without a real change, it snaps alpha to 255 or 0 and
     * checkedAlpha to 1 or 0. Otherwise it animates from the current checkedAlpha, with the
     * duration scaled by the distance left. Checking from 0.25 runs 0.75 × 300 = 225 ms;
     * unchecking from 0.25 runs 75 ms.
     */
    public final void animateCheckedIcon(boolean isChecked, boolean callDidActuallyChange) {
        Drawable icon = checkedIcon;
        if (icon != null) {
            float end = 0f;
            if (callDidActuallyChange) {
                // Share of the full duration still left to run.
                float remaining = checkedAlpha;
                if (isChecked) {
                    remaining = 1f - remaining;
                    end = 1f;
                }
                // Cancelled first so two animators never run toward different targets.
                if (cornerAnimator != null) {
                    cornerAnimator.cancel();
                    cornerAnimator = null;
                }
                cornerAnimator = ValueAnimator.ofFloat(checkedAlpha, end);
                cornerAnimator.addUpdateListener(new AnimatorUpdateRelay(this, (byte) 4));
                cornerAnimator.setInterpolator(motionInterpolator);
                cornerAnimator.setDuration((long) ((isChecked ? shortDuration2 : shortDuration1) * remaining));
                cornerAnimator.start();
                return;
            }
            icon.setAlpha(isChecked ? 255 : 0);
            // end is still 0 here, because the animated branch has returned.
            checkedAlpha = isChecked ? 1f : end;
        }
    }

    public final void setCheckedIcon(Drawable checkedIcon) {
        if (checkedIcon != null) {
            // mutate() so the tint applied next stays with this card's copy.
            this.checkedIcon = checkedIcon.mutate();
            this.checkedIcon.setTintList(checkedIconTint);
            // Applies the icon's initial visibility without animating.
            animateCheckedIcon(this.card.i, false);
        } else {
            this.checkedIcon = EMPTY_DRAWABLE;
        }
        LayerDrawable layer = checkedLayer;
        if (layer != null) {
            // Swaps the icon in the existing layer; if the layer is not built yet, getCheckedLayer
            // picks up the new icon later.
            layer.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, this.checkedIcon);
        }
    }

    public final void setShapeAppearance(ShapeModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        backgroundShape.setShapeModel(shapeAppearance);
        foregroundShape.setShapeModel(shapeAppearance);
        if (rippleShape != null) {
            rippleShape.setShapeModel(shapeAppearance);
        }
        // Cached as the inverse of isRoundRect for the new model.
        backgroundShape.nonRoundRect = !backgroundShape.isRoundRect();
    }

    public final boolean shouldAddCornerPadding() {
        // Corner padding is added only when all three conditions hold.
        return card.getPreventCornerOverlap() && backgroundShape.isRoundRect() && card.getUseCompatPadding();
    }

    public final boolean isClickableCard() {
        // Check if view itself is clickable
        View current = this.card;
        if (current.isClickable()) {
            return true;
        }

        // Walk up while the view duplicates its parent's state and check the last one reached
        while (current.isDuplicateParentStateEnabled() && current.getParent() instanceof View) {
            current = (View) current.getParent();
        }

        return current.isClickable();
    }

    public final void updateForeground() {
        Drawable old = foregroundDrawable;
        if (isClickableCard()) {
            // Clickable cards get the ripple and checked layer, built on first need; others get
            // the plain foreground shape.
            foregroundDrawable = getCheckedLayer();
        } else {
            foregroundDrawable = foregroundShape;
        }
        if (old != foregroundDrawable) {
            // An existing inset wrapper keeps its insets and only swaps the inner drawable;
            // otherwise a freshly inset wrapper is installed.
            if (this.card.getForeground() instanceof InsetDrawable) {
                ((InsetDrawable) this.card.getForeground()).setDrawable(foregroundDrawable);
            } else {
                this.card.setForeground(wrapWithInset(foregroundDrawable));
            }
        }
    }

    public final void updateContentPadding() {
        // Corner inset, taken when preventing overlap on a non-round-rect shape or when
        // shouldAddCornerPadding holds, minus about 0.293 of the card radius under overlap
        // prevention with compat padding, then truncated. A rounded radius 16 with compat padding
        // gives 4.69 − 4.69 = 0. A cut corner of 16 without compat padding gives 8.
        int content = (int) (((card.getPreventCornerOverlap() && !backgroundShape.isRoundRect()) || shouldAddCornerPadding()
                ? getMaxCornerInset() : 0.0F)
                - (card.getPreventCornerOverlap() && card.getUseCompatPadding()
                        ? (float) (card.getCardViewRadius() * 0.2928932188134524) : 0.0F));

        this.card.c.set(
                contentBounds.left + content,
                contentBounds.top + content,
                contentBounds.right + content,
                contentBounds.bottom + content);

        CardShadowHost shadowHost = this.card.e;
        CardView cardView = (CardView) shadowHost.cardView;
        // Without compat padding no shadow space is reserved.
        if (!cardView.getUseCompatPadding()) {
            shadowHost.setShadowPadding(0, 0, 0, 0);
            return;
        }
        RoundRectBackground background = (RoundRectBackground) shadowHost.background;
        float shadowSize = background.shadowSize;
        float radius = background.cornerRadius;
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        int flags = RoundRectShadow.flags;
        // Horizontal padding is ceil(shadowSize + 0.293 × radius) under overlap prevention, else
        // ceil(shadowSize). Vertical padding comes from RoundRectShadow.verticalPadding.
        int horizontalPadding = (int) Math.ceil(preventCornerOverlap ? (float) (0.2928932188134524 * radius + shadowSize) : shadowSize);
        int verticalPadding = (int) Math.ceil(RoundRectShadow.verticalPadding(shadowSize, radius, cardView.getPreventCornerOverlap()));
        shadowHost.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    public final void updateBackground() {
        if (!backgroundSet) {
            card.setBackgroundInternal(wrapWithInset(backgroundShape));
        }
        // The foreground is always rewrapped so its insets match the current elevation and corner
        // settings.
        card.setForeground(wrapWithInset(foregroundDrawable));
    }
}
